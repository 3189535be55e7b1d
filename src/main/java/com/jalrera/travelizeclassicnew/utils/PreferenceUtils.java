package com.jalrera.travelizeclassicnew.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.model.LastSubmitedModel;
import com.jalrera.travelizeclassicnew.model.TempLocCacheModel;

/**
 * The login session, check-in state, started route and settings, all kept in the
 * "SESSION_PREFERENCE_NAME" file (MyProfileIntractorImp reads the profile keys directly). The
 * signal level has its own "signal_level_pref" file, which TrackingService resets.
 */
public class PreferenceUtils {

    private static final String SESSION_PREFERENCE_NAME = "SESSION_PREFERENCE_NAME";
    private static final String SESSION_PREFERENCE_FULLNAME = "SESSION_PREFERENCE_FULLNAME";
    private static final String SESSION_PREFERENCE_EMAIL = "SESSION_PREFERENCE_EMAIL";
    private static final String SESSION_PREFERENCE_MOBILE_NO = "SESSION_PREFERENCE_MOBILE_NO";
    private static final String SESSION_PREFERENCE_PROFILE_PIC = "SESSION_PREFERENCE_PROFILE_PIC";
    private static final String SESSION_PREFERENCE_IS_REMINDER_SET_BOOLEAN = "SESSION_PREFERENCE_IS_REMINDER_SET_BOOLEAN";
    private static final String SESSION_PREFERENCE_IS_REMINDER_TIME_INT = "SESSION_PREFERENCE_IS_REMINDER_TIME_INT";
    private static final String SESSION_PREFERENCE_USER_ID = "SESSION_PREFERENCE_USER_ID";
    private static final String SESSION_PREFERENCE_DAYS_LEFT = "SESSION_PREFERENCE_DAYS_LEFT";
    private static final String SESSION_PREFERENCE_ROLE_ID = "SESSION_PREFERENCE_ROLE_ID";
    private static final String SESSION_PREFERENCE_ROLE_NAME = "SESSION_PREFERENCE_ROLE_NAME";
    private static final String SESSION_PREFERENCE_REGISTRATION_ID = "SESSION_PREFERENCE_REGISTRATION_ID";
    private static final String SESSION_PREFERENCE_SUBSCRIPTION_ID = "SESSION_PREFERENCE_SUBSCRIPTION_ID";
    private static final String SESSION_PREFERENCE_SIM_INFO = "SESSION_PREFERENCE_SIM_INFO";
    private static final String SESSION_PREFERENCE_APP_SESSION = "SESSION_PREFERENCE_APP_SESSION";
    private static final String SESSION_PREFERENCE_FIREBASE_TOKEN = "SESSION_PREFERENCE_FIREBASE_TOKEN";
    private static final String SESSION_PREFERENCE_EXPIRY_DATE = "SESSION_PREFERENCE_EXPIRY_DATE";
    private static final String SESSION_PREFERENCE_IS_CHECKED_IN_BOOLEAN = "SESSION_PREFERENCE_IS_CHECKED_IN_BOOLEAN";
    private static final String SESSION_PREFERENCE_ATTENDANCE_ID = "SESSION_PREFERENCE_ATTENDANCE_ID";
    private static final String SESSION_PREFERENCE_CHECK_IN_TIME_LONG = "SESSION_PREFERENCE_CHECK_IN_TIME_LONG";
    private static final String SESSION_PREFERENCE_IS_CHECK_IN_OUT_SERVICE_RUNNING_BOOLEAN = "SESSION_PREFERENCE_IS_CHECK_IN_OUT_SERVICE_RUNNING_BOOLEAN";
    private static final String SESSION_PREFERENCE_LAST_SUBMITED_ADDRESS = "SESSION_PREFERENCE_LAST_SUBMITED_ADDRESS";
    private static final String SESSION_PREFERENCE_LAST_SUBMITED_LAT = "SESSION_PREFERENCE_LAST_SUBMITED_LAT";
    private static final String SESSION_PREFERENCE_LAST_SUBMITED_LNG = "SESSION_PREFERENCE_LAST_SUBMITED_LNG";
    private static final String SESSION_PREFERENCE_ROUTE_MEETING_ID = "SESSION_PREFERENCE_ROUTE_MEETING_ID";
    private static final String SESSION_PREFERENCE_ROUTE_MOT = "SESSION_PREFERENCE_ROUTE_MOT";
    private static final String SESSION_PREFERENCE_ROUTE_CLIENT_NAME = "SESSION_PREFERENCE_ROUTE_CLIENT_NAME";
    private static final String SESSION_PREFERENCE_ROUTE_MOT_ID_INT = "SESSION_PREFERENCE_ROUTE_MOT_ID_INT";
    private static final String SESSION_PREFERENCE_IS_ROUTE_ENDED_BOOLEAN = "SESSION_PREFERENCE_IS_ROUTE_ENDED_BOOLEAN";
    private static final String SESSION_PREFERENCE_TEMP_LOC_CACHE = "SESSION_PREFERENCE_TEMP_LOC_CACHE";
    private static final String SESSION_PREFERENCE_IS_LOC_PERMISSION_CHANGED_BOOLEAN = "SESSION_PREFERENCE_IS_LOC_PERMISSION_CHANGED_BOOLEAN";

