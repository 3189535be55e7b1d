package com.jalrera.travelizeclassicnew.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

/**
 * Takes one high-accuracy fused fix and hands it to a LocationResultListener together with its
 * mock-location flag. Updates are removed as soon as the fix arrives.
 */
public class CurrentLocationUtils {

    private FusedLocationProviderClient mFusedLocationClient = null;
    private LocationCallback locationCallback = null;

    /**
     * With checkMockLocation false the fix is always reported as genuine.
     */
    @SuppressLint("MissingPermission")
    public void getCurrentLatLng(Activity activity, final boolean checkMockLocation, final LocationResultListener locationResultListener) {
        stopLocationUpdates();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                if (location == null) {
                    return;
                }
                stopLocationUpdates();
                locationResultListener.locationResult(new LatLng(location.getLatitude(), location.getLongitude()),
                        checkMockLocation && location.isFromMockProvider());
            }
        };
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        // A null looper delivers the fix on the calling thread's looper.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    public void stopLocationUpdates() {
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        mFusedLocationClient = null;
        locationCallback = null;
    }
}
