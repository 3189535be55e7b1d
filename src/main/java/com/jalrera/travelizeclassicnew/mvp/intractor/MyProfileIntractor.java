/*
 * Declares fetching the user profile, toggling the reminder switch and setting the reminder value.
 * A successful profile fetch delivers contact details, a flag, a reminder value in minutes and an
 * amount per km.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

public interface MyProfileIntractor {
    public interface UserProfileFetchLisner{
        void OnUserProfileFetchSuccess(String userMobileNumber, String userName, String userEmailID, boolean flag, int meetingReminderValueInMinute, String amountPerKm);
        void OnUserProfileFetchFail(String msg,String from,boolean isTokenExpired);
        /**
         * Kept separate from the failure method, so a lost session is reported with only a
         * message.
         */
        void OnSessionLost(String msg);
    }

    public interface OnMeetingReminderSetResponse{
        void OnMeetingReminderSetSuccess(String msg,int value);
        void OnMeetingReminderSetFail(String msg,String from,boolean isTokenExpired);
    }
    void reqToGetUserProfile(Context context, UserProfileFetchLisner lisner);
    /**
     * Takes no callback, so its caller receives no result.
     */
    void reqToReminderSwitchButtonChange(Context context);
    void reqToSetTheMeetingReminderValue(int value, Context context, OnMeetingReminderSetResponse lisner);
}
