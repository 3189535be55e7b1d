/*
 * Declares progress dialog control and callbacks for two results: downloading the leaves list as
 * LeaveDataModel entries, and cancelling a leave. Each has a success form and a failure form with
 * title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.LeaveDataModel;

import java.util.ArrayList;

public interface LeaveFragmentView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterLeavesListDownlodeFail(String title, String message, boolean flag);

    void afterLeavesListDownlodeSuccess(ArrayList<LeaveDataModel> leavesList);

    void afterLeaveCancelSuccess(String message);

    void afterLeaveCancelFail(String title, String message, boolean flag);

}
