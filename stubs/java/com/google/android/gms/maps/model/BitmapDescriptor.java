// Stand-in for the Google Maps SDK's BitmapDescriptor: a marker icon, here the hue of a default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
