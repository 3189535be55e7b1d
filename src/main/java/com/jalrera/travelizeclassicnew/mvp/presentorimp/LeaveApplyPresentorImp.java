/*
 * Presenter for the leave application screen that covers the leave type download, the leave
 * submission and a local check of the form. Each of the two server requests has to pass
 * NetworkUtils.checkInternetAndOpenDialog, then shows the progress dialog and calls
 * LeaveApplyInteractorImp with this presenter as the listener. Their callbacks dismiss the dialog
 * and forward the result to LeaveApplyView. The validation method contacts no server: it either
 * reports success to the view or opens a common alert dialog naming the first field that is
 * missing or wrong. Stop and destroy are only passed on to the interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.LeaveTypeDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.LeaveApplyInteractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.LeaveApplyInteractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.LeaveApplyPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.LeaveApplyView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class LeaveApplyPresentorImp implements LeaveApplyPresentor , LeaveApplyInteractor.OnLeaveApplyLisner , LeaveApplyInteractor.OnLeaveTypePostLisner
{
    public LeaveApplyInteractor leaveApplyInteractor=null;
    public LeaveApplyView leaveApplyView=null;

    public LeaveApplyPresentorImp(LeaveApplyView leaveApplyView)
    {
        leaveApplyInteractor = new LeaveApplyInteractorImp();
        this.leaveApplyView = leaveApplyView;
    }

    @Override
    public void reqToPostLeaveType(Context fragmentFacilitator, AppCompatActivity fragmentActivity, View view)
    {
        if(NetworkUtils.checkInternetAndOpenDialog(fragmentFacilitator , fragmentActivity , view))
        {
            leaveApplyView.showProgressDialog();
            leaveApplyInteractor.reqToPostDownlodeLeaveTypesFromIntractor(fragmentFacilitator , this);

        }
    }

    @Override
    public void OnLeaveTypePostSuccess(ArrayList<LeaveTypeDataModel> leaveTypeDataModel)
    {
        leaveApplyView.dismissProgressDialog();
        leaveApplyView.afterLeaveTypesDownlodeSuccess(leaveTypeDataModel);

    }

    @Override
    public void OnLeaveTypePostFail(String alert, String message, boolean takeUserToLogin)
    {
        leaveApplyView.dismissProgressDialog();
        leaveApplyView.afterLeaveTypeDownlodeFail(alert ,  message ,  takeUserToLogin);

    }

    @Override
    public void reqToPostLeaveDataFromPresentor(Context fragmentFacilitator, String LeaveAppliedTypeID, String FromDate, String ToDate, String Reason, String ContactNumber, String Address, AppCompatActivity fragmentActivity, View view)
    {
        if(NetworkUtils.checkInternetAndOpenDialog(fragmentFacilitator , fragmentActivity , view))
        {
            leaveApplyView.showProgressDialog();
            // The date strings are sent exactly as given, and this method does not call the
            // validation method below, so a caller that wants the form checked must run that check
            // first.
            leaveApplyInteractor.reqToPostLeaveApplyFromInteractor(fragmentFacilitator , LeaveAppliedTypeID ,  FromDate ,  ToDate ,  Reason ,  ContactNumber ,  Address , this);

        }
    }

    @Override
    public void OnLeaveApplySuccess(String alert, String message, boolean takeUserToLogin)
    {
        // The success callback carries the same three values as the failure callback, and all
        // three are passed through unchanged.
        leaveApplyView.dismissProgressDialog();
        leaveApplyView.afterLeaveApplySuccess(alert ,  message ,  takeUserToLogin);

    }

    @Override
    public void OnLeaveApplyFail(String alert, String message, boolean takeUserToLogin)
    {
        leaveApplyView.dismissProgressDialog();
        leaveApplyView.afterLeaveApplyFail(alert ,  message ,  takeUserToLogin);

    }

    @Override
    public void reqToApplyLeaveOnStop() {

        leaveApplyInteractor.reqToMVPOnStop() ;
    }

    @Override
    public void reqToApplyLeaveOnDestroy() {

        leaveApplyInteractor.reqToMVPOnDestroy() ;
    }

    /**
     * The checks run in a fixed order and the first failure wins: leave type, From date, To date,
     * date order, then the half-day choice. isEmpty is called on FromDate and ToDate, so neither
     * may be null, and the declared ParseException is not caught here. Example: LeaveType 2, both
     * dates filled and in order, daysCount 0, isHalfDay 1 and halfFullSessionVal 0 end with the
     * alert "Please select First/Second half".
     */
    @Override
    public void reqToValidateLeaveApplyInPresentorOnly(Context fragmentFacilitator,View RootViewForSnackBar,int LeaveType, String FromDate, String ToDate,int daysCount,int isHalfDay,int halfFullSessionVal,String reason, AppCompatActivity fragmentActivity, View view) throws ParseException {


        String alertTitle = "" ;

        String alertMessage = "" ;



        if(LeaveType == 0)
        {
            alertTitle = fragmentFacilitator.getString(R.string.alert);
            alertMessage = "Please select leave type";
        }
        else if(FromDate.isEmpty()){

            alertTitle = fragmentFacilitator.getString(R.string.alert);
            alertMessage = "Please select From date";

        }
        else if(ToDate.isEmpty()){

            alertTitle = fragmentFacilitator.getString(R.string.alert);
            alertMessage = "Please select To date";

        }
        else if(CommonFunc.IsToDateIsLowThanFrom(FromDate , ToDate)){

            alertTitle = fragmentFacilitator.getString(R.string.alert);
            alertMessage = "To Date is less than from date";

        }
        else if(daysCount == 0)
        {
            // This block runs only when daysCount is 0. Any other value, even a negative one, goes
            // to the final else and passes without the half-day checks.
            if(isHalfDay == 0) {

                alertTitle = fragmentFacilitator.getString(R.string.alert);
                alertMessage = "Please select Half/Full day";
            }
            else if(isHalfDay == 1 && halfFullSessionVal == 0) {

                alertTitle = fragmentFacilitator.getString(R.string.alert);
                alertMessage = "Please select First/Second half";
            }
            else
            {
                // Values of isHalfDay other than 0 and 1 also reach this success branch.
                leaveApplyView.afterLeaveApplyValidationSuccess();
                return;
            }

        }
        else
        {
            leaveApplyView.afterLeaveApplyValidationSuccess();
            // Returning here, as in the half-day success branch, keeps the alert dialog below from
            // opening after a check that passed.
            return;

        }

        // Only the failure branches reach this line, and each of them has set both the title and
        // the message.
        CommonFunc.commonDialog(fragmentFacilitator,alertTitle,alertMessage,false,fragmentActivity, view);
    }
}
