/*
 * Declares one upload of a meeting status, given as an int with an id, remarks, a latlng string
 * and a location, which reports through its own success and failure callbacks.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

public interface MeetingStatusFragmentIntractor {
    public interface OnMeetingStatusUplodeLisner{
        void onMeetingStatusUplodeSuccess(String msg);
        void onMeetingStatusUplodeFail(String msg, String from, boolean isTokenExpired);
    }
    void reqToUplodeTheMeetingStatusToTheServer(Context context, int status, String id, String remarks, OnMeetingStatusUplodeLisner lisner, String latlng, String location);
    void onStopMvpIntractor();
}
