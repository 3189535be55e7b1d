/*
 * Downloads the client list and, when no purposes are stored yet, the purpose list, saves them to
 * the offline database and reports the result by broadcast. onStartCommand shows a foreground
 * notification, creates the presenter with this service as its view, and counts each request it
 * makes in downloadsPending. The presenter answers through the ClientListDownloadView callbacks:
 * client lists are saved by a LoadDatatask on a background thread, purpose lists are saved in the
 * callback itself, and failures raise an error notification. Each saved or failed download goes
 * through broadcastDownloadStatus, and the call that brings the counter to zero sends the status
 * broadcast and stops the service.
 */
package com.jalrera.travelizeclassicnew.services.apipostservices;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeList;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClientListDownloadPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.ClientListDownloadPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.ClientListDownloadView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import java.util.ArrayList;

public class DownloadDataService extends Service implements ClientListDownloadView {

    public Context context = null;
    public ClientListDownloadPresentor clientListDownloadPresentor = null;
    public OfflineDatabase offlineDatabase = null;
    /**
     * Holds the latest client list for LoadDatatask to read; each successful download replaces its
     * contents.
     */
    public ArrayList<CustomerDataModel> customerDataModelsTemp = new ArrayList<>();
    public LoadDatatask loadDatatask = null;
    /** Downloads started and not yet saved or failed; the status goes out when the last one ends. */
    public int downloadsPending = 0;

    @Override
    public void onCreate() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; a bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // context and offlineDatabase are set here rather than in onCreate, so the callbacks below
        // depend on a start command having run first.
        context = this;
        showTheForegroundNotification();
        clientListDownloadPresentor = new ClientListDownloadPresentorImp(DownloadDataService.this);
        offlineDatabase = new OfflineDatabase(context);

        // Example: with no purposes stored the counter goes 0 to 1 to 2; saving the clients brings
        // it to 1 with no broadcast, and the purpose result brings it to 0, which broadcasts and
        // stops. With purposes already stored only the client download is counted.
        downloadsPending++;
        clientListDownloadPresentor.reqToGetTheCompleteClientList(context);


        // Purposes are requested only while the table is empty; otherwise the stored ones are kept
        // unchanged.
        if (offlineDatabase.getPurposesFromDBCount() <= 0) {
            downloadsPending++;
            clientListDownloadPresentor.reqTOGetPurposeListFromPresenter(context);
        }



