package com.jalrera.travelizeclassicnew.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public class DetectedActivitiesIntentService extends IntentService {

    public DetectedActivitiesIntentService() {
        super("DetectedActivitiesIS");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {

        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);

        ArrayList<DetectedActivity> detectedActivities = (ArrayList) result.getProbableActivities();


        int vehicleConfidence = 0, bicycleConfidence = 0, footConfidence = 0, runningConfidence = 0, walkConfidence = 0, unknownConfidence = 0, stillConfidence = 0, tiltingConfidence = 0;

        // Types absent from the list keep confidence 0. If a type appears twice, the last entry
        // wins.
        for (int i = 0; i < detectedActivities.size(); i++) {
            switch (detectedActivities.get(i).getType()) {
                case DetectedActivity.IN_VEHICLE: {
                    vehicleConfidence = detectedActivities.get(i).getConfidence();
                    break;
                }

                case DetectedActivity.ON_BICYCLE: {
                    bicycleConfidence = detectedActivities.get(i).getConfidence();
                    break;


                }


                case DetectedActivity.ON_FOOT: {
                    footConfidence = detectedActivities.get(i).getConfidence();
                    break;
                }
                case DetectedActivity.RUNNING: {
                    runningConfidence = detectedActivities.get(i).getConfidence();
                    break;
                }
                case DetectedActivity.WALKING: {
                    walkConfidence = detectedActivities.get(i).getConfidence();
                    break;

                }
                case DetectedActivity.UNKNOWN: {
                    unknownConfidence = detectedActivities.get(i).getConfidence();
                    break;

                }
                case DetectedActivity.STILL: {
                    stillConfidence = detectedActivities.get(i).getConfidence();
                    break;
                }
                case DetectedActivity.TILTING: {
                    tiltingConfidence = detectedActivities.get(i).getConfidence();
                    break;
                }

            }

        }
        // Vehicle is checked before foot activities, and unknown confidence counts toward it.
        // Vehicle 20 plus unknown 15 gives 35 and reports "Vehicle". Unknown 31 with vehicle 0
        // reports "Unknown". Unknown exactly 30 reports "Vehicle".
        if (vehicleConfidence + unknownConfidence >= 30) {
            if (unknownConfidence > 30)
                isStartLocReq("Unknown", true);
            else
                isStartLocReq("Vehicle", true);
        } else if (bicycleConfidence >= 75 || walkConfidence >= 75 || runningConfidence >= 75 || footConfidence >= 75) {
            // Reached only when vehicle plus unknown is below 30. Any single foot-type confidence
            // of 75 or more counts, bicycle included.
            isStartLocReq("Walking", true);
        } else
            isStartLocReq("Still", false);


    }

    /**
     * Receivers must match this action string and both extra keys exactly. The boolean tells them
     * whether to start location requests.
     */
    private void isStartLocReq(String detectedActivity, boolean isStartLocReq) {
        Intent intents = new Intent("ACTIVITY_DETECTION_BROADCAST_RECIVER_ACTION_NAME");
        intents.putExtra("ACTIVITY_DETECTION_BROADCAST_IS_START_LOC_REQ_BOOLEAN_KEY", isStartLocReq);
        intents.putExtra("ACTIVITY_DETECTION_BROADCAST_DETECTED_USER_ACTIVITY_KEY", detectedActivity);
        sendBroadcast(intents);
    }
}
