/*
 * Declares the meeting operations: listing meetings for a date string, cancelling one meeting, and
 * tagging an entry by id with a status, a tag and another string. Each reports through its own
 * callback pair.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.MeetingModel;

import java.util.ArrayList;

public interface MeetingIntractor {
    public interface MeetingListDownlodeLisner{
        void OnMeetingListDownlodeSuccess(ArrayList<MeetingModel> meetingList);
        void OnMeetingListDownlodeFail(String msg, String from, boolean isTokenExpired);
    }
    public interface OnCancelTheMeetingLisner{
        /**
         * Besides the message, success hands back a boolean and the MeetingModel, so the caller
         * gets the meeting without keeping its own reference.
         */
        void OnMeetingCancelSuccessLisner(String msg, boolean isInsertToNeeded, MeetingModel meetingModel);
        void OnMeetingCancelFailLisner(String msg, String from, boolean isTokenExpired);
    }

    public interface OnTagLisner{
        void OnTagSuccess(String msg);
        void OnTagFail(String msg, String from, boolean isTokenExpired);
    }

    void reqToServerToGetTheListOfMeetings(Context context, String date, MeetingListDownlodeLisner lisner);
    void reqToCancelTheMeetingFromTheServer(MeetingModel model, Context context, OnCancelTheMeetingLisner lisner, boolean isInSertMeetingRequired);
    void onStopMvpIntractor();

    void reqToTag(Context context, String id, String status, String tag, String OtherSTring, OnTagLisner onTagLisner);
}
