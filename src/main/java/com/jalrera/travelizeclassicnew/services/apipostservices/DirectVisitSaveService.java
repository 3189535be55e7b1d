/*
 * Uploads locally stored direct visit records to the server one at a time and reports the end by
 * broadcast. onStartCommand chooses normal or sync mode from the intent action and calls
 * startSendingToServer, which runs one AsyncTaskToSaveTheDirectVisitToServer per record. The task
 * reads the first stored record, posts its saved form fields, deletes it on success or marks it
 * attempted otherwise, and calls restartSending to check again. The loop ends in
 * sendMessageToSyncActivity, which broadcasts a status text and stops the service; context,
 * offlineDatabase and isFromSync are set per start command and read by the task.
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
import com.jalrera.travelizeclassicnew.model.dbModels.DirectVisitModel;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectVisitSaveService extends Service {

    public Context context = null;
    public OfflineDatabase offlineDatabase = null;
    public boolean isFromSync = false;
    /**
     * Sync-mode attempts made so far; it is not reset by onStartCommand, so a later start command
     * on the same live instance continues from it.
     */
    public int count = 0;
    /**
     * Record count taken when the first sync-mode attempt began; attempts stop once count reaches
     * it.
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

        // Only the action "FromSync" turns on sync mode; otherwise the queries run with false.
        if (intent.getAction() == null || !intent.getAction().equals("FromSync")) {
            isFromSync = false;
        }else {
            isFromSync = true;
        }

        context = this;
        offlineDatabase = new OfflineDatabase(context);
        startSendingToServer();

        // START_NOT_STICKY: after the process is killed the service is not recreated, so remaining
        // records are sent only on the next explicit start.
        return START_NOT_STICKY;
    }

    private void startSendingToServer() {

        // In normal mode there is no attempt cap; sending repeats until getDirectVisitCount(false)
        // returns zero. The end messages differ only in trailing dots, one per branch.
        if (!isFromSync) {
            if (offlineDatabase.getDirectVisitCount(false) > 0) {
                new AsyncTaskToSaveTheDirectVisitToServer().execute();
            } else {
                String message = "Direct visit synced...";
                sendMessageToSyncActivity(message);
            }
        }else {
            if (offlineDatabase.getDirectVisitCount(true) > 0) {
                // During a sync, stop after one attempt per stored record
                if (count == 0) {
                    // Example: 2 records at the first call give syncTotal 2; attempts run with
                    // count 1 and 2, and the third call finds count equal to syncTotal and
                    // broadcasts even if a failed record remains. If both posts succeed, the count
                    // reaches zero first and the last branch broadcasts.
                    syncTotal = offlineDatabase.getDirectVisitCount(true);
                }
                if (count < syncTotal) {
                    count++;
                    new AsyncTaskToSaveTheDirectVisitToServer().execute();
                }else {
                    String message = "Direct visit synced..";
                    sendMessageToSyncActivity(message);
                }
            } else {
                String message = "Direct visit synced.";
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
            timeStamp = ((DirectVisitModel) offlineDatabase.getDirectVisitsFromDB(isFromSync).get(0)).getStoredTimeStamp();
            Type postDataType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            postData = new Gson().fromJson(((DirectVisitModel) offlineDatabase.getDirectVisitsFromDB(isFromSync).get(0)).getHashmap(), postDataType);

        }

        @Override
        public Object doInBackground(Object[] objects) {
            return postDirectVisitToServer();
        }

        @Override
        public void onPostExecute(Object object) {
            String response = (String) object;
            super.onPostExecute(response);
            System.out.println("uuuuuuuuuuuu----response---------" + response);

            // Null or empty responses, bodies that are not JSON or lack an integer "Success", and
            // any Success other than 1 all just mark the record as attempted.
            if (response != null && !response.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("Success") == 1) {
                        CommonFunc.stopService(context);
                        CommonFunc.startService(context);
                        // The record posted is deleted by the timestamp captured in onPreExecute,
                        // after the CommonFunc stop and start calls.
                        offlineDatabase.deleteDirectVisitBasedOnTimeStamp(timeStamp);
                    } else {
                        offlineDatabase.updateDirectVisitIsAttemptedOnce(timeStamp);
                    }
                } catch (JSONException e) {
                    offlineDatabase.updateDirectVisitIsAttemptedOnce(timeStamp);
                }
            } else {
                offlineDatabase.updateDirectVisitIsAttemptedOnce(timeStamp);
            }
            // All outcomes reach this call, so each finished post triggers the next check in
            // startSendingToServer.
            restartSending(DirectVisitSaveService.this);
        }

        public String postDirectVisitToServer() {
            return ClaimKnowActivity.performPostCall("https://accounts.fieldtrack.example/classic/api/user/PostDirectVisit/", postData);
        }
    }

    public static void restartSending(DirectVisitSaveService service) {
        service.startSendingToServer();
    }

    private void sendMessageToSyncActivity(String message) {
        // The status text goes in extra "msg"; stopSelf() with no id then stops the service
        // whatever other start commands arrived.
        Intent intent = new Intent("SYNC_RECEIVER_ACTION");
        intent.putExtra("msg", message);
        context.sendBroadcast(intent);
        DirectVisitSaveService.this.stopSelf();
    }
}
