/*
 * Declares two requests, downloading leave types and applying for leave, each with its own
 * callback, plus separate stop and destroy hooks.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.LeaveTypeDataModel;

import java.util.ArrayList;

public interface LeaveApplyInteractor {

    public interface OnLeaveApplyLisner{
        /**
         * Along with the message, success carries a leaveId string and a boolean status.
         */
        void OnLeaveApplySuccess(String msg,String leaveId, boolean status);
        void OnLeaveApplyFail(String msg, String from, boolean isTokenExpired);
    }

    public interface OnLeaveTypePostLisner {
        void OnLeaveTypePostSuccess(ArrayList<LeaveTypeDataModel> dataModels);
        void OnLeaveTypePostFail(String msg, String from, boolean isTokenExpired);

    }

    void reqToPostDownlodeLeaveTypesFromIntractor(Context context, OnLeaveTypePostLisner lisner);
    /**
     * The dates, session and contact number are all strings, so any format checks belong to the
     * implementation or the caller.
     */
    void reqToPostLeaveApplyFromInteractor(Context context, String leaveTypeId, String session, String fromDate, String toDate, String reason, String contactNo, OnLeaveApplyLisner lisner);
    void reqToMVPOnStop();
    void reqToMVPOnDestroy();

}
