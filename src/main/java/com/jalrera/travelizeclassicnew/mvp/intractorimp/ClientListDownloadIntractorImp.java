/*
 * Downloads three things for the subscription id stored in preferences: the count of active
 * clients, the client list and the list of visit purposes. Each is a separate asynchronous request
 * whose result goes to its own listener, and the three methods do not depend on one another's
 * order. Each separates a body-level failure from a non-2xx reply and from a transport error, and
 * only the transport error passes true. The count and list calls are kept in fields, while the
 * purpose call is held only in a local variable.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.CustomerModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeListResModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClientListDownloadIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientListDownloadIntractorImp implements ClientListDownloadIntractor {

    /**
     * Hold the most recently started count and list requests; each new request replaces the stored
     * one.
     */
    public Call<CommRespModel> callToGetTheClientListCount = null;
    public Call<CustomerModel> CallpostToGetTheListOfClientList = null;

    /**
     * Fetches the number of active clients. The count arrives as text in the body's msg field and
     * is converted with Integer.parseInt, so a message of "42" yields 42, while non-numeric text
     * throws NumberFormatException inside the callback.
     */
    @Override
    public void reqToDownloadClientCountFromServer(final Context context, final OnClientListCountDownloadLisner listener) {

        APIService APIServiceCallToClientList = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/PostActiveClientsCount/");
        callToGetTheClientListCount = APIServiceCallToClientList.postToGetTheClientListCount(PreferenceUtils.getsubscriptionIdFromThePreference(context));
        callToGetTheClientListCount.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() == 1) {
                        listener.OnClientListCountDownloadSuccess(Integer.parseInt(response.body().getMsg()));
                    } else {
                        // A rejected body and a non-2xx reply produce the same message and code,
                        // so the listener cannot tell them apart.
                        listener.OnClientListCountDownloadFail(context.getString(R.string.justErrorCode) + " 126", context.getString(R.string.internalError), false);
                    }
                } else {
                    listener.OnClientListCountDownloadFail(context.getString(R.string.justErrorCode) + " 126", context.getString(R.string.internalError), false);
                }

            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                listener.OnClientListCountDownloadFail(context.getString(R.string.noInternetMessage) + " 127", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    /**
     * Fetches the client records. Here the success flag is compared as the string "1", not as an
     * int as in the other two requests.
     */
    @Override
    public void reqToDownloadClientListFromServer(final Context context, final OnClientListDownloadLisner listener) {
        APIService APIServiceCallToClientList = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/PostClientDetails/");
        CallpostToGetTheListOfClientList = APIServiceCallToClientList.postToGetTheListOfClientList(PreferenceUtils.getsubscriptionIdFromThePreference(context),"2");
        CallpostToGetTheListOfClientList.enqueue(new Callback<CustomerModel>() {
            @Override
            public void onResponse(Call<CustomerModel> call, Response<CustomerModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("1")) {
                        // Success needs a non-null, non-empty data list. A null list and an empty
                        // list are reported as separate failures, each with its own code, so an
                        // empty client list never reaches the success callback.
                        if (response.body().getData() != null) {
                            if (!response.body().getData().isEmpty()) {
                                listener.OnClientListDownloadSuccess((ArrayList) response.body().getData());
                            } else {
                                listener.OnClientListDownloadFail(context.getString(R.string.justErrorCode) + " 123", context.getString(R.string.internalError), false);
                            }
                        } else {
                            listener.OnClientListDownloadFail(context.getString(R.string.justErrorCode) + " 124", context.getString(R.string.internalError), false);
                        }
                    } else {
                        listener.OnClientListDownloadFail(context.getString(R.string.justErrorCode) + " 125", context.getString(R.string.internalError), false);
                    }
                } else {
                    listener.OnClientListDownloadFail(context.getString(R.string.justErrorCode) + " 126", context.getString(R.string.internalError), false);
                }
            }

            @Override
            public void onFailure(Call<CustomerModel> call, Throwable t) {
                listener.OnClientListDownloadFail(context.getString(R.string.noInternetMessage) + " 127", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    /**
     * Fetches the purpose list. Its call is not stored in a field, so nothing in this class keeps
     * a handle with which to cancel it.
     */
    @Override
    public void reqToDownloadPurposeFromServer(final Context context, final OnPurposeListDownloadLisner listener) {
        APIService APIServiceCallToLogOut = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/PostPurposeList/");
        Call<PurposeListResModel> CallpostToGetTheListOfPurpose = APIServiceCallToLogOut.postToGetThePurposeList(PreferenceUtils.getsubscriptionIdFromThePreference(context));
        CallpostToGetTheListOfPurpose.enqueue(new Callback<PurposeListResModel>() {
            @Override
            public void onResponse(Call<PurposeListResModel> call, Response<PurposeListResModel> response) {
                if (response.isSuccessful()) {
                    // When the flag is not 1 the server's own message is shown; a non-2xx reply
                    // gets a generic server message instead.
                    if (response.body().getSuccess() == 1) {
                        listener.OnPurposeListDownloadSuccess((ArrayList) response.body().getPurposeList());
                    } else {
                        listener.OnPurposeListDownloadFail(response.body().getMsg(), context.getString(R.string.internalError), false);
                    }
                } else {
                    listener.OnPurposeListDownloadFail(context.getString(R.string.ServerNotresponding), context.getString(R.string.internalError), false);
                }
            }

            @Override
            public void onFailure(Call<PurposeListResModel> call, Throwable t) {
                listener.OnPurposeListDownloadFail(context.getString(R.string.noInternetMessage), context.getString(R.string.noInternetAlert), true);
            }
        });

    }
}
