package com.jalrera.travelizeclassicnew.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Receives the single fix taken by {@link CurrentLocationUtils#getCurrentLatLng}.
 */
public interface LocationResultListener {

    void locationResult(LatLng latLng, boolean isFakeLocation);
}
