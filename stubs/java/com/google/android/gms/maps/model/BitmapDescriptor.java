// Stand-in for the Google Maps SDK's BitmapDescriptor: a marker icon. The map draws nothing, so the
// icon's hue is not kept.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
