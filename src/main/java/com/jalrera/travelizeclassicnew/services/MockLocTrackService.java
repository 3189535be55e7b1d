package com.jalrera.travelizeclassicnew.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.SplashScreen;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MockLocTrackService extends Service {


    public Context context = null;
    public ReverseGeocodingTask reverseGeocodingTask=null;
    public boolean isMockLocEnabled=false;

    public GoogleApiClient googleApiClient=null;
    public LocationRequest locationRequest = null;
    public FusedLocationProviderClient mFusedLocationClient=null;

    public MockLocTrackService() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = MockLocTrackService.this;

        // Posted before any other work, so the foreground notification is up on every path,
        // including the immediate stopSelf.
        showTheForegroundNotification();
        // Without a network the service stops without posting anything. A user who has not checked
        // in is still posted, with 0.0/0.0 and the reason as the address.
        if ((NetworkUtils.isConnected(context))) {

            System.out.println("---------mmmmmmmmm-----getIsUserCheckedIn---"+PreferenceUtils.getIsUserCheckedIn(context));
            if(PreferenceUtils.getIsUserCheckedIn(context))checkGpsWhenGpsChangeEventOccured();
        else postAddressDataToServerForTracking(0.0, 0.0, "Unable to get location due to user didn't check-in");
        }
        else stopSelf();

        // The service is not restarted if the system kills it; each tracking run needs a fresh
        // start.
        return START_NOT_STICKY;
    }


    private void checkGpsWhenGpsChangeEventOccured() {
        // get init object for google maps location settings
        LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    if(!PermissionUtils.checkLoactionPermission(context))
                    postAddressDataToServerForTracking(0.0, 0.0, "Unable to get location due to location permission not granted!");
                    else
                        connectToGoogleApiClientAndGetTheAddress();

                } catch (ApiException exception) {
                    // Each handled failure is posted with 0.0/0.0 and a reason text. Status codes
                    // other than these two post nothing.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                postAddressDataToServerForTracking(0.0, 0.0, "Unable to get location due to GPS disable");
                            } catch (ClassCastException e) {
                                postAddressDataToServerForTracking(0.0, 0.0, "Unable to get location due to GPS disable");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            postAddressDataToServerForTracking(0.0, 0.0, "Unable to get location due to GPS is not working");
                            break;
                    }
                }
            }
        });
    }

    private void connectToGoogleApiClientAndGetTheAddress() {
        connectGoogleApiClient();
    }

    private void connectGoogleApiClient() {

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        setRequestTime();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        postAddressDataToServerForTracking(0.0, 0.0, "Unable to get location due to Google services are not updated");
                         // Cleared so stopLocationUpdates does not try to disconnect a client that
                         // never connected.
                         googleApiClient=null;

                    }
                }).build();
        googleApiClient.connect();


    }

    private void setRequestTime() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // High accuracy, at most one update every 10000 ms, and only after moving at least 10 m.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        locationRequest.setSmallestDisplacement(10);
        startLocationReq();
    }


    private void showTheForegroundNotification() {

        String NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID_OF_MOCK_TRACK_NOTIFICATION";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "OREO_MOCK_TRACK_NOTIFICATION_CHANNEL_NAME";
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            long[] pattern = new long[]{100};
            notificationChannel.setVibrationPattern(pattern);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Bitmap appLogoAsLargeICon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        Intent intent1 = new Intent(this, SplashScreen.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this intent before creating
        // the new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder myNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        myNotification.setSmallIcon(R.drawable.app_ticker_icon);
        myNotification.setContentTitle("FieldTrack");
        myNotification.setLargeIcon(appLogoAsLargeICon);
        myNotification.setTicker("FieldTrack Running. . .");
        myNotification.setContentText("FieldTrack Running. . .");
        myNotification.setContentIntent(pendingIntent);
        myNotification.setPriority(Notification.PRIORITY_HIGH);

        // Id 13 must stay nonzero, because startForeground rejects id 0.
        startForeground(13, myNotification.build());

    }



    private void saveLocToServer(Location location) {
        // At most one geocoding task runs at a time. A location that arrives while it is RUNNING
        // is dropped, not queued.
        if (reverseGeocodingTask == null) {
            reverseGeocodingTask = new ReverseGeocodingTask();
            LatLng latLng=new LatLng(location.getLatitude(),location.getLongitude());

            reverseGeocodingTask.execute(latLng);

        }
        else {
            if (reverseGeocodingTask.getStatus() != AsyncTask.Status.RUNNING) {
                reverseGeocodingTask = new  ReverseGeocodingTask();
                LatLng latLng=new LatLng(location.getLatitude(),location.getLongitude());
                reverseGeocodingTask.execute(latLng);

            }
        }

    }

    /**
     * Reverse-geocodes one LatLng off the main thread, then posts the coordinates together with
     * the resulting address.
     */
    public class  ReverseGeocodingTask extends AsyncTask<LatLng,Void,String> {


        public double latitude;
        public double longitude;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(LatLng... params) {
            Geocoder geocoder = new Geocoder(context);

            // Kept in fields so onPostExecute can post the same coordinates with the address.
            latitude=params[0].latitude;
            longitude=params[0].longitude;
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems
            }

            // Handle case where no address was found
            if (addresses == null || addresses.size() == 0) {
                // "NA" covers both a geocoder I/O error and no match; the coordinates are still
                // posted.
                return "NA";


            } else {
                // Address found
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();

                // Fetch the address lines using getAddressLine,
                // join them with a new line.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }

                // Address lines are joined with the platform line separator, so lines "A" and "B"
                // become "A\nB" on Android.
                return (TextUtils.join(System.getProperty("line.separator"), addressFragments));


            }
        }

        @Override
        public void onPostExecute(String trackAddressString) {
            postAddressDataToServerForTracking(latitude, longitude, trackAddressString);
        }
    }

    private void postAddressDataToServerForTracking(double latitude, double longitude, String trackAddressString) {
        // The mock flag comes from the most recent fix; the prefix marks the address for the
        // server.
        if (isMockLocEnabled) trackAddressString = "User Enabled Fake Location - " + trackAddressString;
        System.out.println("------mmmmmmmmmmmmmmm----latitude------" + latitude);
        System.out.println("------mmmmmmmmmmmmmmm----longitude------" + longitude);
        System.out.println("------mmmmmmmmmmmmmmm----location------" + trackAddressString);


        String URL= "https://accounts.fieldtrack.example/api/user/PostRecentCords/";

        // The parameter is reassigned above, so it is not effectively final. This copy lets the
        // anonymous callback capture it.
        String finalTrackAddressString = trackAddressString;
        // Coordinates are sent as text, so 12.5 becomes "12.5" and the fallback 0.0 becomes "0.0".
        ApiUtils.getAPIService(URL).postUserMockLocationToServerInService(
                PreferenceUtils.getUserIdFromThePreference(context),
                String.valueOf(latitude),
                String.valueOf(longitude),
                finalTrackAddressString).enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if (response.isSuccessful()) {
                    System.out.println("----mmmmmmmmmmm-----response--" + new Gson().toJson(response.body()));
                    if (response.body().getSuccess() == 1) {

                    } else {
                        Toast.makeText(context, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    }
                    // The service stops itself only after a 2xx response. On a non-2xx status or a
                    // network failure it keeps running with its foreground notification.
                    stopSelf();


                } else {
                    Toast.makeText(context, "FieldTrack error " + context.getString(R.string.ServerNotresponding), Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {

                Toast.makeText(context, "FieldTrack error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void startLocationReq() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

    }

    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                saveLocToServer(location);
                // postAddressDataToServerForTracking reads this flag from onPostExecute, which
                // runs on the main thread after this callback returns. That is why setting it
                // after saveLocToServer still reaches the post for this fix.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                    isMockLocEnabled = location.isFromMockProvider();
                else
                    isMockLocEnabled = false;


                // Updates stop after the first location, so each service start gives a single fix.
                // Further locations in the same result are dropped by saveLocToServer, because its
                // task is already RUNNING.
                stopLocationUpdates();
            }
        }
    };

    @Override
    public void onDestroy() {
        stopForeground(true);
        stopLocationUpdates();
    }

    public void stopLocationUpdates() {
        // Null checks let onDestroy call this even when no request or client was ever created.
        if (mFusedLocationClient != null)
            mFusedLocationClient.removeLocationUpdates(locationCallback);

        if(googleApiClient!=null&&googleApiClient.isConnected())
            googleApiClient.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
