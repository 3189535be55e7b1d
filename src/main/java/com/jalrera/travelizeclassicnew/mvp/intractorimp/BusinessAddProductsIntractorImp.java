/*
 * Downloads the product list for the stored subscription and hands it to a listener, but only when
 * a user is stored as logged in. The public entry point checks the login. The private method then
 * posts the subscription id, keeps the Call in productsModelCall and enqueues it, and the callback
 * reports success or one of several failures. onStopMvp cancels the pending call, and the callback
 * of a cancelled call returns silently.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.ProductsModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.BusinessAddProductsIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessAddProductsIntractorImp implements BusinessAddProductsIntractor {

    /**
     * Latest product download; cancelled by onStopMvp.
     */
    public Call<ProductsModel> productsModelCall = null;

    private void downlodeProducts(final Context context, final ProductsDownlodeLisner listener) {
        APIService apiService = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostProductList/");
        // The product list is requested by the subscription id stored in preferences, not by the
        // user id.
        productsModelCall = apiService.postToGetTheProductslist(PreferenceUtils.getsubscriptionIdFromThePreference(context));
        productsModelCall.enqueue(new Callback<ProductsModel>() {
            @Override
            public void onResponse(Call<ProductsModel> call, Response<ProductsModel> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP response with an empty body is reported as its own
                    // internal error instead of being read.
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            listener.OnProductsDownlodeSuccess((ArrayList) response.body().getData());
                        } else {
                            // Server rejections forward getErrorMsg, not a msg field as in the
                            // lead requests.
                            listener.OnProductsDownlodeFail(response.body().getErrorMsg(), context.getString(R.string.alert), false);
                        }
                    } else {
                        listener.OnProductsDownlodeFail(context.getString(R.string.justErrorCode) + " 103", context.getString(R.string.internalError), false);
                    }
                } else {
                    listener.OnProductsDownlodeFail(context.getString(R.string.justErrorCode) + " 102", context.getString(R.string.internalError), false);
                }
            }

            @Override
            public void onFailure(Call<ProductsModel> call, Throwable t) {
                // Cancellation comes from onStopMvp; the screen is stopping, so no alert is shown.
                if (call.isCanceled()) {
                    return;
                }
                listener.OnProductsDownlodeFail(context.getString(R.string.noInternetMessage) + " 101", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    @Override
    public void reqToDownlodeProductsFromTheServer(Context context, ProductsDownlodeLisner listener) {
        // Without a stored login no request is made; the listener gets the session-lost message
        // instead.
        if (PreferenceUtils.checkUserisLogedin(context)) {
            downlodeProducts(context, listener);
        } else {
            listener.OnProductsDownlodeFail(context.getString(R.string.SessionLost), context.getString(R.string.alert), false);
        }
    }

    @Override
    public void onStopMvp() {
        if (productsModelCall != null) {
            productsModelCall.cancel();
        }
    }
}
