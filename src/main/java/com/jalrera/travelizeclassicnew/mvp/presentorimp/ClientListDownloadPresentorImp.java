/*
 * Presenter that passes three downloads through to a ClientListDownloadView: the full client list,
 * the client count, and the list of meeting purposes. Each request method hands the Context and
 * this presenter to a ClientListDownloadIntractorImp created in the constructor. The matching
 * success or failure callback forwards its data to the view unchanged. Unlike the other presenters
 * here, it never shows or dismisses a progress dialog, so the view has to handle any loading
 * indicator itself.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeList;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClientListDownloadIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.ClientListDownloadIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClientListDownloadPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.ClientListDownloadView;

import java.util.ArrayList;

public class ClientListDownloadPresentorImp implements
        ClientListDownloadPresentor, ClientListDownloadIntractor.OnClientListDownloadLisner ,
        ClientListDownloadIntractor.OnClientListCountDownloadLisner ,
        ClientListDownloadIntractor.OnPurposeListDownloadLisner
{
    public ClientListDownloadIntractor clientListDownloadIntractor=null;
    public ClientListDownloadView clientListDownloadView=null;

    public ClientListDownloadPresentorImp(ClientListDownloadView clientListDownloadView)
    {
        clientListDownloadIntractor = new ClientListDownloadIntractorImp();
        this.clientListDownloadView = clientListDownloadView;
    }

    @Override
    public void reqToGetTheCompleteClientList(Context context)
    {
        // No network check is done before calling the interactor, unlike the presenters that go
        // through NetworkUtils first.
        clientListDownloadIntractor.reqToDownloadClientListFromServer(context,this);
    }

    @Override
    public void reqToGetTheClientListCount(Context context) {
        clientListDownloadIntractor.reqToDownloadClientCountFromServer(context,this);
    }

    @Override
    public void reqTOGetPurposeListFromPresenter(Context context)
    {
        clientListDownloadIntractor.reqToDownloadPurposeFromServer(context,this);
    }

    @Override
    public void OnClientListDownloadSuccess(ArrayList<CustomerDataModel> customerDataModels)
    {
        clientListDownloadView.afterClientListDownloadSuccess(customerDataModels);
    }

    /**
     * All three failure callbacks have the same shape: an alert text, a log text and a
     * takeUserToLogin flag. All three are passed through as they are, so the view decides whether
     * to show an alert or send the user back to login.
     */
    @Override
    public void OnClientListDownloadFail(String alertMessage, String logMessage, boolean takeUserToLogin)
    {
        clientListDownloadView.afterClientListDownloadFail(alertMessage,logMessage,takeUserToLogin);
    }

    @Override
    public void OnClientListCountDownloadSuccess(int count)
    {
        // The count arrives as a plain int and is not compared here with the size of any
        // downloaded list.
        clientListDownloadView.afterGettingClientCountSuccess(count);
    }

    @Override
    public void OnClientListCountDownloadFail(String alertMessage, String logMessage, boolean takeUserToLogin)
    {
        clientListDownloadView.afterGettingClientCountFail(alertMessage, logMessage, takeUserToLogin);
    }

    @Override
    public void OnPurposeListDownloadSuccess(ArrayList<PurposeList> purposeList)
    {
        clientListDownloadView.downloadMeetingPurposeListSuccess(purposeList);
    }

    @Override
    public void OnPurposeListDownloadFail(String alertMessage, String logMessage, boolean takeUserToLogin)
    {
        clientListDownloadView.downloadMeetingPurposeListFailed(alertMessage,logMessage,takeUserToLogin);
    }
}
