/*
 * Uploads locally stored business records to the server one at a time and reports the end by
 * broadcast. onStartCommand picks normal or sync mode from the intent action and calls
 * startSendingToServer, which starts one AsyncTaskToSaveTheDirectVisitToServer. That task reads
 * the first stored record, posts its saved form fields, deletes or marks the record by its stored
 * timestamp, then calls restartSending to loop back. The loop ends in sendMessageToSyncActivity,
 * which broadcasts a status text and stops the service; context, offlineDatabase and isFromSync
 * are set per start command and read by the task.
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

public class BUsinessSaveService extends Service {

    public Context context = null;
    public OfflineDatabase offlineDatabase = null;
    public boolean isFromSync = false;
    /**
     * Attempts started in sync mode; onStartCommand does not reset it, so it carries over between
     * start commands that reach the same running instance.
     */
    public int count = 0;
    /**
     * Number of sync-mode records seen when the first attempt of a run began; count is capped by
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

        // Only the action "FromSync" selects sync mode; a missing or different action selects
        // normal mode, which queries with false instead of true.
        if (intent.getAction() == null || !intent.getAction().equals("FromSync")) {
            isFromSync = false;
        }else {
            isFromSync = true;
        }

        context = this;
        offlineDatabase = new OfflineDatabase(context);
        startSendingToServer();

        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so unsent records wait for the next explicit start.
        return START_NOT_STICKY;
    }

    private void startSendingToServer() {
        // Without a sync no cap applies: sending repeats until getBusinessCount(false) returns
        // zero. The three end messages differ only in their trailing dots, one per branch.
        if (!isFromSync){
            if (offlineDatabase.getBusinessCount(false) > 0) {
                new AsyncTaskToSaveTheDirectVisitToServer().execute();
            } else {
                String message = "Business details synced...";
                sendMessageToSyncActivity(message);
            }
        }else {
            if (offlineDatabase.getBusinessCount(true) > 0) {
                // During a sync, stop after one attempt per stored record
                if (count == 0) {
                    // Example: 3 records at the first call give syncTotal 3; attempts run with
                    // count 1, 2 and 3, and the fourth call finds count equal to syncTotal and
                    // broadcasts even if failed records remain. If every post succeeds, the count
                    // reaches zero first and the last branch broadcasts.
                    syncTotal = offlineDatabase.getBusinessCount(true);
                }
                if (count < syncTotal){
                    count++;
                    new AsyncTaskToSaveTheDirectVisitToServer().execute();
                }else {
                    String message = "Business details synced..";
                    sendMessageToSyncActivity(message);
                }
            } else {
                String message = "Business details synced.";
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
            // Runs on the main thread before the post: takes the first record returned for the
            // current mode, keeps its timestamp as the key for the later delete or update, and
            // turns its stored JSON map into postData with Gson.
            timeStamp = ((DirectVisitModel) offlineDatabase.getBusinessFromDB(isFromSync).get(0)).getStoredTimeStamp();
            Type postDataType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            postData = new Gson().fromJson(((DirectVisitModel) offlineDatabase.getBusinessFromDB(isFromSync).get(0)).getHashmap(), postDataType);

        }

        @Override
        public Object doInBackground(Object[] objects) {
            return postBusinessToServer();
        }

        @Override
        public void onPostExecute(Object object) {
            String response = (String) object;
            super.onPostExecute(response);
            System.out.println("uuuuuuuuuuuu----response---------" + response);

            // A null or empty response, a body that is not JSON or has no integer "Success", and
            // any Success other than 1 all count as failure and only mark the record as attempted.
            if (response != null && !response.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("Success") == 1) {
                        CommonFunc.stopService(context);
                        CommonFunc.startService(context);
                        // The posted record is removed by the timestamp captured in onPreExecute,
                        // after the CommonFunc stop and start calls.
                        offlineDatabase.deleteBusinessBasedOnTimeStamp(timeStamp);
                    } else {
                        offlineDatabase.updateBusinessIsAttemptedOnce(timeStamp);
                    }
                } catch (JSONException e) {
                    offlineDatabase.updateBusinessIsAttemptedOnce(timeStamp);
                }
            } else {
                offlineDatabase.updateBusinessIsAttemptedOnce(timeStamp);
            }
            // Every outcome reaches this call, so each finished post leads to the next check in
            // startSendingToServer.
            restartSending(BUsinessSaveService.this);
        }

        public String postBusinessToServer() {
            return ClaimKnowActivity.performPostCall("https://accounts.fieldtrack.example/classic/api/user/PostAddBusiness/", postData);
        }
    }

    public static void restartSending(BUsinessSaveService service) {
        service.startSendingToServer();
    }

    private void sendMessageToSyncActivity(String message) {
        // The status text travels in extra "msg"; stopSelf() with no id then stops the service
        // regardless of other start commands it has received.
        Intent intent = new Intent("SYNC_RECEIVER_ACTION");
        intent.putExtra("msg", message);
        context.sendBroadcast(intent);
        BUsinessSaveService.this.stopSelf();
    }
}
