/*
 * Presenter for the direct-visit screen that handles two server requests: adding a new client and
 * saving a direct visit. Each request first runs NetworkUtils.checkInternetAndOpenDialog with the
 * context, activity and view. Only when that returns true does it show the progress dialog and
 * call DirectVisitIntractorImp with this presenter as the listener. The success and failure
 * callbacks of each request dismiss the dialog and forward either the message or the alert,
 * message and login flag to DirectVisitView.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.mvp.intractor.DirectVisitIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.DirectVisitIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.DirectVisitPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.DirectVisitView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

public class DirectVisitPresentorImp implements DirectVisitPresentor , DirectVisitIntractor.OnAddingNewClientLisner ,DirectVisitIntractor.OnDirectVisitSaveLisner
{
    public DirectVisitIntractor directVisitIntractor = null ;
    public DirectVisitView directVisitView = null ;

    public DirectVisitPresentorImp(DirectVisitView directVisitView)
    {
        directVisitIntractor = new DirectVisitIntractorImp() ;
        this.directVisitView = directVisitView;
    }

    @Override
    public void reqToAddTheNewClientToServer(String Clientname, String ContactNumber, String Email, String Address, String NearestCity, String AssignLoc, String AssignTo, String Meetingpurpose, String ClientStatus,Context fragmentFacilitator, AppCompatActivity fragmentActivity, View view)
    {
        // When the check returns false, the method does nothing more: it shows no progress dialog
        // and never reaches the interactor, so no callback follows and no dialog is left open.
        if(NetworkUtils.checkInternetAndOpenDialog(fragmentFacilitator , fragmentActivity , view))
        {
            directVisitView.showProgressDialog();
            // The nine client fields are forwarded in the same order without validation; the
            // activity and view are used only for the network check.
            directVisitIntractor.reqToAddNewClientTOServer( Clientname,  ContactNumber,  Email,  Address,  NearestCity,  AssignLoc,  AssignTo,  Meetingpurpose,  ClientStatus,fragmentFacilitator , this);

        }
    }

    @Override
    public void OnAddingNewClientSuccess(String message)
    {

        directVisitView.dismissProgressDialog();
        directVisitView.afterAddingNewClientSuccess(message);
    }

    @Override
    public void OnAddingNewCLientFail(String alertString, String messageString, boolean takeUserToLogin)
    {
        directVisitView.dismissProgressDialog();
        directVisitView.afterAddingNewClientFail(alertString ,  messageString ,  takeUserToLogin);
    }

    @Override
    public void reqToSaveDirectVisit(String DirectVisitFullData, Context fragmentFacilitator, AppCompatActivity fragmentActivity, View view)
    {
        if(NetworkUtils.checkInternetAndOpenDialog(fragmentFacilitator , fragmentActivity , view))
        {
            directVisitView.showProgressDialog();
            // DirectVisitFullData is sent as one prebuilt string, and the presenter neither parses
            // nor checks it.
            directVisitIntractor.reqToSaveDirectVisitToServer( DirectVisitFullData,fragmentFacilitator , this);

        }
    }

    @Override
    public void OnDirectVisitSaveSuccess(String message)
    {
        directVisitView.dismissProgressDialog();
        directVisitView.afterDirectVisitSaveSuccess(message);

    }

    @Override
    public void OnDirectVisitSaveFail(String alert, String message, boolean takeUserToLogin)
    {
        directVisitView.dismissProgressDialog();
        directVisitView.afterDirectVisitSaveFail(alert ,  message ,  takeUserToLogin);
    }
}
