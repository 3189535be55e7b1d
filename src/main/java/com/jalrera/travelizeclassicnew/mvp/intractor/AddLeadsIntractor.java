/*
 * Declares the lead operations a presenter can request: fetching statuses, adding a lead and
 * updating one. Each operation reports through its own nested callback, which has one success
 * method and one failure method. Failure methods carry a message, a source string and an
 * isTokenExpired flag. OnStopMvp and OnDestroyMvp are separate hooks that take no arguments.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.model.StatusDataModel;

import java.util.ArrayList;

public interface AddLeadsIntractor {

    public interface OnStatusDownloadLisner{
        void OnStatusDownloadSuccess(ArrayList<StatusDataModel> statusList);
        /**
         * Takes the same three kinds of values in the same positions as the other failure
         * callbacks, only under different parameter names.
         */
        void OnStatusDownloadFail(String msg, String replace, boolean b);
    }

    public interface OnLeadAddLisner{
        void OnLeadAddSuccess(String msg);
        void OnLeadAddFail(String msg,String from, boolean isTokenExpired);
    }

    public interface  OnLeadupdateLisner{
        void OnLeadUpdateSuccess(String msg);
        void OnLeadupdateFail(String msg,String from, boolean isTokenExpired);
    }
    void ReqToGetTheStatusFromTheServer(Context context, OnStatusDownloadLisner lisner);
    void reqToAddLeads(Context context, String statusId, String customerName, String JuniorName, String remarks, LatLng latLng, String location, String lead_source, OnLeadAddLisner lisner);
    void reqToUpdateLeads(Context context, String leadId, String statusId, String JuniorName, String remarks,String lead_source, OnLeadupdateLisner lisner);
    void OnStopMvp();
    void OnDestroyMvp();
}
