package com.jalrera.travelizeclassicnew.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeofenceTrasitionService extends IntentService {
    public static final String TAG = GeofenceTrasitionService.class.getSimpleName();
    public Context context = null;

    public GeofenceTrasitionService() {
        super(TAG);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. Only ENTER and EXIT
     * transitions are acted on.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Stored for the Retrofit callbacks, which show toasts after this method has returned.
        context = GeofenceTrasitionService.this;
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            String errorMessage = getErrorString(geofencingEvent.getErrorCode());
            Log.e(TAG, errorMessage);

        } else {
            // Get the transition type.
            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Test that the reported transition was of interest.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                // Send notification and post the transition to the server.
                postEvent(getGeofenceTrasitionDetails(
                        geofenceTransition,
                        geofencingEvent.getTriggeringGeofences()));
            }
        }
    }

    /**
     * Posts a notification in the notification bar when a transition is detected.
     * If the user clicks the notification, control goes to the NavigationActivity.
     */
    private void sendNotification(String notificationDetails) {
        // Get an instance of the Notification manager
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Must equal the channel id in createNotification. On Android O and later, a
            // notification posted to a channel that does not exist is not shown.
            String NOTIFICATION_CHANNEL_ID = "Geo fence detection id";
            String channelName = "Geo fence detection name";
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Values alternate between off and on in milliseconds, starting with a 100 ms wait.
            // Channel settings apply only when the channel is first created; later calls leave an
            // existing channel unchanged.
            long[] pattern = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};
            notificationChannel.setVibrationPattern(pattern);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        Intent launchIntent = new Intent(this, NavigationActivity.class);
        // The action makes each message a distinct Intent. With request code 0 and
        // FLAG_UPDATE_CURRENT, entry and exit texts therefore keep separate PendingIntents instead
        // of overwriting one.
        launchIntent.setAction(notificationDetails);
        // Creates an explicit intent for an Activity in your app
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(NavigationActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(launchIntent);
        PendingIntent notificationPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0 means each new transition replaces the previous geofence notification.
        notificationManager.notify(0, createNotification(notificationDetails, notificationPendingIntent));
    }

    // Create notification
    private Notification createNotification(String msg, PendingIntent notificationPendingIntent) {
        Bitmap appLogoAsLargeICon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        String NOTIFICATION_CHANNEL_ID = "Geo fence detection id";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder
                .setSmallIcon(R.drawable.app_ticker_icon)
                .setLargeIcon(appLogoAsLargeICon)
                .setColor(Color.RED)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(notificationPendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true);

        return notificationBuilder.build();
    }

    /**
     * Sends the entry or exit event that matches the transition message.
     */
    private void postEvent(String trasitionMessage) {
        // Entry versus exit is recovered from the message text. These prefixes must match the ones
        // built in getGeofenceTrasitionDetails, and the client name must read the same in both
        // calls. A message that matches neither posts nothing.
        if (trasitionMessage.equals("You have entered the premises of " + PreferenceUtils.getClientNameFromStartRoutePreference(context)))
            EntryPostTOServer(trasitionMessage);
        if (trasitionMessage.equals("You have exited the premises of " + PreferenceUtils.getClientNameFromStartRoutePreference(context)))
            ExitPostTOServer(trasitionMessage);

    }

    private void EntryPostTOServer(String trasitionMessage) {
        // Entry notifies and then posts the check-in; no broadcast is sent.
        sendNotification(trasitionMessage);

        afterGeoFenceEntryEventTOTheServer();
    }

    /**
     * Only exit broadcasts GEO_FENCE_BROADCAST_ACTION; the false extra marks the event as not for
     * the start geofence. The notification and broadcast go out before the check-out request,
     * whatever its result.
     */
    private void ExitPostTOServer(String trasitionMessage) {
        sendNotification(trasitionMessage);
        Intent intent = new Intent("GEO_FENCE_BROADCAST_ACTION");
        intent.putExtra("IS_GEO_FENCE_EVENT_FOR_START_GEOFENCE", false);

        sendBroadcast(intent);
        afterGeoFenceExitEventTOTheServer();
    }

    /**
     * Gets transition details and returns them as a formatted string.
     *
     * @param geofenceTransition The ID of the geofence transition.
     * @param triggeringGeofences The geofence(s) triggered.
     * @return The transition details formatted as String.
     */
    private String getGeofenceTrasitionDetails(
            int geofenceTransition,
            List<Geofence> triggeringGeofences) {

        // Get the Ids of each geofence that was triggered.
        ArrayList triggeringGeofencesIdsList = new ArrayList();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }
        // Stays null for transitions other than ENTER and EXIT; onHandleIntent passes only those
        // two.
        String geofenceTransitionString = null;
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER)
             geofenceTransitionString =  "You have entered the premises of "+PreferenceUtils.getClientNameFromStartRoutePreference(context);

        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT)
             geofenceTransitionString =  "You have exited the premises of "+PreferenceUtils.getClientNameFromStartRoutePreference(context);

        return geofenceTransitionString ;
    }

    private void afterGeoFenceEntryEventTOTheServer() {

        String URL = "https://accounts.fieldtrack.example/api/user/PostMeetingCheckIn/";
        ApiUtils.getAPIService(URL).postToServerAfterUserEnteredTheGeoFencedRegion(
                PreferenceUtils.getMeetingIdFromStartRoutePreference(context)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 2xx response still shows an error unless the JSON field "Success" is 1. An
                // unreadable body or a missing field ends in the catch toast.
                if (response.isSuccessful()) {
                    try {
                        // success is 1
                        if (new JSONObject(response.body().string()).getInt("Success") == 1) {

                        } else {
                            Toast.makeText(context, context.getString(R.string.justErrorCode) + " 67", Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException | IOException e) {
                        Toast.makeText(context, context.getString(R.string.justErrorCode) + " 68", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.justErrorCode) + " 69", Toast.LENGTH_SHORT).show();

                }

            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Toast.makeText(context, context.getString(R.string.noInternetMessage) + " 70", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void afterGeoFenceExitEventTOTheServer() {

        String URL = "https://accounts.fieldtrack.example/api/user/PostMeetingCheckOut/";
        ApiUtils.getAPIService(URL).postToServerAfterUserExitedTheGeoFencedRegion(
                PreferenceUtils.getMeetingIdFromStartRoutePreference(context)).enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if (response.isSuccessful()) {
                    // Success requires both a 2xx status and getSuccess() equal to 1; each failure
                    // branch shows its own numbered toast.
                    if (response.body().getSuccess() == 1) {

                    } else {
                        Toast.makeText(context, context.getString(R.string.justErrorCode) + " 71", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.justErrorCode) + " 73", Toast.LENGTH_SHORT).show();

                }

            }


            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {

                Toast.makeText(context, context.getString(R.string.justErrorCode) + " 74", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any code other than these three maps to "Unknown error.".
     */
    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "GeoFence not available";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many GeoFences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many pending intents";
            default:
                return "Unknown error.";
        }
    }
}
