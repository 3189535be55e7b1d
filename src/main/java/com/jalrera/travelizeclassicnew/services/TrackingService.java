/*
 * Runs a foreground Android service that, while the user is checked in for today, takes
 * fused-location fixes, reverse-geocodes them and posts each position to a server with battery,
 * signal, network, detected activity and mock-location state. When there is no network, or a
 * request fails, the same data is written to the local database and the sync adapter is asked to
 * send it. Broadcast receivers registered in onStartCommand drive the rest: geofence start and
 * stop, GPS settings checks, meeting reminder alarms, reminder settings from the profile screen,
 * and activity-recognition events that start or stop location tracking. Activity recognition is
 * started from here after the first online post the server accepts. The static handle* methods
 * forward to private instance methods, and the shared state lives in instance fields that
 * onDestroy clears or unregisters.
 */
package com.jalrera.travelizeclassicnew.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activities.AlaramShowAct;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.UserLocDataModel;
import com.jalrera.travelizeclassicnew.phonestate.CustomPhoneStateListener;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CheckLocationAccuricy;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started service only; binding is not supported. Most members read the context field, so they
 * rely on onStartCommand having run first.
 */
public class TrackingService extends Service {

    /**
     * Stays null until onStartCommand assigns the service itself; onCreate does no setup.
     */
    public Context context = null;
    /**
     * At most one geocoding task runs at a time; fixes that arrive while it is running are not
     * geocoded or posted.
     */
    public ReverseGeocodingTask reverseGeocodingTask = null;
    /**
     * Recreated on every start command and used to queue rows when a post cannot be sent.
     */
    public OfflineDatabase offlineDatabase = null;
    /**
     * Cached by performSync once the sync account is found, so the account lookup is not repeated.
     */
    public Account account = null;

    //isLoc MockLocation Enable
    public boolean  isMockLocEnabled = false;

    //Tracking Purpose Stuff
    public String templastAddress = "NA";
    /**
     * Together with templastLng, the last posted position, used again by the reset post when
     * activity recognition reports a stop. A value of 0, 0 means nothing is remembered.
     */
    public double  templastlat = 0;
    public double  templastLng = 0;
    /**
     * The base each new fix is compared against. stopLocationTracking sets it back to null, so the
     * first fix after tracking restarts is judged without a base.
     */
    public Location locationLastBest = null;

    /**
     * Built in connectGoogleApiClient; its onConnected callback is what starts the location
     * request.
     */
    public GoogleApiClient googleApiClient = null;
    public LocationRequest locationRequest = null;
    public FusedLocationProviderClient mFusedLocationClient = null;
    /**
     * Set once the first online post is accepted, so activity recognition is started only once per
     * run; onDestroy resets it.
     */
    public boolean firstLocRecivedToStartActivityRec = false;

    /**
     * Receives fused-location batches on the looper given in startLocationReq.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            // A batch can hold several fixes. saveLocToServer updates locationLastBest for each
            // accepted one, so later fixes in the same batch are compared against the fix just
            // accepted.
            for (Location loc : locationResult.getLocations()) {
                 //gettingTheCurrentLoc
                //Here checking whether the loc is new then better location then save to server or not..
                if(CheckLocationAccuricy.isBetterLocation(loc,locationLastBest)){
                    // Geocoding and posting are asynchronous, so the mock flag set below is read
                    // only later, when the post is built.
                    saveLocToServer(loc);
                    //isMockLocation
                    //Checking is mock location enabled or disabled..
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // Only accepted fixes update the flag, and
                        // postAddressDataToServerForTracking turns it into "Yes" or "No".
                        isMockLocEnabled = loc.isFromMockProvider();
                    } else {
                        // Below API 18 there is no per-fix mock check, so fixes count as real.
                        isMockLocEnabled = false;
                    }
                }
            }
        }
    };

    /**
     * tempBatteryStatus and tempBatteryTemp are refreshed by batterylevel just before each post
     * and hold "NA" until then.
     */
    public String tempBatteryStatus = "NA";
    public String tempBatteryTemp = "NA";
    public String mockLocationStatus = "";

    //BroadCasts Stuff
    public boolean isBroadcastRegistredGeofence = false;
    public boolean isGpsStatusChangeBroadcastRegistred = false;
    public boolean isNotificationBroadcastRegistred =false;
    public boolean isMyProfileBroadcastRegistered =false;
    public boolean isAlaramReciverBroadcastRegistered = false;
    public boolean isActivityRecognizationBroadcastRegistered = false;

