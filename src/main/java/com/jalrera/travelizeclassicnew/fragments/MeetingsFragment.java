/*
 * Shows the meetings for a chosen date in a swipe-to-refresh list, loaded through a presenter that
 * reports back through this fragment's view-interface callbacks. Tapping a meeting runs a chain of
 * checks before any screen opens: no unsynced meeting status in the offline database, today
 * selected in the date field, the meeting dated today, location permission, location settings,
 * network and manual check-in. Start-route preferences and the client's coordinates then choose
 * between the details, directions and status screens, or a tag-the-client alert. A long press
 * sends a cancel or re-schedule request to the presenter. Loading feedback is a modal dialog while
 * the host's meetings tab is selected, and the swipe spinner otherwise.
 */
package com.jalrera.travelizeclassicnew.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activities.AddmeetingAct;
import com.jalrera.travelizeclassicnew.activities.Directions;
import com.jalrera.travelizeclassicnew.activities.MeetingDetails;
import com.jalrera.travelizeclassicnew.activities.MeetingStatus;
import com.jalrera.travelizeclassicnew.activitysforresults.ClientNameActForRes;
import com.jalrera.travelizeclassicnew.adapters.MeetingAdapter;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.MeetingPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.MeetingPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.MeetingView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the presenter's view, the swipe refresh listener and the click handler for the date
 * field and the add-meeting button. Every reload reads the date from the date field's text, so
 * that field is the single source of the selected date.
 */
