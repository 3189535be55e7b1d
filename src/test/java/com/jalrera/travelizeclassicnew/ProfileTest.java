package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jalrera.travelizeclassicnew.activities.MyProfile;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.notifications.PushMessageService;
import com.jalrera.travelizeclassicnew.services.TrackingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private NavigationActivity navigation;
    private MyProfile profile;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        AppTestSupport.moveDeviceTo(12.9756, 77.6066);
        navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    private void openProfile() {
        shadowOf(navigation).clickMenuItem(R.id.base_menu_myprofile);
        profile = (MyProfile) AppTestSupport.launch(AppTestSupport.nextStarted(navigation)).get();
    }

    private SwitchCompat reminderSwitch() {
        return profile.findViewById(R.id.activity_reminder_switch_id);
    }

    /** Picks the lead time in the period dialog and presses done. */
    private void setLeadTime(int minutes) {
        profile.findViewById(R.id.activity_my_profile_change_time_id).performClick();
        Dialog period = ShadowDialog.getLatestDialog();
        ((NumberPicker) period.findViewById(R.id.period_dialog_min_numpicker)).setValue(minutes);
        period.findViewById(R.id.period_dialog_done).performClick();
        AppTestSupport.idle(0);
    }

    /** The server's meeting reminder push for the given meeting time. */
    private static void meetingReminderPushed(Calendar meeting) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "MEETING_REMINDER");
        data.put("date", new SimpleDateFormat("dd/MM/yy").format(meeting.getTime()));
        data.put("time", new SimpleDateFormat("h:mm:ss a").format(meeting.getTime()));
        data.put("message", "Meeting with Sri Lakshmi Traders");
        Robolectric.buildService(PushMessageService.class).create().get().onMessageReceived(new RemoteMessage(data));
        AppTestSupport.idle(0);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppTestSupport.app().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void profileShowsTheSessionUserAndTheReminderSettings() {
        openProfile();
        assertEquals("Asha Rao", ((TextView) profile.findViewById(R.id.activity_my_profile_user_name_id)).getText().toString());
        assertEquals("asha.rao@example.com", ((TextView) profile.findViewById(R.id.activity_my_profile_email_id)).getText().toString());
        assertEquals("9876543210", ((TextView) profile.findViewById(R.id.activity_my_profile_mobile_id)).getText().toString());
        assertFalse(reminderSwitch().isChecked());
        assertEquals("10 min early ", ((TextView) profile.findViewById(R.id.activity_my_profile_reminder_time_id)).getText().toString());
        ImageView avatar = profile.findViewById(R.id.activity_my_profile_floating_action_button_id);
        AppTestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable, 10000);
    }

    @Test
    public void reminderSwitchAndLeadTimeDecideTheAlarmTrackingServiceSets() {
        AppTestSupport.checkIn(navigation);
        TrackingService tracking = AppTestSupport.startedService(TrackingService.class).get();
        openProfile();
        Calendar meeting = Calendar.getInstance();
        meeting.add(Calendar.DAY_OF_MONTH, 1);
        meeting.set(Calendar.HOUR_OF_DAY, 15);
        meeting.set(Calendar.MINUTE, 30);
        meeting.set(Calendar.SECOND, 0);
        meeting.set(Calendar.MILLISECOND, 0);

        meetingReminderPushed(meeting);
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        reminderSwitch().performClick();
        AppTestSupport.idle(0);
        setLeadTime(30);
        assertEquals("30 min early ", ((TextView) profile.findViewById(R.id.activity_my_profile_reminder_time_id)).getText().toString());
        meetingReminderPushed(meeting);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(meeting.getTimeInMillis() - 30 * 60 * 1000, alarm.getTriggerAtMs());

        reminderSwitch().performClick();
        AppTestSupport.idle(0);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        meetingReminderPushed(meeting);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // The service's first fix is posted meanwhile; its answer must not land in the next test.
        AppTestSupport.waitFor(() -> tracking.firstLocRecivedToStartActivityRec, 10000);
    }
}
