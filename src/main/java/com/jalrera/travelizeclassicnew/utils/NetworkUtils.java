package com.jalrera.travelizeclassicnew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.R;

public class NetworkUtils {

    /**
     * Returns true when a network is connected. Otherwise shows the no-internet dialog itself and
     * returns false.
     */
    public static boolean checkInternetAndOpenDialog(Context context, AppCompatActivity activity, View view) {
        if (isConnected(context)) {
            return true;
        }
        CommonFunc.commonDialog(context, context.getString(R.string.noInternetAlert),
                context.getString(R.string.noInternetMessage), true, activity, view);
        return false;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Opens the device location (GPS) settings screen.
    public static void openGpsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * "WIFI" or "MOBILE" for those connections, the system type name for any other connected
     * network, and "NA" when offline.
     */
    public static String getNetworkConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NA";
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return networkInfo.getTypeName();
        }
    }
}
