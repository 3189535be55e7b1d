// Stand-in for the Google Maps SDK's Circle: a circle kept by a GoogleMap stand-in (radius in metres).
package com.google.android.gms.maps.model;

public final class Circle {

    private final double radius;

    public Circle(CircleOptions options) {
        this.radius = options.getRadius();
    }

    public double getRadius() {
        return radius;
    }
}
