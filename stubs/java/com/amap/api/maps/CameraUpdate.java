// Stand-in for the AMap SDK (com.amap.api.maps, not served; a native renderer): a camera move to a
// position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
