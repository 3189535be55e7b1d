/*
 * Sends the lead requests for a lead screen: fetching the list of lead statuses, adding one new
 * lead, and appending a status-history entry to an existing lead. Each request gets a Retrofit
 * service for its endpoint, stores the returned Call in the matching public field and enqueues it.
 * The callback maps the outcome onto the listener's success or fail method. Every fail call passes
 * a message, a title string and a flag that is true only from onFailure, where the network call
 * itself failed. OnStopMvp cancels only the status download and OnDestroyMvp cancels the add and
 * update calls; callbacks of cancelled calls return without telling the listener.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.StatusModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.AddLeadsIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each call field keeps only the latest call of its kind, so an earlier call started by the same
 * instance can no longer be cancelled by OnStopMvp or OnDestroyMvp.
 */
public class AddLeadsIntractorImp implements AddLeadsIntractor {

    /**
     * Holds the latest status download; OnStopMvp cancels it, and it stays null until
     * ReqToGetTheStatusFromTheServer first runs.
     */
    public Call<StatusModel> statusModelCall = null;
    /**
     * Holds the latest add-lead post; only OnDestroyMvp cancels it.
     */
    public Call<CommRespModel> addLeadsCall = null;
    /**
     * Holds the latest update-lead post; only OnDestroyMvp cancels it.
     */
    public Call<CommRespModel> updateLeadsCall = null;

