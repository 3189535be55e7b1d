/*
 * Presenter for check-in, check-out and periodic data sync on a BaseView screen. Check-in and
 * check-out pass the connectivity check, show the progress dialog and hand three strings to the
 * BaseIntractor with this presenter as listener. Their callbacks then close the dialog and forward
 * the message to the view. Starting or stopping the periodic sync skips both the connectivity
 * check and the dialog, so those four callbacks only forward the outcome.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.mvp.intractor.BaseIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.BaseIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.BasePresentor;
import com.jalrera.travelizeclassicnew.mvp.views.BaseView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

public class BasePresentorImp implements BasePresentor, BaseIntractor.CheckInLisner, BaseIntractor.CheckOutLisner,
        BaseIntractor.OnPeriodicSyncDataSetLisner, BaseIntractor.OnPeriodicDataSyncStopLisner
{
    public BaseView baseView = null;
    public BaseIntractor baseIntractor = null;

    public BasePresentorImp(BaseView baseView)
    {
        this.baseView = baseView;
        baseIntractor = new BaseIntractorImp();
    }

    @Override
    public void OnCheckInFailLisner(String message, String title, boolean movetoAutoLogin)
    {
        // The dialog is closed before the failure is shown. movetoAutoLogin is passed through for
        // the view to act on.
        baseView.dismissProgressDialog();
        baseView.afterCheckInFail(message, title, movetoAutoLogin);
    }

    @Override
    public void OnCheckInSuccesLisner(String message)
    {
        baseView.dismissProgressDialog();
        baseView.afterCheckInSuccess(message);
    }

    @Override
    public void OnCheckOutFailLisner(String message, String title, boolean movetoAutoLogin)
    {
        baseView.dismissProgressDialog();
        baseView.afterCheckOutFail(message, title, movetoAutoLogin);
    }

    @Override
    public void OnCheckOutSuccessLisner(String message)
    {
        baseView.dismissProgressDialog();
        baseView.afterCheckOutSuccess(message);
    }

    @Override
    public void OnPeriodicSyncDataSetFailed()
    {
        // There is no dismiss here because the periodic sync requests never show the progress
        // dialog.
        baseView.afterPeriodicDataSendingSyncRequestFail();
    }

    @Override
    public void OnPeriodicSyncDataSetSuccess()
    {
        baseView.afterPeriodicDataSendingSyncRequestSuccess();
    }

    @Override
    public void OnPeriodicSyncDataStopFail()
    {
        baseView.afterPeriodicDataSendingStopedFail();
    }

    @Override
    public void OnPeriodicSyncDataStopSuccess()
    {
        baseView.afterPeriodicDataSendingStopedSuccess();
    }

    @Override
    public void onStopMvpPresentor()
    {
        // Only the interactor is stopped; the view and any open dialog are left as they are.
        baseIntractor.OnMvpStop();
    }

    @Override
    public void performCheckIn(Context context, String checkInTime, String checkInId, String checkinLocId, AppCompatActivity activity, View view)
    {
        if (NetworkUtils.checkInternetAndOpenDialog(context, activity, view))
        {
            baseView.showProgressDialog();
            // The three strings reach the interactor in the order received, with no parsing or
            // checks in this presenter.
            baseIntractor.reqToPerformCheckInFromServer(this, context, checkInTime, checkInId, checkinLocId);
        }
    }

    @Override
    public void performCheckOut(Context context, String checkInTime, String checkOutId, String checkoutLocId, AppCompatActivity activity, View view)
    {
        if (NetworkUtils.checkInternetAndOpenDialog(context, activity, view))
        {
            baseView.showProgressDialog();
            baseIntractor.reqToPerformCheckOutFromServer(this, context, checkInTime, checkOutId, checkoutLocId);
        }
    }

    @Override
    public void reqToSetPeriodicDataSync(Context context)
    {
        try
        {
            // Any exception from setting up the sync is printed and swallowed, so the caller
            // carries on. This catch does not raise either periodic-sync callback.
            baseIntractor.reqToSetThePeriodicDataSync(this, context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void reqToStopPeriodicDataSync(Context context)
    {
        try
        {
            // This is handled like starting the sync: a thrown exception is printed, not passed on
            // to the caller.
            baseIntractor.reqToStopThePeriodicDataSync(this, context);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
