/*
 * Fetches the stored user's visit details for one month and year and passes them to the listener.
 * It posts a map of UserId, Month and Year and reads the reply as VisitByDateModel. A Success of 1
 * forwards getVisitDetails, and any other value forwards the server's error message. The call is
 * kept in a field so reqToStopMvp can cancel it, and a cancel reports nothing.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.VisitByDateModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.LocalClaimsIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalClaimsIntractorImp implements LocalClaimsIntractor {

    /**
     * The most recent call; it starts as null and reqToStopMvp checks it before cancelling.
     */
    public Call<VisitByDateModel> visitByDateModelCall;

    public LocalClaimsIntractorImp(){

        visitByDateModelCall=null;

    }

    @Override
    public void reqToStopMvp() {

        if (visitByDateModelCall!=null){

            visitByDateModelCall.cancel();

        }
    }

    /**
     * month and year are passed through unchanged as strings; this method does not check their
     * format or range.
     */
    @Override
    public void reqToGetTheLocalClaimsDates(final Context context, final OnLocalClaimsDownlodeLisner listener, String month, String year) {

        APIService mAPIService = ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostKmsPerDay/");

        // The keys UserId, Month and Year are the exact names the request sends, so renaming any
        // of them changes what is posted.
        HashMap<String,String> user=new HashMap<>();
        user.put("UserId",PreferenceUtils.getUserIdFromThePreference(context));
        user.put("Month",month);
        user.put("Year",year);

        System.out.println(new StringBuilder("bbbbbbbbbbbbb--reqToGetTheLocalClaimsDates---------------").append(user.toString()).toString());

        visitByDateModelCall=mAPIService.postToGetTheVisitByDateForClaims(user);

        visitByDateModelCall.enqueue(new Callback<VisitByDateModel>() {
            @Override
            public void onResponse(Call<VisitByDateModel> call, Response<VisitByDateModel> response) {

                if (response.isSuccessful()){

                    // A Success of 1 passes getVisitDetails on through a raw ArrayList cast; any
                    // other value forwards getErrorMessage with the alert title.
                    if (response.body().getSuccess()==1){

                        System.out.println(new StringBuilder("bbbbbbbbbbbbb--reqToGetTheLocalClaimsDates---gson------------").append(new Gson().toJson(response.body().getVisitDetails())).toString());

                        listener.OnLocalClaimsDownlodeSuccess((ArrayList) response.body().getVisitDetails());

                    }else{

                        listener.OnLocalClaimsDownlodeFail(response.body().getErrorMessage(),context.getString(R.string.alert),false);
                    }

                }else{

                    // A non-2xx status sends the bare error-code string with the internal-error
                    // title.
                    listener.OnLocalClaimsDownlodeFail(context.getString(R.string.justErrorCode),context.getString(R.string.internalError),false);

                }
            }

            @Override
            public void onFailure(Call<VisitByDateModel> call, Throwable t) {

                if (call.isCanceled()){
                    return;
                }
                // Only a non-cancel network failure reaches here, and it passes true.
                listener.OnLocalClaimsDownlodeFail(context.getString(R.string.noInternetMessage),context.getString(R.string.noInternetAlert),true);

            }
        });

    }
}
