/*
 * Connects a leave screen to its server layer: the view asks for the leave list or for a leave to
 * be cancelled. The presenter gates each request on a connectivity check, shows the progress
 * dialog and hands the request to a LeaveFragmentIntrImp it builds itself. The interactor answers
 * through the listener callbacks on this same object. Each callback closes the progress dialog
 * before passing the list, message or error on to the view. Stop and destroy calls are only
 * forwarded to the interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.model.LeaveDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.LeaveFragIntrector;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.LeaveFragmentIntrImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.LeaveFragPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.LeaveFragmentView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

public class LeaveFragPresentorImp implements LeaveFragPresentor, LeaveFragIntrector.LeaveListLoadLisner, LeaveFragIntrector.LeaveCancelLisner {

    /**
     * Set once by the constructor and used by all four callbacks, so it must still refer to the
     * screen when a server reply arrives.
     */
    public LeaveFragmentView leaveFragmentView = null;
    public LeaveFragIntrector leaveFragIntrector = null;

    public LeaveFragPresentorImp(LeaveFragmentView leaveFragmentView) {
        this.leaveFragmentView = leaveFragmentView;
        leaveFragIntrector = new LeaveFragmentIntrImp();
    }

    @Override
    public void reqToCancelTheLeave(String leaveId, Context context, AppCompatActivity appCompatActivity, View view) {
        // When the check returns false nothing else happens: no progress dialog is shown and no
        // callback is expected.
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity, view)) {
            leaveFragmentView.showProgressDialog();
            // Passes this presenter as the cancel listener, so the reply comes back in
            // OnLeaveCancelSuccess or OnLeaveCancelFail.
            leaveFragIntrector.postReqToCancelLeaveFromServer(leaveId, this, context);
        }
    }

    @Override
    public void reqToLodeTheLeaveList(Context context, AppCompatActivity appCompatActivity, View view) {
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity, view)) {
            leaveFragmentView.showProgressDialog();
            // Passes this presenter as the list listener, so the result lands in
            // OnLeaveListLoadSuccess or OnLeaveListLoadfail.
            leaveFragIntrector.postToDOwnlodeTheLeaveListFromServer(context, this);
        }
    }

    @Override
    public void reqToMVPOnStop() {
        leaveFragIntrector.mvpOnStop();
    }

    @Override
    public void reqToMVPOnDestroy() {
        leaveFragIntrector.mvpOnDestroy();
    }

    @Override
    public void OnLeaveListLoadSuccess(ArrayList<LeaveDataModel> listContent) {
        leaveFragmentView.dismissProgressDialog();
        leaveFragmentView.afterLeavesListDownlodeSuccess(listContent);
    }

    @Override
    public void OnLeaveListLoadfail(String message, String errorCode, boolean toLogOut) {
        // The error code and toLogOut flag go to the view unchanged; whether to log out is decided
        // there.
        leaveFragmentView.dismissProgressDialog();
        leaveFragmentView.afterLeavesListDownlodeFail(message, errorCode, toLogOut);
    }

    @Override
    public void OnLeaveCancelSuccess(String message) {
        leaveFragmentView.dismissProgressDialog();
        leaveFragmentView.afterLeaveCancelSuccess(message);
    }

    @Override
    public void OnLeaveCancelFail(String message, String errorCode, boolean toLogOut) {
        leaveFragmentView.dismissProgressDialog();
        leaveFragmentView.afterLeaveCancelFail(message, errorCode, toLogOut);
    }
}
