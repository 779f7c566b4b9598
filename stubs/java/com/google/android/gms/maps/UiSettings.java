// Stand-in for Google Maps (com.google.android.gms.maps, not served; needs Play services): the
// map's controls and gestures, as set.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean zoomControls = true, compass = true, myLocationButton = true, mapToolbar = true,
            gestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbar;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gestures = enabled;
    }

    /** Whether the last setAllGesturesEnabled turned them on. */
    public boolean isAllGesturesEnabled() {
        return gestures;
    }
}
