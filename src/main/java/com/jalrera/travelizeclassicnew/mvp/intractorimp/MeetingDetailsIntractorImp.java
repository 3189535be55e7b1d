/*
 * Downloads the list of modes of travel for the subscription saved in preferences and reports it
 * through an OnMOTDetailsDownlodeLisner. reqToGetTheMOTListFromTheServer builds a Retrofit call,
 * keeps it in the CallpostToGetTheListOfMOT field and enqueues it. The callback then walks a chain
 * of checks and ends in at most one success or fail call. onStopMvpIntractor cancels that stored
 * call, and the cancelled call then returns early in onFailure without calling the listener.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.ModeOfTravelModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.MeetingDetailsIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingDetailsIntractorImp implements MeetingDetailsIntractor {

    /**
     * Holds only the latest request; a second reqToGetTheMOTListFromTheServer replaces it, so
     * onStopMvpIntractor cancels just that one.
     */
    public Call<ModeOfTravelModel> CallpostToGetTheListOfMOT = null;

    @Override
    public void onStopMvpIntractor() {
        if (CallpostToGetTheListOfMOT != null)
            CallpostToGetTheListOfMOT.cancel();
    }

    @Override
    public void reqToGetTheMOTListFromTheServer(final Context context, final OnMOTDetailsDownlodeLisner listener) {

        // The subscription id is read from preferences on each request, so every download uses the
        // value saved at that moment.
        CallpostToGetTheListOfMOT = ApiUtils.getAPIService("https://accounts.fieldsales.example/app/api/user/PostTravelByList/").postToGetTheListOfMOT(PreferenceUtils.getsubscriptionIdFromThePreference(context));
        CallpostToGetTheListOfMOT.enqueue(new Callback<ModeOfTravelModel>() {
            @Override
            public void onResponse(Call<ModeOfTravelModel> call, Response<ModeOfTravelModel> response) {
                // Checks run from outer to inner: HTTP status, then a body, then a Success flag of
                // 1, then non-null data. Each level that fails reports its own result (code 64,
                // code 65, the server's message, then code 66), so the caller can tell which step
                // stopped.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().getSuccess() == 1) {
                            if (response.body().getData() != null) {

                                // The raw ArrayList cast needs getData to return an ArrayList at
                                // runtime; any other List type would throw ClassCastException
                                // here.
                                listener.OnMOTListDownlodeSuccess((ArrayList) response.body().getData());

                            } else {
                                listener.OnMOTListDownlodeFail(context.getString(R.string.justErrorCode) + " 66", context.getString(R.string.internalError), true);
                            }
                        } else {
                            // A server-side refusal shows the server's own error text under the
                            // alert title with false as the last argument, while the coded
                            // internal errors pass true.
                            listener.OnMOTListDownlodeFail(response.body().getErrorMessage(), context.getString(R.string.alert), false);
                        }

                    } else {
                        listener.OnMOTListDownlodeFail(context.getString(R.string.justErrorCode) + " 65", context.getString(R.string.internalError), true);
                    }
                } else {
                    listener.OnMOTListDownlodeFail(context.getString(R.string.justErrorCode) + " 64", context.getString(R.string.internalError), true);
                }
            }

            @Override
            public void onFailure(Call<ModeOfTravelModel> call, Throwable t) {
                // Every transport failure is reported as no internet with code 63. A call
                // cancelled by onStopMvpIntractor reports nothing.
                if (call.isCanceled())
                    return;
                listener.OnMOTListDownlodeFail(context.getString(R.string.noInternetMessage) + " 63", context.getString(R.string.noInternetAlert), true);

            }
        });
    }
}
