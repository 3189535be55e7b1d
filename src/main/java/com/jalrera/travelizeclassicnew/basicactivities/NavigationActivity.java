/*
 * Hosts the main screen: a four-page pager (home, meetings, direct visit, claims) switched by a
 * bottom tab bar, a toolbar menu that opens other screens or logs out, and a content container
 * that attachFragment fills with other fragments. onCreate finds the views, fills the pager,
 * attaches the tab listener, checks location settings and registers three broadcast receivers.
 * onStop unregisters them and onResume registers them again, and isBroadcastRegistred keeps the
 * two in step. The tab listener, the receivers and onActivityResult all rely on the page order set
 * in setupViewPager. Logout posts the user id through Retrofit and, on success, resets app data,
 * signs out of Firebase and returns to the splash screen.
 */
package com.jalrera.travelizeclassicnew.basicactivities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.SplashScreen;
import com.jalrera.travelizeclassicnew.activities.AppDetailsActivity;
import com.jalrera.travelizeclassicnew.activities.ClientsNearMap;
import com.jalrera.travelizeclassicnew.activities.HelpActivity;
import com.jalrera.travelizeclassicnew.activities.LeaveInfo;
import com.jalrera.travelizeclassicnew.activities.MyProfile;
import com.jalrera.travelizeclassicnew.activities.SyncActivity;
import com.jalrera.travelizeclassicnew.adapters.ViewpagerAdapter;
import com.jalrera.travelizeclassicnew.customwidgits.NoSwipePager;
import com.jalrera.travelizeclassicnew.fragments.BusinessFragment;
import com.jalrera.travelizeclassicnew.fragments.ClaimsFragment;
import com.jalrera.travelizeclassicnew.fragments.DirectvisitMvp;
import com.jalrera.travelizeclassicnew.fragments.HomeFragment;
import com.jalrera.travelizeclassicnew.fragments.MeetingsFragment;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ConstantUtils;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationActivity extends AppCompatActivity {

    /**
     * Bottom tab bar; its selected item id decides what back press and the auto check-out receiver
     * do.
     */
    public BottomNavigationView navigation = null;
    /**
     * Pager holding the four tab pages; findviewbyid must set it before setupViewPager uses it.
     */
    public NoSwipePager viewPager = null;
    /**
     * Adapter whose page order (home 0, meetings 1, direct visit 2, claims 3) the casts in the
     * receivers and in onActivityResult depend on.
     */
    public ViewpagerAdapter adapter = null;
    public Toolbar toolbar = null;
    /**
     * Loading dialog, built lazily by showProgressDialog and set back to null by
     * dismissProgressDialog.
     */
    public Dialog dialog = null;
    /**
     * Pending Retrofit calls kept so they can be cancelled, each only when non-null: the logout in
     * onDestroy, the sync call in onStop.
     */
    public Call<ResponseBody> callpostToPerformLogout = null, callToSyncDataToTheServer = null;
    /**
     * Switches the pager page, title and icons when a tab is chosen.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Title and up button are reset before any case runs; each known tab then sets its own
            // title, while an unknown id leaves it blank.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears every entry added by
            // attachFragment, so no attached fragment stays in the content container after a tab
            // change.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    getSupportActionBar().setTitle("Home");
                    // Index 0 matches the order pages are added in setupViewPager; the true flag
                    // animates the change.
                    viewPager.setCurrentItem(0, true);
                    // Only the chosen tab gets its _sel drawable and the other three get their
                    // plain one; findviewbyid turns off icon tinting, so these drawables are what
                    // marks the selection.
                    navigation.getMenu().findItem(R.id.navigation_home).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_home_sel));
                    navigation.getMenu().findItem(R.id.navigation_meeting).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_meeting));
                    navigation.getMenu().findItem(R.id.navigation_directvisit).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_directvisit));
                    navigation.getMenu().findItem(R.id.navigation_claims).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_clame));
                    return true;
                case R.id.navigation_meeting:
                    getSupportActionBar().setTitle("Meetings");
                    viewPager.setCurrentItem(1, true);
                    navigation.getMenu().findItem(R.id.navigation_home).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_home));
                    navigation.getMenu().findItem(R.id.navigation_meeting).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_meetings_sel));
                    navigation.getMenu().findItem(R.id.navigation_directvisit).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_directvisit));
                    navigation.getMenu().findItem(R.id.navigation_claims).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_clame));
                    return true;
                case R.id.navigation_directvisit:
                    getSupportActionBar().setTitle("Direct visit");
                    viewPager.setCurrentItem(2, true);
                    navigation.getMenu().findItem(R.id.navigation_home).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_home));
                    navigation.getMenu().findItem(R.id.navigation_meeting).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_meeting));
                    navigation.getMenu().findItem(R.id.navigation_directvisit).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_directvisit_sel));
                    navigation.getMenu().findItem(R.id.navigation_claims).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_clame));
                    return true;
                case R.id.navigation_claims:
                    getSupportActionBar().setTitle("Claims");
                    viewPager.setCurrentItem(3, true);
                    navigation.getMenu().findItem(R.id.navigation_home).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_home));
                    navigation.getMenu().findItem(R.id.navigation_meeting).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_meeting));
                    navigation.getMenu().findItem(R.id.navigation_directvisit).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_nav_directvisit));
                    navigation.getMenu().findItem(R.id.navigation_claims).setIcon(ContextCompat.getDrawable(NavigationActivity.this, R.drawable.ic_clame_sel));
                    return true;

            }

            // Returning true for any other id still lets the bar mark it as selected.
            return true;
        }

    };

    /**
     * Shared by registerTheBroadcast and unregisterTheBroadCast, so repeated calls register or
     * unregister the three receivers only once.
     */
    public boolean isBroadcastRegistred = false;

    /**
     * Handles the auto check-out action; it calls performCheckOut on page 0 only while the home
     * tab is selected, so on other tabs the broadcast is dropped.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (navigation.getSelectedItemId() == R.id.navigation_home) {
                ((HomeFragment) adapter.getItem(0)).performCheckOut();
            }
        }
    };

    public BroadcastReceiver broadcastReceiverForBackgroundCheckin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For the check-in/out result action, the running-service flag is cleared first,
            // whatever the outcome.
            if (intent.getAction().equals("CHECK_IN_OUT_LISNER")) {
                PreferenceUtils.setCheckInOutServiceRunning(NavigationActivity.this, false, null);

                // A missing message means success: IS_CHECK_IN picks between storing the
                // ATTENDENCE_ID extra as a check-in and recording a check-out. For example,
                // IS_CHECK_IN true with an ATTENDENCE_ID stores that id.
                if (intent.getStringExtra("message") == null) {
                    if (intent.getBooleanExtra("IS_CHECK_IN", false))
                        PreferenceUtils.setUserHasCheckedIn(NavigationActivity.this, intent.getStringExtra("ATTENDENCE_ID"));
                    else
                        PreferenceUtils.setUserHasCheckedOut(NavigationActivity.this);
                } else {
                    // With a message present nothing is stored; the title, message and
                    // internet-error flag from the extras go to a dialog instead.
                    CommonFunc.commonDialog(NavigationActivity.this, intent.getStringExtra("dialogTitle"), intent.getStringExtra("message"), intent.getBooleanExtra("isInternetError", false), NavigationActivity.this, findViewById(R.id.content_base_id));
                }

                // The home page's button is reset in both cases, with the message passed along
                // (null on success); any exception, such as a failed cast, is only printed.
                try {
                    ((HomeFragment) adapter.getItem(0)).setTheButtonTextDefaultText(true, intent.getStringExtra("message"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    };

    /**
     * Runs for the network-change action, which this screen treats as connectivity coming back.
     */
    public BroadcastReceiver broadcastReceiverForNetwork = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Snackbar.make(findViewById(R.id.content_base_id), "Internet restored", Snackbar.LENGTH_SHORT).show();
            // This unregisters all three receivers and then registers them again.
            unregisterTheBroadCast();
            // This works because unregisterTheBroadCast clears the flag, letting
            // registerTheBroadcast get past its guard.
            registerTheBroadcast();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Must run before setupViewPager, which uses both viewPager and navigation.
        findviewbyid();
        setupViewPager();
        navigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        // Runs asynchronously; its result arrives in the complete listener, possibly after the
        // receivers below are registered.
        checkGPSisOn();
        registerTheBroadcast();
    }

    /**
     * Asks the Play services settings client whether the device meets a default location request,
     * then checks permission and internet on success or tries to resolve the settings on failure.
     */
    private void checkGPSisOn() {
        LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);


        builder.setAlwaysShow(true);


        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());


        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult rethrows a failed task's ApiException, moving control to the catch
                    // block; on success the response itself is not used.
                    LocationSettingsResponse response = task.getResult(ApiException.class);

                    // With settings satisfied, a missing location permission opens the permission
                    // dialog, otherwise an offline device gets the internet dialog; nothing
                    // happens when both are fine.
                    if (PermissionUtils.checkLoactionPermission(NavigationActivity.this)) {

                        if (!NetworkUtils.isConnected(NavigationActivity.this)) {
                            // Internet not on.. so open the dialog to open the internet connection
                            NetworkUtils.checkInternetAndOpenDialog(NavigationActivity.this, NavigationActivity.this, findViewById(R.id.content_base_id));
                        }
                    } else {
                        // location permission not given show the dialog
                        PermissionUtils.openPermissionDialog(NavigationActivity.this, "Please grant location permission.");
                    }

                } catch (ApiException exception) {

                    // Only two status codes are handled; any other code leaves the screen without
                    // a message.
                    switch (exception.getStatusCode()) {

                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Even when resolution is possible, the local GPS state picks the
                                // path: on with high accuracy does nothing, on in another mode
                                // opens the system location settings, and off shows the resolution
                                // dialog whose result returns to onActivityResult.
                                boolean isGpsOn = CommonFunc.isGpsOn(NavigationActivity.this);

                                if (isGpsOn) {
                                    // Gps is on .. so see which mode it is on.
                                    if (CommonFunc.getLocationMode(NavigationActivity.this) != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                                        CommonFunc.gotoLocationSettings(NavigationActivity.this);
                                    }

                                } else {
                                    // Gps is off.. so show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    resolvable.startResolutionForResult(NavigationActivity.this, ConstantUtils.REQUEST_CHECK_SETTINGS_NAVIGATION_ACTIVITY);

                                }

                            } catch (IntentSender.SendIntentException e) {
                                // The same message with code 97 is shown whether the resolution
                                // intent could not be sent or the exception was not resolvable.
                                CommonFunc.commonDialog(NavigationActivity.this, "GPS not working.. please refresh your device..", getString(R.string.justErrorCode) + " 97", false, NavigationActivity.this, findViewById(R.id.content_base_id));

                            } catch (ClassCastException e) {
                                CommonFunc.commonDialog(NavigationActivity.this, "GPS not working.. please refresh your device..", getString(R.string.justErrorCode) + " 97", false, NavigationActivity.this, findViewById(R.id.content_base_id));

                            }
                            break;
                        // The settings cannot be changed from here, so only a dialog with code 94
                        // is shown.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            CommonFunc.commonDialog(NavigationActivity.this, "GPS not working.. please refresh your device..", getString(R.string.justErrorCode) + " 94", false, NavigationActivity.this, findViewById(R.id.content_base_id));

                            break;
                    }
                }
            }
        });
    }

    /**
     * Looks up the pager and tab bar and sets the starting icons, with home shown as selected.
     */
    private void findviewbyid() {
        viewPager = (NoSwipePager) findViewById(R.id.content_base_viewpager_id);
        navigation = findViewById(R.id.navigation);
        // A null tint makes the bar draw each drawable in its own colours, so swapping between
        // _sel and plain drawables is visible.
        navigation.setItemIconTintList(null);

        if (viewPager != null) {
            // A limit of 5 is above the four pages, so no page is torn down when it is off screen,
            // and the fragments reached through the adapter stay alive.
            viewPager.setOffscreenPageLimit(5);
            viewPager.setPagingEnabled(false);
        }
        navigation.getMenu().findItem(R.id.navigation_home).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_nav_home_sel));
        navigation.getMenu().findItem(R.id.navigation_meeting).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_nav_meeting));
        navigation.getMenu().findItem(R.id.navigation_directvisit).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_nav_directvisit));
        navigation.getMenu().findItem(R.id.navigation_claims).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_clame));
    }

    /**
     * Replaces whatever is in the content container with the given fragment; the tag names both
     * the fragment and, when addToBackStack is true, the back stack entry. A null bundle keeps the
     * fragment's existing arguments. Entries added here are popped by the tab listener and by back
     * press on the home tab, and onActivityResult looks up a BusinessFragment here by container
     * id.
     */
    public void attachFragment(Fragment fragment, boolean addToBackStack, String tag, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.content_base_id, fragment, tag);
        if (addToBackStack)
            transaction.addToBackStack(tag);

        // commit is asynchronous and throws if called after the activity state has been saved.
        transaction.commit();
    }

    /**
     * Builds the adapter with four pages in a fixed order; indexes 0 to 3 here are what the tab
     * listener passes to setCurrentItem and what the casts to HomeFragment and DirectvisitMvp
     * assume.
     */
    public void setupViewPager() {
        adapter = new ViewpagerAdapter(getSupportFragmentManager());

        HomeFragment homeFragment = new HomeFragment();
        adapter.addFrag(homeFragment, "Home");

        MeetingsFragment meetingsFragment = new MeetingsFragment();
        adapter.addFrag(meetingsFragment, "Meeting");


        DirectvisitMvp directvisitMvp = new DirectvisitMvp();
        adapter.addFrag(directvisitMvp, "Direct visit");

        ClaimsFragment claimsFragment = new ClaimsFragment();
        adapter.addFrag(claimsFragment, "Claims");

        viewPager.setAdapter(adapter);
        // The tab listener is not attached yet at this point of onCreate, so this only selects
        // home and the title stays blank until a tab is chosen.
        navigation.setSelectedItemId(R.id.navigation_home);

    }

    /**
     * Inflates the menu and sets each item's icon in code; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.base_menu, menu);
        menu.findItem(R.id.base_menu_nearest_clients).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_agent_search));
        menu.findItem(R.id.base_menu_settings).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_white));
        menu.findItem(R.id.base_menu_myprofile).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_profile_icon_logo_clr));
        menu.findItem(R.id.base_menu_leave).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_nav_leave));
        menu.findItem(R.id.base_menu_sync).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_refresh));
        menu.findItem(R.id.base_menu_support).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_support));
        menu.findItem(R.id.base_menu_appdetails).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_details));
        menu.findItem(R.id.base_menu_logout).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_logout));


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.base_menu_nearest_clients:

                intent = new Intent(this, ClientsNearMap.class);
                startActivity(intent);

                break;

            // Settings has no action here; like every item it still reaches the super call.
            case R.id.base_menu_settings:

                break;

            case R.id.base_menu_myprofile:
                intent = new Intent(this, MyProfile.class);
                startActivity(intent);
                break;
            case R.id.base_menu_leave:
                intent = new Intent(this, LeaveInfo.class);
                startActivity(intent);
                break;
            case R.id.base_menu_sync:
                intent = new Intent(this, SyncActivity.class);
                startActivity(intent);
                break;
            case R.id.base_menu_support:
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.base_menu_appdetails:
                intent = new Intent(this, AppDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.base_menu_logout:

                // Logout is refused while the user is checked in manually, and otherwise
                // performLogout runs only when the network helper returns true.
                if (!PreferenceUtils.getIsUserCheckedInManually(this, false, null, null, null, null)) {

                    if (NetworkUtils.checkInternetAndOpenDialog(this, this, findViewById(R.id.content_base_id))) {
                        performLogout();
                    }
                } else {
                    CommonFunc.commonDialog(this, getString(R.string.alert), "Please check-out and perform logout", false, this, findViewById(R.id.content_base_id));
                }
                break;
        }

        // Every item, handled or not, is passed on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the loading dialog, posts the stored user id and handles the reply in Retrofit's
     * callback, which runs on the main thread on Android.
     */
    private void performLogout() {
        showProgressDialog();
        callpostToPerformLogout = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostLogout/").postToPerformLogout(PreferenceUtils.getUserIdFromThePreference(this));
        callpostToPerformLogout.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading dialog is closed before any branch, so an error dialog is never left
                // under it.
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        // The body is read as JSON: Success equal to 1 ends the session, while any
                        // other value shows the server's Msg text.
                        if (jsonObject.getInt("Success") == 1) {
                            // logout sccessfull...
                            if (CommonFunc.resetTheAppData(NavigationActivity.this)) {
                                // app data successfully reseted..so logout
                                startActivity(new Intent(NavigationActivity.this, SplashScreen.class));
                                // Sign-out and finish happen only after the reset succeeded; a
                                // false reset leaves the user on this screen with no message.
                                FirebaseAuth.getInstance().signOut();
                                finish();
                            }
                        } else {
                            // failed to loout.. show error msg..
                            CommonFunc.commonDialog(NavigationActivity.this, getString(R.string.alert), jsonObject.getString("Msg"), false, NavigationActivity.this, findViewById(R.id.content_base_id));
                        }

                    } catch (JSONException | IOException e) {
                        // A body that is not valid JSON, lacks the expected keys or cannot be read
                        // ends here with code 79.
                        CommonFunc.commonDialog(NavigationActivity.this, getString(R.string.internalError), getString(R.string.justErrorCode) + " 79", false, NavigationActivity.this, findViewById(R.id.content_base_id));
                    }
                } else {
                    // server errror coding 500, 404 and all...
                    CommonFunc.commonDialog(NavigationActivity.this, getString(R.string.internalError), getString(R.string.justErrorCode) + " 78", false, NavigationActivity.this, findViewById(R.id.content_base_id));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                // A call cancelled in onDestroy also lands here; returning early keeps it from
                // opening a dialog on a finishing activity.
                if (call.isCanceled()) {
                    return;
                }
                // Any other failure is reported as a connectivity problem with code 77 and the
                // internet-error flag set.
                CommonFunc.commonDialog(NavigationActivity.this, getString(R.string.noInternetAlert), getString(R.string.noInternetMessage) + " 77", true, NavigationActivity.this, findViewById(R.id.content_base_id));

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A logout already posted goes on while the activity is stopped.
        if (callpostToPerformLogout != null) {
            // Cancelling makes Retrofit call onFailure with isCanceled true, which returns without
            // a dialog.
            callpostToPerformLogout.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the home tab first pops an attached fragment, and otherwise asks before closing
        // the app. On any other tab it returns to home instead. That selection runs the tab
        // listener, which also pops attached fragments.
        if (navigation.getSelectedItemId() == R.id.navigation_home && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Only the top entry is popped, so stacked attached fragments come off one per back
            // press; the title is then set back to Home.
            getSupportFragmentManager().popBackStack();
            getSupportActionBar().setTitle("Home");
            return;
        }
        if (navigation.getSelectedItemId() == R.id.navigation_home) {
            // With nothing attached on the home tab, closing needs a yes in this dialog; No, or
            // cancelling the dialog, keeps the app open.
            new AlertDialog.Builder(NavigationActivity.this)
                    .setTitle("Alert!!")
                    .setMessage("Do you want to close " + getString(R.string.app_name) + " ?")
                    .setCancelable(true)
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NavigationActivity.this.finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create().show();
        } else {
            navigation.setSelectedItemId(R.id.navigation_home);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onStop; since onStop drops the receivers, returning to the
        // screen registers them again.
        registerTheBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending network calls are cancelled when the activity stops, so their callbacks do not
        // open dialogs on a hidden screen. The logout is cancelled only in onDestroy.
        if (callToSyncDataToTheServer != null) {
            callToSyncDataToTheServer.cancel();
        }
        // Receivers are dropped while the screen is not visible, so broadcasts sent meanwhile are
        // not handled here.
        unregisterTheBroadCast();
        // Also nulls the dialog field, so a later showProgressDialog builds a new one.
        dismissProgressDialog();
    }


    /**
     * Routes settings-resolution results by request code: the home and direct-visit codes go to
     * pages 0 and 2 of the adapter, the business code to the fragment currently in the content
     * container, and the navigation code is handled here. Each check is separate, so a code
     * matching none is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_CHECK_IN_OUT || requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_MY_VISIT) {
            ((HomeFragment) adapter.getItem(0)).OnGpsRequestResponseForHomeFragment(resultCode, requestCode);
        }

        if (requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_NAVIGATION_ACTIVITY) {
            switch (resultCode) {
                // Location was turned on, so nothing more is needed.
                case RESULT_OK:
                    break;
                // A declined dialog starts the whole settings check again, which can show the
                // resolution dialog once more, and a toast explains why.
                case RESULT_CANCELED:
                    // Action cancelled...
                    checkGPSisOn();
                    Toast.makeText(this, "Please grant Gps access by clicking OK in the shown dialog", Toast.LENGTH_LONG).show();

                    break;
                // Any other result code shows a toast with code 93 and no new check.
                default:
                    Toast.makeText(this, "Device gps is not responding.. Please refresh your device.. Error code 93", Toast.LENGTH_LONG).show();
            }
        }


        // for direct visitv fragment response....
        if (requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_DIRECTVISIT_FRAGMENT_AT_THE_TIME_OF_DIRECT_VISIT || requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_DIRECTVISIT_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT) {
            ((DirectvisitMvp) adapter.getItem(2)).OnGpsStatusChangeForDirectVisit(resultCode, requestCode);
        }

        // for business fragment request response..
        if (requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_BUSINESS_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT) {
            ((BusinessFragment) getSupportFragmentManager().findFragmentById(R.id.content_base_id)).OnGpsStatusChangeForBusiness(resultCode, requestCode);
        }

    }

    private void registerTheBroadcast() {
        // onCreate and onResume both call this; the flag keeps each receiver registered once.
        if (isBroadcastRegistred) return;
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions; each receiver
        // listens for one action name.
        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter("AUTO_CHECKOUT_NOTIFICATION_INTENT_FILTER_NAME"), ContextCompat.RECEIVER_NOT_EXPORTED);

        ContextCompat.registerReceiver(this, broadcastReceiverForBackgroundCheckin, new IntentFilter("CHECK_IN_OUT_LISNER"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, broadcastReceiverForNetwork, new IntentFilter("BROADCAST_ACTION_NAME_OF_NETWORK_CHANGE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The flag is set only after all three calls, so a later unregister tries to remove all
        // three.
        isBroadcastRegistred = true;
    }

    private void unregisterTheBroadCast() {
        if (isBroadcastRegistred) {
            // If one unregister throws, the exception is printed, the calls after it are skipped
            // and the flag stays true.
            try {
                unregisterReceiver(broadcastReceiver);
                unregisterReceiver(broadcastReceiverForBackgroundCheckin);
                unregisterReceiver(broadcastReceiverForNetwork);
                isBroadcastRegistred = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the dialog only while the field is null and shows it only if hidden, so repeated
     * calls show one dialog.
     */
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            // Back press cannot close it; only dismissProgressDialog does.
            dialog.setCancelable(false);
            // Transparent window background, so only the loading layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Does nothing when the field is null; otherwise it hides the dialog if needed and drops it,
     * so callbacks and onStop can call this without checks.
     */
    public void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

}
