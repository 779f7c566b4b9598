// Stand-in for Google Maps (com.google.android.gms.maps, not served; needs Play services): a circle
// on a map.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions o;

    public Circle(CircleOptions options) {
        o = options;
    }

    public LatLng getCenter() {
        return o.center;
    }

    public double getRadius() {
        return o.radius;
    }

    public int getFillColor() {
        return o.fillColor;
    }

    public int getStrokeColor() {
        return o.strokeColor;
    }

    public float getStrokeWidth() {
        return o.strokeWidth;
    }
}
