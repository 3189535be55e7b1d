/*
 * Declares a single request for the MOT data, which passes the whole ModeOfTravelResModel response
 * to the success callback rather than a list, plus a stopSyncInteractor hook.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.ModeOfTravelResModel;

public interface ClaimMOTIntractor {
    public interface  DownloadMOTListner{
        public void OnDownloadMOTSuccesListner(ModeOfTravelResModel response);
        public void OnDownloadMOTFailListner(String msg,String from,boolean isTokenExpired);
    }
    void reqToGetMOTDataFromServer(DownloadMOTListner lisner, Context context);
    public void stopSyncInteractor();
}
