/*
 * Declares one request for the distance travelled and time taken on a given date string, from the
 * current position. Both values reach the success callback as strings, and a stop hook is also
 * declared.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public interface DistanceTravelledIntractor {
    public interface OnDistanceTravelledDownlodeLisner{
        void OnDistanceTravelledDownlodeSuccess(String distance, String time);
        void OnDistanceTravelledDownlodeFail(String msg, String from,boolean isTokenExpired);
    }
    void getDistanceTravelledAndTimeTakenFromTheServer(Context context, OnDistanceTravelledDownlodeLisner lisner, String date, LatLng currLatLng);
    void onStopMvpIntractor();
}
