/*
 * Declares callbacks that deliver profile fields, including an int meeting reminder and an image
 * URL, and that report the result of setting the reminder. It also declares forceCloseTheUser,
 * which takes a message. It has no progress dialog methods.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

public interface MyProfileView {
    void setTheMyprofileData(String userName, String designation, String phoneNumber, boolean isAdmin, int meetingReminder, String profileImageUrl);

    void OnMeetingReminderSetSucccess(String message, int meetingReminder);

    void OnMeetingReminderSetFail(String title, String message, boolean flag);

    void forceCloseTheUser(String message);

}
