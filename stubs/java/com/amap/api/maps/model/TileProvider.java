// Stand-in for the AMap SDK (com.amap.api.maps, not served; a native renderer): where a tile
// overlay's tiles come from.
package com.amap.api.maps.model;

public interface TileProvider {
    int getTileWidth();

    int getTileHeight();
}