    @Override
    public void ReqToGetTheStatusFromTheServer(final Context context, final OnStatusDownloadLisner listener) {
        APIService apiService = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostLeadStatus/");
        // The request carries only an empty string, so the status list asked for does not depend
        // on the user or on any other input.
        statusModelCall = apiService.postToGetTheStatus("");
        statusModelCall.enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                if (response.isSuccessful()) {
                    // A success flag other than 1 is reported with a fixed message instead of text
                    // from the server, unlike the add and update callbacks, which forward getMsg.
                    if (response.body().getSuccess() == 1) {
                        // The status list is cast to a raw ArrayList to match the listener's
                        // parameter type.
                        listener.OnStatusDownloadSuccess((ArrayList) response.body().getStatusList());
                    } else {
                        listener.OnStatusDownloadFail("No Status data to download", context.getString(R.string.alert), false);
                    }
                } else {
                    // Reached for a non-2xx HTTP status; the message is the internal-error string
                    // with a suffix that differs for each fail branch in this class.
                    listener.OnStatusDownloadFail(context.getString(R.string.internalError) + " 107", context.getString(R.string.alert), false);
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                // A call cancelled by OnStopMvp also ends in onFailure; returning here keeps a
                // stopped screen from showing a no-internet alert.
                if (call.isCanceled()) {
                    return;
                }
                listener.OnStatusDownloadFail(context.getString(R.string.noInternetMessage) + " 106", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    /**
     * Sends one lead inside a body shaped like {"LeadList":[{...}]}. latLng must be non-null
     * because its fields are read. prodeListJsonStringFormat must be the text of a JSON array
     * because it is parsed into one.
     */
    @Override
    public void reqToAddLeads(final Context context, final String statusId,
                              final String leadName, final String leadMobile,
                              final String address, final LatLng latLng,
                              final String leadedCOmpAlterNumb, final String prodeListJsonStringFormat,
                              final OnLeadAddLisner listener) {
        APIService apiService = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostAddLeadDetails/");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        RequestBody body = null;
        try {
            // The stored user id is written twice, as UserID and as LeadAddedBy, while
            // LeadUpdatedBy gets the stored user name.
            jsonObject1.put("UserID", PreferenceUtils.getUserIdFromThePreference(context));
            jsonObject1.put("StatusID", statusId);
            jsonObject1.put("LeadName", leadName);
            jsonObject1.put("LeadMobile", leadMobile);
            jsonObject1.put("LeadAddress", address);
            jsonObject1.put("GPSLocation", "Yes");
            // Coordinates are sent as strings built by concatenation; for example, a longitude of
            // 77.5946 is sent as "77.5946".
            jsonObject1.put("LeadLongitude", "" + latLng.longitude);
            jsonObject1.put("LeadLatitude", "" + latLng.latitude);
            jsonObject1.put("LeadAddedBy", PreferenceUtils.getUserIdFromThePreference(context));
            // The reference number is the current system timestamp as text, made on the device for
            // each add request.
            jsonObject1.put("LeadRefNo", "" + CommonFunc.getCurrentSystemTimeStamp());
            jsonObject1.put("LeadUpdatedBy", PreferenceUtils.getUserNameFromThePreference(context));
            // The product text is parsed so that ProductList nests as a real JSON array instead of
            // one quoted string.
            jsonObject1.put("ProductList", new JSONArray(prodeListJsonStringFormat));
            jsonArray.put(jsonObject1);
            jsonObject.put("LeadList", jsonArray);
            // Removes every backslash from the serialized text. org.json writes "/" as "\/", so a
            // value such as "a/b" reaches the server as "a/b".
            String compleJson = jsonObject.toString().replaceAll("\\\\", "");
            System.out.println("xxxxxxxxxxxx-------------jsonObject----------------" + compleJson);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), compleJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The new call replaces the one in addLeadsCall, which OnDestroyMvp will cancel.
        addLeadsCall = apiService.postToAddLeadsToServer(body);
        addLeadsCall.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if (response.isSuccessful()) {
                    // The server's msg is forwarded on both the success and the rejection path, so
                    // the screen shows the server's own wording.
                    if (response.body().getSuccess() == 1) {
                        listener.OnLeadAddSuccess(response.body().getMsg());
                    } else {
                        listener.OnLeadAddFail(response.body().getMsg(), context.getString(R.string.alert), false);
                    }
                } else {
                    listener.OnLeadAddFail(context.getString(R.string.internalError) + " 109", context.getString(R.string.alert), false);
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                // Cancellation here comes from OnDestroyMvp; after that the screen is gone, so
                // nothing is reported.
                if (call.isCanceled()) {
                    return;
                }
                listener.OnLeadAddFail(context.getString(R.string.noInternetMessage) + " 108", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    @Override
    public void OnStopMvp() {
        // Only the status download is tied to the stop event.
        if (statusModelCall != null) {
            statusModelCall.cancel();
        }
    }

    @Override
    public void OnDestroyMvp() {
        // Posted lead requests are not cut off by a stop, only by the screen's destroy.
        if (addLeadsCall != null) {
            addLeadsCall.cancel();
        }
        if (updateLeadsCall != null) {
            updateLeadsCall.cancel();
        }
    }

    /**
     * Appends one history entry to a lead inside a body shaped like {"LeadHistoryList":[{...}]}.
     * The status, attachment and remarks are sent as given, and the acting user comes from the
     * stored user id.
     */
    @Override
    public void reqToUpdateLeads(final Context context, final String leadId,
                                 final String leadStatusId, final String followUpDate,
                                 final String attchmentData, final String remarks, final OnLeadupdateLisner lisner) {
        APIService apiService = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostUpdateLeadStatus/");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        RequestBody body = null;
        try {
            jsonObject1.put("LeadID", leadId);
            jsonObject1.put("LeadStatusID", leadStatusId);
            // With a null followUpDate the FollowUpDate key is left out of the entry entirely.
            if (followUpDate != null) {
                jsonObject1.put("FollowUpDate", followUpDate);
            }
            jsonObject1.put("LeadHistoryByID", PreferenceUtils.getUserIdFromThePreference(context));
            jsonObject1.put("Attachment", attchmentData);
            jsonObject1.put("Remarks", remarks);
            jsonArray.put(jsonObject1);
            jsonObject.put("LeadHistoryList", jsonArray);
            // The same backslash removal as in reqToAddLeads is applied before the body is built.
            String compleJson = jsonObject.toString().replaceAll("\\\\", "");
            System.out.println("xxxxxxxxxxxx-------------jsonObject----------------" + compleJson);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), compleJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the update call held in updateLeadsCall, which OnDestroyMvp cancels.
        updateLeadsCall = apiService.postToUpdateLeads(body);
        updateLeadsCall.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if (response.isSuccessful()) {
                    // As with adding a lead, both the success and the rejection path pass the
                    // server's msg on to the listener.
                    if (response.body().getSuccess() == 1) {
                        lisner.OnLeadUpdateSuccess(response.body().getMsg());
                    } else {
                        lisner.OnLeadupdateFail(response.body().getMsg(), context.getString(R.string.alert), false);
                    }
                } else {
                    lisner.OnLeadupdateFail(context.getString(R.string.internalError) + " 113", context.getString(R.string.alert), false);
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                // A call cancelled by OnDestroyMvp is dropped silently instead of being shown as a
                // connection failure.
                if (call.isCanceled()) {
                    return;
                }
                lisner.OnLeadupdateFail(context.getString(R.string.noInternetMessage) + " 112", context.getString(R.string.noInternetAlert), true);
            }
        });
    }
}
