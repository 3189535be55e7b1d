/*
 * Drives a meeting list screen with three server actions: loading the meetings for a date,
 * cancelling or ending one meeting, and tagging a customer with a group. Each request method is
 * gated by the same connectivity check, shows the progress dialog and calls a MeetingIntractorImp
 * created in the constructor. It passes this object as the matching listener. Each of the six
 * callbacks closes the dialog first and then forwards its result or error to the view.
 * onStopMvpPresentor only forwards to the interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.MeetingIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.MeetingIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.MeetingPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.MeetingView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

public class MeetingPresentorImp implements MeetingPresentor, MeetingIntractor.MeetingListDownlodeLisner, MeetingIntractor.OnTagLisner, MeetingIntractor.OnCancelTheMeetingLisner {

    public MeetingView meetingView = null;
    /**
     * One interactor serves all three actions, with this presenter given as the listener each
     * time.
     */
    public MeetingIntractor meetingIntractor = null;

    public MeetingPresentorImp(MeetingView meetingView) {
        this.meetingView = meetingView;
        this.meetingIntractor = new MeetingIntractorImp();
    }

    @Override
    public void reqToGetTheListOfMeetingsFromPresentor(Context context, String date, AppCompatActivity appCompatActivity, View view) {
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity,view)) {
            meetingView.showProgressDialog();
            meetingIntractor.reqToServerToGetTheListOfMeetings(context, date, this);
        }
    }

    @Override
    public void onStopMvpPresentor() {
        meetingIntractor.onStopMvpIntractor();
    }

    @Override
    public void reqToCancelTheMeeting(MeetingModel meetingModel, Context context, boolean isEndMeeeting, AppCompatActivity appCompatActivity, View view) {
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity,view)) {
            meetingView.showProgressDialog();
            meetingIntractor.reqToCancelTheMeetingFromTheServer(meetingModel, context, this, isEndMeeeting);
        }
    }

    @Override
    public void reqToTagTheClient(Context context, String customerId, String customerName, String groupId, String groupName, AppCompatActivity appCompatActivity, View view) {
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity,view)) {
            meetingView.showProgressDialog();
            meetingIntractor.reqToTag(context, customerId, customerName, groupId, groupName, this);
        }
    }

    @Override
    public void OnMeetingListDownlodeSuccess(ArrayList<MeetingModel> listContent) {
        meetingView.dismissProgressDialog();
        meetingView.afterMeetingsListDownlodeSuccess(listContent);
    }

    @Override
    public void OnMeetingListDownlodeFail(String message, String errorCode, boolean forceLogout) {
        meetingView.dismissProgressDialog();
        meetingView.afterMeetingsListDownlodeFail(message, errorCode, forceLogout);
    }

    @Override
    public void OnTagSuccess(String message) {
        meetingView.dismissProgressDialog();
        meetingView.afterCustomerTagSuccess(message);
    }

    @Override
    public void OnTagFail(String message, String errorCode, boolean forceLogout) {
        meetingView.dismissProgressDialog();
        meetingView.afterCustomerTagFail(message, errorCode, forceLogout);
    }

    @Override
    public void OnMeetingCancelSuccessLisner(String message, boolean isEndMeeeting, MeetingModel meetingModel) {
        meetingView.dismissProgressDialog();
        meetingView.afterMeetingCancelSuccess(message,isEndMeeeting,meetingModel);
    }

    @Override
    public void OnMeetingCancelFailLisner(String message, String errorCode, boolean forceLogout) {
        meetingView.dismissProgressDialog();
        meetingView.afterMeetingCancelFail(message,errorCode,forceLogout);
    }
}
