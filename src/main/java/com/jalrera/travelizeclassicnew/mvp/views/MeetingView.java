/*
 * Declares progress dialog control and callbacks for three results: downloading meetings,
 * cancelling a meeting and tagging a customer. Cancel success also receives a boolean and the
 * affected MeetingModel. Each failure carries a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.MeetingModel;

import java.util.ArrayList;

public interface MeetingView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterMeetingsListDownlodeFail(String title, String message, boolean flag);

    void afterMeetingsListDownlodeSuccess(ArrayList<MeetingModel> meetingsList);

    void afterMeetingCancelSuccess(String message, boolean isCardAreaOrStartMeeting, MeetingModel meeting);

    void afterMeetingCancelFail(String title, String message, boolean flag);

    void afterCustomerTagSuccess(String message);

    void afterCustomerTagFail(String title, String message, boolean flag);
}
