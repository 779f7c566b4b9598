// Stand-in for Google Maps (com.google.android.gms.maps, not served; needs Play services): told
// when a map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
