/*
 * Presenter contract for fetching the MOT data on the meeting details screen, and stopping it.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface MeetingDetailsPresentor
{
    void reqToGetTheMOT(Context context, AppCompatActivity activity, View view);
    void onStopMvpPresentor();
}
