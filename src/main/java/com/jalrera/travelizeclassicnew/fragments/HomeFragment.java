package com.jalrera.travelizeclassicnew.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jalrera.travelizeclassicnew.IgnoreBatteryOptimizationListener;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activities.LeadsAct;
import com.jalrera.travelizeclassicnew.activities.LocalClaimsDates;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.model.ModeOfTravelDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.BasePresentor;
import com.jalrera.travelizeclassicnew.mvp.presentor.MeetingDetailsPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.BasePresentorImp;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.MeetingDetailsPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.BaseView;
import com.jalrera.travelizeclassicnew.mvp.views.MeetingDetailsView;
import com.jalrera.travelizeclassicnew.services.apipostservices.PostCheckInServices;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ConstantUtils;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Page 0 of NavigationActivity: the check-in/check-out button, today's meeting count (written by
 * MeetingsFragment) and the openings for My Visit, Business, Leads and Local claims.
 * Check-in runs in PostCheckInServices, whose result comes back through NavigationActivity's
 * CHECK_IN_OUT_LISNER receiver. Check-out and My Visit take a fix here first.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, BaseView, MeetingDetailsView {

    public View viewFragment = null;
    public AppCompatButton buttonCheckInOut = null;
    public AppCompatTextView textViewNoOfMeetings = null;
    public Dialog dialog = null;

    public BasePresentor basePresentor = null;
    public MeetingDetailsPresentor meetingDetailsPresentor = null;

    public FusedLocationProviderClient mFusedLocationClient = null;
    public LocationRequest locationRequest = null;
    public ReverseGeocodingTask reverseGeocodingTask = null;

    /**
     * The settings request code of the running location request. It tells what the fix is for:
     * check-out or My Visit.
     */
    public int locationPurpose = 0;

    // The My Visit fix, kept until the mode-of-travel list arrives.
    public String visitAddress = "NA", visitLatitude = "0.0", visitLongitude = "0.0";
    public boolean isMockLocEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fragment_home, container, false);
        buttonCheckInOut = viewFragment.findViewById(R.id.fragment_home_check_in_out_button_id);
        textViewNoOfMeetings = viewFragment.findViewById(R.id.fragment_home_no_of_meetings_textview_id);
        buttonCheckInOut.setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_home_my_visit_button_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_home_business_button_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_home_leads_button_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_home_local_claims_button_id).setOnClickListener(this);
        basePresentor = new BasePresentorImp(this);
        meetingDetailsPresentor = new MeetingDetailsPresentorImp(this);
        setTheButtonTextDefaultText(true, null);
        return viewFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check-in result broadcast is missed while the activity is stopped. A stored check-in,
        // or a check-in service that has ended, means the outcome is known, so the button is reset
        // from the stored state then too.
        if (buttonCheckInOut.isEnabled() || PreferenceUtils.getIsUserCheckedIn(getActivity())
                || !PreferenceUtils.isCheckInOutServiceRunning(getActivity())) {
            setTheButtonTextDefaultText(true, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_check_in_out_button_id:
                if (PreferenceUtils.getIsUserCheckedIn(getActivity())
                        || NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(), viewFragment)) {
                    checkForLocationSettings(ConstantUtils.REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_CHECK_IN_OUT);
                }
                break;
            case R.id.fragment_home_my_visit_button_id:
                checkLocationSettingsWhenCheckedIn(ConstantUtils.REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_MY_VISIT);
                break;
            case R.id.fragment_home_business_button_id:
                ((NavigationActivity) getActivity()).getSupportActionBar().setTitle("Business");
                ((NavigationActivity) getActivity()).attachFragment(new BusinessFragment(), true, "BusinessFragment", null);
                break;
            case R.id.fragment_home_leads_button_id:
                startActivity(new Intent(getActivity(), LeadsAct.class));
                break;
            case R.id.fragment_home_local_claims_button_id:
                // LocalClaimsDates takes its title from the intent action.
                Intent intent = new Intent(getActivity(), LocalClaimsDates.class);
                intent.setAction("Local claims");
                startActivity(intent);
                break;
        }
    }

    /**
     * Check-out: refused when not checked in, otherwise a location settings check, a fresh fix,
     * its address and then the presenter's check-out. Also started by the auto check-out
     * broadcast.
     */
    public void performCheckOut() {
        checkLocationSettingsWhenCheckedIn(ConstantUtils.REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_CHECK_IN_OUT);
    }

    // Check-out and My Visit need a check-in; without one the user is told to check in.
    private void checkLocationSettingsWhenCheckedIn(int requestCode) {
        if (PreferenceUtils.getIsUserCheckedIn(getActivity())) {
            checkForLocationSettings(requestCode);
        } else {
            CommonFunc.commonDialog(getActivity(), getString(R.string.alert), getString(R.string.please_check_in), false, (AppCompatActivity) getActivity(), viewFragment);
        }
    }

    /**
     * Shows the button for the stored check-in state and enables it again. The stored state
     * already holds the outcome, so isSuccess changes nothing here. A non-null message is shown as
     * a toast.
     */
    public void setTheButtonTextDefaultText(boolean isSuccess, String message) {
        if (PreferenceUtils.getIsUserCheckedIn(getActivity())) {
            buttonCheckInOut.setText(getString(R.string.checkout_button_name));
        } else {
            buttonCheckInOut.setText(getString(R.string.checkin_button_name));
        }
        buttonCheckInOut.setEnabled(true);
        if (message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The duty tracking started after check-in is cut short by battery optimisation, so the user is
     * asked to lift it first. "Later" goes on with the check-in.
     */
    private void checkBatteryOptimizationAndCheckIn() {
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.alert))
                    .setMessage("Battery optimisation can stop duty tracking. Please turn it off for " + getString(R.string.app_name) + ".")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new IgnoreBatteryOptimizationListener(getActivity()))
                    .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startCheckInService();
                        }
                    })
                    .create().show();
        } else {
            startCheckInService();
        }
    }

    private void startCheckInService() {
        buttonCheckInOut.setText("Checking-in...");
        buttonCheckInOut.setEnabled(false);
        PreferenceUtils.setCheckInOutServiceRunning(getActivity(), true, null);
        ContextCompat.startForegroundService(getActivity(), new Intent(getActivity(), PostCheckInServices.class));
    }

    private void checkForLocationSettings(final int requestCode) {
        locationPurpose = requestCode;
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        showProgressDialog();
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    task.getResult(ApiException.class);
                    onLocationSettingsSatisfied();
                } catch (ApiException exception) {
                    dismissProgressDialog();
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // The result reaches NavigationActivity.onActivityResult, which
                                // hands it to OnGpsRequestResponseForHomeFragment.
                                ((ResolvableApiException) exception).startResolutionForResult(getActivity(), requestCode);
                            } catch (IntentSender.SendIntentException | ClassCastException e) {
                                CommonFunc.commonDialog(getActivity(), "GPS not working.. Please refresh your device", getString(R.string.justErrorCode) + " 100", false, (AppCompatActivity) getActivity(), viewFragment);
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            CommonFunc.commonDialog(getActivity(), "GPS not working.. Please refresh your device", getString(R.string.justErrorCode) + " 87", false, (AppCompatActivity) getActivity(), viewFragment);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Check-in goes on to the battery check; check-out and My Visit need a fix.
     */
    private void onLocationSettingsSatisfied() {
        if (locationPurpose == ConstantUtils.REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_CHECK_IN_OUT
                && !PreferenceUtils.getIsUserCheckedIn(getActivity())) {
            dismissProgressDialog();
            checkBatteryOptimizationAndCheckIn();
        } else {
            showProgressDialog();
            getLastLocation();
        }
    }

    /**
     * The outcome of the enable-location prompt. On a cancel the settings check runs again, which
     * brings the prompt back.
     */
    public void OnGpsRequestResponseForHomeFragment(int resultCode, int requestCode) {
        if (resultCode == Activity.RESULT_OK) {
            locationPurpose = requestCode;
            onLocationSettingsSatisfied();
        } else {
            dismissProgressDialog();
            if (resultCode == Activity.RESULT_CANCELED) {
                checkForLocationSettings(requestCode);
                Toast.makeText(getActivity(), "Please grant Gps access by clicking OK in the shown dialog", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Device gps is not responding.. Please refresh your device.. Error code 96", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Only the first fix is used.
            stopLocationUpdates();
            Location location = locationResult.getLastLocation();
            isMockLocEnabled = location.isFromMockProvider();
            reverseGeocodingTask = new ReverseGeocodingTask(getActivity().getApplicationContext());
            reverseGeocodingTask.execute(location);
        }
    };

    private void getLastLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    private void stopLocationUpdates() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * The device Geocoder's address for a fix, "NA" when it has none.
     */
    public class ReverseGeocodingTask extends AsyncTask<Location, Void, String> {

        private final Context context;
        public String latitude, longitude;

        public ReverseGeocodingTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Location... locations) {
            latitude = String.valueOf(locations[0].getLatitude());
            longitude = String.valueOf(locations[0].getLongitude());
            List<Address> addresses = null;
            try {
                addresses = new Geocoder(context).getFromLocation(locations[0].getLatitude(), locations[0].getLongitude(), 1);
            } catch (IOException ignored) {
            }
            if (addresses == null || addresses.isEmpty()) {
                return "NA";
            }
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            String addressText = TextUtils.join(System.getProperty("line.separator"), addressFragments);
            return addressText.isEmpty() ? "NA" : addressText;
        }

        @Override
        protected void onPostExecute(String address) {
            // The presenters show their own progress dialog and skip it when there is no internet.
            dismissProgressDialog();
            if (locationPurpose == ConstantUtils.REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_MY_VISIT) {
                visitAddress = address;
                visitLatitude = latitude;
                visitLongitude = longitude;
                meetingDetailsPresentor.reqToGetTheMOT(getActivity(), (AppCompatActivity) getActivity(), viewFragment);
            } else {
                basePresentor.performCheckOut(getActivity(), address, latitude, longitude, (AppCompatActivity) getActivity(), viewFragment);
            }
        }
    }

    @Override
    public void afterMOTlistDownlodeSuccess(ArrayList<ModeOfTravelDataModel> motList) {
        dismissProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ModeOfTravelData", motList);
        bundle.putString("CurrentVisitAddress", visitAddress);
        bundle.putString("MockLocation", String.valueOf(isMockLocEnabled));
        bundle.putString("ClientLatitude", visitLatitude);
        bundle.putString("ClientLongitude", visitLongitude);
        MyVisitFragment myVisitFragment = new MyVisitFragment();
        myVisitFragment.setArguments(bundle);
        myVisitFragment.show(getChildFragmentManager(), "MyVisitFragment");
    }

    @Override
    public void afterMOTlistDownlodeFail(String message, String title, boolean isInternetError) {
        dismissProgressDialog();
        CommonFunc.commonDialog(getActivity(), title, message, isInternetError, (AppCompatActivity) getActivity(), viewFragment);
    }

    @Override
    public void afterCheckOutSuccess(String message) {
        // Check-in started the tracking service and the periodic sync; check-out stops both.
        CommonFunc.stopService(getActivity());
        basePresentor.reqToStopPeriodicDataSync(getActivity());
        setTheButtonTextDefaultText(true, message);
    }

    @Override
    public void afterCheckOutFail(String message, String title, boolean isInternetError) {
        CommonFunc.commonDialog(getActivity(), title, message, isInternetError, (AppCompatActivity) getActivity(), viewFragment);
        setTheButtonTextDefaultText(false, null);
    }

    // Check-in runs in PostCheckInServices, so this presenter never reports a check-in, and the
    // sync stop needs no answer.
    @Override
    public void afterCheckInSuccess(String message) {
    }

    @Override
    public void afterCheckInFail(String message, String title, boolean isInternetError) {
    }

    @Override
    public void afterPeriodicDataSendingStopedSuccess() {
    }

    @Override
    public void afterPeriodicDataSendingStopedFail() {
    }

    @Override
    public void afterPeriodicDataSendingSyncRequestSuccess() {
    }

    @Override
    public void afterPeriodicDataSendingSyncRequestFail() {
    }

    @Override
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stopped screen starts no check-out or My Visit from a late fix or address.
        stopLocationUpdates();
        if (reverseGeocodingTask != null) {
            reverseGeocodingTask.cancel(true);
        }
        meetingDetailsPresentor.onStopMvpPresentor();
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A check-out already posted goes on while the screen is stopped.
        basePresentor.onStopMvpPresentor();
    }
}
