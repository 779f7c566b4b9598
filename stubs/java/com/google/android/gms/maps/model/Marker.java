// Stand-in for Google Maps (com.google.android.gms.maps, not served; needs Play services): a marker
// on a map. Showing its info window asks the map's info-window adapter for the window's view
// (getInfoWindow, else getInfoContents); one marker of a map shows its window at a time.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final BitmapDescriptor icon;
    private final LatLng position;
    private final boolean draggable;
    private boolean infoWindowShown;
    private View infoWindow;

    public Marker(GoogleMap map, MarkerOptions options) {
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
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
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
