/*
 * Turns a system-delivered connectivity event into the app's own network-restored broadcast.
 */
package com.jalrera.travelizeclassicnew.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

public class NetworkChangeReciver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        boolean isConnected = NetworkUtils.isConnected(context);
        // When NetworkUtils reports no connection, nothing is sent, so listeners only hear about
        // restored connectivity.
        if (isConnected) {
            // notify listeners that the connection is back
            Intent serviceIntent = new Intent("BROADCAST_ACTION_NAME_OF_NETWORK_CHANGE");
            context.sendBroadcast(serviceIntent);
        }
    }

}
