/*
 * Presenter that downloads the business product list for a BusinessAddProductsView. A download
 * request passes the connectivity check, shows the progress dialog and asks the interactor, with
 * this presenter as listener. Either product callback closes the dialog and forwards the list or
 * the failure. onStopMvp forwards to the interactor's stop.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.model.ProductsDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.BusinessAddProductsIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.BusinessAddProductsIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.BusinessAddProductsPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.BusinessAddProductsView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

public class BusinessAddproductsPresentorImp implements BusinessAddProductsPresentor, BusinessAddProductsIntractor.ProductsDownlodeLisner
{
    public BusinessAddProductsIntractor businessAddProductsIntractor = null;
    public BusinessAddProductsView businessAddProductsView = null;

    public BusinessAddproductsPresentorImp(BusinessAddProductsView businessAddProductsView)
    {
        // The interactor is built here rather than passed in, so each presenter owns a separate
        // one.
        this.businessAddProductsIntractor = new BusinessAddProductsIntractorImp();
        this.businessAddProductsView = businessAddProductsView;
    }

    @Override
    public void OnProductsDownlodeFail(String message, String title, boolean movetoLogin)
    {
        businessAddProductsView.dismissProgressDialog();
        // movetoLogin is passed through unchanged; this presenter does not act on it.
        businessAddProductsView.afterProductsModelDownlodeFail(message, title, movetoLogin);
    }

    @Override
    public void OnProductsDownlodeSuccess(ArrayList<ProductsDataModel> productsList)
    {
        businessAddProductsView.dismissProgressDialog();
        businessAddProductsView.afterProductsModelDownlodeSuccess(productsList);
    }

    @Override
    public void onStopMvp()
    {
        businessAddProductsIntractor.onStopMvp();
    }

    @Override
    public void reqToDownlodeBusinessProducts(Context context, AppCompatActivity activity, View view)
    {
        // If the check returns false, the dialog is not shown and nothing is requested, so neither
        // callback fires.
        if (NetworkUtils.checkInternetAndOpenDialog(context, activity, view))
        {
            businessAddProductsView.showProgressDialog();
            businessAddProductsIntractor.reqToDownlodeProductsFromTheServer(context, this);
        }
    }
}
