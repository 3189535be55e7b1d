/*
 * Uploads stored meeting status records to the server one at a time, adding a check-out call for
 * records sent while a start-route meeting id is stored. startSendingToServer picks normal or sync
 * mode and starts one AsyncTaskToSaveTheDirectVisitToServer, which posts the first stored record.
 * On success the task either finishes the record itself or hands it to
 * afterGeoFenceExitEventTOTheServer, which posts the check-out through Retrofit. Both paths end in
 * restartSending, which loops to the next record until sendMessageToSyncActivity broadcasts a
 * status text and stops the service. The meeting id kept in preferences links the two steps and is
 * cleared before a record is deleted.
 */
package com.jalrera.travelizeclassicnew.services.apipostservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrera.travelizeclassicnew.activities.ClaimKnowActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.dbModels.DirectVisitModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingStatusPostService extends Service {

    public Context context = null;
    public OfflineDatabase offlineDatabase = null;
    public boolean isFromSync = false;
    /**
     * Sync-mode attempts so far; not reset by onStartCommand, so it carries over to later start
     * commands on the same live instance.
     */
    public int count = 0;
    /**
     * Record count seen at the first sync-mode attempt; attempts stop once count reaches it.
     */
    private int syncTotal = 0;

    @Override
    public void onCreate() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the action "FromSync" selects sync mode; otherwise the meeting status queries run
        // with false.
        if (intent.getAction() == null || !intent.getAction().equals("FromSync")) {
            isFromSync = false;
        } else {
            isFromSync = true;
        }

        context = this;
        offlineDatabase = new OfflineDatabase(context);

        startSendingToServer();

        return START_NOT_STICKY;
    }

    private void startSendingToServer() {
        // In normal mode there is no attempt cap; sending repeats until
        // getMeetingStatusCount(false) returns zero. The end messages differ only in their
        // trailing dots.
        if (!isFromSync) {
            if (offlineDatabase.getMeetingStatusCount(false) > 0) {
                new AsyncTaskToSaveTheDirectVisitToServer().execute();
            } else {
                String message = "Meeting status synced...";
                sendMessageToSyncActivity(message);
            }
        } else {
            if (offlineDatabase.getMeetingStatusCount(true) > 0) {
                // During a sync, stop after one attempt per stored record
                if (count == 0) {
                    // Example: 4 records at the first call give syncTotal 4; attempts run with
                    // count 1 to 4, and the fifth call broadcasts even if failed records remain,
                    // unless the count reached zero first.
                    syncTotal = offlineDatabase.getMeetingStatusCount(true);
                }
                if (count < syncTotal) {
                    count++;
                    new AsyncTaskToSaveTheDirectVisitToServer().execute();
                } else {
                    String message = "Meeting status synced..";
                    sendMessageToSyncActivity(message);
                }
            } else {
                String message = "Meeting status synced.";
                sendMessageToSyncActivity(message);
            }
        }
    }

    public class AsyncTaskToSaveTheDirectVisitToServer extends AsyncTask {

        public String timeStamp = null;

        public HashMap<String, String> postData = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the post: reads the first record for the current
            // mode, keeps its timestamp as the key for the later delete or update, and decodes its
            // stored JSON map into postData with Gson.
            timeStamp = ((DirectVisitModel) offlineDatabase.getMeetingStatusFromDB(isFromSync).get(0)).getStoredTimeStamp();
            Type postDataType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            postData = new Gson().fromJson(((DirectVisitModel) offlineDatabase.getMeetingStatusFromDB(isFromSync).get(0)).getHashmap(), postDataType);

        }

        @Override
        public Object doInBackground(Object[] objects) {
            return postMeetingStatusToServer();
        }

        @Override
        public void onPostExecute(Object object) {
            String response = (String) object;
            super.onPostExecute(response);
            System.out.println("uuuuuuuuuuuu----response---------" + response);
            try {
                // The response goes straight into JSONObject; a body that cannot be parsed or has
                // no integer "Success" lands in the catch below and marks the record as attempted.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("Success") == 1) {
                    // With a start-route meeting id stored, a Success of 1 is not enough to delete
                    // the record: the check-out must succeed as well.
                    if (PreferenceUtils.isMeetingIdPresentInTheStartRoutePreference(context)) {
                        CommonFunc.stopService(context);
                        CommonFunc.startService(context);
                        // The check-out call continues the queue once it completes
                        sendGeoFenceExit(MeetingStatusPostService.this, timeStamp);
                        return;
                    }
                    // The record is deleted only when clearing the stored meeting id reports
                    // success; otherwise the method returns before deleting.
                    if (!PreferenceUtils.clearTheStartedRouteMeetingIdFromTheSharedPreference(context)) {
                        return;
                    }
                    offlineDatabase.deleteMeetingStatusBasedOnTimeStamp(timeStamp);
                } else {
                    offlineDatabase.updateMeetingIsAttemptedOnce(timeStamp);
                }
                // Reached after a delete or an attempted-once mark, so the queue moves on to its
                // next check.
                restartSending(MeetingStatusPostService.this);
            } catch (JSONException e) {
                offlineDatabase.updateMeetingIsAttemptedOnce(timeStamp);
                restartSending(MeetingStatusPostService.this);
            }

        }

        public String postMeetingStatusToServer() {
            return ClaimKnowActivity.performPostCall("https://accounts.fieldtrack.example/classic/api/user/PostUpdateExpenseNStatus/", postData);
        }

    }

    public static void sendGeoFenceExit(MeetingStatusPostService service, String timeStamp) {
        service.afterGeoFenceExitEventTOTheServer(timeStamp);
    }

    private void afterGeoFenceExitEventTOTheServer(String timeStamp) {
        // Sends the meeting id read from the start-route preference at call time; Retrofit on
        // Android delivers these callbacks on the main thread.
        ApiUtils.getAPIService("https://accounts.fieldtrack.example/classic/api/user/PostMeetingCheckOut/").postToServerAfterUserExitedTheGeoFencedRegion(PreferenceUtils.getMeetingIdFromStartRoutePreference(context)).enqueue(new Callback<CommRespModel>() {
            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                // A network or conversion failure marks the record as attempted and keeps the
                // queue going, leaving the stored meeting id in place.
                offlineDatabase.updateMeetingIsAttemptedOnce(timeStamp);
                restartSending(MeetingStatusPostService.this);
            }

            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                // Only the HTTP status is checked, not the CommRespModel body; on success the same
                // clear-then-delete rule as in onPostExecute applies.
                if (response.isSuccessful()) {
                    if (!PreferenceUtils.clearTheStartedRouteMeetingIdFromTheSharedPreference(context)) {
                        return;
                    }
                    offlineDatabase.deleteMeetingStatusBasedOnTimeStamp(timeStamp);
                } else {
                    offlineDatabase.updateMeetingIsAttemptedOnce(timeStamp);
                }
                restartSending(MeetingStatusPostService.this);
            }
        });

    }

    /**
     * Used by both the task and the Retrofit callback to re-enter startSendingToServer on this
     * instance.
     */
    public static void restartSending(MeetingStatusPostService service) {
        service.startSendingToServer();
    }

    private void sendMessageToSyncActivity(String message) {
        // The status text goes in extra "msg"; stopSelf() with no id then stops the service
        // whatever other start commands arrived.
        Intent intent = new Intent("SYNC_RECEIVER_ACTION");
        intent.putExtra("msg", message);
        context.sendBroadcast(intent);
        MeetingStatusPostService.this.stopSelf();
    }
}
