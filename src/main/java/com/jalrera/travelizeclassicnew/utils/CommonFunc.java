package com.jalrera.travelizeclassicnew.utils;

import android.accounts.Account;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.services.TrackingService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the screens and services. Dates are "dd/MM/yyyy" strings and time
 * stamps are epoch milliseconds.
 */
public class CommonFunc {

    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private static final String TRACKING_NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID_OF_TRACKING_NOTIFICATION";
    /**
     * TrackingService cancels id 101 when the GPS/permission problem is gone.
     */
    private static final int WARNING_NOTIFICATION_ID = 101;
    private static final int ERROR_NOTIFICATION_ID = 100;

    private static final Random random = new Random();

    ////////////////////  dialogs and screens

    /**
     * Shows an alert with the title, the message and an OK button. isInternetError is true for
     * transport/no-internet failures; those also get a "Settings" button that opens the wireless
     * settings.
     */
    public static void commonDialog(Context context, String title, String message, boolean isInternetError, AppCompatActivity activity, View view) {
        final Context dialogContext = activity != null ? activity : context;
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (isInternetError) {
            builder.setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dialogContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        builder.create().show();
    }

    // Mock locations are chosen in the developer options, so the button opens that screen.
    public static void commonFakeGpsDialog(final AppCompatActivity activity, String title, String message) {
        settingsDialog(activity, title, message, false, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    // An alert whose "Settings" button opens the given settings screen; "Cancel" only closes it.
    static void settingsDialog(final Activity activity, String title, String message, boolean cancelable, final Intent settings) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(settings);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    // A snackbar whose action opens the given screen.
    public static void gotoScreenSnackBar(final Activity activity, String actionText, String message, View view, final Intent intent) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(actionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    public static boolean isActivityPresent(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Scrolls the scroll view so the field is at the top. The field's offset is summed up its
     * parents up to the scroll view.
     */
    public static void scroolTo(View scrollView, View field) {
        int top = 0;
        View current = field;
        while (current != null && current != scrollView) {
            top += current.getTop();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        scrollView.scrollTo(0, top);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    ////////////////////  dates and numbers

    public static long getCurrentSystemTimeStamp() {
        return System.currentTimeMillis();
    }

    public static String getTodayDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentTimeDate() {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
    }

    public static String convertTimestampToDates(String timeStamp) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date(Long.parseLong(timeStamp)));
    }

    // An unreadable date is returned unchanged.
    public static String getDateAfterDays(String date, int days) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Whole days from fromDate to toDate (0 for the same day, negative when toDate is earlier).
     * Both are read as UTC midnights so daylight saving cannot shorten a day. An unreadable date
     * gives 0.
     */
    public static long getDaysBetweenDates(String fromDate, String toDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return TimeUnit.MILLISECONDS.toDays(simpleDateFormat.parse(toDate).getTime() - simpleDateFormat.parse(fromDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean IsToDateIsLowThanFrom(String fromDate, String toDate) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        return simpleDateFormat.parse(toDate).before(simpleDateFormat.parse(fromDate));
    }

    // Zero-based, January is 0.
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // Month name for a zero-based month, e.g. 2 gives "March".
    public static String decodeMonth(int month) {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month];
    }

    public static String getTodayMonthAndYear() {
        return decodeMonth(getCurrentMonth()) + " " + getCurrentYear();
    }

    public static String getTwoDecimals(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    public static int generateRamdomNoForAlaram() {
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static String generateSixDigitOtp(Context context) {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    ////////////////////  device and settings

    // Automatic date/time and time zone are on by default on Android, so an absent value counts
    // as on.
    public static boolean isAutomaticTimeAndZoneEnabelled(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        return Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME, 1) == 1
                && Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME_ZONE, 1) == 1;
    }

    public static void OpenDateTimeSettingsScreen(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    // The Play Services stand-in is always present.
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        return true;
    }

    public static boolean isGpsOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static int getLocationMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    }

    public static void gotoLocationSettings(Activity activity) {
        NetworkUtils.openGpsSettings(activity);
    }

    // versionName, or null when the package info cannot be read.
    public static String getTheCUrrentAppVersionOfTheDevice(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getCurrentAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "NO_SIM_CARD" when no SIM is reported. Otherwise operator (MCC+MNC), country and SIM serial
     * joined by "_". Where the serial is not readable (API 29+ refuses it to normal apps) the
     * default subscription id is used in its place.
     */
    public static String formTheSimInfoString(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            return "NO_SIM_CARD";
        }
        String serial = null;
        try {
            serial = telephonyManager.getSimSerialNumber();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(serial) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            serial = String.valueOf(SubscriptionManager.getDefaultSubscriptionId());
        }
        return telephonyManager.getSimOperator() + "_" + telephonyManager.getSimCountryIso() + "_" + serial;
    }

    /**
     * Calling code with '+' for the SIM country (network country when the SIM gives none);
     * "+91" for an unknown country.
     */
    public static String GetCountryZipCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = telephonyManager.getNetworkCountryIso();
        }
        if (countryIso == null) {
            return "+91";
        }
        switch (countryIso.toUpperCase(Locale.ENGLISH)) {
            case "US":
            case "CA":
                return "+1";
            case "GB":
                return "+44";
            case "AU":
                return "+61";
            case "NZ":
                return "+64";
            case "SG":
                return "+65";
            case "MY":
                return "+60";
            case "ID":
                return "+62";
            case "PH":
                return "+63";
            case "TH":
                return "+66";
            case "CN":
                return "+86";
            case "JP":
                return "+81";
            case "DE":
                return "+49";
            case "FR":
                return "+33";
            case "ZA":
                return "+27";
            case "NG":
                return "+234";
            case "KE":
                return "+254";
            case "PK":
                return "+92";
            case "LK":
                return "+94";
            case "NP":
                return "+977";
            case "BD":
                return "+880";
            case "AE":
                return "+971";
            case "SA":
                return "+966";
            case "QA":
                return "+974";
            case "OM":
                return "+968";
            case "KW":
                return "+965";
            case "BH":
                return "+973";
            case "IN":
            default:
                return "+91";
        }
    }

    // Total RAM in MB.
    public static long totalRamMemorySize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem / (1024 * 1024);
    }

    /**
     * Full battery capacity worked out from the remaining charge (µAh) and the charge level (%),
     * e.g. "4000 mAh"; "NA" when the battery does not report them.
     */
    public static String getTotalBatteryCapacity(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (chargeCounter <= 0 || capacity <= 0) {
            return "NA";
        }
        return ((long) chargeCounter * 100 / capacity / 1000) + " mAh";
    }

    ////////////////////  tracking service

    public static boolean isServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (TrackingService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Starts TrackingService with location updates after an accepted upload. Only a user checked
    // in for today is tracked; otherwise the service would stop before startForeground.
    public static void startService(Context context) {
        if (!PreferenceUtils.getIsUserCheckedIn(context)
                || !PreferenceUtils.isCheckInDataMatchTodayDate(context, null, false, null, null, null, null)) {
            return;
        }
        Intent intent = new Intent(context, TrackingService.class);
        intent.putExtra("CALL_GPS_COORDINATES", true);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, TrackingService.class));
    }

    // Clears the preferences and the offline database and stops TrackingService.
    public static boolean resetTheAppData(Context context) {
        try {
            PreferenceUtils.clearUserPreference(context);
            new OfflineDatabase(context).deleteAllAtTheTimeOfLogout();
            stopService(context);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Requests an immediate sync; the sync adapter reads the purpose from "SYNC_ADAPTER_PURPOSE_KEY".
    public static void performSync(Context context, String purposeFlag) {
        Account account = TrackingService.getAccountToSync(context);
        if (account != null) {
            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putString("SYNC_ADAPTER_PURPOSE_KEY", purposeFlag);
            ContentResolver.requestSync(account, "com.jalrera.travelizeclassicnew.provider", settingsBundle);
        }
    }

    ////////////////////  notifications

    public static void CreateTrackingNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(TRACKING_NOTIFICATION_CHANNEL_ID,
                    "Tracking", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Posts an error on the tracking channel. Warnings (isWarning) stay until TrackingService
     * cancels id 101; plain errors use id 100 and go when tapped (autoCancel). The tap opens the
     * app settings for "NOTIFICATION_TYPE_GRANT_PERMISSION", the location settings for
     * "NOTIFICATION_TYPE_ON_GPS" and nothing for "NOTIFICATION_TYPE_NOTHING".
     */
    public static void showTheServiceClassErrorNotification(String title, String text, String type, Context context, boolean autoCancel, boolean isWarning) {
        CreateTrackingNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TRACKING_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_ticker_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(autoCancel)
                .setOngoing(isWarning);

        Intent intent = null;
        if ("NOTIFICATION_TYPE_GRANT_PERMISSION".equals(type)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        } else if ("NOTIFICATION_TYPE_ON_GPS".equals(type)) {
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(isWarning ? WARNING_NOTIFICATION_ID : ERROR_NOTIFICATION_ID, builder.build());
    }

    ////////////////////  network

    // HTTP GET; the body on status 200, otherwise (or on any failure) "".
    public static String makeserverConnectionComm(String strUrl) {
        StringBuilder data = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(strUrl).openConnection();
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            if (urlConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    data.append(line);
                }
                bufferedReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data.toString();
    }

    ////////////////////  support

    // Opens an e-mail composer with the app version, the user id and the counts of the rows
    // still queued for upload.
    public static void sendEmailToDeveloper(Context context) {
        OfflineDatabase offlineDatabase = new OfflineDatabase(context);
        String body = "App version: " + getTheCUrrentAppVersionOfTheDevice(context) + " (" + getCurrentAppVersionCode(context) + ")\n"
                + "User Id: " + PreferenceUtils.getUserIdFromThePreference(context) + "\n"
                + "Queued locations: " + offlineDatabase.getUserLocCount() + "\n"
                + "Queued direct visits: " + offlineDatabase.getDirectVisitCount(true) + "\n"
                + "Queued business visits: " + offlineDatabase.getBusinessCount(true) + "\n"
                + "Queued meeting statuses: " + offlineDatabase.getMeetingStatusCount(true) + "\n";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " app data");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Send data"));
    }
}
