// Stand-in for the AMap SDK (com.amap.api.maps, not served; a native renderer): a circle on a map.
package com.amap.api.maps.model;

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
