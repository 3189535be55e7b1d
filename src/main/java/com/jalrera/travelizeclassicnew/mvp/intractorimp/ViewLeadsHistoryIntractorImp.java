/*
 * Fetches the history of one lead by its id and passes the entries or an error to an
 * OnLeadHistoryDownloadLisner. The Retrofit call is kept in leadHistoryModelCall so that OnStopMvp
 * can cancel it. A cancelled call returns early in onFailure. Other outcomes reach the listener as
 * a success or a fail.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.LeadHistoryModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ViewLeadsHistoryIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewLeadsHistoryIntractorImp implements ViewLeadsHistoryIntractor {

    /**
     * Only the latest request is kept; a new reqToGetLeadHistory replaces it, so OnStopMvp cancels
     * just that one.
     */
    public Call<LeadHistoryModel> leadHistoryModelCall = null;

    @Override
    public void reqToGetLeadHistory(final Context context, String leadID, final OnLeadHistoryDownloadLisner listener) {

        leadHistoryModelCall = ApiUtils.getAPIService("https://accounts.fieldsales.example/app/api/user/PostLeadHistoryDetails/").postToGetLeadHistory(leadID);
        leadHistoryModelCall.enqueue(new Callback<LeadHistoryModel>() {
            @Override
            public void onResponse(Call<LeadHistoryModel> call, Response<LeadHistoryModel> response) {
                if (response.isSuccessful()) {
                    // A Success of 1 hands getData to the listener through a raw ArrayList cast.
                    // Any other value shows the server's error message under the alert title, with
                    // false as the last argument.
                    if (response.body().getSuccess() == 1) {
                        listener.OnLeadHistoryDownloadSuccess((ArrayList) response.body().getData());
                    } else {
                        listener.OnLeadHistoryDownloadFail(response.body().getErrorMessage(), context.getString(R.string.alert), false);
                    }
                } else {
                    // Code 111 marks an HTTP error, and code 110 below marks a transport failure;
                    // a call cancelled by OnStopMvp reports nothing.
                    listener.OnLeadHistoryDownloadFail(context.getString(R.string.internalError) + " 111", context.getString(R.string.alert), false);
                }
            }

            @Override
            public void onFailure(Call<LeadHistoryModel> call, Throwable t) {
                if (call.isCanceled())
                    return;
                listener.OnLeadHistoryDownloadFail(context.getString(R.string.noInternetMessage) + " 110", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    @Override
    public void OnStopMvp() {
        // The null check covers stopping before any request has been made.
        if (leadHistoryModelCall != null)
            leadHistoryModelCall.cancel();
    }
}
