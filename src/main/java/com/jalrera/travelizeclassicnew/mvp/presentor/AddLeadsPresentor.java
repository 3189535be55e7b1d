/*
 * Contract for the add-lead screen's presenter. It covers sending a new lead or an update,
 * downloading the product and status lists for the form, and stopping or tearing down outstanding
 * work. AddLeadsPresentorImp implements it and reports back through AddLeadsView.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;

public interface AddLeadsPresentor
{
    void reqToAddLeadsToTheServer(Context context, String leadName, String leadMobilr, String leadEmail, String leadAddress,
                                  LatLng leadLatLng, String productId, String leadstatusId, AppCompatActivity activity,
                                  View view);
    void reqODownloadBusinessProductsFromServer(Context context, AppCompatActivity activity, View view);
    void reqTOStopMvp();
    void reqTODestroyMvp();
    void reqToGetTheStatusFromTheServer(Context context, AppCompatActivity activity, View view);
    /**
     * An update is sent against an existing leadId with contact fields only; no location, product
     * or status goes with it.
     */
    void reqToUpdateLead(Context context, String leadId, String leadName, String leadMobilr,
                         String leadEmail, String leadAddress, AppCompatActivity activity, View view);
}