    private static final String SIGNAL_LEVEL_PREF = "signal_level_pref";
    private static final String SIGNAL_LEVEL_KEY = "signal_level_key";

    private static SharedPreferences getSession(Context context) {
        return context.getSharedPreferences(SESSION_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    // Login session

    public static void addUserPreferences(Context context, String phone, String email, String fullName, String profileIcon,
                                          String userId, String daysLeft, String roleId, String roleName, String registrationId,
                                          String subscriptionId, String simInfo, boolean isReminderSet, int reminderMin, String appSession) {
        getSession(context).edit()
                .putString(SESSION_PREFERENCE_MOBILE_NO, phone)
                .putString(SESSION_PREFERENCE_EMAIL, email)
                .putString(SESSION_PREFERENCE_FULLNAME, fullName)
                .putString(SESSION_PREFERENCE_PROFILE_PIC, profileIcon)
                .putString(SESSION_PREFERENCE_USER_ID, userId)
                .putString(SESSION_PREFERENCE_DAYS_LEFT, daysLeft)
                .putString(SESSION_PREFERENCE_ROLE_ID, roleId)
                .putString(SESSION_PREFERENCE_ROLE_NAME, roleName)
                .putString(SESSION_PREFERENCE_REGISTRATION_ID, registrationId)
                .putString(SESSION_PREFERENCE_SUBSCRIPTION_ID, subscriptionId)
                .putString(SESSION_PREFERENCE_SIM_INFO, simInfo)
                .putBoolean(SESSION_PREFERENCE_IS_REMINDER_SET_BOOLEAN, isReminderSet)
                .putInt(SESSION_PREFERENCE_IS_REMINDER_TIME_INT, reminderMin)
                .putString(SESSION_PREFERENCE_APP_SESSION, appSession)
                .apply();
    }

    public static boolean checkUserisLogedin(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_USER_ID, null) != null;
    }

    public static void clearUserPreference(Context context) {
        getSession(context).edit().clear().apply();
    }

    public static String getUserIdFromThePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_USER_ID, "NA");
    }

    public static String getUserNameFromThePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_FULLNAME, "NA");
    }

    public static String getUserMobileFromThePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_MOBILE_NO, "NA");
    }

    public static String getUserEmailFromThePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_EMAIL, "NA");
    }

    public static String getsubscriptionIdFromThePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_SUBSCRIPTION_ID, "NA");
    }

    public static String getRoleFromThePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_ROLE_ID, "NA");
    }

    public static String getSimDataFromPreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_SIM_INFO, null);
    }

    public static String getTheAppSessionPreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_APP_SESSION, null);
    }

    public static String getFirebaseTokenFromTheSharedPreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_FIREBASE_TOKEN, "");
    }

    public static boolean addFirebaseTokenToSharedPreference(Context context, String token) {
        return getSession(context).edit().putString(SESSION_PREFERENCE_FIREBASE_TOKEN, token).commit();
    }

    /**
     * Stores the subscription expiry date ("dd/MM/yyyy") for the offline check.
     */
    public static void addLeftDaysToSharedPreference(Context context, String expiryDate) {
        getSession(context).edit().putString(SESSION_PREFERENCE_EXPIRY_DATE, expiryDate).apply();
    }

    /**
     * The stored expiry date, or null when no subscription check has succeeded yet.
     */
    public static String getDaysLeftFromThePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_EXPIRY_DATE, null);
    }

    // Check-in state

    public static boolean setUserHasCheckedIn(Context context, String attendanceId) {
        return getSession(context).edit()
                .putBoolean(SESSION_PREFERENCE_IS_CHECKED_IN_BOOLEAN, true)
                .putString(SESSION_PREFERENCE_ATTENDANCE_ID, attendanceId)
                .commit();
    }

    public static boolean setUserHasCheckedOut(Context context) {
        return getSession(context).edit()
                .putBoolean(SESSION_PREFERENCE_IS_CHECKED_IN_BOOLEAN, false)
                .remove(SESSION_PREFERENCE_ATTENDANCE_ID)
                .commit();
    }

    public static String getCheckedInUserAttenceId(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_ATTENDANCE_ID, null);
    }

    public static boolean getIsUserCheckedIn(Context context) {
        return getSession(context).getBoolean(SESSION_PREFERENCE_IS_CHECKED_IN_BOOLEAN, false);
    }

    /**
     * Returns the checked-in state. When the user is not checked in and showPrompt is true, a
     * snackbar on anchorView shows message with a buttonText action that opens the Home page of
     * NavigationActivity, where the check-in button is.
     */
    public static boolean getIsUserCheckedInManually(Context context, boolean showPrompt, AppCompatActivity activity,
                                                     View anchorView, String message, String buttonText) {
        boolean isCheckedIn = getIsUserCheckedIn(context);
        if (!isCheckedIn && showPrompt) {
            showGoToHomePrompt(activity, anchorView, message, buttonText);
        }
        return isCheckedIn;
    }

    /**
     * True when the stored check-in time is from today. Otherwise, with showPrompt true, the same
     * kind of prompt asks the user to check out the previous day from the Home page. The second
     * parameter is not used (callers pass null).
     */
    public static boolean isCheckInDataMatchTodayDate(Context context, String unused, boolean showPrompt, AppCompatActivity activity,
                                                      View anchorView, String message, String buttonText) {
        boolean isToday = CommonFunc.convertTimestampToDates("" + getTodayCheckInTimeStamp(context)).equals(CommonFunc.getTodayDate());
        if (!isToday && showPrompt) {
            showGoToHomePrompt(activity, anchorView, message, buttonText);
        }
        return isToday;
    }

    private static void showGoToHomePrompt(AppCompatActivity activity, View anchorView, String message, String buttonText) {
        Intent intent = new Intent(activity, NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CommonFunc.gotoScreenSnackBar(activity, buttonText, message, anchorView, intent);
    }

    /**
     * The third parameter is not used (callers pass null).
     */
    public static void setCheckInOutServiceRunning(Context context, boolean isRunning, String unused) {
        getSession(context).edit().putBoolean(SESSION_PREFERENCE_IS_CHECK_IN_OUT_SERVICE_RUNNING_BOOLEAN, isRunning).apply();
    }

    public static boolean isCheckInOutServiceRunning(Context context) {
        return getSession(context).getBoolean(SESSION_PREFERENCE_IS_CHECK_IN_OUT_SERVICE_RUNNING_BOOLEAN, false);
    }

    /**
     * Epoch millis of the check-in; 0 means none.
     */
    public static boolean addCheckInTimeToSharedPreference(Context context, long timeStamp) {
        return getSession(context).edit().putLong(SESSION_PREFERENCE_CHECK_IN_TIME_LONG, timeStamp).commit();
    }

    public static long getTodayCheckInTimeStamp(Context context) {
        return getSession(context).getLong(SESSION_PREFERENCE_CHECK_IN_TIME_LONG, 0L);
    }

    // Start point of the next visit

    public static boolean addLastSubmitedAddress(String lat, String lng, String address, Context context) {
        return getSession(context).edit()
                .putString(SESSION_PREFERENCE_LAST_SUBMITED_LAT, lat)
                .putString(SESSION_PREFERENCE_LAST_SUBMITED_LNG, lng)
                .putString(SESSION_PREFERENCE_LAST_SUBMITED_ADDRESS, address)
                .commit();
    }

    /**
     * Null when no address is stored.
     */
    public static LastSubmitedModel getThelastSubmitedAddress(Context context) {
        SharedPreferences session = getSession(context);
        if (!session.contains(SESSION_PREFERENCE_LAST_SUBMITED_ADDRESS)) {
            return null;
        }
        return new LastSubmitedModel(session.getString(SESSION_PREFERENCE_LAST_SUBMITED_ADDRESS, null),
                session.getString(SESSION_PREFERENCE_LAST_SUBMITED_LAT, null),
                session.getString(SESSION_PREFERENCE_LAST_SUBMITED_LNG, null));
    }

    public static boolean clearLastSubmitedAddress(Context context) {
        return getSession(context).edit()
                .remove(SESSION_PREFERENCE_LAST_SUBMITED_ADDRESS)
                .remove(SESSION_PREFERENCE_LAST_SUBMITED_LAT)
                .remove(SESSION_PREFERENCE_LAST_SUBMITED_LNG)
                .commit();
    }

    // Started route

    /**
     * Records the meeting whose route was started; the route is not ended yet.
     */
    public static boolean addMeetingIdToTheStaredRoute(Context context, String meetingId, String mot, String clientName, int motId) {
        return getSession(context).edit()
                .putString(SESSION_PREFERENCE_ROUTE_MEETING_ID, meetingId)
                .putString(SESSION_PREFERENCE_ROUTE_MOT, mot)
                .putString(SESSION_PREFERENCE_ROUTE_CLIENT_NAME, clientName)
                .putInt(SESSION_PREFERENCE_ROUTE_MOT_ID_INT, motId)
                .putBoolean(SESSION_PREFERENCE_IS_ROUTE_ENDED_BOOLEAN, false)
                .commit();
    }

    public static boolean isMeetingIdPresentInTheStartRoutePreference(Context context) {
        return getSession(context).contains(SESSION_PREFERENCE_ROUTE_MEETING_ID);
    }

    public static String getMeetingIdFromStartRoutePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_ROUTE_MEETING_ID, null);
    }

    public static String getMOTFromStartRoutePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_ROUTE_MOT, null);
    }

    public static int getMOT_ID_FromStartRoutePreference(Context context) {
        return getSession(context).getInt(SESSION_PREFERENCE_ROUTE_MOT_ID_INT, 0);
    }

    public static String getClientNameFromStartRoutePreference(Context context) {
        return getSession(context).getString(SESSION_PREFERENCE_ROUTE_CLIENT_NAME, null);
    }

    public static boolean clearTheStartedRouteMeetingIdFromTheSharedPreference(Context context) {
        return getSession(context).edit()
                .remove(SESSION_PREFERENCE_ROUTE_MEETING_ID)
                .remove(SESSION_PREFERENCE_ROUTE_MOT)
                .remove(SESSION_PREFERENCE_ROUTE_CLIENT_NAME)
                .remove(SESSION_PREFERENCE_ROUTE_MOT_ID_INT)
                .remove(SESSION_PREFERENCE_IS_ROUTE_ENDED_BOOLEAN)
                .commit();
    }

    public static boolean setStartedRouteEnded(Context context) {
        return getSession(context).edit().putBoolean(SESSION_PREFERENCE_IS_ROUTE_ENDED_BOOLEAN, true).commit();
    }

    public static boolean isStartedRouteEnded(Context context) {
        return getSession(context).getBoolean(SESSION_PREFERENCE_IS_ROUTE_ENDED_BOOLEAN, false);
    }

    // Meeting reminder

    public static boolean isUserSubScribedToReminder(Context context) {
        return getSession(context).getBoolean(SESSION_PREFERENCE_IS_REMINDER_SET_BOOLEAN, false);
    }

    public static void changeTheUserReminderSubscription(Context context, boolean isReminderSet) {
        getSession(context).edit().putBoolean(SESSION_PREFERENCE_IS_REMINDER_SET_BOOLEAN, isReminderSet).apply();
    }

    public static int getMeetingReminderMin(Context context) {
        return getSession(context).getInt(SESSION_PREFERENCE_IS_REMINDER_TIME_INT, 0);
    }

    public static void changeUserMeetReminderValue(Context context, int reminderMin) {
        getSession(context).edit().putInt(SESSION_PREFERENCE_IS_REMINDER_TIME_INT, reminderMin).apply();
    }

    // Tracking

    public static String getlatestSignalStatus(Context context) {
        return context.getSharedPreferences(SIGNAL_LEVEL_PREF, Context.MODE_PRIVATE).getString(SIGNAL_LEVEL_KEY, "NA");
    }

    public static void addlatestSignalStatusToPref(Context context, String signalLevel) {
        context.getSharedPreferences(SIGNAL_LEVEL_PREF, Context.MODE_PRIVATE).edit().putString(SIGNAL_LEVEL_KEY, signalLevel).apply();
    }

    /**
     * Keeps the last position taken after check-out as a TempLocCacheModel in JSON (longitude
     * before latitude, as in its constructor).
     */
    public static void addTempLocCachePreference(Context context, String userId, String longitude, String latitude, String batteryStrength,
                                                 String mobileNetwork, String location, String meetingId, String startPoint, String endPoint,
                                                 String mockLocation, String userActivity, String batteryTemp, String networkType) {
        TempLocCacheModel tempLocCacheModel = new TempLocCacheModel(userId, longitude, latitude, batteryStrength, mobileNetwork, location,
                meetingId, startPoint, endPoint, mockLocation, userActivity, batteryTemp, networkType);
        getSession(context).edit().putString(SESSION_PREFERENCE_TEMP_LOC_CACHE, new Gson().toJson(tempLocCacheModel)).apply();
    }

    public static void storeLocPermissionChangedToSharedPreference(Context context) {
        getSession(context).edit().putBoolean(SESSION_PREFERENCE_IS_LOC_PERMISSION_CHANGED_BOOLEAN, true).apply();
    }
}
