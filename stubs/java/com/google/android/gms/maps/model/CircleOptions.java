// Stand-in for the Google Maps SDK's CircleOptions: the settings of a circle to add to a GoogleMap. The
// map draws nothing, so only the radius is kept.
package com.google.android.gms.maps.model;

public final class CircleOptions {

    private double radius;

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        return this;
    }

    public double getRadius() {
        return radius;
    }
}
