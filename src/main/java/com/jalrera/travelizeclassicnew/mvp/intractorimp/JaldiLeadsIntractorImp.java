/*
 * Downloads the lead list for the logged-in user and passes it to the listener. When the stored
 * role is "2" it uses the manager request, and otherwise the plain lead request. The call is kept
 * in a field so OnStopMvp can cancel it, and a cancelled call reports nothing. A reply whose
 * Success is not 1 forwards the server's error message. HTTP errors and network failures send
 * localized messages, and only the network case passes true as the third argument.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.JaldiLeadsModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.JaldiLeadsIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JaldiLeadsIntractorImp implements JaldiLeadsIntractor{

    /**
     * The call most recently started, replaced on each request; the constructor sets it to null so
     * OnStopMvp can tell that nothing has run yet.
     */
    public Call<JaldiLeadsModel> jaldiLeadsModelCall;

    public JaldiLeadsIntractorImp(){
        jaldiLeadsModelCall=null;
    }

    @Override
    public void OnStopMvp() {

        if (jaldiLeadsModelCall!=null){

            jaldiLeadsModelCall.cancel();

        }
    }

    @Override
    public void reqToGetTheJaldiLeadsFromTheServer(final Context context, final OnJaldiLeadsLisner listener) {

        APIService mAPIService = ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostLeadDetails/");

        // For role "2" the user id is sent twice, along with the role and subscription id; any
        // other role sends the user id, role and subscription id once each.
        if (PreferenceUtils.getRoleFromThePreference(context).equals("2")){

            jaldiLeadsModelCall=mAPIService.postToGetLeadsForManager(PreferenceUtils.getUserIdFromThePreference(context),PreferenceUtils.getRoleFromThePreference(context),
                    PreferenceUtils.getUserIdFromThePreference(context),PreferenceUtils.getsubscriptionIdFromThePreference(context));

        }else {

            jaldiLeadsModelCall=mAPIService.postToGetLeads(PreferenceUtils.getUserIdFromThePreference(context),
                    PreferenceUtils.getRoleFromThePreference(context),PreferenceUtils.getsubscriptionIdFromThePreference(context));

        }

        jaldiLeadsModelCall.enqueue(new Callback<JaldiLeadsModel>() {
            @Override
            public void onResponse(Call<JaldiLeadsModel> call, Response<JaldiLeadsModel> response) {

                if (response.isSuccessful()){

                    // A Success of 1 passes getData on through a raw ArrayList cast; any other
                    // value forwards the server's getErrorMessage with the alert title.
                    if (response.body().getSuccess()==1){

                        listener.OnJaldiLeadsDownlodeSuccess((ArrayList) response.body().getData());

                    }else {

                        listener.OnJaldiLeadsDownlodeFail(response.body().getErrorMessage(),context.getString(R.string.alert),false);

                    }
                }else {

                    // A non-2xx status sends the bare error-code string, with no numeric suffix.
                    listener.OnJaldiLeadsDownlodeFail(context.getString(R.string.justErrorCode),context.getString(R.string.internalError),false);
                }
            }

            @Override
            public void onFailure(Call<JaldiLeadsModel> call, Throwable t) {

                if (call.isCanceled()){
                    return;
                }
                // true is passed only for network failures, which separates them from the server
                // and HTTP failures above, which pass false.
                listener.OnJaldiLeadsDownlodeFail(context.getString(R.string.noInternetMessage),context.getString(R.string.noInternetAlert),true);

            }
        });

    }
}
