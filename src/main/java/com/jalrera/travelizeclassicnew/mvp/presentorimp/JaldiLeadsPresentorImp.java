/*
 * Presenter that downloads the list of JaldiLeads entries for a JaldiLeadsView. Once
 * NetworkUtils.checkInternetAndOpenDialog returns true, it shows the progress dialog and asks
 * JaldiLeadsIntractorImp for the list, with this presenter as the listener. The success and
 * failure callbacks both dismiss the dialog and hand the view either the list or the alert,
 * message and login flag. OnStopMvp only passes the stop on to the interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.model.JaldiLeadsDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.JaldiLeadsIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.JaldiLeadsIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.JaldiLeadsPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.JaldiLeadsView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

public class JaldiLeadsPresentorImp implements JaldiLeadsPresentor , JaldiLeadsIntractor.OnJaldiLeadsLisner
{
    public JaldiLeadsIntractor jaldiLeadsIntractor = null ;
    public JaldiLeadsView jaldiLeadsView = null ;
    public JaldiLeadsPresentorImp(JaldiLeadsView jaldiLeadsView)
    {
        jaldiLeadsIntractor = new JaldiLeadsIntractorImp() ;
        this.jaldiLeadsView = jaldiLeadsView;
    }
    @Override
    public void reqToGetTheJaldiLeadsFromTheServer(Context fragmentFacilitator, AppCompatActivity fragmentActivity, View view)
    {
        // If the check fails, nothing else happens here, so the view gets neither a progress
        // dialog nor a callback.
        if(NetworkUtils.checkInternetAndOpenDialog(fragmentFacilitator , fragmentActivity , view))
        {
            jaldiLeadsView.showProgressDialog();
            jaldiLeadsIntractor.reqToGetTheJaldiLeadsFromTheServer(fragmentFacilitator , this);

        }
    }

    @Override
    public void OnStopMvp() {
        jaldiLeadsIntractor.OnStopMvp();
    }

    @Override
    public void OnJaldiLeadsDownlodeSuccess(ArrayList<JaldiLeadsDataModel> jaldiLeadsDataModel)
    {
        jaldiLeadsView.dismissProgressDialog();
        jaldiLeadsView.afterJaldiLeadsDownloadSuccess(jaldiLeadsDataModel);
    }

    @Override
    public void OnJaldiLeadsDownlodeFail(String alert, String message, boolean takeUserToLogin)
    {
        jaldiLeadsView.dismissProgressDialog();
        jaldiLeadsView.afterJaldiLeadsDownloadFail(alert ,  message ,  takeUserToLogin);
    }
}
