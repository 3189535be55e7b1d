/*
 * Declares progress dialog control, the leave type download result, and the leave apply flow.
 * Validation success takes no arguments. Apply success receives the from and to dates plus a flag,
 * and failures receive a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.LeaveTypeDataModel;

import java.util.ArrayList;

public interface LeaveApplyView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterLeaveTypeDownlodeFail(String title, String message, boolean flag);

    void afterLeaveTypesDownlodeSuccess(ArrayList<LeaveTypeDataModel> leaveTypesList);

    void afterLeaveApplyValidationSuccess();

    void afterLeaveApplyFail(String title, String message, boolean flag);

    void afterLeaveApplySuccess(String fromDate, String toDate, boolean flag);


}
