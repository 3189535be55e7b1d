package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrera.travelizeclassicnew.activities.AddmeetingAct;
import com.jalrera.travelizeclassicnew.activities.DistanceTravelled;
import com.jalrera.travelizeclassicnew.activities.MeetingStatus;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.fragments.HomeFragment;
import com.jalrera.travelizeclassicnew.fragments.MeetingsFragment;
import com.jalrera.travelizeclassicnew.services.apipostservices.MeetingStatusPostService;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Meetings: schedule, list, route start and end, distance, outcome within 500 m and its upload. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    // Majestic, where the user checks in; Sri Lakshmi Traders is tagged at MG Road, about 3.8 km away.
    private static final double CHECK_IN_LAT = 12.9767, CHECK_IN_LNG = 77.5713;
    private static final double AT_CLIENT_LAT = 12.9755, AT_CLIENT_LNG = 77.6064;
    private static final String CLIENT = "Sri Lakshmi Traders";

    private NavigationActivity home;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // The phone keeps a time zone where it is now noon, so a meeting half an hour ahead stays
        // on today at any hour of the run.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) (720 - System.currentTimeMillis() / 60000 % 1440) * 60)));
        AppTestSupport.behindTheSubscriptionCheck();
        AppTestSupport.moveDeviceTo(CHECK_IN_LAT, CHECK_IN_LNG);
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        AppTestSupport.checkIn(home);
        AppTestSupport.downloadData(home);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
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
        AppTestSupport.pick(screen, R.id.activity_add_meeting_customer_name_edittext_id, CLIENT);
        AppTestSupport.pick(screen, R.id.activity_add_meeting_purpose_id, "Product demo");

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
        AppTestSupport.waitFor(() -> AppTestSupport.shown(list, CLIENT) != null, 10000);
        ((View) AppTestSupport.shown(list, CLIENT).getParent()).performClick();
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
        submitAt(status, latitude, longitude, outcome);
    }

    /** Submits the outcome from the given place. */
    private static void submitAt(MeetingStatus status, double latitude, double longitude, BooleanSupplier outcome) {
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
        AppTestSupport.waitFor(() -> AppTestSupport.shown(list, CLIENT) != null, 10000);
        assertNotNull(AppTestSupport.shown(list, "Pending"));
        assertEquals("1 meeting ", ((HomeFragment) home.adapter.getItem(0)).textViewNoOfMeetings.getText().toString());
    }

    @Test
    public void meetingsTabChosenWhileTheListLoadsStopsTheSpinner() {
        MeetingsFragment meetings = (MeetingsFragment) home.adapter.getItem(1);
        SwipeRefreshLayout spinner = meetings.getView().findViewById(R.id.fragment_meeting_swipe_referesh_id);
        // the app comes back on the Home tab, which reloads the meetings behind it
        meetings.onResume();
        assertTrue(spinner.isRefreshing());
        home.findViewById(R.id.navigation_meeting).performClick();
        AppTestSupport.waitFor(() -> !spinner.isRefreshing(), 10000);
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

        AppTestSupport.runStartedService(MeetingStatusPostService.class);
        AppTestSupport.waitFor(() -> new OfflineDatabase(home).getMeetingStatusCount(true) == 0, 10000);
        assertFalse(PreferenceUtils.isMeetingIdPresentInTheStartRoutePreference(home));
        MeetingsFragment meetings = meetingsTab();
        meetings.onRefresh();
        RecyclerView list = meetings.getView().findViewById(R.id.fragment_meeting_recycleview_id);
        AppTestSupport.waitFor(() -> AppTestSupport.shown(list, "Completed") != null, 10000);
        assertEquals("0 meeting ", ((HomeFragment) home.adapter.getItem(0)).textViewNoOfMeetings.getText().toString());
    }

    @Test
    public void outcomeBeyond500mIsRefused() {
        ActivityController<Activity> distance = startAndEndRouteAt(CHECK_IN_LAT, CHECK_IN_LNG);
        distance.get().findViewById(R.id.fragment_show_time_dest_next_button).performClick();
        MeetingStatus status = (MeetingStatus) AppTestSupport.launch(AppTestSupport.nextStarted(distance.get())).get();

        // "Follow up" with its date picked and no time asks for the time.
        ((LabelledSpinner) status.findViewById(R.id.fragment_meeting_status_status_spinner_id)).getSpinner().setSelection(2);
        AppTestSupport.idle(100);
        status.findViewById(R.id.fragment_uplode_meet_result_followup_stub_to_date_id).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        submitAt(status, CHECK_IN_LAT, CHECK_IN_LNG, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Please enter follow-up"));
        assertEquals("Please enter follow-up time", ShadowToast.getTextOfLatestToast());

        submitCompletedAt(status, CHECK_IN_LAT, CHECK_IN_LNG, () -> AppTestSupport.alertMessage().startsWith("Can not submit"));

        assertEquals("Can not submit because you are 3.8 kms far from this client location.", AppTestSupport.alertMessage());
        assertFalse(status.isFinishing());
        assertEquals(0, new OfflineDatabase(home).getMeetingStatusCount(true));
    }
}
