/*
 * Records the outcome of the meeting currently started in the route preferences by storing it in
 * the local OfflineDatabase, not by posting it. reqToUplodeTheMeetingStatusToTheServer first
 * requires the device's automatic time and zone setting. It then copies its arguments and the
 * route preferences into the Temp fields, and PostMeetStatusToTheServer reads those fields to
 * build a JSON record and store it. The listener is told Saved once the row is added. With
 * automatic time off, the listener gets a fail with the time zone alert and nothing is stored.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.dbModels.DirectVisitModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.MeetingStatusFragmentIntractor;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingStatusFragmentIntractorImp implements MeetingStatusFragmentIntractor {

    public String TempMeetingID = null;

    public String TempStatus = null;

    public String TempRemarks = null;

    public String TempAttachment = null;

    public String TempModeOfTravel = null;

    public String TempModeOfTravelId = null;

    public String TempOnTime = null;

    public String TempOnDate = null;

    public boolean TempIsStatusFollowup = false;

    public MeetingStatusFragmentIntractor.OnMeetingStatusUplodeLisner TemponMeetingStatusUplodeLisner = null;

    public Context TempContext = null;

    @Override
    public void onStopMvpIntractor() {

    }

    @Override
    public void reqToUplodeTheMeetingStatusToTheServer(Context context, int status, String time, String date, OnMeetingStatusUplodeLisner onMeetingStatusUplodeLisner, String attImage, String remarks) {

        boolean isAutomaticTimeAndZoneEnabelled = CommonFunc.isAutomaticTimeAndZoneEnabelled(context);
        if (isAutomaticTimeAndZoneEnabelled) {

            TempContext = context;
            TemponMeetingStatusUplodeLisner = onMeetingStatusUplodeLisner;
            TempMeetingID = PreferenceUtils.getMeetingIdFromStartRoutePreference(context);
            TempRemarks = remarks;
            // A null image becomes an empty string so the JSON always carries an Attachment key;
            // with org.json, putting a null value would remove the key instead.
            if (attImage == null) {
                TempAttachment = "";
            } else {
                TempAttachment = attImage;
            }
            TempModeOfTravel = PreferenceUtils.getMOTFromStartRoutePreference(context);
            // The MOT id is turned into text, so every value in the record is a string.
            TempModeOfTravelId = String.valueOf(PreferenceUtils.getMOT_ID_FromStartRoutePreference(context));
            // 1 = completed, 2 = follow up, 3 = cancelled
            if (status == 1) {
                TempStatus = "Completed";
                TempIsStatusFollowup = false;
            } else if (status == 2) {
                TempStatus = "Follow up";
                TempOnTime = time;
                TempOnDate = date;
                // Time and date are copied only for a follow up. The flag set in every branch
                // decides whether PostMeetStatusToTheServer writes OnTime and OnDate, so values
                // left from an earlier follow up are not sent with a later Completed or Cancelled
                // status.
                TempIsStatusFollowup = true;
            } else {
                if (status == 3) {
                    TempStatus = "Cancelled";
                }
                TempIsStatusFollowup = false;
            }
            try {
                PostMeetStatusToTheServer();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            onMeetingStatusUplodeLisner.onMeetingStatusUplodeFail(context.getString(R.string.app_name) + " " + context.getString(R.string.time_zone_alert), context.getString(R.string.alert), false);
        }
    }

    private void PostMeetStatusToTheServer() throws JSONException {

        // Example: status 2 produces a JSON with MeetingID, Status "Follow up", Remarks,
        // Attachment, ModeOfTravel and MotID, plus OnTime and OnDate; status 1 produces the same
        // record without those last two keys.
        JSONObject tempobject = new JSONObject();
        tempobject.put("MeetingID", TempMeetingID);
        tempobject.put("Status", TempStatus);
        tempobject.put("Remarks", TempRemarks);
        tempobject.put("Attachment", TempAttachment);
        tempobject.put("ModeOfTravel", TempModeOfTravel);
        tempobject.put("MotID", TempModeOfTravelId);
        if (TempIsStatusFollowup) {
            tempobject.put("OnTime", TempOnTime);
            tempobject.put("OnDate", TempOnDate);
        }
        OfflineDatabase offlineDatabase = new OfflineDatabase(TempContext);
        // The row holds the JSON text, a false flag and the current system timestamp as a string.
        // The success callback follows directly after the insert.
        DirectVisitModel directVisitModel = new DirectVisitModel(tempobject.toString(), false, String.valueOf(CommonFunc.getCurrentSystemTimeStamp()));
        offlineDatabase.addMeetingStatusToDatabase(directVisitModel);
        TemponMeetingStatusUplodeLisner.onMeetingStatusUplodeSuccess("Saved");
    }
}
