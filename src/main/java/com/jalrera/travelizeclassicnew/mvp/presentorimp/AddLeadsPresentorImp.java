/*
 * Presenter behind the add-lead screen, turning screen requests into interactor calls and their
 * results into AddLeadsView calls. Status, add and update requests go to an AddLeadsIntractor, and
 * product downloads go to a BusinessAddProductsIntractor. The presenter passes itself as the
 * listener each time. Every request first passes NetworkUtils.checkInternetAndOpenDialog, and
 * nothing is sent when it returns false. The view's one progress dialog is shared by all of them:
 * the add, status and product requests show it, and each of the eight callbacks dismisses it
 * before handing on the result or failure.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.model.ProductsDataModel;
import com.jalrera.travelizeclassicnew.model.StatusDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.AddLeadsIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractor.BusinessAddProductsIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.AddLeadsIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.BusinessAddProductsIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.AddLeadsPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.AddLeadsView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * It implements four listener interfaces so that one object receives the status, product, add and
 * update results.
 */
public class AddLeadsPresentorImp implements AddLeadsPresentor, AddLeadsIntractor.OnStatusDownloadLisner,
        BusinessAddProductsIntractor.ProductsDownlodeLisner, AddLeadsIntractor.OnLeadAddLisner, AddLeadsIntractor.OnLeadupdateLisner
{
    /**
     * This is the screen that receives every result. It is set in the constructor and dereferenced
     * by each callback, so it must not be null.
     */
    public AddLeadsView addLeadsView = null;
    public AddLeadsIntractor addLeadsIntractor = null;
    public BusinessAddProductsIntractor businessAddProductsIntractor = null;

    public AddLeadsPresentorImp(AddLeadsView addLeadsView)
    {
        this.addLeadsView = addLeadsView;
        // Both interactors are created here rather than passed in, so each presenter has its own
        // pair.
        this.addLeadsIntractor = new AddLeadsIntractorImp();
        this.businessAddProductsIntractor = new BusinessAddProductsIntractorImp();
    }

    @Override
    public void OnLeadAddFail(String message, String title, boolean movetoAutoLogin)
    {
        // The dialog is closed before the view handles the failure. movetoAutoLogin is passed
        // through unchanged for the view to act on.
        addLeadsView.dismissProgressDialog();
        addLeadsView.afterLeadAddFail(message, title, movetoAutoLogin);
    }

    @Override
    public void OnLeadAddSuccess(String message)
    {
        addLeadsView.dismissProgressDialog();
        addLeadsView.afterLeadAddsuccess(message);
    }

    @Override
    public void OnLeadUpdateSuccess(String message)
    {
        addLeadsView.dismissProgressDialog();
        addLeadsView.afterUpdateLeadSuccess(message);
    }

    @Override
    public void OnLeadupdateFail(String message, String title, boolean movetoAutoLogin)
    {
        addLeadsView.dismissProgressDialog();
        addLeadsView.afterUpdateLeadFail(message, title, movetoAutoLogin);
    }

    @Override
    public void OnProductsDownlodeFail(String message, String title, boolean movetoLogin)
    {
        addLeadsView.dismissProgressDialog();
        addLeadsView.afterProductsModelDownlodeFail(message, title, movetoLogin);
    }

    @Override
    public void OnProductsDownlodeSuccess(ArrayList<ProductsDataModel> productsList)
    {
        // The ArrayList of ProductsDataModel goes to the view as received, after the dialog
        // closes.
        addLeadsView.dismissProgressDialog();
        addLeadsView.afterProductsModelDownlodeSuccess(productsList);
    }

    @Override
    public void OnStatusDownloadFail(String message, String title, boolean movetoLogin)
    {
        addLeadsView.dismissProgressDialog();
        addLeadsView.afterStatusModelDownloadFail(message, title, movetoLogin);
    }

    @Override
    public void OnStatusDownloadSuccess(ArrayList<StatusDataModel> statusList)
    {
        addLeadsView.dismissProgressDialog();
        addLeadsView.afterStatusModelDownlodeSuccess(statusList);
    }

    @Override
    public void reqODownloadBusinessProductsFromServer(Context context, AppCompatActivity activity, View view)
    {
        // When the check returns false, no dialog is shown and no request is sent, so no product
        // callback follows.
        if (NetworkUtils.checkInternetAndOpenDialog(context, activity, view))
        {
            addLeadsView.showProgressDialog();
            // This presenter is passed as the ProductsDownlodeLisner, so the outcome returns
            // through the product callbacks above.
            businessAddProductsIntractor.reqToDownlodeProductsFromTheServer(context, this);
        }
    }

    @Override
    public void reqTOStopMvp()
    {
        // Both interactors are stopped, because a products download and a lead request can be
        // outstanding at the same time. A posted lead add or update goes on until reqTODestroyMvp.
        addLeadsIntractor.OnStopMvp();
        businessAddProductsIntractor.onStopMvp();
    }

    @Override
    public void reqTODestroyMvp()
    {
        // Only the lead interactor gets a destroy call; the products interactor is only stopped,
        // in reqTOStopMvp.
        addLeadsIntractor.OnDestroyMvp();
    }

    @Override
    public void reqToAddLeadsToTheServer(Context context, String leadName, String leadMobilr, String leadEmail,
                                         String leadAddress, LatLng leadLatLng, String productId, String leadstatusId, AppCompatActivity activity,
                                         View view)
    {
        if (NetworkUtils.checkInternetAndOpenDialog(context, activity, view))
        {
            // The dialog is shown before the request so it covers the whole round trip until
            // OnLeadAddSuccess or OnLeadAddFail closes it.
            addLeadsView.showProgressDialog();
            addLeadsIntractor.reqToAddLeads(context, leadName, leadMobilr, leadEmail, leadAddress,
                    leadLatLng, productId, leadstatusId, this);
        }
    }

    @Override
    public void reqToGetTheStatusFromTheServer(Context context, AppCompatActivity activity, View view)
    {
        if (NetworkUtils.checkInternetAndOpenDialog(context, activity, view))
        {
            addLeadsView.showProgressDialog();
            addLeadsIntractor.ReqToGetTheStatusFromTheServer(context, this);
        }
    }

    @Override
    public void reqToUpdateLead(Context context, String leadId, String leadName, String leadMobilr, String leadEmail, String leadAddress, AppCompatActivity activity, View view)
    {
        if (NetworkUtils.checkInternetAndOpenDialog(context, activity, view))
        {
            // Unlike the other requests, no progress dialog is shown here, yet the update
            // callbacks still dismiss it when the result arrives.
            addLeadsIntractor.reqToUpdateLeads(context, leadId, leadName, leadMobilr, leadEmail,
                    leadAddress, this);
        } else
        {
            // With no connection the update is not sent, so the dialog is dismissed here instead
            // of in a callback.
            addLeadsView.dismissProgressDialog();
        }
    }
}
