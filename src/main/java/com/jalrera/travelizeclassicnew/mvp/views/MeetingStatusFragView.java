/*
 * Declares progress dialog control, an argument-free validation success, and the result of sending
 * meeting status and expense to the server. That result is a message on success or a title,
 * message and flag on failure.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

public interface MeetingStatusFragView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterMeetingStatusValidationSuccess();

    void afterMeetingStatusAndexpenceUpdatedToServerIsSuccess(String message);

    void afterMeetingStatusAndexpenceUpdatedToServerIsFail(String title, String message, boolean flag);

}
