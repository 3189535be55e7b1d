/*
 * Declares callbacks for three separate results: the client list, the client count and the meeting
 * purpose list. Each has a success form carrying its data and a failure form with title, message
 * and flag. Unlike most views here, it declares no progress dialog methods.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeList;

import java.util.ArrayList;

public interface ClientListDownloadView {
    void afterClientListDownloadFail(String title, String message, boolean flag);

    void afterClientListDownloadSuccess(ArrayList<CustomerDataModel> customerDataModels);

    void afterGettingClientCountFail(String title, String message, boolean flag);

    void afterGettingClientCountSuccess(int count);

    void downloadMeetingPurposeListSuccess(ArrayList<PurposeList> purposeList);

    void downloadMeetingPurposeListFailed(String title, String message, boolean flag);

}
