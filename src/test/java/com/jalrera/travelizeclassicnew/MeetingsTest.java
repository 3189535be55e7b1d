package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.AddmeetingAct;
import com.jalrera.travelizeclassicnew.activities.DistanceTravelled;
import com.jalrera.travelizeclassicnew.activities.MeetingStatus;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.fragments.HomeFragment;
import com.jalrera.travelizeclassicnew.fragments.MeetingsFragment;
import com.jalrera.travelizeclassicnew.services.apipostservices.DownloadDataService;
import com.jalrera.travelizeclassicnew.services.apipostservices.MeetingStatusPostService;
import com.jalrera.travelizeclassicnew.services.apipostservices.PostCheckInServices;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Meetings: schedule, list, route start and end, distance, outcome within 500 m and its upload. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    // Majestic, where the user checks in; Sri Lakshmi Traders is tagged at MG Road, about 3.8 km away.
    private static final double CHECK_IN_LAT = 12.9767, CHECK_IN_LNG = 77.5713;
    private static final double AT_CLIENT_LAT = 12.9755, AT_CLIENT_LNG = 77.6064;
    private static final String CLIENT = "Sri Lakshmi Traders";

    private NavigationActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.grantDeviceSetup();
        shadowOf((PowerManager) AppTestSupport.app().getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(AppTestSupport.app().getPackageName(), true);
        AppTestSupport.freshServer();
        AppTestSupport.loginAsSeedUser();
        AppTestSupport.moveDeviceTo(CHECK_IN_LAT, CHECK_IN_LNG);
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        checkIn();
        downloadClientsAndPurposes();
    }

    /** Runs the service the app started, as the system would, and ends it once it has stopped itself. */
    private static <T extends Service> void runStartedService(Class<T> type, BooleanSupplier done) {
        Intent service;
        while ((service = shadowOf(AppTestSupport.app()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(type.getName())) {
                ServiceController<T> controller = Robolectric.buildService(type, service).create().startCommand(0, 1);
                AppTestSupport.waitFor(done, 10000);
                AppTestSupport.waitFor(() -> shadowOf(controller.get()).isStoppedBySelf(), 10000);
                controller.destroy();
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The Home page's check-in button. */
    private void checkIn() {
        home.findViewById(R.id.fragment_home_check_in_out_button_id).performClick();
        AppTestSupport.idle(100);
        runStartedService(PostCheckInServices.class, () -> PreferenceUtils.getIsUserCheckedIn(home));
    }

    /** The download row of the Sync screen (overflow menu): clients and purposes into SQLite. */
    private void downloadClientsAndPurposes() {
        shadowOf(home).clickMenuItem(R.id.base_menu_sync);
        ActivityController<Activity> sync = AppTestSupport.launch(AppTestSupport.nextStarted(home));
        RecyclerView rows = sync.get().findViewById(R.id.activity_sync_recycleview_id);
        layOut(rows);
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.configuration_row_button_id).performClick();
        OfflineDatabase db = new OfflineDatabase(home);
        runStartedService(DownloadDataService.class, () -> db.getClientsFromDBCount() > 0 && db.getPurposesFromDBCount() > 0);
        sync.pause().stop().destroy();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** The view showing exactly this text inside the list, or null. */
    private static View shown(RecyclerView list, String text) {
        layOut(list);
        return find(list, text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(android.R.id.message) == null) {
            return "";
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens a picker from the field, taps the row with the text and hands the picker's result back. */
    private static void pick(Activity screen, int field, String text) {
        screen.findViewById(field).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).clearNextStartedActivities();
        ActivityController<Activity> picker = AppTestSupport.launch(started);
        RecyclerView list = picker.get().findViewById(R.id.activity_business_add_products_recycleview_id);
        AppTestSupport.waitFor(() -> shown(list, text) != null, 10000);
        shown(list, text).performClick();
        assertTrue(picker.get().isFinishing());
        shadowOf(screen).receiveResult(started, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
    }

    private MeetingsFragment meetingsTab() {
        home.findViewById(R.id.navigation_meeting).performClick();
        AppTestSupport.idle(100);
        return (MeetingsFragment) home.adapter.getItem(1);
    }

    /** The Meetings tab's add button: a meeting with the client for today, half an hour ahead. */
    private MeetingsFragment scheduleMeetingToday() {
        MeetingsFragment meetings = meetingsTab();
        meetings.getView().findViewById(R.id.fragment_meeting_add_meeting).performClick();
        ActivityController<AddmeetingAct> add = AppTestSupport.launch(AppTestSupport.nextStarted(home));
        AddmeetingAct screen = add.get();
        pick(screen, R.id.activity_add_meeting_customer_name_edittext_id, CLIENT);
        pick(screen, R.id.activity_add_meeting_purpose_id, "Product demo");

        Calendar when = Calendar.getInstance();
        when.add(Calendar.MINUTE, 30);
        screen.findViewById(R.id.activity_add_meeting_date_id).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        screen.findViewById(R.id.activity_add_meeting_time_id).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);

        screen.findViewById(R.id.activity_add_meeting_button_id).performClick();
        AppTestSupport.waitFor(screen::isFinishing, 10000);
        add.pause().stop().destroy();
        meetings.onResume();
        return meetings;
    }

    /**
     * Taps today's meeting, picks a mode of travel, starts the route from Directions at the check-in
     * place, then ends it at the given place and returns the distance screen that opens.
     */
    private ActivityController<Activity> startAndEndRouteAt(double latitude, double longitude) {
        MeetingsFragment meetings = scheduleMeetingToday();
        RecyclerView list = meetings.getView().findViewById(R.id.fragment_meeting_recycleview_id);
        AppTestSupport.waitFor(() -> shown(list, CLIENT) != null, 10000);
        ((View) shown(list, CLIENT).getParent()).performClick();
        AppTestSupport.idle(100);

        ActivityController<Activity> details = AppTestSupport.launch(AppTestSupport.nextStarted(home));
        LabelledSpinner travelBy = details.get().findViewById(R.id.activity_meeting_details_travel_by_spinner_id);
        AppTestSupport.waitFor(() -> travelBy.getSpinner().getCount() > 1, 10000);
        travelBy.getSpinner().setSelection(1);
        details.get().findViewById(R.id.activity_meeting_details_direction_button_id).performClick();

        ActivityController<Activity> directions = AppTestSupport.launch(AppTestSupport.nextStarted(details.get()));
        TextView routeButton = directions.get().findViewById(R.id.activity_direction_button_id);
        AppTestSupport.waitFor(() -> routeButton.getText().toString().equals("Start Route"), 10000);
        routeButton.performClick();
        AppTestSupport.waitFor(() -> routeButton.getText().toString().equals("End Route"), 10000);

        AppTestSupport.moveDeviceTo(latitude, longitude);
        AppTestSupport.waitFor(() -> latitude == ((com.jalrera.travelizeclassicnew.activities.Directions) directions.get()).latLngMyLocTemp.latitude, 10000);
        routeButton.performClick();
        AppTestSupport.waitFor(() -> shadowOf(directions.get()).peekNextStartedActivity() != null, 10000);
        Intent next = AppTestSupport.nextStarted(directions.get());
        assertEquals(DistanceTravelled.class.getName(), next.getComponent().getClassName());
        return AppTestSupport.launch(next);
    }

    /** Picks "Completed" with a remark and submits from the given place. */
    private static void submitCompletedAt(MeetingStatus status, double latitude, double longitude, BooleanSupplier outcome) {
        ((LabelledSpinner) status.findViewById(R.id.fragment_meeting_status_status_spinner_id)).getSpinner().setSelection(1);
        ((TextView) status.findViewById(R.id.fragment_uplode_meet_result_notes_id)).setText("Demo given, order expected");
        status.findViewById(R.id.fragment_uplode_meet_result_submit_button).performClick();
        // The screen waits for a fresh GPS fix.
        AppTestSupport.waitFor(() -> {
            AppTestSupport.moveDeviceTo(latitude, longitude);
            return outcome.getAsBoolean();
        }, 30000);
    }

    @Test
    public void scheduledMeetingIsListedForItsDateAndCountedOnHome() {
        MeetingsFragment meetings = scheduleMeetingToday();

        RecyclerView list = meetings.getView().findViewById(R.id.fragment_meeting_recycleview_id);
        AppTestSupport.waitFor(() -> shown(list, CLIENT) != null, 10000);
        assertNotNull(shown(list, "Pending"));
        assertEquals("1 meeting ", ((HomeFragment) home.adapter.getItem(0)).textViewNoOfMeetings.getText().toString());
    }

    @Test
    public void routeDistanceAndOutcomeWithin500mAreUploaded() {
        ActivityController<Activity> distance = startAndEndRouteAt(AT_CLIENT_LAT, AT_CLIENT_LNG);
        TextView km = distance.get().findViewById(R.id.fragment_show_time_distance_id);
        AppTestSupport.waitFor(() -> km.getText().length() > 0, 10000);
        assertEquals("3.81 km", km.getText().toString());

        distance.get().findViewById(R.id.fragment_show_time_dest_next_button).performClick();
        MeetingStatus status = (MeetingStatus) AppTestSupport.launch(AppTestSupport.nextStarted(distance.get())).get();
        submitCompletedAt(status, AT_CLIENT_LAT, AT_CLIENT_LNG, status::isFinishing);
        assertEquals(1, new OfflineDatabase(home).getMeetingStatusCount(true));

        runStartedService(MeetingStatusPostService.class, () -> new OfflineDatabase(home).getMeetingStatusCount(true) == 0);
        assertFalse(PreferenceUtils.isMeetingIdPresentInTheStartRoutePreference(home));
        MeetingsFragment meetings = meetingsTab();
        meetings.onRefresh();
        RecyclerView list = meetings.getView().findViewById(R.id.fragment_meeting_recycleview_id);
        AppTestSupport.waitFor(() -> shown(list, "Completed") != null, 10000);
        assertEquals("0 meeting ", ((HomeFragment) home.adapter.getItem(0)).textViewNoOfMeetings.getText().toString());
    }

    @Test
    public void outcomeBeyond500mIsRefused() {
        ActivityController<Activity> distance = startAndEndRouteAt(CHECK_IN_LAT, CHECK_IN_LNG);
        distance.get().findViewById(R.id.fragment_show_time_dest_next_button).performClick();
        MeetingStatus status = (MeetingStatus) AppTestSupport.launch(AppTestSupport.nextStarted(distance.get())).get();

        submitCompletedAt(status, CHECK_IN_LAT, CHECK_IN_LNG, () -> alertMessage().startsWith("Can not submit"));

        assertEquals("Can not submit because you are 3.8 kms far from this client location.", alertMessage());
        assertFalse(status.isFinishing());
        assertEquals(0, new OfflineDatabase(home).getMeetingStatusCount(true));
    }
}
