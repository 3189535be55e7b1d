/*
 * Loads the list of travel modes for a meeting details screen. After a connectivity check the
 * presenter shows the progress dialog and asks a MeetingDetailsIntractorImp for the list,
 * receiving the reply through its own listener methods. The failure path closes the dialog before
 * passing the error on. The success path hands the ModeOfTravelDataModel list straight to the
 * view.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.model.ModeOfTravelDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.MeetingDetailsIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.MeetingDetailsIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.MeetingDetailsPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.MeetingDetailsView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

public class MeetingDetailsPresentorImp implements MeetingDetailsPresentor, MeetingDetailsIntractor.OnMOTDetailsDownlodeLisner {
    public MeetingDetailsView meetingDetailsView = null;
    public MeetingDetailsIntractor meetingDetailsIntractor = null;

    public MeetingDetailsPresentorImp(MeetingDetailsView meetingDetailsView) {
        this.meetingDetailsView = meetingDetailsView;
        meetingDetailsIntractor = new MeetingDetailsIntractorImp();
    }

    @Override
    public void reqToGetTheMOT(Context context, AppCompatActivity appCompatActivity, View view) {
        // If the check fails, no request is sent and neither callback is expected.
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity,view)) {
            meetingDetailsView.showProgressDialog();
            meetingDetailsIntractor.reqToGetTheMOTListFromTheServer(context,this);
        }
    }

    @Override
    public void onStopMvpPresentor() {
        meetingDetailsIntractor.onStopMvpIntractor();
    }


    @Override
    public void OnMOTListDownlodeSuccess(ArrayList<ModeOfTravelDataModel> listContent) {
        // The progress dialog is not dismissed in this method, so closing it after a successful
        // load rests with afterMOTlistDownlodeSuccess in the view.
        meetingDetailsView.afterMOTlistDownlodeSuccess(listContent);
    }

    @Override
    public void OnMOTListDownlodeFail(String message, String errorCode, boolean forceLogout) {
        meetingDetailsView.dismissProgressDialog();
        meetingDetailsView.afterMOTlistDownlodeFail(message,errorCode,forceLogout);
    }
}
