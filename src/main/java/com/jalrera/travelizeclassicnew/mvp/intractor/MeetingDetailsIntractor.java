/*
 * Declares a download of ModeOfTravelDataModel items as a list, plus an onStopMvpIntractor hook.
 * ClaimMOTIntractor, by contrast, hands over the whole response model.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.ModeOfTravelDataModel;

import java.util.ArrayList;

public interface MeetingDetailsIntractor {
    public interface OnMOTDetailsDownlodeLisner{
        void OnMOTListDownlodeSuccess(ArrayList<ModeOfTravelDataModel> motList);
        void OnMOTListDownlodeFail(String msg,String from,boolean isTokenExpired);
    }
    void reqToGetTheMOTListFromTheServer(Context context, OnMOTDetailsDownlodeLisner lisner);
    void onStopMvpIntractor();
}