    /**
     * A broadcast with the start flag set adds a 500 m geofence around the LAT/LNG extras,
     * replacing any earlier fence. Without the flag, the fence is removed.
     */
    public BroadcastReceiver geofenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isStartFencing = intent.getBooleanExtra("IS_GEO_FENCE_EVENT_FOR_START_GEOFENCE", false);
            if(isStartFencing){
                // Missing coordinate extras default to 0.
                double latitude = intent.getDoubleExtra("LAT", 0);
                double longitutde = intent.getDoubleExtra("LNG", 0);
                addGeofenceRequest(TrackingService.this, buildGeofencingRequest(TrackingService.this, new LatLng(latitude, longitutde)));
            }else{
                handleRemoveGeoFence(TrackingService.this);
            }
        }
    };

    /**
     * Any broadcast on this action triggers a fresh check of the location settings; the intent
     * content is not read.
     */
    public BroadcastReceiver gpsChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleGpsStatusChange(TrackingService.this);
        }
    };

    //NoticicationBroadcastStuff
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("vvvvvvvvv----broadcastReceiverNotification------------");
            // Passes the broadcast's date, time and message extras on to the alarm calculation.
            handleAlarmTimeCalculation(TrackingService.this, context, intent);
        }
    };

    /**
     * Handles two profile actions from the same broadcast: turning reminders on or off, and
     * changing the reminder lead time.
     */
    public BroadcastReceiver myProfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getStringExtra("FLAG_ACTION").equals("BROADCAST_FOR_MY_PROFILE_ALARAM_ON_OFF_ACTION")){
                boolean isTurnOnReminder = intent.getBooleanExtra("BROADCAST_BOOLEAN_VALUE_FOR_MY_PROFILE_REMINDER_OFF_ON", false);
                // The subscription preference is written before registering, because both register
                // methods register only when PreferenceUtils.isUserSubScribedToReminder reports a
                // subscription.
                if(isTurnOnReminder){
                    PreferenceUtils.changeTheUserReminderSubscription(context, true);
                    handleRegisterNotificationBroadcast(TrackingService.this);
                    handleRegisterAlarmReceiver(TrackingService.this);
                }else{
                    PreferenceUtils.changeTheUserReminderSubscription(context, false);
                    // The guards skip receivers that were never registered, for example when
                    // reminders were already off when the service started.
                    if(isNotificationBroadcastRegistred){
                        unregisterReceiver(notificationReceiver);
                        isNotificationBroadcastRegistred=false;
                    }
                    if(isAlaramReciverBroadcastRegistered){
                        unregisterReceiver(alarmReceiver);
                        isAlaramReciverBroadcastRegistered = false;
                    }
                    // Cancels only the alarm whose pending intent was stored last.
                    stopAlarmManager();
                }
            }

            if(intent.getStringExtra("FLAG_ACTION").equals("BROADCAST_FOR_MY_PROFILE_ALARAM_TIME_CHANGE_ACTION")){
                // The new lead time is stored only. It takes effect when
                // performAlaramTimeCalculation runs next; alarms already set keep their times.
                int newReminderValue = intent.getIntExtra("BROADCAST_INT_VALUE_SET_REMINDER_IN_SERVICE", 0);
                PreferenceUtils.changeUserMeetReminderValue(context, newReminderValue);
            }
        }
    };

    //AlaramBroadCastStuff
    public PendingIntent pendingIntentAlaram;

    /**
     * Fires when an alarm set by setTheAlaram broadcasts BROADCAST_FROM_ALARAM_ACTION, and opens
     * the reminder screen with the alarm's message.
     */
    public BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("vvvvvvvvv----broadcastReceiverAlaramReciver------------" + intent.getStringExtra("message"));
            Intent showAlaram = new Intent(Intent.ACTION_MAIN);
            showAlaram.putExtra("message",intent.getStringExtra("message"));
            showAlaram.setClass(context, AlaramShowAct.class);
            // A service has no activity task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            showAlaram.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showAlaram);
        }
    };

    //ActivityBroadcast Stuff
    public String tempDetectedActivity = "Still";
    /**
     * Created by initilizeActivityRecognization; removeActivityUpdates does nothing while it is
     * null.
     */
    public ActivityRecognitionClient mActivityRecognitionClient;

    //Register a broadcast receiver
    public BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwritten on every event, with null if the extra is absent.
            tempDetectedActivity = intent.getStringExtra("ACTIVITY_DETECTION_BROADCAST_DETECTED_USER_ACTIVITY_KEY");

            boolean isMovedToEnd = intent.getBooleanExtra("ACTIVITY_DETECTION_BROADCAST_IS_START_LOC_REQ_BOOLEAN_KEY", false);
            if(isMovedToEnd){
                // A non-null client means updates are already running, so no second client is
                // built.
                if(mFusedLocationClient==null){
                    handleConnectGoogleApi(TrackingService.this);
                }
                System.out.println("ccccccccccccccccccccccc----connect--------");
            }else{
                if(mFusedLocationClient!=null){
                    // Any remembered position passes except 0, 0. That is what a reset post
                    // leaves behind, so this also blocks reposting after a reset.
                    if(templastlat!=0 || templastLng!=0){
                        // Passing true makes the post clear the remembered position to 0, 0
                        // afterwards, so a second stop event in a row posts nothing.
                        handlePostAddressData(TrackingService.this, templastlat, templastLng, templastAddress, true);
                    }
                }
                System.out.println("ccccccccccccccccccccccc---disconnect---------");
                // Also clears locationLastBest, so the next start begins without a comparison
                // base.
                stopLocationTracking();
            }
        }
    };

    //Initializing the activity broadcast stuff
    private void initilizeActivityRecognization() {
        // A new client is built on each call; updates go to the pending intent, not to this
        // object.
        mActivityRecognitionClient = new ActivityRecognitionClient(context);
        requestActivityUpdatesButtonHandler();
    }

    /**
     * Asks for activity updates every 10000 ms (10 s), delivered to
     * DetectedActivitiesIntentService through the pending intent.
     */
    public void requestActivityUpdatesButtonHandler() {
        Task<Void> task = mActivityRecognitionClient.requestActivityUpdates(
                10000,
                getActivityDetectionPendingIntent());
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only a toast is shown on failure; tracking goes on without activity events.
                Toast.makeText(context, "activity_updates_not_enabled", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void removeActivityUpdates() {
        if (mActivityRecognitionClient != null) {
            // The pending intent built here equals the one used for the request (same service,
            // request code 0), which is how the system matches the updates to remove.
            Task<Void> task = mActivityRecognitionClient.removeActivityUpdates(getActivityDetectionPendingIntent());
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                }
            });
        }
    }

    /**
     * Same component and request code 0 each time; FLAG_UPDATE_CURRENT reuses the existing pending
     * intent and only refreshes its extras.
     */
    private PendingIntent getActivityDetectionPendingIntent() {
        Intent intent = new Intent(this, DetectedActivitiesIntentService.class);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    //Geo fencing stuff
    public GeofencingClient geofencingClient = null;
    public PendingIntent geoFencePendingIntent;
    /**
     * Request code of the geofence pending intent; it has to stay fixed so that removal and
     * creation refer to the same pending intent.
     */
    public final int GEOFENCE_REQ_CODE = 0;

    /**
     * Returns the cached pending intent if one is set, otherwise builds one for
     * GeofenceTrasitionService. Equal arguments give the same system pending intent, so
     * removeGeofences in addGeofence matches what createGeoFence registered.
     */
    private PendingIntent createGeofencePendingIntent() {
        if (geoFencePendingIntent != null)
            return geoFencePendingIntent;

        Intent intent = new Intent(this, GeofenceTrasitionService.class);
        return PendingIntent.getService(
                this, GEOFENCE_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // the Geo fencing
    private void addGeofence(final GeofencingRequest request) {

        // Once a client exists, every fence on the pending intent is removed first and the new one
        // is added only in the success callback, so at most one fence stays active. If removal
        // fails, a toast shows the error and the new fence is not added.
        if (geofencingClient != null) {
            geofencingClient.removeGeofences(createGeofencePendingIntent())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            handleCreateGeofence(TrackingService.this, request);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    String errorMessage = e.getLocalizedMessage();
                    Toast.makeText(context,""+errorMessage,Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // First fence of this run: there is nothing to remove, so the fence is created
            // directly.
            createGeoFence(request);
        }
    }

    private GeofencingRequest getGeofencingRequest(LatLng latLng) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER fires an enter event at once if the device is already inside the
        // circle when the fence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(toGeoFenceCoordinates(latLng));
        return builder.build();
    }

    /**
     * Builds a single fence with the fixed id "GEOFENCE_ID", a 500 m radius, no expiry, reporting
     * both enter and exit; removeGeoFence removes it by that id.
     */
    private ArrayList<Geofence> toGeoFenceCoordinates(LatLng latLng) {
        ArrayList<Geofence> list = new ArrayList<>();
        list.add(new Geofence.Builder()
                .setRequestId("GEOFENCE_ID")
                .setCircularRegion(
                        latLng.latitude,
                        latLng.longitude,
                        500f
                )
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                        | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build());
        return list;
    }

    // All the method

    private void closeWarnningNotification(){
         // Cancels the notification posted with id 101. Any failure is only printed, so teardown
         // and GPS checks carry on.
         NotificationManager nMgr = null;
        try {
            nMgr = (NotificationManager) TrackingService.this.getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(101);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Checks the location settings, shows a notification on problems and posts the GPS status to the server
    private void checkGpsWhenGpsChangeEventOccured(){
        // The earlier notification is cleared first, so after this check only its own result is
        // shown.
        closeWarnningNotification();
        // A default request is enough here; the check only asks whether location settings can
        // serve a request at all.
        final LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the settings are not satisfied, which
                    // sends control to the catch branch.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // A missing permission only adds a notification; the GPS status is still
                    // posted as on.
                    if(!PermissionUtils.checkLoactionPermission(context)){
                        CommonFunc.showTheServiceClassErrorNotification("Location permission not granted!","Please grant LOCATION permission.", "NOTIFICATION_TYPE_GRANT_PERMISSION", context,false, true);
                    }
                    handlePostGpsStatus(TrackingService.this, true);
                    }catch (ApiException exception){
                    // Status codes other than these two show nothing and post no status.
                    switch (exception.getStatusCode()){
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            CommonFunc.showTheServiceClassErrorNotification("GPS not working!","GPS is not working properly in your device.. please refresh your mobile", "NOTIFICATION_TYPE_ON_GPS", context, false, true);
                            handlePostGpsStatus(TrackingService.this, false);
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try{
                                CommonFunc.showTheServiceClassErrorNotification("GPS not enabled!","Please enable your device GPS and keep gps mode accuracy high", "NOTIFICATION_TYPE_ON_GPS", context, false, true);
                            }catch(ClassCastException cc){
                                CommonFunc.showTheServiceClassErrorNotification("GPS not working!","Please enable your device GPS and keep gps mode accuracy high. Error code 88.", "NOTIFICATION_TYPE_ON_GPS", context, false, true);
                            }
                            handlePostGpsStatus(TrackingService.this, false);
                            break;
                    }
                }
            }
        });
    }

    private void setRequestTime(){
        // High accuracy, 10 s interval and fastest interval, and 10 m smallest displacement:
        // updates come at most every 10 s, and only after the device has moved at least 10 m.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        locationRequest.setSmallestDisplacement(10);
        startLocationReq();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; clients must use startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Setup is done in onStartCommand, so nothing is ready until the first start command arrives.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Stops location updates and disconnects the client before anything else is released.
        stopLocationTracking();

        // LISTEN_NONE detaches the signal listener from TelephonyManager.
        if(customPhoneListner!=null){
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(customPhoneListner, PhoneStateListener.LISTEN_NONE);
            customPhoneListner = null;
        }

        // Every receiver whose flag is set is unregistered here, including the activity receiver.
        unRegisterAllBroadcastRecivers();

        closeWarnningNotification();

        // Cancels only the most recent reminder alarm.
        stopAlarmManager();

        try {
            removeActivityUpdates();
        }catch (Exception e){
            e.printStackTrace();
        }

        //Shoot down the on foreground service
        stopForeground(true);
        // Reset so that a new run starts activity recognition again after its first accepted post.
        firstLocRecivedToStartActivityRec = false;
    }

    public void stopAlarmManager(){
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if(pendingIntentAlaram!=null && alarmManager != null){
            alarmManager.cancel(pendingIntentAlaram);
        }
    }

    //Method for alaram Stuff
    private void setTheAlaram(long alaramTime, String remindereMessage){
        // The action must match the filter in registerAlaramReciver so that alarmReceiver gets the
        // broadcast.
        Intent alaramIntent = new Intent("BROADCAST_FROM_ALARAM_ACTION");
        alaramIntent.putExtra("message",remindereMessage);
        // A random request code gives each alarm its own pending intent, so a new alarm does not
        // replace an earlier one that is still scheduled. The field then refers to the new one
        // only.
        pendingIntentAlaram = PendingIntent.getBroadcast(context, CommonFunc.generateRamdomNoForAlaram(), alaramIntent, 0);
        // RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device; an alarm time
        // already in the past fires right away.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if(alarmManager != null)
            alarmManager.set(AlarmManager.RTC_WAKEUP, alaramTime, pendingIntentAlaram);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Context and database are assigned on every start command, including a sticky restart
        // with a null intent.
        context = this;
        offlineDatabase = new OfflineDatabase(context);

        // An attendance id in the start intent is stored as today's check-in before the check-in
        // test below.
        if(intent != null && intent.getStringExtra("ATTENDENCE_ID") != null){
            String userAttendenceId = intent.getStringExtra("ATTENDENCE_ID");
            PreferenceUtils.setUserHasCheckedIn(context, userAttendenceId);
        }

        // The service runs only while the user is checked in manually and the check-in date is
        // today; otherwise it stops itself at once.
        if(PreferenceUtils.getIsUserCheckedInManually(context, false,null,null,null,null) && PreferenceUtils.isCheckInDataMatchTodayDate(context, null, false,null,null,null,null)){

            //StartingTheSignalListener
            startSignalChangeReq(this);

            // Called on every qualifying start, so the service is in the foreground before any
            // tracking begins.
            showTheForegroundNotification();

            // Location updates start only when the intent asks for them; other starts leave
            // tracking as it is.
            if(intent != null && intent.getBooleanExtra("CALL_GPS_COORDINATES", false)){
                connectToGoogleApiClientAndGetTheAddress();
            }

            // The service keeps running while the user is checked in, so a later start (after an
            // upload) finds the receivers registered and does not register them twice.
            if(!isBroadcastRegistredGeofence){
                // The geofence flag guards all five registrations. The notification and alarm
                // receivers are registered only if the user is subscribed to reminders.
                registerGeofenceBroadCastStuff();

                registerGpsBroadcast();

                registerNotificationBroadcast();

                registerMyProfileBroadcast();

                registerAlaramReciver();
            }

        }else{
            stopSelf();
        }

        // START_STICKY makes the system recreate the service with a null intent, which is why
        // every intent read above checks for null.
        return START_STICKY;
    }

    private void registerGeofenceBroadCastStuff() {
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from this app reach the receiver; the
        // same holds for the other registrations below.
        ContextCompat.registerReceiver(this, geofenceReceiver, new IntentFilter("GEO_FENCE_BROADCAST_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        isBroadcastRegistredGeofence = true;
    }

    private void registerGpsBroadcast() {
        ContextCompat.registerReceiver(this, gpsChangeReceiver,new IntentFilter("GPS_BROADCAST_PASSING_TO_SERVICE_CLASS_ACTION_NAME"), ContextCompat.RECEIVER_NOT_EXPORTED);
        isGpsStatusChangeBroadcastRegistred = true;
    }

    private void registerNotificationBroadcast() {
        // Not registering while unsubscribed means reminder broadcasts are ignored until the
        // profile screen turns reminders on.
        if(PreferenceUtils.isUserSubScribedToReminder(this)){
            ContextCompat.registerReceiver(this, notificationReceiver,new IntentFilter("BROADCAST_FROM_NOTIFICATION_TO_TRACK_SERVICE"), ContextCompat.RECEIVER_NOT_EXPORTED);
            isNotificationBroadcastRegistred = true;
        }
    }

    private void registerMyProfileBroadcast() {
        ContextCompat.registerReceiver(this, myProfileReceiver,new IntentFilter("BROADCAST_FROM_MY_PROFILE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        isMyProfileBroadcastRegistered = true;
    }

    private void registerAlaramReciver(){
        if(PreferenceUtils.isUserSubScribedToReminder(this)){
            ContextCompat.registerReceiver(this, alarmReceiver,new IntentFilter("BROADCAST_FROM_ALARAM_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
            isAlaramReciverBroadcastRegistered = true;
        }
    }

    private void showTheForegroundNotification() {
        // The channel is created before building, since on API 26 and later a notification on a
        // channel that does not exist is not shown.
        CommonFunc.CreateTrackingNotificationChannel(context);
        Bitmap icon = BitmapFactory.decodeResource(TrackingService.this.getResources(), R.drawable.app_logo);
        Intent notificationIntent = new Intent(TrackingService.this, NavigationActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(TrackingService.this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(TrackingService.this, "NOTIFICATION_CHANNEL_ID_OF_TRACKING_NOTIFICATION");
        builder.setSmallIcon(R.drawable.app_ticker_icon);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setLargeIcon(icon);
        builder.setTicker("Duty started");
        builder.setContentText("You are on Duty");
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification = builder.build();
        // Promotes the service to the foreground under notification id 10; stopForeground(true) in
        // onDestroy removes the notification.
        startForeground(10,notification);
    }

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
     * intent without keeping a registration.
     */
    public  void batterylevel(Context context) {

        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level over scale as a percentage, truncated: level 45 and scale 100 give "45%".
        Integer percentage = (int) ((level / (float) scale) * 100);
        if(percentage == 0){
            tempBatteryStatus = percentage+"%";
        }else{
            tempBatteryStatus = percentage+"%";
        }

        // The temperature extra is in tenths of a degree Celsius: 312 becomes 31.2 and is stored
        // as "31".
        float temp = ((((float) batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)))/10);
        tempBatteryTemp = String.valueOf((int)temp);
    }


    //PostingTheEmployeeCoordinates
    private void postAddressDataToServerForTracking(final double latitude, final double longitude, final String address, boolean isResetLoc) {

        final double fLatitude = latitude;
        final double fLongitude = longitude;
        final String fAddress = address;

        // Battery fields are refreshed just before the payload is built, so every path sends
        // current values.
        batterylevel(context);

        mockLocationStatus = isMockLocEnabled?"Yes":"No";

        // Only the manual check-in flag is tested here, not whether the check-in date is today.
        if(PreferenceUtils.getIsUserCheckedInManually(context, false,null,null,null,null)){

            if(!NetworkUtils.isConnected(context)){

                // An offline row is stamped with the current epoch milliseconds; the online
                // request sends no time of its own.
                UserLocDataModel userLocDataModel = new UserLocDataModel(PreferenceUtils.getUserIdFromThePreference(context),
                        String.valueOf(fLongitude), String.valueOf(fLatitude), tempBatteryStatus,
                        PreferenceUtils.getlatestSignalStatus(context), fAddress, "NA", "NA", "NA", mockLocationStatus,
                        tempDetectedActivity, tempBatteryTemp, NetworkUtils.getNetworkConnectionType(context),
                        String.valueOf(new GregorianCalendar().getTimeInMillis()));

                offlineDatabase.addUserLocToDbWhenUserisOffline(userLocDataModel);

                // Requesting sync..
                //SyncAdapterWillSyncWhenNewDataInsertedIntoDbForOfflineTracking
                try {
                    // The queued row is sent by the sync adapter, not by this service.
                    performSync(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.println("iiiiiiiiiiii-------Track offline---------");

            }else{
                // ONLINE_TRACKING ACTION
                APIService apiService = ApiUtils.getAPIService("https://api.fieldtrack.example/api/user/PostUserGetCordinates/");
                Call<ResponseBody> call = apiService.postUserCoordinatesToServerInService(PreferenceUtils.getUserIdFromThePreference(context), String.valueOf(fLongitude), String.valueOf(fLatitude), tempBatteryStatus,
                        PreferenceUtils.getlatestSignalStatus(context),
                        fAddress, "NA", "NA",
                        "NA", mockLocationStatus, tempDetectedActivity, tempBatteryTemp, NetworkUtils.getNetworkConnectionType(context));
                // enqueue returns at once, so the code after this branch runs before the response
                // arrives; Retrofit on Android runs the callbacks on the main thread, which the
                // toasts rely on.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                           try {
                                JSONObject obj = new JSONObject(response.body().string());
                                // A reply whose Success field is 1 counts as accepted; any other
                                // value shows the server's Msg.
                                if (obj.getInt("Success") == 1) {

                                    System.out.println("iiiiiiiiiiii-------Track success---------");

                                    if(!firstLocRecivedToStartActivityRec){
                                        // The receiver is registered before activity updates are
                                        // requested, so the first activity broadcast is not lost.
                                        handleRegisterActivityBroadcast(TrackingService.this);
                                        initActivityRecognition(TrackingService.this);
                                        firstLocRecivedToStartActivityRec = true;
                                    }
                                } else {
                                    Toast.makeText(context, "" + obj.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            }catch (JSONException | IOException e){
                                // A body that cannot be read or parsed as JSON shows a toast only;
                                // the position is not queued.
                                Toast.makeText(context,"Fieldtrack error code 37",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(context,"Fieldtrack error code 36",Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Only transport failures reach here; HTTP error replies are handled in
                    // onResponse and are not queued.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Store the location offline when the request fails

                        UserLocDataModel userLocDataModel = new UserLocDataModel(PreferenceUtils.getUserIdFromThePreference(context),
                                String.valueOf(fLongitude), String.valueOf(fLatitude), tempBatteryStatus,
                                PreferenceUtils.getlatestSignalStatus(context), fAddress, "NA", "NA", "NA", mockLocationStatus,
                                tempDetectedActivity, tempBatteryTemp, NetworkUtils.getNetworkConnectionType(context),
                                String.valueOf(new GregorianCalendar().getTimeInMillis()));

                        offlineDatabase.addUserLocToDbWhenUserisOffline(userLocDataModel);
                        // The sync adapter sends the stored row, as for a fix taken offline.
                        performSync(false);
                    }
                });
            }
        }else {
            System.out.println("uuuuuuuuu------------------StopSelf--2--------------");
            // When not checked in, the position goes to a preference cache instead of the server
            // or the database.
            PreferenceUtils.addTempLocCachePreference(context,PreferenceUtils.getUserIdFromThePreference(context),String.valueOf(fLongitude),String.valueOf(fLatitude),tempBatteryStatus, PreferenceUtils.getlatestSignalStatus(context),fAddress,"NA","NA","NA",mockLocationStatus,tempDetectedActivity,tempBatteryTemp,NetworkUtils.getNetworkConnectionType(context));
        }

        if(!PreferenceUtils.getIsUserCheckedInManually(context, false,null,null,null,null)){
            System.out.println("uuuuuuuuu------------------StopSelf----------------");
            // stopSelf does not return from this method; the remembered position below is still
            // updated.
            stopSelf();
        }

        // A normal post remembers this position for a later reset post; a reset post clears it to
        // "NA" and 0, 0.
        if(!isResetLoc){
            templastAddress = address;
            templastlat = latitude;
            templastLng = longitude;
        }else{
            templastAddress = "NA";
            templastlat = 0;
            templastLng = 0;
        }
    }


    //PostTheEmployeeGPSStatus
    private void postToUpdateTheGPSStatusToTheServer(boolean isGPSOn){
        APIService apiService = ApiUtils.getAPIService("https://api.fieldtrack.example/api/user/PostUpdateGPSStatus/");
        // The status is sent as "On" or "Off".
        String gpsStatus = "Off";
        if(isGPSOn){
            gpsStatus = "On";
        }
        Call<ResponseBody> call = apiService.postToUpdateTheGPSChangeStatus(PreferenceUtils.getUserIdFromThePreference(context),gpsStatus);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("Success") == 1){

                        }else{
                            Toast.makeText(context,context.getString(R.string.justErrorCode) + " 62",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | IOException e) {
                        Toast.makeText(context,context.getString(R.string.justErrorCode) + " 61",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context,context.getString(R.string.justErrorCode) + " 60",Toast.LENGTH_SHORT).show();
                }
            }
            // Failed requests are dropped and never retried.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void connectGoogleApiClient() {

        // Building and connecting are asynchronous: location updates begin in onConnected through
        // setRequestTime.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle connectionHint) {
                       handleSetRequestTime(TrackingService.this);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        CommonFunc.showTheServiceClassErrorNotification("Google api client not updated!", "Please update Google Api Client.", "NOTIFICATION_TYPE_NOTHING", context,true, false);
                        // Cleared so that stopLocationTracking has nothing to disconnect.
                        googleApiClient = null;
                    }
                }).build();
        googleApiClient.connect();

    }

    private void connectToGoogleApiClientAndGetTheAddress() {
        connectGoogleApiClient();
    }

    private CustomPhoneStateListener customPhoneListner = null;

    private void startSignalChangeReq(Context cx) {
        // The stored level is reset to "NA", so a post sent before the first signal callback does
        // not carry a value from an earlier run.
        SharedPreferences preferences = cx.getSharedPreferences("signal_level_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("signal_level_key", "NA");
        editor.apply();

        //TelephonyManager start and done
        TelephonyManager TelephonyMgr= (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The old listener is detached before a new one is attached, so repeated starts never
        // leave two listeners.
        if(customPhoneListner!=null){
            TelephonyMgr.listen(customPhoneListner, PhoneStateListener.LISTEN_NONE);
        }
        customPhoneListner=new CustomPhoneStateListener(cx);
        TelephonyMgr.listen(customPhoneListner, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void startLocationReq() {
        // The provider client is stored so that stopLocationTracking can remove the callback and
        // the activity receiver can tell whether tracking is on.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // A null looper delivers the callbacks on the calling thread's looper.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Looks up an address on a background thread and hands the result to
     * postAddressDataToServerForTracking on the main thread.
     */
    public class ReverseGeocodingTask extends AsyncTask<LatLng, Void, String> {
        public double latitude;
        public double longitude;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(LatLng... params) {
            Geocoder geocoder = new Geocoder(context);
            // The coordinates are kept in fields because onPostExecute receives only the address
            // string.
            latitude = params[0].latitude;
            longitude = params[0].longitude;

            List<Address> addresses = null;

            try {
                // Call the synchronous getFromLocation() method by passing in the lat/long values.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {

            }
            // If the reverse geocode returned an address
            if (addresses != null && addresses.size() > 0) {
                // Get the first address
                Address address = addresses.get(0);

                ArrayList<String> addressFragments = new ArrayList<String>();

                // Fetch the address lines using getAddressLine and join them.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));

                }

                return TextUtils.join(System.getProperty("line.separator"), addressFragments);
            }else{
                // No result, or a failed lookup, still posts the position, with "NA" as the
                // address.
                return "NA";
            }
        }

        @Override
        public void onPostExecute(String address) {
            // Posting with false makes this position the one remembered for the next reset post.
            handlePostAddressData(TrackingService.this, latitude, longitude, address,false);
        }
    }

    /**
     * Starts a geocoding task unless one is still running. A fix that arrives during a run is
     * dropped, yet it still becomes the comparison base.
     */
    private void saveLocToServer(Location loc) {

        // A task that has finished cannot be run again, so a new one is built each time.
        if(reverseGeocodingTask==null){
            reverseGeocodingTask = new ReverseGeocodingTask();
            reverseGeocodingTask.execute(new LatLng(loc.getLatitude(), loc.getLongitude()));
        }else{
            if(reverseGeocodingTask.getStatus() != AsyncTask.Status.RUNNING){
                reverseGeocodingTask = new ReverseGeocodingTask();
                reverseGeocodingTask.execute(new LatLng(loc.getLatitude(), loc.getLongitude()));
            }
        }

        // Updated even when no task was started, so the next fix is compared against this one.
        locationLastBest = loc;
    }

    /**
     * Both null checks make repeated calls harmless; the fields are cleared so that later checks
     * see tracking as off.
     */
    public void stopLocationTracking() {

        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
            mFusedLocationClient = null;
        }
        if (googleApiClient != null) {
            // Only a client that is connecting or connected is disconnected; the field is cleared
            // either way.
            if (googleApiClient.isConnected() || googleApiClient.isConnecting()) {
                googleApiClient.disconnect();
            }
            googleApiClient = null;
        }
        locationLastBest = null;
    }

    private void removeGeoFence(){
        //Geo Fence Stuff..
        ArrayList<String> strings = new ArrayList<>();
        // Removes the fence by the fixed id used in toGeoFenceCoordinates; this does nothing until
        // createGeoFence has built a client.
        strings.add("GEOFENCE_ID");
        if(geofencingClient!=null){
            geofencingClient.removeGeofences(strings)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            String errorMessage = e.getLocalizedMessage();
                            Toast.makeText(context,""+errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Each receiver is unregistered only if its flag is set, and the flag is cleared, so the
     * method is safe to run more than once.
     */
    private void unRegisterAllBroadcastRecivers(){

        if(isBroadcastRegistredGeofence){
            unregisterReceiver(geofenceReceiver);
            isBroadcastRegistredGeofence = false;
        }

        if(isGpsStatusChangeBroadcastRegistred){
            unregisterReceiver(gpsChangeReceiver);
            isGpsStatusChangeBroadcastRegistred = false;
        }

        if(isNotificationBroadcastRegistred){
            unregisterReceiver(notificationReceiver);
            isNotificationBroadcastRegistred=false;
        }

        if(isMyProfileBroadcastRegistered){
            unregisterReceiver(myProfileReceiver);
            isMyProfileBroadcastRegistered = false;
        }

        if(isAlaramReciverBroadcastRegistered){
            unregisterReceiver(alarmReceiver);
            isAlaramReciverBroadcastRegistered = false;
        }

        if(isActivityRecognizationBroadcastRegistered){
            unregisterReceiver(activityReceiver);
            isActivityRecognizationBroadcastRegistered = false;
        }
    }

    //Register an activity receiver reciver
    private void registerActivityBroadcastReciver(){
        // Registered from the first accepted post and unregistered in onDestroy through its flag.
        ContextCompat.registerReceiver(this, activityReceiver,new IntentFilter("ACTIVITY_DETECTION_BROADCAST_RECIVER_ACTION_NAME"), ContextCompat.RECEIVER_NOT_EXPORTED);
        isActivityRecognizationBroadcastRegistered = true;
    }

    //All handlers
    public static void handleGpsStatusChange(TrackingService trackingServiceClass){
        trackingServiceClass.checkGpsWhenGpsChangeEventOccured();
    }

    public static void handleSetRequestTime(TrackingService trackingServiceClass){
        trackingServiceClass.setRequestTime();
    }

    public static void handleConnectGoogleApi(TrackingService trackingServiceClass){
        trackingServiceClass.connectToGoogleApiClientAndGetTheAddress();
    }

    public static void handleRegisterAlarmReceiver(TrackingService trackingServiceClass){
        trackingServiceClass.registerAlaramReciver();
    }

    public static void handleRegisterNotificationBroadcast(TrackingService trackingServiceClass){
        trackingServiceClass.registerNotificationBroadcast();
    }

    public static void handleRegisterActivityBroadcast(TrackingService trackingServiceClass){
        trackingServiceClass.registerActivityBroadcastReciver();
    }

    //Here are the Synced call stuff
    //Sync Adapter code
    public static Account getAccountToSync(Context context) {

        String accountName = "Travelize Classic";
        String accountType = "com.jalrera.travelizeclassicnew";

        // Get an instance of the Android account manager
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);

        // Get all accounts of this type
        Account[] accountList = accountManager.getAccountsByType(accountType);
        for (Account account : accountList) {
            // If the account exists, return it
            if (account.name.equals(accountName)) {
                // Automatic sync is switched on every time the account is found, not only the
                // first time.
                ContentResolver.setSyncAutomatically(account, "com.jalrera.travelizeclassicnew.provider", true);
                return account;
            }
        }
        return null;
    }

    // calls an immediate sync with the Sync Adapter
    private void performSync(boolean isFlagForBelowLollipop) {

        if (account == null) {
            try {
                // A failed lookup leaves account null, so a later call tries again.
                account = getAccountToSync(context);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (account != null) {
            // Requesting sync..
            if (!ContentResolver.isSyncActive(account, "com.jalrera.travelizeclassicnew.provider")) {
                // Pass the settings flags by inserting them in a bundle
                Bundle settingsBundle = new Bundle();
                // Force a manual, expedited sync
                settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                settingsBundle.putBoolean(
                        ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

                // The purpose string tells the sync adapter which job this request is for.
                if(isFlagForBelowLollipop){
                    settingsBundle.putString("SYNC_ADAPTER_PURPOSE_KEY", "SYNC_ADAPTER_FLAG_FOR_BELOW_LOLOIPO");
                }else{
                    settingsBundle.putString("SYNC_ADAPTER_PURPOSE_KEY", "SYNC_ADAPTER_FLAG_FOR_OFFLINE_DATA_SYNC");
                }

                ContentResolver.requestSync(account, "com.jalrera.travelizeclassicnew.provider", settingsBundle);
            }
        }
    }

    //AlaramStuff
    public static void handleAlarmTimeCalculation(TrackingService trackingServiceClass,Context context,Intent intent){
        trackingServiceClass.performAlaramTimeCalculation(context,intent);
    }

    /**
     * Combines the date and time extras, subtracts the stored reminder lead time and sets an alarm
     * for the result.
     */
    private void performAlaramTimeCalculation(Context context,Intent intent){
        String date = intent.getStringExtra("date");
        String time = intent.getStringExtra("time");
        String combinedDate = date +" "+ time;
        // The pattern expects a two-digit year, a 12-hour clock and an AM/PM marker; missing
        // extras give "null null", which fails to parse, so no alarm is set.
        SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yy h:mm:ss a");
        Date schduledDate = null;
        try {
            schduledDate = format2.parse(combinedDate);
            long lastFiredTimeInMS = schduledDate.getTime();
            // Minutes to milliseconds: a lead of 15 gives 15*60*1000 = 900000 ms, so a meeting at
            // 2:30:00 PM gets an alarm at 2:15:00 PM the same day.
            long reducedReminderTime = PreferenceUtils.getMeetingReminderMin(this.context)*60*1000;
            System.out.println("vvvvvvvvv----getMeetingReminderMin------------" + PreferenceUtils.getMeetingReminderMin(this.context));
            long reducedTime = lastFiredTimeInMS - reducedReminderTime;
            System.out.println("vvvvvvvvv----performAlaramTimeCalculation------------" + reducedTime);
            // A lead time that moves the alarm into the past makes it fire at once.
            setTheAlaram(reducedTime, intent.getStringExtra("message"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //PostingMethod..
    public static void handleSaveLocation(TrackingService trackingServiceClass,Location loc){
        trackingServiceClass.saveLocToServer(loc);
    }

    public static void handlePostGpsStatus(TrackingService trackingServiceClass,boolean isGpsOn){
        trackingServiceClass.postToUpdateTheGPSStatusToTheServer(isGpsOn);
    }

    //GeoFencingStuff
    public static void handleRemoveGeoFence(TrackingService trackingServiceClass){
        trackingServiceClass.removeGeoFence();
    }

    public static void initActivityRecognition(TrackingService trackingServiceClass){
        trackingServiceClass.initilizeActivityRecognization();
    }

    public static void handlePostAddressData(TrackingService trackingServiceClass,double latitude, double longitude, String address, boolean is){
        trackingServiceClass.postAddressDataToServerForTracking(latitude,longitude, address,is);
    }

    public static void handleCreateGeofence(TrackingService trackingServiceClass,GeofencingRequest geofencingRequest){
        trackingServiceClass.createGeoFence(geofencingRequest);
    }

    public static GeofencingRequest buildGeofencingRequest(TrackingService trackingServiceClass, LatLng latLng) {
        return trackingServiceClass.getGeofencingRequest(latLng);
    }

    public static void addGeofenceRequest(TrackingService trackingServiceClass, GeofencingRequest request){
        trackingServiceClass.addGeofence(request);
    }

    //Here i just created the geo fence event..
    private void createGeoFence(GeofencingRequest request){
        // A new client is built and stored each time, so the next addGeofence takes the
        // remove-then-create path.
        geofencingClient = new GeofencingClient(context);
        geofencingClient.addGeofences(request,
                createGeofencePendingIntent()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                String errorMessage = e.getLocalizedMessage();
                Toast.makeText(context,""+errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs when the user removes the app's task from recents.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        //Only doing this code when the android version is lesser then marshmallow (6.0).
        // Data stored on the local db is synced to the server when the task is removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //SyncAdapterWillSyncWhenNewDataInsertedIntoDbForOfflineTracking
            try {
                performSync(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
