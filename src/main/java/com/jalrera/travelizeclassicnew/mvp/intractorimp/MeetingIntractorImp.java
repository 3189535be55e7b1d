/*
 * Loads the user's meetings for a date, tags a client and cancels a meeting, each reporting back
 * through its own listener. The list and tag requests go through Retrofit calls stored in fields.
 * The cancel goes through an AsyncTask that posts a form map in the background and parses the JSON
 * reply on the main thread. That inner task reads its listener, context, meeting and reschedule
 * flag from fields of the outer object, which reqToCancelTheMeetingFromTheServer sets before
 * starting it. onStopMvpIntractor cancels the list call and any pending or running cancel task.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activities.ClaimKnowActivity;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.MeetingIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingIntractorImp implements MeetingIntractor {

    /**
     * Kept so onStopMvpIntractor can cancel an in-flight list download.
     */
    public Call<List<MeetingModel>> CallpostToGetTheMeetingList = null;
    public Call<CommRespModel> CallToTagTheUser = null;
    public AsyncTaskToSaveTheMeetingToServer asyncTaskToSaveTheMeetingToServer = null;
    /**
     * These four fields are set by reqToCancelTheMeetingFromTheServer before the task starts and
     * are read in onPostExecute, so they hold the values of the latest cancel request.
     */
    public OnCancelTheMeetingLisner onCancelTheMeetingLisner = null;
    public Context contextCancel = null;
    public boolean isAndReschedule = false;
    public MeetingModel meetingModel = null;

    @Override
    public void onStopMvpIntractor() {
        if (CallpostToGetTheMeetingList != null)
            CallpostToGetTheMeetingList.cancel();
        if (asyncTaskToSaveTheMeetingToServer != null) {
            // Only a task that has not finished is cancelled. With AsyncTask, cancel(true)
            // interrupts the background thread and onPostExecute is then not called, so no cancel
            // listener runs after stop.
            if (asyncTaskToSaveTheMeetingToServer.getStatus() == AsyncTask.Status.RUNNING || asyncTaskToSaveTheMeetingToServer.getStatus() == AsyncTask.Status.PENDING) {
                asyncTaskToSaveTheMeetingToServer.cancel(true);
            }

        }
    }

    @Override
    public void reqToServerToGetTheListOfMeetings(final Context context, String date, final MeetingListDownlodeLisner listener) {
        // The login check runs before any network call, so a lost session fails at once with the
        // SessionLost text and no request is sent.
        if (PreferenceUtils.checkUserisLogedin(context)) {

            performMeetingListDownlode(context, date, listener);

        } else {
            listener.OnMeetingListDownlodeFail(context.getString(R.string.SessionLost), context.getString(R.string.alert), false);
        }
    }

    @Override
    public void reqToTag(final Context context, String custCode, String docCode, String mobile, final String tag, final OnTagLisner listener) {

        // The arguments go to the service in the order custCode, mobile, docCode, tag, which
        // differs from this method's parameter order.
        CallToTagTheUser = ApiUtils.getAPIService("https://accounts.fieldsales.example/app/api/user/PostTagClient/").postToTagTheClient(custCode, mobile, docCode, String.valueOf(tag));
        CallToTagTheUser.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if (response.isSuccessful()) {
                    // A Success of 1 passes the server's Msg to OnTagSuccess; any other value
                    // passes that same Msg field to OnTagFail under the alert title.
                    if (response.body().getSuccess() == 1) {
                        listener.OnTagSuccess(response.body().getMsg());
                    } else {
                        listener.OnTagFail(response.body().getMsg(), context.getString(R.string.alert), false);
                    }
                } else {
                    listener.OnTagFail(context.getString(R.string.justErrorCode) + " 117", context.getString(R.string.internalError), false);
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                listener.OnTagFail(context.getString(R.string.noInternetMessage) + " 118", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    @Override
    public void reqToCancelTheMeetingFromTheServer(MeetingModel meet, Context context, OnCancelTheMeetingLisner onCancelTheMeetingLisner, boolean isAndReschedule) {
        this.isAndReschedule = isAndReschedule;
        this.meetingModel = meet;
        // The cancel reuses the status-update endpoint: the map marks the meeting Cancelled and
        // fills the remaining fields with fixed values, NA or an empty Attachment.
        HashMap<String, String> tempHashMap = new HashMap<>();
        tempHashMap.put("MeetingID", meet.getMeetingID());
        tempHashMap.put("Status", "Cancelled");
        tempHashMap.put("Remarks", "NA");
        tempHashMap.put("Attachment", "");
        tempHashMap.put("ModeOfTravel", "NA");
        tempHashMap.put("MotID", "NA");

        this.onCancelTheMeetingLisner = onCancelTheMeetingLisner;
        contextCancel = context;
        // A new task is created for each request because an AsyncTask instance can be executed
        // only once.
        asyncTaskToSaveTheMeetingToServer = new AsyncTaskToSaveTheMeetingToServer();
        asyncTaskToSaveTheMeetingToServer.execute(tempHashMap);

    }

    private void performMeetingListDownlode(final Context context, String date, final MeetingListDownlodeLisner listener) {

        // The list is requested for the user id saved in preferences and the given date.
        CallpostToGetTheMeetingList = ApiUtils.getAPIService("https://accounts.fieldsales.example/app/api/user/PostMeetingCount/").postToGetTheMeetingList(
                PreferenceUtils.getUserIdFromThePreference(context), date);
        CallpostToGetTheMeetingList.enqueue(new Callback<List<MeetingModel>>() {
            @Override
            public void onResponse(Call<List<MeetingModel>> call, Response<List<MeetingModel>> response) {
                if (response.isSuccessful()) {
                    // The server puts its status in the first element. An empty list reports code
                    // 30. A Success of 1 on element 0 hands the whole list to the listener; any
                    // other value shows element 0's message.
                    if (response.body().size() > 0) {
                        if (response.body().get(0).getSuccess() == 1) {
                            // This cast needs the converter to have produced an ArrayList for the
                            // body.
                            listener.OnMeetingListDownlodeSuccess((ArrayList<MeetingModel>) response.body());
                        } else {
                            listener.OnMeetingListDownlodeFail(response.body().get(0).getMsg(), context.getString(R.string.alert), false);
                        }
                    } else {
                        listener.OnMeetingListDownlodeFail(context.getString(R.string.justErrorCode) + " 30", context.getString(R.string.alert), false);
                    }
                } else {
                    listener.OnMeetingListDownlodeFail(context.getString(R.string.justErrorCode) + " 33", context.getString(R.string.internalError), false);
                }
            }

            @Override
            public void onFailure(Call<List<MeetingModel>> call, Throwable t) {
                System.out.println("ggggggggggggggg------------t-------------------" + t.getLocalizedMessage());
                // A call cancelled by onStopMvpIntractor stops here without a listener call; other
                // failures report code 34 with true as the last argument.
                if (call.isCanceled())
                    return;
                listener.OnMeetingListDownlodeFail(context.getString(R.string.noInternetMessage) + " 34", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    public class AsyncTaskToSaveTheMeetingToServer extends AsyncTask<HashMap<String, String>, Object, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(HashMap<String, String>... hashMap) {

            // Runs off the main thread and returns the raw response text from the POST helper in
            // ClaimKnowActivity; hashMap[0] is the map built by the cancel request.
            return ClaimKnowActivity.performPostCall("https://accounts.fieldsales.example/app/api/user/PostUpdateExpenseNStatus/", hashMap[0]);

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            System.out.println("uuuuuuuuuuuu----response---------" + response);
            try {
                // A reply that is not JSON, or that lacks Success, or that lacks Msg when Success
                // is not 1, throws JSONException and reports code 119.
                JSONObject jsonobject = new JSONObject(response);
                if (jsonobject.getInt("Success") == 1) {
                    // On success the started-route meeting id is cleared from preferences first.
                    // The success listener runs only when that clear returns true, and it passes
                    // back the stored reschedule flag and meeting.
                    boolean clearTheStartedRouteMeetingIdFromTheSharedPreference = PreferenceUtils.clearTheStartedRouteMeetingIdFromTheSharedPreference(contextCancel);
                    if (clearTheStartedRouteMeetingIdFromTheSharedPreference) {

                        onCancelTheMeetingLisner.OnMeetingCancelSuccessLisner("Successfully cancelled", isAndReschedule, meetingModel);
                    }
                } else {
                    onCancelTheMeetingLisner.OnMeetingCancelFailLisner(jsonobject.getString("Msg"), contextCancel.getString(R.string.alert), false);
                }
            } catch (JSONException e) {
                onCancelTheMeetingLisner.OnMeetingCancelFailLisner(contextCancel.getString(R.string.justErrorCode) + " 119", contextCancel.getString(R.string.internalError), false);
            }
        }
    }

}
