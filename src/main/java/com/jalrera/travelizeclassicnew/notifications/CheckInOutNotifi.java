package com.jalrera.travelizeclassicnew.notifications;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The check-in and check-out warning notifications, known by fixed ids.
 */
public class CheckInOutNotifi {
    private static final int CHECK_IN_WARNING_NOTIFICATION_ID = 201;
    private static final int CHECK_OUT_WARNING_NOTIFICATION_ID = 202;

    /**
     * Removes the check-in warning (isCheckIn true) or the check-out warning (false).
     */
    public static void closeCheckInAndOutWarnningNotification(Context context, boolean isCheckIn) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(isCheckIn ? CHECK_IN_WARNING_NOTIFICATION_ID : CHECK_OUT_WARNING_NOTIFICATION_ID);
    }
}