        return START_NOT_STICKY;
    }

    private void showTheForegroundNotification() {
        CommonFunc.CreateTrackingNotificationChannel(context);

        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        Intent notificationIntent = new Intent(this, NavigationActivity.class);
        // Tapping the notification opens NavigationActivity; FLAG_CANCEL_CURRENT replaces any
        // earlier matching pending intent with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder notificationBuilder;
        notificationBuilder = new NotificationCompat.Builder(this, "NOTIFICATION_CHANNEL_ID_OF_TRACKING_NOTIFICATION");
        notificationBuilder.setSmallIcon(R.drawable.app_ticker_icon);
        notificationBuilder.setContentTitle("FieldTrack");
        notificationBuilder.setLargeIcon(logoBitmap);
        notificationBuilder.setTicker("Downloading started");
        notificationBuilder.setContentText("Downloading data..");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification = notificationBuilder.build();
        // startForeground binds the notification to this service under id 12 for as long as the
        // service runs in the foreground.
        startForeground(12, notification);
    }

    /**
     * Saves customerDataModelsTemp off the main thread and then counts its download as ended
     * through broadcastDownloadStatus.
     */
    public class LoadDatatask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return saveClientsToDatabase();
        }

        @Override
        public void onPostExecute(Object object) {
            // AsyncTask calls this only for a task that was not cancelled; the Boolean result is
            // not used further.
            super.onPostExecute((Boolean) object);
            DownloadDataService.broadcastDownloadStatus(DownloadDataService.this);
        }


        /**
         * Runs on the background thread. Every client is stored with status "1", whatever status
         * came from the server; a client whose id is already stored is updated.
         */
        public Boolean saveClientsToDatabase() {

            for (int i = 0; i < customerDataModelsTemp.size(); i++) {
                customerDataModelsTemp.get(i).setStatus("1");
                if (offlineDatabase.isClientNameAlreadyPresent(customerDataModelsTemp.get(i).getCustomerID())) {
                    offlineDatabase.updateClientsLatLngAndLoc(customerDataModelsTemp.get(i));
                } else {
                    offlineDatabase.addClientToDatabase(customerDataModelsTemp.get(i));
                }
            }
            return true;
        }
    }

    @Override
    public void afterClientListDownloadSuccess(ArrayList<CustomerDataModel> customerDataModels) {
        // The incoming list replaces any earlier one, and the task started below reads it when it
        // runs.
        customerDataModelsTemp.clear();
        customerDataModelsTemp.addAll(customerDataModels);
        if (loadDatatask == null) {
            loadDatatask = new LoadDatatask();
            loadDatatask.execute();
        } else if (loadDatatask.getStatus() == AsyncTask.Status.RUNNING || loadDatatask.getStatus() == AsyncTask.Status.PENDING) {
            loadDatatask.cancel(true);
            // The cancelled task never reaches onPostExecute, so its download ends here.
            downloadsPending--;
            loadDatatask = null;
            loadDatatask = new LoadDatatask();
            loadDatatask.execute();
        } else {
            loadDatatask = new LoadDatatask();
            loadDatatask.execute();
        }
    }

    @Override
    public void afterClientListDownloadFail(String failureReason, String message, boolean response) {
        // A failure still ends this download, so once the other one has ended too, the listener
        // hears back and the service stops.
        CommonFunc.showTheServiceClassErrorNotification(failureReason, failureReason, "NOTIFICATION_TYPE_NOTHING", context, true, false);
        broadcastDownloadStatus(this);
    }

    @Override
    public void afterGettingClientCountSuccess(int customerCountFromDB) {

    }

    @Override
    public void afterGettingClientCountFail(String failureReason, String message, boolean response) {

    }

    @Override
    public void downloadMeetingPurposeListSuccess(ArrayList<PurposeList> purposeLists) {
        // Purposes are matched by getPurposeID: a stored id is updated, a new one is added.
        for (PurposeList purposeList : purposeLists) {
            if (offlineDatabase.isPurposeAlreadyPresent(purposeList.getPurposeID())) {
                offlineDatabase.updatePurposeDetails(purposeList);
            } else {
                offlineDatabase.addPurposeToDatabase(purposeList);
            }
        }
        broadcastDownloadStatus(this);
    }

    @Override
    public void downloadMeetingPurposeListFailed(String failureReason, String message, boolean response) {
        // Like a client failure, this shows the error notification and still ends the purpose
        // download in the counter.
        CommonFunc.showTheServiceClassErrorNotification(failureReason, failureReason, "NOTIFICATION_TYPE_NOTHING", context, true, false);
        broadcastDownloadStatus(this);
    }


    public static void broadcastDownloadStatus(DownloadDataService service) {
        // Pre-decrement then test with <= 0, so the broadcast goes out on the call that ends the
        // last counted download, and again on any later call once the counter is at or below zero.
        if (--service.downloadsPending <= 0) {
            service.sendBroadcast();
        }
    }

    private void sendBroadcast() {
        Intent intent = new Intent("DATA_DOWNLOAD_LISNER_BROADCAST_NAME");
        // Each flag reports whether the table now holds any rows, not whether this run fetched
        // them, so rows kept from an earlier run also read as downloaded.
        intent.putExtra("DATA_DOWNLOAD_LISNER_BROADCAST_isClientListDownloaded", offlineDatabase.getClientsFromDBCount() != 0);
        intent.putExtra("DATA_DOWNLOAD_LISNER_BROADCAST_isPurposeListDownloaded", offlineDatabase.getPurposesFromDBCount() != 0);
        context.sendBroadcast(intent);

        DownloadDataService.this.stopSelf();
    }
}
