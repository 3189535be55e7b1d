// Stand-in for the Google Maps SDK's LatLngBounds: the rectangle spanned by a set of points. The map
// draws nothing, so the corners are not kept.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
