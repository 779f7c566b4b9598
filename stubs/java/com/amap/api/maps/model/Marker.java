// Stand-in for the AMap SDK (com.amap.api.maps, not served; a native renderer): a marker on a map.
// Showing its info window asks the map's info-window adapter for the window's view (getInfoWindow,
// else getInfoContents); one marker of a map shows its info window at a time.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final BitmapDescriptor icon;
    private final LatLng position;
    private final boolean draggable;
    private boolean infoWindowShown;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        icon = options.icon;
        position = options.position;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void showInfoWindow() {
        for (Marker other : map.getMarkers()) {
            other.infoWindowShown = false;
            other.infoWindow = null;
        }
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null) {
            infoWindow = adapter.getInfoWindow(this);
            if (infoWindow == null) {
                infoWindow = adapter.getInfoContents(this);
            }
        }
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** The view the adapter gave for the window shown, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }
}
