/*
 * Declares one download of ProductsDataModel items. It hands a list to the success callback, or a
 * message, source and token-expiry flag to the failure callback, and it comes with an onStopMvp
 * hook.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.ProductsDataModel;

import java.util.ArrayList;

public interface BusinessAddProductsIntractor {
    public interface ProductsDownlodeLisner{
        void OnProductsDownlodeSuccess(ArrayList<ProductsDataModel> productsList);
        void OnProductsDownlodeFail(String msg,String from,boolean isTokenExpired);
    }
    void reqToDownlodeProductsFromTheServer(Context context, ProductsDownlodeLisner lisner);
    void onStopMvp();
}
