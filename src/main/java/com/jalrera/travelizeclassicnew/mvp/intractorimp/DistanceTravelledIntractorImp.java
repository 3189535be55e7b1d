/*
 * Asks the server for the time taken and distance travelled between the last submitted address,
 * read from preferences, and the current address and coordinates passed in, and hands both values
 * back through the listener. The request runs asynchronously and is kept in a field so
 * onStopMvpIntractor can cancel it; a cancelled call reports nothing. When no last address is
 * stored, no request is made and the listener fails at once. Every failure passes a message, a
 * title and false to the listener.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.LastSubmitedModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.DistanceTravelledIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistanceTravelledIntractorImp implements DistanceTravelledIntractor {

    /**
     * Holds the most recent call and is overwritten by each request; it stays null until a request
     * is actually built, which is why onStopMvpIntractor checks it.
     */
    public Call<ResponseBody> postToGetTheDistanceTravelled = null;

    /**
     * Combines the stored meeting id and last submitted address with the current address and
     * coordinates, then reports through at most one listener callback per call.
     */
    @Override
    public void getDistanceTravelledAndTimeTakenFromTheServer(final Context context, final OnDistanceTravelledDownlodeLisner listener, String currentAddress, LatLng latLng) {

        APIService mAPIService = ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostUpdateDistance/");

        LastSubmitedModel thelastSubmitedAddress = PreferenceUtils.getThelastSubmitedAddress(context);

        // Without a last submitted address there is no start point, so the listener fails
        // immediately with the suffix 116 and nothing is sent.
        if (thelastSubmitedAddress==null){

            listener.OnDistanceTravelledDownlodeFail(context.getString(R.string.justErrorCode)+" 116",context.getString(R.string.internalError),false);

        }else {

            System.out.println(new StringBuilder("kkkkkkkkkkkkkkkkk---meet id---------------").append(PreferenceUtils.getMeetingIdFromStartRoutePreference(context)).toString());

            System.out.println(new StringBuilder("kkkkkkkkkkkkkkkkk---last address---------------").append(thelastSubmitedAddress.getLastSubmitedAddress()).toString());
            System.out.println(new StringBuilder("kkkkkkkkkkkkkkkkk---last lat---------------").append(thelastSubmitedAddress.getLastSubmitedAddressLat()).toString());
            System.out.println(new StringBuilder("kkkkkkkkkkkkkkkkk---last lng---------------").append(thelastSubmitedAddress.getLastSubmitedAddressLng()).toString());

            System.out.println("kkkkkkkkkkkkkkkkk---current address---------------" + currentAddress);
            System.out.println(new StringBuilder("kkkkkkkkkkkkkkkkk---current lat---------------").append(String.valueOf(latLng.latitude)).toString());
            System.out.println(new StringBuilder("kkkkkkkkkkkkkkkkk---current lng---------------").append(String.valueOf(latLng.longitude)).toString());

            // Coordinates are sent as text through String.valueOf, so a latitude of 12.5 goes out
            // as "12.5". The meeting id is read from preferences again here rather than reused
            // from the print above.
            postToGetTheDistanceTravelled = mAPIService.postToGetTheDistanceTravelled(PreferenceUtils.getMeetingIdFromStartRoutePreference(context),
                    thelastSubmitedAddress.getLastSubmitedAddress(), thelastSubmitedAddress.getLastSubmitedAddressLat(),
                    thelastSubmitedAddress.getLastSubmitedAddressLng(), currentAddress,
                    String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));

            postToGetTheDistanceTravelled.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {
                            // string() reads the whole body in one pass. getString throws
                            // JSONException when "TimeTaken" or "DistanceTravelled" is missing,
                            // and that lands in the catch with the suffix 50.
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            // The listener takes the time first and the distance second, the
                            // reverse of the method's name.
                            listener.OnDistanceTravelledDownlodeSuccess(jsonObject.getString("TimeTaken"),jsonObject.getString("DistanceTravelled"));

                        } catch (JSONException | IOException e) {
                            listener.OnDistanceTravelledDownlodeFail(context.getString(R.string.justErrorCode)+" 50", context.getString(R.string.internalError), false);
                        }

                    } else {

                        // Any non-2xx status ends here with the suffix 51, without reading the
                        // body.
                        listener.OnDistanceTravelledDownlodeFail(context.getString(R.string.justErrorCode)+" 51", context.getString(R.string.internalError), false);

                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Retrofit also lands here when the call is cancelled from onStopMvpIntractor,
                    // and a cancel reports nothing.
                    if (call.isCanceled()) {
                        return;
                    }
                    // Only real network or conversion failures reach this line, because a cancel
                    // returns above; they get the no-internet message with the suffix 52.
                    listener.OnDistanceTravelledDownlodeFail(context.getString(R.string.noInternetMessage)+" 52",context.getString(R.string.noInternetAlert),false);

                }
            });
        }
    }

    @Override
    public void onStopMvpIntractor() {

        // The field is still null when no request was ever built, for example when no last address
        // was stored.
        if (postToGetTheDistanceTravelled != null) {
            postToGetTheDistanceTravelled.cancel();
        }
    }
}
