package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.SyncResult;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.jalrera.travelizeclassicnew.activities.AlaramShowAct;
import com.jalrera.travelizeclassicnew.activities.MyProfile;
import com.jalrera.travelizeclassicnew.activities.SkipDirection;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.notifications.PushMessageService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.DetectedActivitiesIntentService;
import com.jalrera.travelizeclassicnew.services.GeofenceTrasitionService;
import com.jalrera.travelizeclassicnew.services.MockLocTrackService;
import com.jalrera.travelizeclassicnew.services.TrackingService;
import com.jalrera.travelizeclassicnew.syncadapter.SyncService;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private static final String AUTHORITY = "com.jalrera.travelizeclassicnew.provider";

    private NavigationActivity screen;
    private PrintStream stdout;
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        // the server stand-in writes a line for each request it answers
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                serverLog.write(b);
            }
        }, true));
        AppTestSupport.behindTheSubscriptionCheck();
        // the launch creates the sync account before the screens that follow it
        SplashScreen.CreateSyncAccount(AppTestSupport.app());
        AppTestSupport.moveDeviceTo(12.9716, 77.5946);
        screen = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private int answers(String endpoint) {
        return serverLog.toString().split("/" + endpoint + "/ -> 200", -1).length - 1;
    }

    private boolean serverAnswered(String endpoint) {
        return answers(endpoint) > 0;
    }

    /** Checks in; the first fix is posted and the service goes on running, as the system would leave it. */
    private TrackingService checkInAndStartTracking() {
        AppTestSupport.checkIn(screen);
        TrackingService tracking = AppTestSupport.startedService(TrackingService.class).get();
        AppTestSupport.waitFor(() -> tracking.firstLocRecivedToStartActivityRec, 10000);
        assertFalse(shadowOf(tracking).isStoppedBySelf());
        return tracking;
    }

    private void setNetworkConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void eachMoveOnDutyIsPostedAndDetectedActivityReachesTheService() {
        TrackingService tracking = checkInAndStartTracking();
        AppTestSupport.moveDeviceTo(12.9756, 77.6066);
        AppTestSupport.waitFor(() -> answers("PostUserGetCordinates") == 2, 10000);
        assertEquals(0, new OfflineDatabase(AppTestSupport.app()).getUserLocCount());

        // activity detection, asked for after the first accepted fix, reaches the running service
        AppTestSupport.startedService(DetectedActivitiesIntentService.class);
        // the first detection has no earlier fix to judge the speed from
        AppTestSupport.waitFor(() -> "Unknown".equals(tracking.tempDetectedActivity), 10000);
        assertFalse(shadowOf(tracking).isStoppedBySelf());
    }

    @Test
    public void gsmSignalOnDutyIsStoredAsTheLevelThatTheFixesCarry() {
        checkInAndStartTracking();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) AppTestSupport.app().getSystemService(Context.TELEPHONY_SERVICE));
        // -51 dBm is ASU 31, the strongest GSM reading
        telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-51).build())).build());
        assertEquals("Excellent", PreferenceUtils.getlatestSignalStatus(AppTestSupport.app()));
        // no strength given: ASU 99, unknown
        telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.of(CellSignalStrengthGsmBuilder.newBuilder().build())).build());
        assertEquals("NA", PreferenceUtils.getlatestSignalStatus(AppTestSupport.app()));
    }

    @Test
    public void stopDetectedSouthOfTheEquatorPostsTheLastFix() {
        AppTestSupport.moveDeviceTo(-33.8688, 151.2093);
        checkInAndStartTracking();
        AppTestSupport.waitFor(() -> answers("PostUserGetCordinates") == 1, 10000);
        // activity detection reports that the user has stopped moving
        AppTestSupport.app().sendBroadcast(new Intent("ACTIVITY_DETECTION_BROADCAST_RECIVER_ACTION_NAME")
                .setPackage(AppTestSupport.app().getPackageName()).putExtra("ACTIVITY_DETECTION_BROADCAST_IS_START_LOC_REQ_BOOLEAN_KEY", false));
        AppTestSupport.waitFor(() -> answers("PostUserGetCordinates") == 2, 10000);
    }

    @Test
    public void fixTakenOfflineIsKeptThenUploadedByTheSyncAdapter() {
        AppTestSupport.checkIn(screen);
        setNetworkConnected(false);
        AppTestSupport.startedService(TrackingService.class);
        OfflineDatabase database = new OfflineDatabase(AppTestSupport.app());
        AppTestSupport.waitFor(() -> database.getUserLocCount() == 1, 10000);
        Account account = TrackingService.getAccountToSync(AppTestSupport.app());
        ShadowContentResolver.Status requested = ShadowContentResolver.getStatus(account, AUTHORITY);
        assertEquals(1, requested.syncRequests);

        // back online, the sync manager runs the requested sync through the adapter the service binds
        setNetworkConnected(true);
        SyncService syncService = Robolectric.buildService(SyncService.class).create().get();
        SyncResult result = new SyncResult();
        syncService.syncAdapter.onPerformSync(account, requested.syncExtras, AUTHORITY, null, result);

        assertEquals(0, result.stats.numIoExceptions);
        assertEquals(0, database.getUserLocCount());
        AppTestSupport.waitFor(() -> serverAnswered("PostOfflineCoordinates"), 10000);
    }

    @Test
    public void fixWhosePostFailsIsKeptThenUploadedByThePeriodicSync() {
        AppTestSupport.checkIn(screen);
        AppTestSupport.stopServer();
        AppTestSupport.startedService(TrackingService.class);
        OfflineDatabase database = new OfflineDatabase(AppTestSupport.app());
        AppTestSupport.waitFor(() -> database.getUserLocCount() == 1, 10000);
        Account account = TrackingService.getAccountToSync(AppTestSupport.app());
        assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);

        AppTestSupport.freshServer();
        SyncService syncService = Robolectric.buildService(SyncService.class).create().get();
        SyncResult result = new SyncResult();
        syncService.syncAdapter.onPerformSync(account, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).extras, AUTHORITY, null, result);
        assertEquals(0, result.stats.numIoExceptions);
        assertEquals(0, database.getUserLocCount());
    }

    @Test
    public void periodicSyncAddedAtCheckInUploadsTheDaysAppUsage() {
        AppTestSupport.checkIn(screen);
        Account account = TrackingService.getAccountToSync(AppTestSupport.app());
        List<PeriodicSync> periodic = ContentResolver.getPeriodicSyncs(account, AUTHORITY);
        assertEquals(1200L, periodic.get(0).period);
        // the app was in the foreground for an hour today
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) AppTestSupport.app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(AppTestSupport.app().getPackageName()).setFirstTimeStamp(now - 3 * 60 * 60 * 1000L)
                        .setLastTimeStamp(now).setLastTimeUsed(now - 60 * 1000L).setTotalTimeInForeground(60 * 60 * 1000L).build());

        SyncService syncService = Robolectric.buildService(SyncService.class).create().get();
        SyncResult result = new SyncResult();
        syncService.syncAdapter.onPerformSync(account, periodic.get(0).extras, AUTHORITY, null, result);

        assertEquals(0, result.stats.numIoExceptions + result.stats.numParseExceptions);
        AppTestSupport.waitFor(() -> serverAnswered("PostUserAppUsage"), 10000);
    }

    @Test
    public void enteringTheClientPremisesOnAStartedRouteReachesPostMeetingCheckIn() throws Exception {
        checkInAndStartTracking();
        String today = CommonFunc.getTodayDate();
        ApiUtils.getAPIService("https://accounts.fieldapp.example/classic/api/user/PostScheduleMeeting/")
                .postScheduleMeeting("101", "Pending", today, "11:00 AM", "Sri Lakshmi Traders", "9845000001",
                        "lakshmi.traders@example.com", "MG Road, Bengaluru", "12.9756", "77.6066", "1").execute();
        List<MeetingModel> meetings = ApiUtils.getAPIService("https://accounts.fieldsales.example/app/api/user/PostMeetingCount/")
                .postToGetTheMeetingList("101", today).execute().body();

        // 1.4 km away the meeting details send the user to start the route here
        Intent skip = new Intent(AppTestSupport.app(), SkipDirection.class)
                .putExtra("MEETING_MODEL", meetings.get(0)).putExtra("MOT", "Bike").putExtra("MOT_Id", 1)
                .putExtra("alertmessage", "You are 1.4 kms far from this client location.")
                .putExtra("currentLat", 12.9716).putExtra("currentLng", 77.5946).putExtra("ismock", false);
        SkipDirection skipDirection = Robolectric.buildActivity(SkipDirection.class, skip).setup().get();
        skipDirection.findViewById(R.id.skipDirection_button_id).performClick();
        AppTestSupport.waitFor(() -> "Route started successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppTestSupport.idle(100);

        AppTestSupport.moveDeviceTo(12.9757, 77.6065);
        AppTestSupport.idle(100);
        AppTestSupport.startedService(GeofenceTrasitionService.class);
        AppTestSupport.waitFor(() -> serverAnswered("PostMeetingCheckIn"), 10000);

        NotificationManager notifications = (NotificationManager) AppTestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification entered = shadowOf(notifications).getNotification(0);
        assertEquals("You have entered the premises of Sri Lakshmi Traders", entered.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void recentLocationPushPostsTheDevicePosition() {
        checkInAndStartTracking();

        Intent push = new Intent(AppTestSupport.app(), PushMessageService.class).putExtra("type", "RECENT_LOCATION");
        Robolectric.buildService(PushMessageService.class, push).create().startCommand(0, 1);
        MockLocTrackService recent = AppTestSupport.startedService(MockLocTrackService.class).get();

        // the service stops itself once the server has answered
        AppTestSupport.waitFor(() -> shadowOf(recent).isStoppedBySelf() && serverAnswered("PostRecentCords"), 10000);
    }

    @Test
    public void gpsTurnedOffOnDutyWarnsTheUserAndTellsTheServer() {
        checkInAndStartTracking();

        shadowOf((LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppTestSupport.waitFor(() -> serverAnswered("PostUpdateGPSStatus"), 10000);

        NotificationManager notifications = (NotificationManager) AppTestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("GPS not enabled!", shadowOf(notifications).getNotification(101).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void meetingReminderPushShowsTheAlarmScreenBeforeTheMeeting() {
        checkInAndStartTracking();
        // the user turns the meeting reminder on (10 minutes early by default)
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        profile.findViewById(R.id.activity_reminder_switch_id).performClick();
        AppTestSupport.idle(100);

        Date meeting = new Date(System.currentTimeMillis() + 60 * 60 * 1000L);
        Intent push = new Intent(AppTestSupport.app(), PushMessageService.class)
                .putExtra("type", "MEETING_REMINDER")
                .putExtra("date", new SimpleDateFormat("dd/MM/yy").format(meeting))
                .putExtra("time", new SimpleDateFormat("h:mm:ss a").format(meeting))
                .putExtra("message", "Meeting with Sri Lakshmi Traders");
        Robolectric.buildService(PushMessageService.class, push).create().startCommand(0, 1);
        AppTestSupport.idle(100);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) AppTestSupport.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(meeting.getTime() / 1000 * 1000 - 10 * 60 * 1000L, alarm.triggerAtTime);
        alarms.fireAlarm(alarm);
        AppTestSupport.idle(100);

        Intent shown = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(AlaramShowAct.class.getName(), shown.getComponent().getClassName());
        AlaramShowAct alarmScreen = AppTestSupport.<AlaramShowAct>launch(shown).get();
        assertEquals("Meeting with Sri Lakshmi Traders",
                ((TextView) alarmScreen.findViewById(R.id.activity_alaram_show_message_textview_id)).getText().toString());
        // the default alarm sound starts 3 s after the screen opens
        AppTestSupport.idle(3000);
        assertTrue(alarmScreen.ringtone.isPlaying());
    }
}
