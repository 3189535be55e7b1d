/*
 * Downloads the mode-of-travel list for claims and hands the whole response body to the listener.
 * The Retrofit call is kept in a field so stopSyncInteractor can cancel the latest request. A
 * non-2xx reply reports a server error with false as the last argument, and a transport failure
 * reports a no-internet message with true.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.ModeOfTravelResModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClaimMOTIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClaimMOTIntractorImp implements ClaimMOTIntractor {

    public Call<ModeOfTravelResModel> CallpostToGetMOTList = null;

    @Override
    public void reqToGetMOTDataFromServer(final DownloadMOTListner listner, final Context context) {
        APIService APIServiceCallToRequestForLogin = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/GetClaimMOT/");
        CallpostToGetMOTList = APIServiceCallToRequestForLogin.callToGetModeOfTravelList();

        CallpostToGetMOTList.enqueue(new Callback<ModeOfTravelResModel>() {
            @Override
            public void onResponse(Call<ModeOfTravelResModel> call, Response<ModeOfTravelResModel> response) {
                // Any 2xx reply counts as success here, and the body is passed on without checking
                // a success flag, so the listener receives whatever the body holds.
                if (response.isSuccessful()) {
                    listner.OnDownloadMOTSuccesListner(response.body());
                } else {
                    listner.OnDownloadMOTFailListner(context.getString(R.string.ServerNotresponding) + " 19", context.getString(R.string.ServerNotresponding), false);
                }
            }

            @Override
            public void onFailure(Call<ModeOfTravelResModel> call, Throwable t) {
                listner.OnDownloadMOTFailListner(context.getString(R.string.noInternetMessage) + " 20", context.getString(R.string.noInternetAlert),true);
            }
        });
    }

    @Override
    public void stopSyncInteractor() {
        if (CallpostToGetMOTList != null) {
            CallpostToGetMOTList.cancel();
        }
    }
}
