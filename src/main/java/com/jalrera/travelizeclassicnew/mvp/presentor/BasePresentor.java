package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Check-in, check-out and periodic sync requests. Call onStopMvpPresentor when the screen is
 * destroyed so the interactor is stopped too; a stop must not cut off a posted check-out.
 */
public interface BasePresentor
{
    void performCheckIn(Context context, String userId, String latitude, String longitude, AppCompatActivity activity, View view);
    void performCheckOut(Context context, String userId, String latitude, String longitude, AppCompatActivity activity, View view);
    void onStopMvpPresentor();
    void reqToSetPeriodicDataSync(Context context);
    void reqToStopPeriodicDataSync(Context context);
}
