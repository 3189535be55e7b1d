// Stand-in for Google Play Services' ActivityRecognitionClient: guesses the user's motion from the
// speed of Android's LocationManager fixes and sends it to the caller's PendingIntent.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityRecognitionClient {

    private final Context context;
    private final Map<PendingIntent, ProviderListener> listeners = new HashMap<>();

    public ActivityRecognitionClient(Context context) {
        this.context = context;
    }

    /**
     * Each fix is classified; a result is sent on the first fix and then on the first fix at least
     * intervalMillis (by fix time) after the last one sent.
     */
    public Task<Void> requestActivityUpdates(final long intervalMillis, final PendingIntent pendingIntent) {
        removeListener(pendingIntent);
        ProviderListener listener = new ProviderListener(context) {
            private Location previous;
            private Long lastSentTime;

            @Override
            public void onLocationChanged(Location location) {
                List<DetectedActivity> activities = classify(previous, location);
                previous = location;
                if (lastSentTime != null && location.getTime() - lastSentTime < intervalMillis) {
                    return;
                }
                lastSentTime = location.getTime();
                try {
                    pendingIntent.send(context, 0, new ActivityRecognitionResult(activities).toIntent());
                } catch (PendingIntent.CanceledException e) {
                    removeListener(pendingIntent);
                }
            }
        };
        listeners.put(pendingIntent, listener);
        listener.start(0, 0, Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityUpdates(PendingIntent pendingIntent) {
        removeListener(pendingIntent);
        return Tasks.forResult(null);
    }

    private void removeListener(PendingIntent pendingIntent) {
        ProviderListener listener = listeners.remove(pendingIntent);
        if (listener != null) {
            listener.stop();
        }
    }

    /**
     * The fix's own speed when it has one, else the distance from the previous fix over the time
     * between them (m/s): below 0.5 still, to 2.5 walking, to 4.5 running, to 7 cycling, above
     * that in a vehicle. Without a speed, unknown.
     */
    private static List<DetectedActivity> classify(Location previous, Location location) {
        float speed = -1;
        if (location.hasSpeed()) {
            speed = location.getSpeed();
        } else if (previous != null && location.getTime() > previous.getTime()) {
            speed = previous.distanceTo(location) * 1000f / (location.getTime() - previous.getTime());
        }

        List<DetectedActivity> activities = new ArrayList<>();
        if (speed < 0) {
            activities.add(new DetectedActivity(DetectedActivity.UNKNOWN, 100));
        } else if (speed < 0.5f) {
            activities.add(new DetectedActivity(DetectedActivity.STILL, 100));
        } else if (speed <= 2.5f) {
            activities.add(new DetectedActivity(DetectedActivity.WALKING, 100));
            activities.add(new DetectedActivity(DetectedActivity.ON_FOOT, 100));
        } else if (speed <= 4.5f) {
            activities.add(new DetectedActivity(DetectedActivity.RUNNING, 100));
            activities.add(new DetectedActivity(DetectedActivity.ON_FOOT, 100));
        } else if (speed <= 7f) {
            activities.add(new DetectedActivity(DetectedActivity.ON_BICYCLE, 100));
        } else {
            activities.add(new DetectedActivity(DetectedActivity.IN_VEHICLE, 100));
        }
        return activities;
    }
}
