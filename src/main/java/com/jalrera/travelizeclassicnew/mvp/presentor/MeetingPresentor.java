/*
 * Presenter contract for meetings: list them for a date, or cancel one given its MeetingModel and
 * an isStart flag. It can also tag a client to a meeting with remarks and the current location,
 * and stop.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.model.MeetingModel;

public interface MeetingPresentor
{
    void reqToGetTheListOfMeetingsFromPresentor(Context context, String date, AppCompatActivity activity, View view);
    void reqToCancelTheMeeting(MeetingModel model, Context context, boolean isStart, AppCompatActivity activity, View view);
    void reqToTagTheClient(Context context, String meetingId, String clientId, String remarks, String currentLocation, AppCompatActivity activity, View view);
    void onStopMvpPresentor();
}
