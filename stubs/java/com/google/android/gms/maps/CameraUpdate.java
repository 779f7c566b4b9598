// Stand-in for Google Maps (com.google.android.gms.maps, not served; needs Play services): a camera
// move: to a position, or to a zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;
    private final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        return position != null ? position
                : new CameraPosition(current.target, zoom, current.tilt, current.bearing);
    }
}