public class MeetingsFragment extends Fragment implements MeetingView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public View viewFragment = null;
    public Dialog dialog = null;
    public MeetingPresentor meetingPresentor = null;
    /**
     * Adapter backing list, rebuilt on each successful download. Index 0 always holds a null
     * entry, so it has one more item than the downloaded list.
     */
    public ArrayList<MeetingModel> meetingModelsTemp = new ArrayList<>();
    public MeetingAdapter meetingAdapter = null;

    public int REQ_CODE_TO_GET_THE_ClIENT_DATA = 5;
    public int PLACE_AUTOCOMPLETE_REQUEST_CODE = 111;

    /**
     * Set in onMeetingListClick once the date checks pass. onActivityResult reads it again after
     * the client-data request returns.
     */
    public MeetingModel meetingModelGlobal = null;

    public OfflineDatabase offlineDatabase = null;

    /**
     * The presenter is built with this fragment as its view, so list, cancel and tag results
     * arrive through the after... callbacks below. The presenter and the offline database are
     * created here, and every method that uses them assumes onCreateView has already run.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewFragment = inflater.inflate(R.layout.fragment_meetings, container, false);
        ((SwipeRefreshLayout) viewFragment.findViewById(R.id.fragment_meeting_swipe_referesh_id)).setOnRefreshListener(this);
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_meeting_date_id)).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_meeting_add_meeting).setOnClickListener(this);

        meetingPresentor = new MeetingPresentorImp(this);

        offlineDatabase = new OfflineDatabase(getActivity());

        return viewFragment;
    }

    /**
     * Only reached from onMeetingListClick after the location permission check has passed. The
     * settings check runs asynchronously, and nothing else happens until the listener fires.
     */
    private void checkGPSisOnAndOpenMeetingDetailsActivity(final MeetingModel meetingModel) {
        LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                // check for the settings are on or not
                try {
                    // getResult(ApiException.class) throws when the device's location settings do
                    // not satisfy the request. Control then jumps to the catch block instead of
                    // opening any screen.
                    LocationSettingsResponse response = task.getResult(ApiException.class);

                    // Permission is checked again here, and network as well, because the settings
                    // callback can fire later than the caller's own checks. If both fail, only the
                    // permission dialog is shown.
                    if (PermissionUtils.checkLoactionPermission(getActivity()) && NetworkUtils.isConnected(getActivity())) {
                        // The meeting flow continues only when this check returns true. It
                        // receives the scroll view, a message and a button label for any prompt it
                        // shows.
                        if (PreferenceUtils.getIsUserCheckedInManually(getActivity(), true, (AppCompatActivity) getActivity(),
                                viewFragment.findViewById(R.id.fragment_meeting_scrollview_id), getString(R.string.please_check_in), getString(R.string.checkin_button_name))) {
                            openMeetingStatusScreen(meetingModel);
                        }
                    } else {
                        if (!PermissionUtils.checkLoactionPermission(getActivity())) {
                            PermissionUtils.openPermissionDialog(getActivity(), "Please grant location permission.");
                        } else {
                            NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(),
                                    viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
                        }
                    }

                } catch (ApiException e) {
                    // Status codes other than the two handled cases are ignored, leaving the user
                    // on the list with no feedback.
                    switch (e.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // open gps settings
                            try {
                                NetworkUtils.openGpsSettings(getActivity());
                                break;
                            } catch (ClassCastException ex) {
                                // on failure, falls through and opens the settings again
                            }
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            //gps is not available
                            NetworkUtils.openGpsSettings(getActivity());
                            break;
                    }
                }
            }
        });
    }

    /**
     * The routing decision after all gates have passed. Any path that does not start an activity
     * and return ends at the tag alert, so a client without usable coordinates never reaches a
     * meeting screen.
     */
    private void openMeetingStatusScreen(MeetingModel meetingModel) {
        // A non-zero count means some meeting status is still stored offline. In that case the
        // else branch blocks every meeting until it is synced.
        int count = offlineDatabase.getMeetingStatusCount(true);

        if (count == 0) {
            Intent intent = null;

            if (PreferenceUtils.isMeetingIdPresentInTheStartRoutePreference(getActivity())) {

                // When the preference says a started-route meeting ID exists, that ID is fetched
                // and compared with the tapped meeting's ID. A null ID falls back to the same
                // details-screen path used when no route was started.
                if (PreferenceUtils.getMeetingIdFromStartRoutePreference(getActivity()) != null) {
                    if (!PreferenceUtils.getMeetingIdFromStartRoutePreference(getActivity()).equals(meetingModel.getMeetingID())) {

                        // Another meeting's route is in progress, so this meeting is refused
                        // before its coordinates are even looked at.
                        CommonFunc.commonDialog(getActivity(), getString(R.string.alert),
                                "Please finish the started meeting first", false,
                                (AppCompatActivity) getActivity(),
                                viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));

                        return;
                    }
                    // Coordinates count as usable only when neither is empty nor the exact text
                    // "0.0". For example, a latitude of "12.9" with a longitude of "0.0" fails and
                    // falls through to the tag alert.
                    if (!meetingModel.getLongitude().equals("0.0") && !meetingModel.getLongitude().isEmpty()) {
                        if (!meetingModel.getLatitude().equals("0.0") && !meetingModel.getLatitude().isEmpty()) {
                            // For the meeting whose route was started, an ended route opens the
                            // status screen. A route still running reopens the directions screen.
                            if (PreferenceUtils.isStartedRouteEnded(getActivity())) {

                                intent = new Intent(getActivity(), MeetingStatus.class);
                                intent.putExtra("MEETING_MODEL", meetingModel);
                            } else {
                                intent = new Intent(getActivity(), Directions.class);
                                intent.putExtra("MEETING_MODEL", meetingModel);

                                // Directions receives "NA" under the MOT key when it is reopened
                                // from this list.
                                intent.putExtra("MOT", "NA");
                            }
                            startActivity(intent);
                            return;
                        }
                    }
                } else {
                    if (!meetingModel.getLongitude().equals("0.0") && !meetingModel.getLongitude().isEmpty()) {
                        if (!meetingModel.getLatitude().equals("0.0") && !meetingModel.getLatitude().isEmpty()) {
                            intent = new Intent(getActivity(), MeetingDetails.class);
                            intent.putExtra("MEETING_MODEL", meetingModel);
                            getActivity().startActivity(intent);
                            return;

                        }
                    }
                }

            } else {
                if (!meetingModel.getLongitude().equals("0.0") && !meetingModel.getLongitude().isEmpty()) {
                    if (!meetingModel.getLatitude().equals("0.0") && !meetingModel.getLatitude().isEmpty()) {
                        intent = new Intent(getActivity(), MeetingDetails.class);
                        intent.putExtra("MEETING_MODEL", meetingModel);
                        getActivity().startActivity(intent);
                        return;
                    }
                }

            }

            opentagDialog(meetingModel);

        } else {
            // After the alert, the list is reloaded for the date in the field, so a sync that has
            // already finished shows up without a manual refresh.
            CommonFunc.commonDialog(getActivity(), getString(R.string.alert),
                    "Please sync the finished meeting to continue... or refresh if already synced", false,
                    (AppCompatActivity) getActivity(),
                    viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));

            meetingPresentor.reqToGetTheListOfMeetingsFromPresentor(getActivity(),
                    ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_meeting_date_id)).getText().toString(),
                    (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
        }
    }

    private void openPlacePicker() {
        Intent intent = new Intent(getActivity(), ClientNameActForRes.class);
        intent.putExtra("clientName", meetingModelGlobal.getFullName());
        startActivityForResult(intent, REQ_CODE_TO_GET_THE_ClIENT_DATA);
    }

    /**
     * Pre-selects today in the picker. After a pick, the field is written as dd/mm/yyyy and the
     * list is reloaded for that text.
     */
    private void opendatePickerToGetTheMeetingDate() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");
        Date date = new Date();
        String tempDt = dateFormat.format(date);

        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int year_student = cal.get(Calendar.YEAR);
        int month_student = cal.get(Calendar.MONTH);
        int day_student = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added. Single digits are
                // zero-padded, so day 5 with monthOfYear 2 becomes "05" and "03".
                String day = String.valueOf(dayOfMonth);
                String month = String.valueOf(monthOfYear + 1);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                if ((monthOfYear + 1) < 10) {
                    month = "0" + (monthOfYear + 1);
                    Log.e("month ", " " + (monthOfYear + 1));
                }
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_meeting_date_id)).
                        setText(day + "/" + month + "/" + year);

                meetingPresentor.reqToGetTheListOfMeetingsFromPresentor(getActivity(),
                        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_meeting_date_id)).getText().toString(),
                        (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));

            }
        }, year_student, month_student, day_student);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Only shows the untagged-client alert. The meetingModel parameter is not read.
     */
    private void opentagDialog(final MeetingModel meetingModel) {
        CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "Client location not tagged. Please tag",
                false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
    }

    /**
     * Runs when a list row is tapped. The row is checked against, in order: no unsynced offline
     * status, today in the date field, the meeting's own date being today, and location
     * permission. Both date checks compare strings exactly with CommonFunc.getTodayDate(), so the
     * field text and the meeting's onDate must match that format character for character.
     */
    public void onMeetingListClick(MeetingModel meetingModel) {

        // Prints the whole tapped model as JSON to standard output on every tap.
        System.out.println("----------mmmmmmmmmmmmmmmmmmmmmmm---------" + new Gson().toJson(meetingModel));

        int count = offlineDatabase.getMeetingStatusCount(true);

        if (count == 0) {

            if (((AppCompatEditText) viewFragment.findViewById(R.id.fragment_meeting_date_id)).getText().toString().equals(CommonFunc.getTodayDate())) {

                meetingModelGlobal = meetingModel;

                if (meetingModelGlobal.getOnDate().equals(CommonFunc.getTodayDate())) {
                    if (PermissionUtils.checkLoactionPermission(getActivity())) {
                        checkGPSisOnAndOpenMeetingDetailsActivity(meetingModel);
                    } else {
                        PermissionUtils.openPermissionDialog(getActivity(), "Please grant location permission");
                    }
                } else {
                    CommonFunc.commonDialog(getActivity(), getString(R.string.alert),
                            "You can start only same day meeting...", false,
                            (AppCompatActivity) getActivity(),
                            viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
                }

            } else {

                // This branch handles a date field showing any date other than today, so meetings
                // on past or future dates can't be started from the list.
                CommonFunc.commonDialog(getActivity(), getString(R.string.alert),
                        "Only same day meetings can be started. Please swipe left to remove it", false,
                        (AppCompatActivity) getActivity(),
                        viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
            }
        } else {

            Toast.makeText(getActivity(),
                    "Please wait.. last meeting data has not been synced. If problem continues.. Please go to sync screen and sync the data", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Three-button dialog. The positive button, labelled "No", only dismisses. "Re-Schedule" and
     * "Cancel" both call the same presenter request, with the boolean set to true for re-schedule
     * and false for cancel. That flag comes back as isReScheduled in afterMeetingCancelSuccess.
     */
    public void onMeetingLongClick(final MeetingModel meetingModel) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Alert!!").setMessage("Do you want to cancel or re-schedule meeting with " + meetingModel.getFullName() + " ?")
                .setCancelable(true)
                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("Re-Schedule", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

                meetingPresentor.reqToCancelTheMeeting(meetingModel, getActivity(), true,
                        (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
            }
        }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                meetingPresentor.reqToCancelTheMeeting(meetingModel, getActivity(), false,
                        (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
            }
        }).create().show();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_meeting_date_id:
                opendatePickerToGetTheMeetingDate();
                break;

            // The "Schedule meeting" action string tells AddmeetingAct this is a new meeting. The
            // re-schedule path sends "Re-schedule meeting" along with the model.
            case R.id.fragment_meeting_add_meeting:
                //re-direct to the save meeting act

                Intent intent = new Intent(getActivity(), AddmeetingAct.class);
                intent.setAction("Schedule meeting");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void afterMeetingsListDownlodeSuccess(ArrayList<MeetingModel> meetingModels) {
        meetingModelsTemp.clear();
        int meetingCount = 0;
        meetingModelsTemp.add(null); // null placeholder as the first list item

        for (int i = 0; i < meetingModels.size(); i++) {
            if (meetingModels.get(i).getStatus().trim().equalsIgnoreCase("Pending")
                    || meetingModels.get(i).getStatus().trim().equalsIgnoreCase("Started")) {
                meetingCount = meetingCount + 1;
            }
            meetingModelsTemp.add(meetingModels.get(i));
        }

        // A new adapter and layout manager are set on every download rather than the existing
        // adapter being updated.
        meetingAdapter = new MeetingAdapter(getActivity(),
                meetingModelsTemp, this, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
        ((RecyclerView) viewFragment.findViewById(R.id.fragment_meeting_recycleview_id)).
                setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ((RecyclerView) viewFragment.findViewById(R.id.fragment_meeting_recycleview_id)).setAdapter(meetingAdapter);

        // The count is written straight into the home tab's text view, found as item 0 of the
        // navigation activity's adapter. The try/catch keeps a failed cast or a missing view from
        // stopping the list update.
        try {
            if (meetingCount <= 1) {
                ((HomeFragment) ((NavigationActivity) getActivity()).adapter.getItem(0)).textViewNoOfMeetings.setText(meetingCount + " meeting ");
            } else {
                ((HomeFragment) ((NavigationActivity) getActivity()).adapter.getItem(0)).textViewNoOfMeetings.setText(meetingCount + " meetings ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Visibility depends on the downloaded list, not on the backing list. The backing list
        // always holds the null entry, so it is never empty.
        viewFragment.findViewById(R.id.fragment_meeting_no_meeting_found).setVisibility(meetingModels.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void afterMeetingsListDownlodeFail(String msg, String tittle, boolean retryBtn) {
        try {
            meetingModelsTemp.clear();
            if (meetingAdapter != null) {
                meetingAdapter.notifyDataSetChanged();
            }

            if (((NavigationActivity) getActivity()).navigation.getSelectedItemId() == R.id.navigation_meeting) {
                CommonFunc.commonDialog(getActivity(), tittle, msg, retryBtn, (AppCompatActivity) getActivity(),
                        viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
            }

            ((HomeFragment) ((NavigationActivity) getActivity()).adapter.getItem(0)).textViewNoOfMeetings.setText(0 + " meetings ");
            viewFragment.findViewById(R.id.fragment_meeting_no_meeting_found).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterMeetingCancelFail(String msg, String tittle, boolean retryBtn) {
        CommonFunc.commonDialog(getActivity(), tittle, msg, retryBtn, (AppCompatActivity) getActivity(),
                viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
    }

    @Override
    public void afterMeetingCancelSuccess(String msg, boolean isReScheduled, MeetingModel meetingModel) {
        if (!isReScheduled) {
            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
            onRefresh();
        } else {
            Intent intent = new Intent(getActivity(), AddmeetingAct.class);
            intent.setAction("Re-schedule meeting");
            intent.putExtra("meetingModel", meetingModel);
            startActivity(intent);
        }
    }

    @Override
    public void afterCustomerTagFail(final String msg, final String title, final boolean retryButton) {
        CommonFunc.commonDialog(getActivity(), title, msg, retryButton, (AppCompatActivity) getActivity(),
                viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
    }

    @Override
    public void afterCustomerTagSuccess(String msg) {
        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
        onRefresh();
    }


    @Override
    public void onRefresh() {
        meetingPresentor.reqToGetTheListOfMeetingsFromPresentor(getActivity(),
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_meeting_date_id)).getText().toString(),
                (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
    }

    /**
     * The presenter is stopped first and then any loading indicator is cleared, so a load cut
     * short by onStop does not leave the modal dialog up.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (meetingPresentor != null) {
            meetingPresentor.onStopMvpPresentor();
        }
        dismissProgressDialog();
    }

    /**
     * Each resume overwrites the field with today's date and reloads. A date picked earlier is
     * therefore lost whenever the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_meeting_date_id)).setText(CommonFunc.getTodayDate());
        meetingPresentor.reqToGetTheListOfMeetingsFromPresentor(getActivity(),
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_meeting_date_id)).getText().toString(),
                (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
    }

    /**
     * A single dialog instance is created lazily and reused while it is not null. It can't be
     * cancelled, so the user waits for dismissProgressDialog. When another tab is selected, the
     * swipe spinner is used instead, so the hidden tab shows no modal dialog.
     */
    @Override
    public void showProgressDialog() {
        if (((NavigationActivity) getActivity()).navigation.getSelectedItemId() == R.id.navigation_meeting) {
            if (dialog == null) {
                dialog = new Dialog(getActivity());
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.loaging_layout);
            }

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            ((SwipeRefreshLayout) viewFragment.findViewById(R.id.fragment_meeting_swipe_referesh_id)).setRefreshing(true);
        }
    }

    /**
     * The dialog is set to null after dismissal, so the next showProgressDialog builds a fresh
     * one. The swipe spinner is turned off in both branches.
     */
    @Override
    public void dismissProgressDialog() {
        if (((NavigationActivity) getActivity()).navigation.getSelectedItemId() == R.id.navigation_meeting) {
            if (dialog != null) {
                if (dialog.isShowing())
                    dialog.dismiss();

                dialog = null;
            }
            // A load started from another tab showed the swipe spinner instead of the dialog.
            ((SwipeRefreshLayout) viewFragment.findViewById(R.id.fragment_meeting_swipe_referesh_id)).setRefreshing(false);
        } else {
            ((SwipeRefreshLayout) viewFragment.findViewById(R.id.fragment_meeting_swipe_referesh_id)).setRefreshing(false);
        }
    }

    /**
     * Handles the client-data request code used when launching ClientNameActForRes. RESULT_OK
     * re-runs the routing in openMeetingStatusScreen for the meeting saved in meetingModelGlobal.
     * Any other result shows the must-tag alert, and other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_TO_GET_THE_ClIENT_DATA) {
            if (resultCode == Activity.RESULT_OK) {
                openMeetingStatusScreen(meetingModelGlobal);
            } else {
                CommonFunc.commonDialog(getActivity(), getString(R.string.alert),
                        "Please tag the client. Without tagging you can not start the meeting", false,
                        (AppCompatActivity) getActivity(),
                        viewFragment.findViewById(R.id.fragment_meeting_scrollview_id));
            }
        }
    }
}
