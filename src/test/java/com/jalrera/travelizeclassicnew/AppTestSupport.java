package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.apipostservices.DownloadDataService;
import com.jalrera.travelizeclassicnew.services.apipostservices.PostCheckInServices;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import okhttp3.ResponseBody;
import java.io.UncheckedIOException;
import java.time.Duration;

import stubserver.StubServer;

/** What a user grants before the app's jobs run, and small helpers to move between screens. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The device as a user has it: a battery, a SIM, the ringer's volume up and a playable default
     * alarm sound, and what the app asks for granted: automatic date/time and zone, usage access,
     * location and phone permissions, GPS on.
     */
    public static void grantDeviceSetup() {
        Application app = app();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("40445");
        shadowOf(telephony).setSimCountryIso("in");
        shadowOf(telephony).setSimSerialNumber("8991000900000000001");
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /**
     * Starts the server stand-in on 127.0.0.1:443 once per JVM (the app's host names point there
     * through the JVM hosts file), and gives every later caller a fresh store from its seed. The
     * reset and the stop are kept as Runnables in the system properties, which every sandbox class
     * loader sees.
     */
    public static void freshServer() {
        Object reset = System.getProperties().get("stubserver.reset");
        if (reset != null) {
            ((Runnable) reset).run();
            return;
        }
        try {
            StubServer server = StubServer.start(443, "target/stub-server.p12", "changeit");
            System.getProperties().put("stubserver.reset", (Runnable) () -> {
                try {
                    server.reset();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            System.getProperties().put("stubserver.stop", (Runnable) server::stop);
        } catch (Exception e) {
            throw new AssertionError("the server stand-in did not start", e);
        }
    }

    /**
     * The server stand-in goes down: it stops listening, so the app's calls meet a refused
     * connection. The next freshServer() starts it again.
     */
    public static void stopServer() {
        ((Runnable) System.getProperties().remove("stubserver.stop")).run();
        System.getProperties().remove("stubserver.reset");
    }

    /**
     * Logs the seed user in. The subscription check still refuses this user; tests of the other
     * jobs start behind it, at NavigationActivity.
     */
    public static void loginAsSeedUser() throws Exception {
        loginAs("9876543210");
    }

    /**
     * Logs the seed's user with this phone in through the app's own PostLogin call and stores the
     * answer as ReqForMobileNo does after a successful OTP sign-in.
     */
    public static void loginAs(String phone) throws Exception {
        Application app = app();
        ResponseBody body = ApiUtils.getAPIService("https://accounts.example/classic/api/user/PostLogin/")
                .postToLoginAfterOtpHasVerified(phone, "robolectric", "robolectric", "35", "", "1.0",
                        "Android", "NA", "Good", "NA", "Li-ion", "No", CommonFunc.generateSixDigitOtp(app))
                .execute().body();
        JSONObject user = new JSONObject(body.string());
        PreferenceUtils.addUserPreferences(app, user.getString("Phone"), user.getString("Email"),
                user.getString("FullName"), user.getString("ProfileIcon"), user.getString("UserId"),
                user.getString("DaysLeft"), user.getString("RoleID"), user.getString("RoleName"),
                user.getString("RegistrationID"), user.getString("SubscriptionID"),
                CommonFunc.formTheSimInfoString(app), false, 10, user.getString("AppSession"));
    }

    /**
     * Where the tests of the jobs behind the subscription check begin: the device set up, a fresh
     * server, and the seed user logged in.
     */
    public static void behindTheSubscriptionCheck() throws Exception {
        grantDeviceSetup();
        freshServer();
        loginAsSeedUser();
    }

    /** Moves the device to the given position: a GPS fix that the location clients receive. */
    public static void moveDeviceTo(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Lets queued main-thread work and the given time pass. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting background calls finish. */
    public static void waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The next activity that the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts and shows the activity named by the intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the service of the given kind that the app asked for, as the system would; other starts before it are passed over. */
    public static <T extends Service> ServiceController<T> startedService(Class<T> type) {
        Intent started;
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildService(type, started).create().startCommand(0, 1);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Runs the started service of the given kind as the system would, until it stops itself, and ends it. */
    public static void runStartedService(Class<? extends Service> type) {
        ServiceController<? extends Service> service = startedService(type);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf(), 15000);
        service.destroy();
    }

    /**
     * Checks in with the Home page's button as a user who lifted battery optimisation earlier; the
     * check-in service runs as the system would run it.
     */
    public static void checkIn(NavigationActivity home) {
        shadowOf((PowerManager) home.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(home.getPackageName(), true);
        TextView button = home.findViewById(R.id.fragment_home_check_in_out_button_id);
        button.performClick();
        idle(100);
        runStartedService(PostCheckInServices.class);
        waitFor(() -> PreferenceUtils.getIsUserCheckedIn(home)
                && button.getText().toString().equals(home.getString(R.string.checkout_button_name)), 10000);
    }

    /** Overflow menu, Sync, and the download row's Sync button: the clients and purposes come into SQLite. */
    public static void downloadData(Activity home) {
        shadowOf(home).clickMenuItem(R.id.base_menu_sync);
        ActivityController<Activity> sync = launch(nextStarted(home));
        RecyclerView rows = sync.get().findViewById(R.id.activity_sync_recycleview_id);
        layOut(rows);
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.configuration_row_button_id).performClick();
        runStartedService(DownloadDataService.class);
        OfflineDatabase db = new OfflineDatabase(home);
        waitFor(() -> db.getClientsFromDBCount() > 0 && db.getPurposesFromDBCount() > 0, 10000);
        sync.pause().stop().destroy();
    }

    /** Opens a picker from the field, taps the row with the text and hands the picker's result back. */
    public static void pick(Activity screen, int field, String text) {
        screen.findViewById(field).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).clearNextStartedActivities();
        ActivityController<Activity> picker = launch(started);
        RecyclerView list = picker.get().findViewById(R.id.activity_business_add_products_recycleview_id);
        waitFor(() -> shown(list, text) != null, 10000);
        shown(list, text).performClick();
        assertTrue(picker.get().isFinishing());
        shadowOf(screen).receiveResult(started, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
    }

    /** The message of the dialog showing last, or "" when none with a message shows. */
    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The text of the view with the given id inside the given one. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at the position of the list, once the list is laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The view showing exactly this text inside the laid-out view, or null. */
    public static View shown(View view, String text) {
        layOut(view);
        return find(view, text);
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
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
}
