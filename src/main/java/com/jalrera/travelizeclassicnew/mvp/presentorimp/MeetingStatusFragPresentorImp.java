/*
 * Checks and uploads a meeting's status from a fragment. validateMeetingStatus only inspects the
 * input locally and, when it passes, calls the view's success hook; it sends nothing to the
 * server. The upload is the separate reqToUpdateTheMeetingStatusToTheServer call. That call checks
 * connectivity, shows the progress dialog and sends the status, follow-up date and time, meeting
 * id and expense string through a MeetingStatusFragmentIntractorImp. The interactor reports back
 * through the two upload callbacks on this object.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.mvp.intractor.MeetingStatusFragmentIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.MeetingStatusFragmentIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.MeetingStatusFragPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.MeetingStatusFragView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

public class MeetingStatusFragPresentorImp implements MeetingStatusFragPresentor, MeetingStatusFragmentIntractor.OnMeetingStatusUplodeLisner {

    public MeetingStatusFragView meetingStatusFragView = null;
    public MeetingStatusFragmentIntractor meetingStatusFragmentIntractor = null;

    public MeetingStatusFragPresentorImp(MeetingStatusFragView meetingStatusFragView) {
        this.meetingStatusFragView = meetingStatusFragView;
        this.meetingStatusFragmentIntractor = new MeetingStatusFragmentIntractorImp();
    }

    @Override
    public void validateMeetingStatus(Context context, int meetingStatus, String followUpDate, String time, AppCompatActivity appCompatActivity, View view) {

        // A status of zero or below counts as no selection and only shows a toast. Every positive
        // status other than 2 passes straight to success; for example, status 1 with empty
        // follow-up fields is accepted.
        if (meetingStatus > 0) {
            // status 2 needs a follow-up date and time
            if (meetingStatus == 2) {
                // isEmpty is called directly on followUpDate and time, so for status 2 a null
                // value would throw a NullPointerException. The date is checked first, so with
                // both fields empty only the date toast appears.
                if (!followUpDate.isEmpty()) {
                    if (!time.isEmpty()) {
                        meetingStatusFragView.afterMeetingStatusValidationSuccess();
                    } else {
                        // A failed check only shows a toast and calls no view method, so the view
                        // receives no failure callback.
                        Toast.makeText(context, "Please enter follow-up time", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please enter follow-up  date", Toast.LENGTH_SHORT).show();
                }
            } else {
                meetingStatusFragView.afterMeetingStatusValidationSuccess();
            }
        } else {
            Toast.makeText(context, "Please select meeting status", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void reqToUpdateTheMeetingStatusToTheServer(Context context, int status, String followUpDate, String followUptime, String meetingId, String expenseString, AppCompatActivity appCompatActivity, View view) {
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity,view)) {
            meetingStatusFragView.showProgressDialog();
            // The presenter is passed as the upload listener, so the server's answer arrives in
            // onMeetingStatusUplodeSuccess or onMeetingStatusUplodeFail.
            meetingStatusFragmentIntractor.reqToUplodeTheMeetingStatusToTheServer(context, status, followUpDate, followUptime, this, meetingId, expenseString);
        }
    }

    @Override
    public void onStopMvpPresentor() {
        meetingStatusFragmentIntractor.onStopMvpIntractor();
    }

    @Override
    public void onMeetingStatusUplodeSuccess(String message) {
        // Unlike the failure path, this method does not dismiss the progress dialog, so closing it
        // is left to the view's success handler.
        meetingStatusFragView.afterMeetingStatusAndexpenceUpdatedToServerIsSuccess(message);
    }

    @Override
    public void onMeetingStatusUplodeFail(String message, String errorCode, boolean forceLogout) {
        meetingStatusFragView.dismissProgressDialog();
        meetingStatusFragView.afterMeetingStatusAndexpenceUpdatedToServerIsFail(message,errorCode,forceLogout);
    }
}
