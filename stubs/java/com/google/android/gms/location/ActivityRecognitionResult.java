// Stand-in for Google Play Services' ActivityRecognitionResult: reads back the detected activities
// that ActivityRecognitionClient put into the extras of the PendingIntent it sent.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionResult {

    private static final String EXTRA_TYPES = "com.google.android.gms.location.EXTRA_ACTIVITY_TYPES";
    private static final String EXTRA_CONFIDENCES = "com.google.android.gms.location.EXTRA_ACTIVITY_CONFIDENCES";

    private final List<DetectedActivity> probableActivities;

    ActivityRecognitionResult(List<DetectedActivity> probableActivities) {
        this.probableActivities = probableActivities;
    }

    /** The fill-in intent ActivityRecognitionClient sends. */
    Intent toIntent() {
        int[] types = new int[probableActivities.size()];
        int[] confidences = new int[probableActivities.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = probableActivities.get(i).getType();
            confidences[i] = probableActivities.get(i).getConfidence();
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TYPES, types);
        intent.putExtra(EXTRA_CONFIDENCES, confidences);
        return intent;
    }

    /** Null when the intent carries no result. */
    public static ActivityRecognitionResult extractResult(Intent intent) {
        int[] types = intent.getIntArrayExtra(EXTRA_TYPES);
        int[] confidences = intent.getIntArrayExtra(EXTRA_CONFIDENCES);
        if (types == null || confidences == null) {
            return null;
        }
        List<DetectedActivity> activities = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            activities.add(new DetectedActivity(types[i], confidences[i]));
        }
        return new ActivityRecognitionResult(activities);
    }

    /** Most probable first; an ArrayList. */
    public List<DetectedActivity> getProbableActivities() {
        return probableActivities;
    }
}
