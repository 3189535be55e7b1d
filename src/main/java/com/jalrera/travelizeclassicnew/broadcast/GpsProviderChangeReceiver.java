package com.jalrera.travelizeclassicnew.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Manifest receiver for android.location.PROVIDERS_CHANGED. It passes the change on to
 * TrackingService, which checks the GPS state again.
 */
public class GpsProviderChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent("GPS_BROADCAST_PASSING_TO_SERVICE_CLASS_ACTION_NAME");
        serviceIntent.setPackage(context.getPackageName());
        context.sendBroadcast(serviceIntent);
    }
}
