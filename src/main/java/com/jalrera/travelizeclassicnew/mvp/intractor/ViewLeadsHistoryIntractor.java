/*
 * Declares one download of lead history, requested with a historyData string and delivered as a
 * LeadsHistoryDataModel list, plus an OnStopMvp hook.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.LeadsHistoryDataModel;

import java.util.ArrayList;

public interface ViewLeadsHistoryIntractor {
    public interface OnLeadHistoryDownloadLisner{
        void OnLeadHistoryDownloadSuccess(ArrayList<LeadsHistoryDataModel> leadsHistoryList);
        void OnLeadHistoryDownloadFail(String msg,String from,boolean isTokenExpired);
    }
    void reqToGetLeadHistory(Context context, String historyData, OnLeadHistoryDownloadLisner lisner);
    void OnStopMvp();
}
