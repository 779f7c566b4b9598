// Stand-in for the AMap SDK (com.amap.api.maps, not served; a native renderer): what a tile overlay
// is to be.
package com.amap.api.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;
    /**
     * Only stored: no tiles are fetched here, so unlike the SDK no cache is used.
     */
    boolean diskCacheEnabled = true, memoryCacheEnabled = true;
    String diskCacheDir;
    int diskCacheSize, memCacheSize;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        tileProvider = provider;
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions diskCacheDir(String dir) {
        diskCacheDir = dir;
        return this;
    }

    public TileOverlayOptions diskCacheSize(int size) {
        diskCacheSize = size;
        return this;
    }

    public TileOverlayOptions memoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions memCacheSize(int size) {
        memCacheSize = size;
        return this;
    }
}
