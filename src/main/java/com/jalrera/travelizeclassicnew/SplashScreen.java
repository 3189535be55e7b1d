/*
 * Runs the startup gate each launch passes through before the main navigation screen opens. On
 * every resume it checks automatic date and time, usage access, and location and phone
 * permissions. After a three-second delay and an internet check, a logged-in user gets a location
 * fix that must not be mock, then a server subscription check that compares session, enable
 * status, app version, days left and SIM info. On success, tracking is restarted if the user
 * checked in, the day's automatic check-out is applied, and NavigationActivity opens; other
 * outcomes show dialogs or clear preferences and restart this screen. The pending call, progress
 * dialog, delayed start and location listeners are shared fields, and onStop releases them.
 */
package com.jalrera.travelizeclassicnew;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.SubscriptionModel;
import com.jalrera.travelizeclassicnew.notifications.CommNotifications;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.TrackingService;
import com.jalrera.travelizeclassicnew.uservalidating.EndOfSubscription;
import com.jalrera.travelizeclassicnew.uservalidating.ReqForMobileNo;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ConstantUtils;
import com.jalrera.travelizeclassicnew.utils.CurrentLocationUtils;
import com.jalrera.travelizeclassicnew.utils.LocationResultListener;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.varshavikshith.utilsfunctions.SupportEmailForm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {

    /**
     * Holds the latest subscription request; onStop cancels it, and that is what lets the guard in
     * checkUserHasSubscription allow a new request on the next start.
     */
    public Call<List<SubscriptionModel>> callSubscription = null;
    /**
     * Installed versionName read in onCreate; it stays null if the package lookup fails, and the
     * response handler then shows an internal error instead of comparing versions.
     */
    public String versonName = null;
    /**
     * Kept so onResume can tell that the usage-access prompt is already on screen and not open a
     * second one.
     */
    public AlertDialog alertusageDialog =null;
    public CurrentLocationUtils currentLocationUtils=null;
    /**
     * Built in checkForLocationSettings and reused by getLastLocationFromGoogleApiClient, so the
     * settings check has to run before updates are requested.
     */
    public LocationRequest locationRequest=null;
    /**
     * Set only when updates are requested, so StopGoogleLocationLisner does nothing before the
     * first request.
     */
    public FusedLocationProviderClient mFusedLocationClient=null;
    /**
     * Runs the delayed start; startTheApp clears it before posting and onStop clears it again, so
     * at most one delayed start is queued.
     */
    private final Handler startHandler = new Handler();
    /**
     * Receives the fused updates requested after the settings check; each delivered location
     * either blocks the flow as mock or moves on to the subscription check, and updates are
     * removed after the first batch.
     */
    public LocationCallback locationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Closes the spinner opened by checkForLocationSettings as soon as any result arrives.
            dismissProgressDialog();
            for (Location location : locationResult.getLocations()) {
                // isFromMockProvider exists only from API 18, so older devices get a warning
                // dialog and continue without the mock check.
                if (Build.VERSION.SDK_INT >= 18) {
                    if(location.isFromMockProvider()){
                        CommonFunc.gotoScreenSnackBar(SplashScreen.this,"Settings","Please Disable fake location",findViewById(R.id.activity_splashscreen_top_view_id),new Intent(android.provider.Settings.ACTION_SETTINGS));
                    }else{
                        // Several locations in one batch can each reach this call; the guard in
                        // checkUserHasSubscription keeps it to a single request.
                        checkUserHasSubscription();
                    }
                } else {
                    CommonFunc.commonDialog(SplashScreen.this, "", "Low android version", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                    checkUserHasSubscription();
                }
            }
            // Removing the callback here turns the continuous request into a one-shot fix.
            StopGoogleLocationLisner();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Sync setup failures are only logged, so the splash flow goes on even if the account
        // cannot be created or sync cannot be enabled.
        try {
            currentLocationUtils=new CurrentLocationUtils();
            CreateSyncAccount(this);
            // Turns on automatic sync for this provider authority on the account that
            // TrackingService.getAccountToSync returns.
            ContentResolver.setSyncAutomatically(TrackingService.getAccountToSync(this), "com.jalrera.travelizeclassicnew.provider", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
             versonName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The support-mail button is shown only to logged-in users, because its message is filled
        // from the stored user details.
        if (PreferenceUtils.checkUserisLogedin(this)) {
            findViewById(R.id.activity_splash_screen_share_indicator).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_splash_screen_share_indicator).setVisibility(View.GONE);
        }

        findViewById(R.id.activity_splash_screen_share_indicator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(SplashScreen.this, SupportEmailForm.class);
                // The subject is a fixed prefix, a random number from
                // CommonFunc.generateRamdomNoForAlaram, and a trailing space.
                emailIntent.putExtra("SUBJECT", "TRV_PRM_" + CommonFunc.generateRamdomNoForAlaram() + " ");
                // The body lists the version name and code, then the subscription id, user id,
                // name, phone and email read from preferences, one per line.
                emailIntent.putExtra("MESSAGE", "Travelize Classic App " +
                        "\n version Name:-" + CommonFunc.getTheCUrrentAppVersionOfTheDevice(SplashScreen.this) +
                        "\n App Version Code:-" + CommonFunc.getCurrentAppVersionCode(SplashScreen.this) +
                        "\nSubscription Id:-" + PreferenceUtils.getsubscriptionIdFromThePreference(SplashScreen.this) +
                        "\nUser Id:-" + PreferenceUtils.getUserIdFromThePreference(SplashScreen.this) +
                        "\nUser Name:-" + PreferenceUtils.getUserNameFromThePreference(SplashScreen.this) +
                        "\nUser Phone:-" + PreferenceUtils.getUserMobileFromThePreference(SplashScreen.this) +
                        "\nUser Email:-" + PreferenceUtils.getUserEmailFromThePreference(SplashScreen.this) + "\n");

                startActivity(emailIntent);

            }
        });

    }
    /**
     * Builds the sync account from a fixed name and account type and returns it whether or not it
     * was added. addAccountExplicitly returns false when the account already exists, so calling
     * this on every launch adds it once and still returns an equal Account.
     */
    public static Account CreateSyncAccount(Context context) {
        // Create the account type and default account
        Account newAccount = new Account(
                "Travelize Classic", "com.jalrera.travelizeclassicnew");
        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) context.getSystemService(
                        Context.ACCOUNT_SERVICE);
        accountManager.addAccountExplicitly(newAccount, null, null);
        return newAccount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
       // Registered on every resume and unregistered on every stop, which keeps the pair matched
       // even when the receiver itself calls onStop and onResume.
       registerTheBroadcast();
        // Automatic date and time must be on before anything else runs; without it, only the alert
        // below is shown.
        if(CommonFunc.isAutomaticTimeAndZoneEnabelled(this)) {
            if (PermissionUtils.hasAppDetailsPermission(this)) {
                checkTheUserActivity();
            } else {
                // A resume while the usage prompt is still open (for example after returning from
                // its settings screen without granting) does not open another one.
                if(alertusageDialog==null ||!alertusageDialog.isShowing()){
                    reqForAppDetailsPermission();
                }
            }
        }else{
            // The dialog is not cancelable by back or outside taps. Enable opens the date and time
            // settings, and coming back triggers onResume, which runs this check again.
            new AlertDialog.Builder(this).setTitle("Alert!!")
                    .setMessage(getString(R.string.app_name) + " " + getString(R.string.time_zone_alert))
                    .setCancelable(false)
                    .setOnCancelListener( new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            CommonFunc.OpenDateTimeSettingsScreen(SplashScreen.this);
                        }
                    }).create().show();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Cancelling makes onFailure return early and clears the guard, so
        // checkUserHasSubscription can start a fresh request on the next start.
        if(callSubscription!=null) {
            callSubscription.cancel();
        }
        // Drops a pending delayed start so the checks do not run while the screen is stopped.
        startHandler.removeCallbacksAndMessages(null);
        StopGoogleLocationLisner();
        if (currentLocationUtils != null) {
            currentLocationUtils.stopLocationUpdates();
        }
        dismissProgressDialog();
        // Balances the registration made in onResume.
        unregisterTheBroadCast();
    }
    private void StopGoogleLocationLisner() {
        if( mFusedLocationClient!=null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Shows a non-cancelable prompt for usage access. Its button opens the usage access settings
     * on API 21 and above. When the user comes back, onResume checks the permission again.
     */
    private void reqForAppDetailsPermission() {
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setMessage("Please provide "+SplashScreen.this.getString(R.string.app_name)+" with Usage access to continue.");
        builder.setCancelable(false);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("Go to usage access", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 10);
                }
            }
        });
        // Stored in the field so onResume can see whether this prompt is still showing.
        alertusageDialog=builder.create();
        alertusageDialog.show();

    }
    /**
     * Final step after all checks pass. It restarts tracking when the user is checked in manually
     * and the service is not running, applies the app-side automatic check-out, then replaces this
     * screen with NavigationActivity.
     */
    @SuppressLint("WrongConstant")
    private void afterConformAllSuccess() {

        if (PreferenceUtils.getIsUserCheckedInManually(this, false, null, null, null, null)) {
            if (!CommonFunc.isServiceRunning(this)) {
                Intent serviceIntent = new Intent(this, TrackingService.class);
                serviceIntent.setFlags(1);
                startService(serviceIntent);

            }
        }
        // Runs after the service start, so when the stored check-in is from an earlier day, the
        // service just started may be stopped again here.
        checkAutoCheckOutAppSide();

        Intent i = new Intent(SplashScreen.this, NavigationActivity.class);
        startActivity(i);
        finish();

    }
    /**
     * Checks the user out when the stored check-in timestamp falls on a day other than today; a
     * stored value of 0 means no check-in and skips everything.
     */
    @SuppressLint("WrongConstant")
    private void checkAutoCheckOutAppSide() {
        if (PreferenceUtils.getTodayCheckInTimeStamp(this) != 0L) {
            // Example: a check-in stored yesterday converts to yesterday's date, which differs
            // from getTodayDate, so the check-out runs; one stored earlier today leaves everything
            // unchanged.
            String todayDate = CommonFunc.convertTimestampToDates("" + PreferenceUtils.getTodayCheckInTimeStamp(SplashScreen.this));
            if (!todayDate.equals(CommonFunc.getTodayDate())) {
                // Records the automatic check-out as today's date, the marker ---A---, and the
                // current time. Resetting the stored check-in to 0 next means this runs only once
                // for a stale check-in.
                new OfflineDatabase(SplashScreen.this).addLastCheckOutDetails(CommonFunc.getTodayDate() + "---A---" + CommonFunc.getCurrentTimeDate());
                PreferenceUtils.addCheckInTimeToSharedPreference(SplashScreen.this, 0L);
                if (CommonFunc.isServiceRunning(this)) {
                    Intent intent = new Intent(SplashScreen.this, TrackingService.class);
                    intent.setFlags(1);
                    stopService(intent);
                }
                // With &&, the checked-out flag is set only if clearing the route meeting id
                // returns true, and the notification is posted only when both return true.
                if(PreferenceUtils.clearTheStartedRouteMeetingIdFromTheSharedPreference(SplashScreen.this)&&PreferenceUtils.setUserHasCheckedOut(SplashScreen.this)) {
                    CommNotifications.notifyy(this, getString(R.string.app_name), 404, "Hi, You have checked out for the day automatically", getString(R.string.app_name));
                }

            }
        }
    }
    /**
     * Asks Play services whether the device location settings satisfy a default request. Success
     * goes on to request a fix, a resolvable failure shows the system dialog to change settings,
     * and an unavailable change shows an error.
     */
    private void checkForLocationSettings() {
        showProgressDialog();
         locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult(ApiException.class) rethrows a settings failure as ApiException,
                    // so the catch can switch on its status code.
                    LocationSettingsResponse response = task.getResult(ApiException.class);

                    getLastLocationFromGoogleApiClient();
                } catch (ApiException exception) {
                    // Every failure closes the spinner first; status codes other than the two
                    // handled below leave the screen waiting with nothing shown.
                    dismissProgressDialog();
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // The user's answer in the system dialog comes back as an activity
                                // result under this request code, not through this listener.
                                resolvable.startResolutionForResult(SplashScreen.this, ConstantUtils.REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_MY_VISIT);
                            } catch (IntentSender.SendIntentException e) {
                                CommonFunc.commonDialog(SplashScreen.this, getString(R.string.justErrorCode) + " 98", "GPS not working.. Please refresh your device", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                            } catch (ClassCastException e) {
                                CommonFunc.commonDialog(SplashScreen.this, getString(R.string.justErrorCode) + " 98", "GPS not working.. Please refresh your device", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            CommonFunc.commonDialog(SplashScreen.this, getString(R.string.justErrorCode) + " 87", "GPS not working.. Please refresh your device", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Both branches make the same permission check, so the intent action does not change the
     * result. If permissions are granted, the delayed start runs; otherwise they are requested.
     */
    private void checkTheUserActivity() {
        boolean isAccessGranted=false;
        if (getIntent().getAction() != null) {
            isAccessGranted= PermissionUtils.checkLocAndPhonePermission(this);
        }else{
            isAccessGranted=PermissionUtils.checkLocAndPhonePermission(this);
        }
        if(isAccessGranted) {
            startTheApp();
        }else{
            reqForTheLocationAndPhonePermission(this);
        }
    }
    /**
     * Posts the stored user id and routes on the first element of the returned list. Success
     * requires the session to match and status to be "1". Any other combination clears
     * preferences, signs out of Firebase and restarts this screen, while an empty list, a null
     * body or a non-2xx reply each shows a numbered error dialog.
     */
    private void checkUserHasSubscription() {
        // One check per start: a call that onStop has not cancelled is already running or answered.
        if (callSubscription != null && !callSubscription.isCanceled()) return;
        showProgressDialog();
        callSubscription = ApiUtils.getAPIService("https://accounts.subscriptions.example/classic/api/user/PostExpiryCheck/").postToGetTheUserSubscription(PreferenceUtils.getUserIdFromThePreference(this));
        callSubscription.enqueue(new Callback<List<SubscriptionModel>>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<List<SubscriptionModel>> call, Response<List<SubscriptionModel>> response) {
                // The spinner is closed before any branch, so every outcome below starts with it
                // dismissed.
                dismissProgressDialog();
                if(response.isSuccessful()) {
                    if (response.body() != null) {
                        if(!response.body().isEmpty()) {
                            // Session and status give four cases: both valid continues here; same
                            // session with status other than "1" means disabled; another session
                            // with "1" means a duplicate login; neither means both.
                            if (response.body().get(0).getAppSession().equals(PreferenceUtils.getTheAppSessionPreference(SplashScreen.this)) && response.body().get(0).getEnableStatus().equals("1")) {
                                if (versonName == null) {
                                    CommonFunc.commonDialog(SplashScreen.this, getString(R.string.internalError), getString(R.string.justErrorCode) + " 107", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                                } else if (versonName.equals(response.body().get(0) .getAppVersion())) {
                                    // Zero days left sends the user to EndOfSubscription; any
                                    // other value continues to the SIM check.
                                    if (response.body().get(0).getDaysLeft() == 0) {
                                        startActivity(new Intent(SplashScreen.this, EndOfSubscription.class));
                                         finish();
                                    } else {
                                        String simInfo=CommonFunc.formTheSimInfoString(SplashScreen.this);
                                        // A device with no SIM is blocked with a dialog. A SIM
                                        // string that differs from the one stored earlier clears
                                        // preferences and restarts the splash, so the user must
                                        // verify again.
                                        if (!simInfo.equals("NO_SIM_CARD")) {
                                            if(simInfo.equals( PreferenceUtils.getSimDataFromPreference(SplashScreen.this))) {
                                                // Stores the expiry date as today plus daysLeft, for
                                                // example 5 days left stores the date 5 days ahead.
                                                // The offline paths later count the days from today
                                                // to this date.
                                                PreferenceUtils.addLeftDaysToSharedPreference(SplashScreen.this,CommonFunc.getDateAfterDays(CommonFunc.getTodayDate(),response.body().get(0).getDaysLeft()));
                                                afterConformAllSuccess();
                                            } else {
                                                Toast.makeText(SplashScreen.this, "Sim change detected.. verify again..", Toast.LENGTH_LONG).show();
                                                PreferenceUtils.clearUserPreference(SplashScreen.this);
                                                // Starting a fresh SplashScreen before finish reruns
                                                // the whole gate with the cleared preferences.
                                                startActivity(new Intent(SplashScreen.this, SplashScreen.class));

                                                finish();
                                            }
                                        } else {
                                            CommonFunc.commonDialog(SplashScreen.this, getString(R.string.alert), "Without sim card you cant access travelize", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                                        }
                                    }

                                } else {
                                     updateNeededDialog();
                                }


                            } else if (response.body().get(0).getAppSession().equals(PreferenceUtils.getTheAppSessionPreference(SplashScreen.this)) && !response.body().get(0).getEnableStatus().equals("1")) {
                                Toast.makeText(SplashScreen.this, "Account disabled", Toast.LENGTH_SHORT).show();
                                PreferenceUtils.clearUserPreference(SplashScreen.this);
                                startActivity(new Intent(SplashScreen.this, SplashScreen.class));
                                // Signing out of Firebase along with clearing preferences ends
                                // both the stored login and the Firebase session.
                                FirebaseAuth.getInstance().signOut();

                                finish();
                            } else if (!response.body().get(0).getAppSession().equals(PreferenceUtils.getTheAppSessionPreference(SplashScreen.this)) && response.body().get(0).getEnableStatus().equals("1")) {
                                Toast.makeText(SplashScreen.this, "Duplicate session identified", Toast.LENGTH_SHORT).show();
                                PreferenceUtils.clearUserPreference(SplashScreen.this);
                                startActivity(new Intent(SplashScreen.this, SplashScreen.class));
                                FirebaseAuth.getInstance().signOut();
                                finish();
                            } else {
                                Toast.makeText(SplashScreen.this, "Duplicate session identified and account disabled", Toast.LENGTH_SHORT).show();
                                PreferenceUtils.clearUserPreference(SplashScreen.this);
                                startActivity(new Intent(SplashScreen.this, SplashScreen.class));
                                FirebaseAuth.getInstance().signOut();

                                finish();
                            }
                        }else {
                            // The empty-list, null-body and unsuccessful-status cases each end the
                            // flow at an internal error dialog with its own code.
                            CommonFunc.commonDialog(SplashScreen.this, getString(R.string.internalError), getString(R.string.justErrorCode) + " 91", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                        }
                    } else {
                        CommonFunc.commonDialog(SplashScreen.this, getString(R.string.internalError), getString(R.string.justErrorCode) + " 90", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                    }
                }else{
                    CommonFunc.commonDialog(SplashScreen.this, getString(R.string.internalError), getString(R.string.justErrorCode) + " 89", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));
                }
            }
            // A network failure falls back to the expiry date saved by the last successful check,
            // so a user who has been online before can continue offline.
            @Override
            public void onFailure(Call<List<SubscriptionModel>> call, Throwable t) {
                dismissProgressDialog();
                // A call that onStop cancelled was dropped by the app itself.
                if (call.isCanceled()) return;
                CommonFunc.commonDialog(SplashScreen.this, getString(R.string.noInternetAlert), "Low Bandwidth Internet Connection", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));

                // With no stored expiry date, as before any successful check, the user is left at
                // the bandwidth dialog.
                if (PreferenceUtils.getDaysLeftFromThePreference(SplashScreen.this) != null) {
                    // Counts days from today to the stored expiry. A date three days ahead gives 3
                    // and continues; today or an earlier date gives 0 or less and leads to
                    // EndOfSubscription.
                    int numOfDays = (int) CommonFunc.getDaysBetweenDates(CommonFunc.getTodayDate(), PreferenceUtils.getDaysLeftFromThePreference(SplashScreen.this));

                    System.out.println("-----ssssssssffffsssssss---" + numOfDays);
                    if (numOfDays <= 0) {
                        startActivity(new Intent(SplashScreen.this, EndOfSubscription.class));
                         finish();
                    } else {
                        afterConformAllSuccess();
                    }
                }
            }
        });
    }
    /**
     * Requests continuous fused updates delivered on the calling thread's looper; locationCallback
     * removes them after the first result. If the request throws, for example without permission,
     * the subscription check still runs and the error message is shown.
     */
    private void getLastLocationFromGoogleApiClient() {
        try {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(SplashScreen.this);
            mFusedLocationClient.requestLocationUpdates
                    (locationRequest, locationCallback,
                            null);

        } catch (Exception e) {
            dismissProgressDialog();
            checkUserHasSubscription();
            CommonFunc.commonDialog(SplashScreen.this,"",e.getMessage(),false,SplashScreen.this,findViewById(R.id.activity_splashscreen_top_view_id));
            e.printStackTrace();
        }
    }

    /**
     * Shared loading dialog, created on first use by showProgressDialog and set to null on dismiss
     * so the next show builds a new one.
     */
    public Dialog dialog = null;

    public void dismissProgressDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set true on register but never reset on unregister; the catch in unregisterTheBroadCast
     * absorbs an unregister of a receiver that is no longer registered.
     */
    public boolean isBroadcastRegistred = false;

    private void registerTheBroadcast() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which sends the
        // custom network-change action.
        ContextCompat.registerReceiver(this, broadcastReceiverForNetwork, new IntentFilter("BROADCAST_ACTION_NAME_OF_NETWORK_CHANGE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        isBroadcastRegistred = true;
    }

    private void unregisterTheBroadCast() {
        if (isBroadcastRegistred) {
            try {
                unregisterReceiver(broadcastReceiverForNetwork);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses one dialog and shows it only if it is not already showing, so the chained checks
     * calling this several times do not stack spinners. Non-cancelable, so it stays until
     * dismissProgressDialog runs.
     */
    public void showProgressDialog() {
        try {
            if (dialog == null) {
                dialog = new Dialog(SplashScreen.this);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.loaging_layout);
            }

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the app's network-change broadcast, shows a welcome snackbar and reruns the whole gate.
     * It calls onStop, which cancels pending work and unregisters this receiver, then onResume,
     * which registers it again and restarts the checks.
     */
    public BroadcastReceiver broadcastReceiverForNetwork = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Snackbar.make(findViewById(R.id.activity_splashscreen_top_view_id), "Welcome to " + getString(R.string.app_name), Snackbar.LENGTH_SHORT).show();
            SplashScreen.this.onStop();
            SplashScreen.this.onResume();
        }
    };

    /**
     * Non-cancelable update prompt. Update opens the store listing in a new task; this screen
     * stays, so returning to it reruns the checks through onResume.
     */
    private void updateNeededDialog() {
        new AlertDialog.Builder(this).setTitle("Alert!!")
                .setMessage("New version of " + getString(R.string.app_name) + " available, Please update to continue")
                .setCancelable(false)
                .setOnCancelListener( new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalrera.travelizeclassic"));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }).create().show();
    }
    /**
     * For a logged-in user, first records in preferences that the location permission changed.
     * Then it opens the app's own explanation dialog when Android reports a rationale is due for
     * either permission, and otherwise requests fine location and phone state directly.
     */
    private void reqForTheLocationAndPhonePermission(android.app.Activity activity) {
        if(PreferenceUtils.checkUserisLogedin(this)) {
            PreferenceUtils.storeLocPermissionChangedToSharedPreference(this);
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)||ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_PHONE_STATE)) {//Show permission explanation dialog...
            PermissionUtils.openPermissionDialog(activity, "Please grant the Travelize app all permissions from the app settings to run seamlessly (Location and Make,manage phone calls are mandatory)");
        } else {
            // No rationale needed: request the permissions directly
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.READ_PHONE_STATE},
                    10);
        }
    }

    /**
     * Shows the spinner and after three seconds checks the internet. Online logged-in users start
     * both the current-location listener and the location-settings path; online users who are not
     * logged in go to ReqForMobileNo; offline users fall back to the stored expiry date.
     */
    private void startTheApp() {
        showProgressDialog();
        // Clearing first means several resumes within three seconds restart the timer instead of
        // queuing several starts.
        startHandler.removeCallbacksAndMessages(null);
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.checkInternetAndOpenDialog(SplashScreen.this, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id))) {
                    if(PreferenceUtils.checkUserisLogedin(SplashScreen.this)) {
                        // This listener and the location-settings path below can each reach
                        // checkUserHasSubscription, which makes only the first check of a start.
                        currentLocationUtils.getCurrentLatLng(SplashScreen.this, true, new LocationResultListener() {
                            @Override
                            public void locationResult(LatLng latLng,boolean isFakeLocation)
                            {
                                // A fake location stops the flow at this dialog; the subscription
                                // check is not made from this path.
                                if (isFakeLocation)
                                {
                                    CommonFunc.commonFakeGpsDialog(SplashScreen.this,getString(R.string.alert),getString(R.string.disable_fake_loc));

                                } else {
                                    checkUserHasSubscription();
                                 }
                            }
                        });
                        // Below API 18 the settings and mock-location path is skipped and the
                        // subscription check runs at once, after a short warning.
                        if (Build.VERSION.SDK_INT >= 18) {
                             checkForLocationSettings();
                        } else {
                            Toast.makeText(SplashScreen.this, "Low android version unable to detect fake location", Toast.LENGTH_SHORT).show();
                            checkUserHasSubscription();
                        }
                    } else {
                        Intent intent = new Intent(SplashScreen.this, ReqForMobileNo.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Offline with no stored expiry date, the no-internet dialog is all the user
                    // sees.
                    CommonFunc.commonDialog(SplashScreen.this, getString(R.string.noInternetAlert), "No Internet Connection", false, SplashScreen.this, findViewById(R.id.activity_splashscreen_top_view_id));

                    if (PreferenceUtils.getDaysLeftFromThePreference(SplashScreen.this) != null) {
                        int numOfDays = (int) CommonFunc.getDaysBetweenDates(CommonFunc.getTodayDate(), PreferenceUtils.getDaysLeftFromThePreference(SplashScreen.this));

                        System.out.println("-----sssssssnnnnssssssss---" + numOfDays);

                        // Same expiry rule as the network-failure path: 0 days or fewer ends at
                        // EndOfSubscription, a positive count enters the app.
                        if (numOfDays <= 0) {
                            Intent intent = new Intent(SplashScreen.this, EndOfSubscription.class);
                            startActivity(intent);
                             finish();
                        } else {
                            afterConformAllSuccess();
                        }
                    }
                }
            }
        }, 3000);
    }
}
