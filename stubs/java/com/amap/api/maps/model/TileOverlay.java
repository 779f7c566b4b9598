// Stand-in for the AMap SDK (com.amap.api.maps, not served; a native renderer): a tile overlay on a
// map (no tiles are drawn).
package com.amap.api.maps.model;

public final class TileOverlay {
    private final TileOverlayOptions o;

    public TileOverlay(TileOverlayOptions options) {
        o = options;
    }

    public TileProvider getTileProvider() {
        return o.tileProvider;
    }
}
