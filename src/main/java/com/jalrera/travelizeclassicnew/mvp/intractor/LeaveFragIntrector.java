/*
 * Declares loading the leave list and cancelling a leave, each with its own callback pair, plus
 * mvpOnStop and mvpOnDestroy hooks.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.LeaveDataModel;

import java.util.ArrayList;

public interface LeaveFragIntrector {
    public interface LeaveListLoadLisner{
        void OnLeaveListLoadSuccess(ArrayList<LeaveDataModel> leaveDataModelArrayList);
        void OnLeaveListLoadfail(String msg, String from,boolean isTokenExpired);
    }

    public interface LeaveCancelLisner{
        void OnLeaveCancelSuccess(String msg);
        void OnLeaveCancelFail(String msg, String from,boolean isTokenExpired);
    }
    void postToDOwnlodeTheLeaveListFromServer(Context context, LeaveListLoadLisner lisner);
    /**
     * Takes the sessionId first and the Context last, whereas the list request takes the Context
     * first.
     */
    void postReqToCancelLeaveFromServer(String sessionId, LeaveCancelLisner lisner, Context context);
    void mvpOnStop();
    void mvpOnDestroy();
}
