/*
 * Builds and posts app notifications on one high-importance channel. notifyy ensures the channel
 * exists, stores the caller's id in the static notificationNo, and picks the activity a tap opens
 * from stored subscription and login state. It then passes the notification to notify, which posts
 * it under NOTIFICATION_TAG with that stored id. cancel removes only the entry posted with id 0.
 */
package com.jalrera.travelizeclassicnew.notifications;

import android.annotation.TargetApi;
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

import androidx.core.app.NotificationCompat;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.SplashScreen;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.uservalidating.EndOfSubscription;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

public class CommNotifications {
    /**
     * A posted notification is identified by this tag together with its id, for both posting and
     * cancelling.
     */
    public static final String NOTIFICATION_TAG = "NormalNotification";
    public static String COMM_NOTIFI_ID = "COMM_NOTIFI_ID";
    public static String COMM_NOTIFI_NAME = "COMM_NOTIFI_NAME";
    /**
     * Written by notifyy and read by notify. Posting twice with id 5 leaves one notification,
     * because the second replaces the first, while ids 5 and 6 leave two.
     */
    public static int notificationNo;

    /**
     * Runs before every post. Creating a channel whose id already exists does not add a second
     * channel.
     */
    public static void CreateNotificationChannel(Context context) {//we can also create multiple notories with differents id;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(COMM_NOTIFI_ID, COMM_NOTIFI_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Values alternate off and on durations in milliseconds, starting with a 100 ms wait
            // before the first vibration.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Cancel a previously shown notification.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(Context context) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications that notifyy posted with an id other than 0 stay visible.
        nm.cancel(NOTIFICATION_TAG, 0);
    }

    /**
     * Show a notification.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void notify(Context context, Notification notification) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes no id parameter, so a direct call reuses whatever id notifyy stored last.
        nm.notify(NOTIFICATION_TAG, notificationNo, notification);
    }

    public static void notifyy(Context context, String msg, int notificationId, String text, String title) {
        // On API 26+, a notification for a channel that does not exist is not shown.
        CreateNotificationChannel(context);
        notificationNo = notificationId;
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);

        PendingIntent pendingIntent;
        Intent intent = null;
        // When a days-left value is stored, a tap opens NavigationActivity if the user is logged
        // in, otherwise SplashScreen. With no value stored, it opens EndOfSubscription.
        if (PreferenceUtils.getDaysLeftFromThePreference(context) != null) {
            if (PreferenceUtils.checkUserisLogedin(context)) {
                intent = new Intent(context, NavigationActivity.class);
            } else {
                intent = new Intent(context, SplashScreen.class);
            }
        } else {
            intent = new Intent(context, EndOfSubscription.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes calls that target the same activity share
        // one PendingIntent and update it.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The defaults and high priority only take effect before API 26; after that the channel
        // settings apply. msg is used only as the ticker, and text is the body.
        CommNotifications.notify(context, new NotificationCompat.Builder(context, COMM_NOTIFI_ID) // required
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_ticker_icon)  // required
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(icon)
                .setTicker(msg)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setAutoCancel(true)
                .build());

    }
}
