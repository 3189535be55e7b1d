/*
 * Presenter contract for meeting status. validateMeetingStatus takes the status id, remarks and
 * client id. A separate call sends the status, remarks, current location and time for a meeting to
 * the server.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface MeetingStatusFragPresentor
{
    void validateMeetingStatus(Context context, int meetingStatusId, String remarks, String clientId, AppCompatActivity activity, View view);
    void reqToUpdateTheMeetingStatusToTheServer(Context context, int meetingStatusId, String remarks, String meetingId, String currentLocation, String currentTime, AppCompatActivity activity, View view);
    void onStopMvpPresentor();
}
