// Stand-in for the AMap SDK (com.amap.api.maps, not served; a native renderer): the map's controls
// and gestures, as set.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true, gestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gestures = enabled;
    }

    /** Whether the last setAllGesturesEnabled turned them on. */
    public boolean isAllGesturesEnabled() {
        return gestures;
    }
}
