/*
 * Presenter that asks ClientsNearMapInteractorImps for clients within a range of a location and
 * hands the result to a ClientsNearMapViews. The request shows the view's progress dialog first.
 * Both callbacks dismiss it before passing on either two lists (customers and contacts) or an
 * alert, a log message and a login flag.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClientsNearMapInteractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.ClientsNearMapInteractorImps;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClientsNearMapPresenter;
import com.jalrera.travelizeclassicnew.mvp.views.ClientsNearMapViews;

import java.util.ArrayList;

public class ClientsNearMapPresenterImps implements ClientsNearMapPresenter , ClientsNearMapInteractor.ClientsDownloadListner
{
    public ClientsNearMapViews clientsNearMapViews = null ;
    public ClientsNearMapInteractor clientsNearMapInteractor = null ;

    public ClientsNearMapPresenterImps(ClientsNearMapViews clientsNearMapViews) {
        this.clientsNearMapViews = clientsNearMapViews;
        clientsNearMapInteractor = new ClientsNearMapInteractorImps() ;
    }

    @Override
    public void reqToGetNearestClientsFromPresenter(Context context, float range, LatLng myLatLng) {

        clientsNearMapViews.showProgressDialog();
        // range and myLatLng are passed straight through without checks, and no network check
        // comes before this call, unlike several sibling presenters.
        clientsNearMapInteractor.getClientsNearMeFromDatabase(context ,  range ,  myLatLng ,  this);

    }

    @Override
    public void OnClientsSuccess(ArrayList<CustomerDataModel> customers,ArrayList<CustomerDataModel> contacts)
    {
        clientsNearMapViews.dismissProgressDialog();
        clientsNearMapViews.onDownloadClientsLocationSuccess(customers,contacts);
    }

    @Override
    public void OnClientsFailure(String alertMessage, String logMessage, boolean takeUserToLogin)
    {
        clientsNearMapViews.dismissProgressDialog();
        clientsNearMapViews.onDownloadClientsLocationFailure(alertMessage,logMessage,takeUserToLogin);
    }
}
