/*
 * Presenter contract for requesting local claim dates between fromDate and toDate, and stopping
 * that request.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface LocalClaimsPresentor
{
    void reqToGetTheLocalClaimsDates(Context context, String fromDate, String toDate, AppCompatActivity activity, View view);
    void reqToStopMvp();
}
