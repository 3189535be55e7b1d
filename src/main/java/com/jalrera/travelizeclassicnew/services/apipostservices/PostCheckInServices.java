/*
 * Runs a short-lived foreground service that performs one check-in. onStartCommand sets the
 * context and presenter, shows a notification and connects a GoogleApiClient. Once connected,
 * fused location updates begin, and the first usable fix is reverse-geocoded into an address for
 * the presenter's check-in call. The presenter reports back through the BaseView callbacks. A
 * successful check-in starts TrackingService, and every outcome ends in sendBroadcast, which also
 * stops this service so that onDestroy releases the location and client resources.
 */
package com.jalrera.travelizeclassicnew.services.apipostservices;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.mvp.presentor.BasePresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.BasePresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.BaseView;
import com.jalrera.travelizeclassicnew.services.TrackingService;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostCheckInServices  extends Service implements BaseView {
    /**
     * Assigned only in onStartCommand, so every method that uses it depends on that call having
     * run first.
     */
    public Context context = null;


    public BasePresentor basePresentor = null;


    public PostCheckInServices() {
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    /**
     * Called by the presenter after performCheckIn succeeds. It stores the attendance id before
     * asking for periodic sync, because afterPeriodicDataSendingSyncRequestSuccess reads that id
     * back from preferences.
     */
    @Override
    public void afterCheckInSuccess(String attendanceId) {

        System.out.println("uuuuuuuuuuu------attenceId--------" + attendanceId);

        PreferenceUtils.setUserHasCheckedIn(context,attendanceId);
        basePresentor.reqToSetPeriodicDataSync(context);
    }

    /**
     * The message is passed as both the notification title and text. The broadcast carries no
     * attendance id, and sendBroadcast stops the service.
     */
    @Override
    public void afterCheckInFail(String message, String dialogTitle, boolean isInternetError) {
        CommonFunc.showTheServiceClassErrorNotification(message, message, "NOTIFICATION_TYPE_NOTHING", context, true, false);

        sendBroadcast(true,null,message,dialogTitle,isInternetError);
    }

    @Override
    public void afterCheckOutSuccess(String attendanceId) {

    }

    @Override
    public void afterCheckOutFail(String message, String dialogTitle, boolean isInternetError) {

    }

    @Override
    public void afterPeriodicDataSendingStopedSuccess() {

    }

    @Override
    public void afterPeriodicDataSendingStopedFail() {

    }

    /**
     * Starts TrackingService with the stored attendance id, then broadcasts a successful check-in,
     * which also stops this service. TrackingService runs on its own after that.
     */
    @Override
    public void afterPeriodicDataSendingSyncRequestSuccess() {
        Intent iService = new Intent(context, TrackingService.class);

        iService.putExtra("ATTENDENCE_ID",PreferenceUtils.getCheckedInUserAttenceId(context));
        iService.putExtra("CALL_GPS_COORDINATES",true);
        iService.setFlags(1);
        startService(iService);
        sendBroadcast(true,PreferenceUtils.getCheckedInUserAttenceId(context),null,null,false);
    }

    /**
     * Tracking and the success broadcast go ahead even when the sync request fails, because
     * check-in has already succeeded by this point.
     */
    @Override
    public void afterPeriodicDataSendingSyncRequestFail() {
        afterPeriodicDataSendingSyncRequestSuccess();
    }




    @Override
    public void onCreate() {
    }

    public GoogleApiClient googleApiClient = null;



    public LocationRequest locationRequest = null;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }




    /**
     * The order matters here: context must be set before the notification and presenter use it.
     * START_NOT_STICKY means the system will not restart the service with a null intent if it is
     * killed mid check-in.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;

        basePresentor = new BasePresentorImp(this);
        showTheForegroundNotification();

        connectToGoogleApiClientAndGetTheAddress();

        return START_NOT_STICKY;
    }



    /**
     * Geocodes one coordinate off the main thread, then hands the address and coordinates to
     * performCheckIn on the main thread. latitude and longitude are written in doInBackground and
     * read in onPostExecute.
     */
    public class ReverseGeocodingTask extends AsyncTask<LatLng, Void, String> {

        public double latitude, longitude;

        @Override
        public String doInBackground(LatLng... latLngs) {
            Geocoder geocoder = new Geocoder(context);
            latitude = latLngs[0].latitude;
            longitude = latLngs[0].longitude;
            List<Address> addresses = null;
            String addressText = "NA";
            // An IOException from the geocoder, such as no network, leaves addresses null, so the
            // result stays "NA".
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ignored) {
            }
            if (addresses != null && addresses.size() != 0) {

                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();
                // getMaxAddressLineIndex is inclusive. For example, a max index of 1 gives two
                // lines, "Line A" and "Line B", which are joined with the platform separator.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                addressText = TextUtils.join(System.getProperty("line.separator"), addressFragments);
            }
            return addressText;
        }

        @Override
        public void onPostExecute(String s) {

            String finalAddress;
            if (s != null && !s.isEmpty())
                finalAddress = s;
            else
                finalAddress = "NA";

            // Location updates are stopped before check-in so that no further fixes start another
            // geocoding task.
            if (mFusedLocationClient != null)
                mFusedLocationClient.removeLocationUpdates(locationCallback);
            basePresentor.performCheckIn(context,finalAddress, String.valueOf(latitude), String.valueOf(longitude), null, null);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
    public ReverseGeocodingTask reverseGeocodingTask = null;

    /**
     * Only one geocoding task runs at a time. A fix that arrives while a task is RUNNING is
     * dropped. A finished or pending task is replaced, because an AsyncTask instance can execute
     * only once.
     */
    private void saveLocToServer(Location location) {
        if (reverseGeocodingTask == null) {
            reverseGeocodingTask = new ReverseGeocodingTask();
            reverseGeocodingTask.execute(new LatLng(location.getLatitude(), location.getLongitude()));
        } else if (reverseGeocodingTask.getStatus() != AsyncTask.Status.RUNNING) {
            reverseGeocodingTask = new ReverseGeocodingTask();
            reverseGeocodingTask.execute(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }



    public boolean isMockLocEnabled = false;

    /**
     * Every location in a batch is passed to saveLocToServer. isMockLocEnabled ends up holding the
     * mock-provider flag of the last location in the batch, and is false on APIs below 18.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                saveLocToServer(location);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                    isMockLocEnabled = location.isFromMockProvider();
                else
                    isMockLocEnabled = false;
            }
        }
    };


    public FusedLocationProviderClient mFusedLocationClient = null;


    /**
     * Uses locationRequest, so it must run after setRequestTime has built that request. A null
     * looper delivers callbacks on the calling thread's looper.
     */
    private void startLocationReq(){

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

    }

    private void connectGoogleApiClient(){
        // Location updates start only from onConnected. If the connection fails, an error
        // notification is shown and a failed check-in is broadcast, which ends the service.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {

                setRequestTime();

            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                String errorTitle = "Google api client not updated!", errorDescription = "Please update Google Api Client.";
                CommonFunc.showTheServiceClassErrorNotification(errorTitle, errorDescription, "NOTIFICATION_TYPE_NOTHING", context, true, false);
                if (googleApiClient != null)
                    googleApiClient = null;
                sendBroadcast(true, null, errorDescription, errorTitle, false);
            }
        }).build();

        googleApiClient.connect();
    }

    private void connectToGoogleApiClientAndGetTheAddress() {
        connectGoogleApiClient();
    }

    /**
     * Shared by every outcome. A null attendanceId means no check-in was recorded. stopSelf runs
     * after every broadcast, so each call ends the service.
     */
    private void sendBroadcast(boolean isCheckIn,String attendanceId, String message, String dialogTitle,boolean isInternetError) {

        Intent broadcastIntent = new Intent("CHECK_IN_OUT_LISNER");
        broadcastIntent.putExtra("IS_CHECK_IN", isCheckIn);
        broadcastIntent.putExtra("ATTENDENCE_ID", attendanceId);
        broadcastIntent.putExtra("message",message);
        broadcastIntent.putExtra("dialogTitle",dialogTitle);
        broadcastIntent.putExtra("isInternetError",isInternetError);

        context.sendBroadcast(broadcastIntent);

        stopSelf();

    }

    /**
     * Asks for high-accuracy fixes at most every 10 seconds, and only after the device moves at
     * least 10 metres.
     */
    private void setRequestTime() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        locationRequest.setSmallestDisplacement(10);

        startLocationReq();
    }

    private void showTheForegroundNotification () {

        CommonFunc.CreateTrackingNotificationChannel(context);
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.app_logo);
        Intent notificationIntent = new Intent(this, NavigationActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so tapping
        // the notification opens NavigationActivity with this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "NOTIFICATION_CHANNEL_ID_OF_TRACKING_NOTIFICATION")
                .setSmallIcon(R.drawable.app_ticker_icon)
                .setContentTitle("Travelize")
                .setLargeIcon(icon)
                .setTicker("Performing check-in")
                .setContentText("Checking-in...")
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification = notificationBuilder.build();


// Notification ID cannot be 0.
        startForeground(12, notification);
    }

    /**
     * Reached after stopSelf in sendBroadcast. It removes location updates, disconnects the client
     * if it is connected or still connecting, and clears the running flag in preferences.
     */
    @Override
    public void onDestroy() {

        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
            mFusedLocationClient = null;
        }

        if (googleApiClient != null) {
            if (googleApiClient.isConnected() || googleApiClient.isConnecting())
                googleApiClient.disconnect();
            googleApiClient = null;
        }
        PreferenceUtils.setCheckInOutServiceRunning(context,false,null);


    }
}
