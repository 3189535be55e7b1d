package com.jalrera.travelizeclassicnew.notifications;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrera.travelizeclassicnew.services.MockLocTrackService;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.Map;

/**
 * Receives the server's push data messages, chosen by "type":
 * RECENT_LOCATION starts MockLocTrackService, which posts the current location;
 * MEETING_REMINDER passes "date" (dd/MM/yy), "time" (h:mm:ss a) and "message" to TrackingService,
 * which sets the reminder alarm; AUTO_CHECKOUT asks NavigationActivity to check the user out.
 */
public class PushMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String type = data.get("type");
        if ("RECENT_LOCATION".equals(type)) {
            // the service goes to the foreground as soon as it starts
            ContextCompat.startForegroundService(this, new Intent(this, MockLocTrackService.class));
        } else if ("MEETING_REMINDER".equals(type)) {
            Intent intent = new Intent("BROADCAST_FROM_NOTIFICATION_TO_TRACK_SERVICE");
            intent.setPackage(getPackageName());
            intent.putExtra("date", data.get("date"));
            intent.putExtra("time", data.get("time"));
            intent.putExtra("message", data.get("message"));
            sendBroadcast(intent);
        } else if ("AUTO_CHECKOUT".equals(type)) {
            Intent intent = new Intent("AUTO_CHECKOUT_NOTIFICATION_INTENT_FILTER_NAME");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    @Override
    public void onNewToken(String token) {
        PreferenceUtils.addFirebaseTokenToSharedPreference(this, token);
    }
}
