package com.jalrera.travelizeclassicnew;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
     * The device as a user has it: a battery and a SIM, and what the app asks for granted:
     * automatic date/time and zone, usage access, location and phone permissions, GPS on.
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
    }

    /**
     * Starts the server stand-in on 127.0.0.1:443 once per JVM (the app's host names point there
     * through the JVM hosts file), and gives every later caller a fresh store from its seed. The
     * reset is kept as a Runnable in the system properties, which every sandbox class loader sees.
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
        } catch (Exception e) {
            throw new AssertionError("the server stand-in did not start", e);
        }
    }

    /**
     * Logs the seed user in through the app's own PostLogin call and stores the answer as
     * ReqForMobileNo does after a successful OTP sign-in. The subscription check still refuses
     * this user; tests of the other jobs start behind it, at NavigationActivity.
     */
    public static void loginAsSeedUser() throws Exception {
        Application app = app();
        ResponseBody body = ApiUtils.getAPIService("https://accounts.example/classic/api/user/PostLogin/")
                .postToLoginAfterOtpHasVerified("9876543210", "robolectric", "robolectric", "35", "", "1.0",
                        "Android", "NA", "Good", "NA", "Li-ion", "No", CommonFunc.generateSixDigitOtp(app))
                .execute().body();
        JSONObject user = new JSONObject(body.string());
        PreferenceUtils.addUserPreferences(app, user.getString("Phone"), user.getString("Email"),
                user.getString("FullName"), user.getString("ProfileIcon"), user.getString("UserId"),
                user.getString("DaysLeft"), user.getString("RoleID"), user.getString("RoleName"),
                user.getString("RegistrationID"), user.getString("SubscriptionID"),
                CommonFunc.formTheSimInfoString(app), false, 10, user.getString("AppSession"));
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
}
