/*
 * Declares four requests: check-in, check-out, and starting and stopping periodic data sync. Each
 * takes its callback as the first argument and a Context as the second. Check-in and check-out
 * also take the address and coordinates as strings, and their failure callbacks report a message,
 * a source and a token-expiry flag. The sync callbacks carry no data.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

public interface BaseIntractor {

   void reqToPerformCheckInFromServer(CheckInLisner lisner, Context context, String address, String lat, String lng);
    void reqToSetThePeriodicDataSync(OnPeriodicSyncDataSetLisner lisner, Context context);
    void reqToStopThePeriodicDataSync(OnPeriodicDataSyncStopLisner lisner, Context context);
    void reqToPerformCheckOutFromServer(CheckOutLisner lisner,Context context, String address, String lat, String lng);
    void OnMvpStop();

    public interface OnPeriodicSyncDataSetLisner {

        void OnPeriodicSyncDataSetSuccess();

        void OnPeriodicSyncDataSetFailed();
    }

    public interface OnPeriodicDataSyncStopLisner {

        void OnPeriodicSyncDataStopSuccess();

        void OnPeriodicSyncDataStopFail();
    }

    public interface CheckInLisner{
        void OnCheckInSuccesLisner(String msg);
        void OnCheckInFailLisner(String msg, String from,boolean isTokenExpired);
    }

    public interface CheckOutLisner{
        void OnCheckOutSuccessLisner(String msg);
        void OnCheckOutFailLisner(String msg, String from,boolean isTokenExpired);
    }
}
