// Part of the stand-in for Google Play Services' location APIs: listens to Android's LocationManager
// (the GPS provider, and the network provider when it is enabled) for the clients of this package.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

abstract class ProviderListener implements LocationListener {

    private final LocationManager locationManager;

    ProviderListener(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Fixes then arrive in onLocationChanged on the given looper. */
    void start(long minTimeMillis, float minDistanceMeters, Looper looper) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeMillis, minDistanceMeters, this, looper);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTimeMillis, minDistanceMeters, this, looper);
        }
    }

    void stop() {
        locationManager.removeUpdates(this);
    }

    /** The newer of the GPS and network providers' last known locations, or null. */
    Location getLastKnownLocation() {
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) {
            return network;
        }
        if (network == null || gps.getTime() >= network.getTime()) {
            return gps;
        }
        return network;
    }

    // Abstract in LocationListener before API 30.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
