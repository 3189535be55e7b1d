/*
 * Declares progress dialog control and the result of a lead history download. Success delivers an
 * ArrayList of LeadsHistoryDataModel, and failure a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.LeadsHistoryDataModel;

import java.util.ArrayList;

public interface ViewLeadsHistoryView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterLeadHistoryDownloadFail(String title, String message, boolean flag);

    void afterLeadHistoryDownloadSuccess(ArrayList<LeadsHistoryDataModel> historyList);

}
