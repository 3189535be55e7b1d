/*
 * Shows one meeting's client details taken from the launching intent, fills a mode-of-travel
 * spinner through a presenter, and finds the device's current position. A location pass runs
 * connectToGoogleApiClientAndGetTheAddress, then connectGoogleApiClient, then onConnected and
 * checkForLocationSettings, then getLastLocation, and ends in locationCallback. The shared flag
 * isGettingLocToCalDistanceFromCurrentPlace decides whether that position is reverse-geocoded for
 * display or measured against the client's coordinates. In the distance case, under 500 m starts
 * the route through the direction presenter; otherwise SkipDirection opens with the distance in
 * kilometres. onStop cancels pending distance work, stops location updates and clears the loading
 * dialog.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.model.ModeOfTravelDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.DirectionPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentor.MeetingDetailsPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.DirectionPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.MeetingDetailsPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.DirectionView;
import com.jalrera.travelizeclassicnew.mvp.views.MeetingDetailsView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingDetails extends SupportActivity implements View.OnClickListener, MeetingDetailsView, DirectionView
{
    /**
     * Loading dialog, built lazily by showProgressDialog and set back to null on dismiss.
     * connectToGoogleApiClientAndGetTheAddress tests it for null to decide whether a dialog is
     * already up.
     */
    public Dialog dialog = null;
    /**
     * Backs the travel spinner one-to-one: index 0 is the "Select" placeholder, so a spinner
     * position can index this list directly, and position 0 means nothing has been chosen.
     */
    public ArrayList<ModeOfTravelDataModel> TempModeOfTravelDataModels = new ArrayList<>();
    public MeetingDetailsPresentor meetingDetailsPresentor = null;
    /**
     * Shared mode switch read by locationCallback and both address tasks: true means the next fix
     * is used for the distance to the client, false means it is only turned into an address.
     * dismissProgressDialog resets it to false.
     */
    public boolean isGettingLocToCalDistanceFromCurrentPlace = false;
    public DirectionPresentor directionPresentor = null;

    /**
     * Most recent fix from locationCallback; null until the first one arrives. performStartRoute
     * and CalculateTheDistance send it on to the presenter or to SkipDirection.
     */
    public LatLng latLngMyLocTemp = null;
    /**
     * Set from the last fix on API 18 and above; it stays false on older devices. It is forwarded
     * with every route start so the receiver knows whether the position was mocked.
     */
    public boolean isMockLocEnabled = false;

    /**
     * Task handles are kept so decodeAddress can skip starting a lookup while one of the same kind
     * is running, and so onStop can cancel the distance task.
     */
    public ReverseGeocodingTask reverseGeocodingTask = null;

    public MeetingModel meetingModel = null;
    public GoogleApiClient googleApiClient = null;

    /**
     * Created in checkForLocationSettings with default values and reused by getLastLocation, so
     * the settings check must run before updates are requested.
     */
    public LocationRequest locationRequest = null;
    public FusedLocationProviderClient mFusedLocationClient = null;

    public AsyncTaskToGetTheAddress asyncTaskToGetTheAddress = null;
    public CalculateTheDistance calculateTheDistance = null;

    /**
     * Inflates this screen into SupportActivity's content_support frame, then binds the buttons,
     * reads the meeting and fills the views. Returning right after finish() leaves both presenters
     * null, which is why onStop and onDestroy null-check them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout content_frame = (RelativeLayout) findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_meeting_details, content_frame);


        findViewById(R.id.activity_meeting_details_direction_button_id).setOnClickListener(this);
        findViewById(R.id.activity_meeting_details_call_button_id).setOnClickListener(this);
        findViewById(R.id.activity_meeting_details_skip_button_id).setOnClickListener(this);

        // The "MEETING_MODEL" extra is the same key this activity uses when it passes the model on
        // to Directions, SkipDirection and MeetingStatus.
        meetingModel = (MeetingModel) getIntent().getExtras().getSerializable("MEETING_MODEL");
        System.out.println("----------mmmmmmmmmmmmmmmmmmmmmmm---------"+new Gson().toJson(meetingModel));
        if (meetingModel==null){
            finish();
            return;
        }else {
            this.getSupportActionBar().setTitle(meetingModel.getFullName()+"'s details");
        }

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow goes through onBackPressed, so it behaves exactly like the system
        // back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setTheMeetDataToAllViews();

        meetingDetailsPresentor = new MeetingDetailsPresentorImp(this);
        directionPresentor = new DirectionPresentorImp(this);
    }

    /**
     * The mode-of-travel list is requested on every resume. Its success callback also starts a
     * quiet address lookup, so the current-location text is refreshed each time the screen comes
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();
        meetingDetailsPresentor.reqToGetTheMOT(this,this,findViewById(R.id.activity_meeting_details_scroolview_id));

    }


    @Override
    public void onStop() {
        super.onStop();
        if (meetingDetailsPresentor!=null){
            meetingDetailsPresentor.onStopMvpPresentor();
        }

        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute. This stops a
        // finished distance calculation from starting a route or opening SkipDirection once the
        // screen is no longer visible.
        if (calculateTheDistance != null
                && (calculateTheDistance.getStatus() == AsyncTask.Status.RUNNING
                ||
                calculateTheDistance.getStatus() == AsyncTask.Status.PENDING)) {
            calculateTheDistance.cancel(true);
        }
        if (directionPresentor!=null){
            directionPresentor.onStopMvpPresentor();
        }

        // Removes the location callback and disconnects the Google API client, so no fix arrives
        // while the activity is stopped.
        stopLocationUpdates();

        // Also clears isGettingLocToCalDistanceFromCurrentPlace, so a later location result is
        // treated as an address lookup.
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (directionPresentor!=null){
            directionPresentor.onDestroyMvpPresentor();
        }
    }

    /**
     * Prefixing each value with "" turns it into text, so a null field shows as the word null.
     */
    private void setTheMeetDataToAllViews(){
        ((AppCompatTextView)findViewById(R.id.activity_meeting_details__client_name_id)).setText(""+ meetingModel.getFullName());
        ((AppCompatTextView)findViewById(R.id.activity_meeting_details_client_address_id)).setText(""+meetingModel.getLocation());
        ((AppCompatTextView)findViewById(R.id.activity_meeting_details_client_phno_id)).setText(""+meetingModel.getPhone());
        ((AppCompatTextView)findViewById(R.id.activity_meeting_details_client_timing_id)).setText(""+ meetingModel.getOnTime());
        ((AppCompatTextView)findViewById(R.id.activity_meeting_details_meeting_purpose_id)).setText(""+meetingModel.getPurpose());



    }

    /**
     * Direction and skip both need location permission and a chosen travel mode. Direction opens
     * Directions with the selected mode and its id. Skip first measures the distance from the
     * current position to the client. Call dials the client directly, but only when the check-in
     * helper confirms a manual check-in.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.activity_meeting_details_direction_button_id: // direction
                if (PermissionUtils.checkLoactionPermission(this)) {

                    // Position 0 is the "Select" placeholder added in afterMOTlistDownlodeSuccess,
                    // so it counts as no choice.
                    if (((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition() == 0) {
                        CommonFunc.commonDialog(this, getString(R.string.alert), "Please select mode of travel", false, this, findViewById(R.id.activity_meeting_details_scroolview_id));
                    } else {
                        intent = new Intent(this, Directions.class);
                        intent.putExtra("MEETING_MODEL", meetingModel);
                        // The selected position indexes TempModeOfTravelDataModels directly
                        // because the spinner's labels were built from that list in the same
                        // order.
                        intent.putExtra("MOT", TempModeOfTravelDataModels.get(((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getModeOfTravel());
                        intent.putExtra("MOT_Id", TempModeOfTravelDataModels.get(((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getMotId());
                        startActivity(intent);
                    }
                } else {
                    PermissionUtils.openPermissionDialog(this, "Please grant location permission to continue");
                }


                break;
            case R.id.activity_meeting_details_call_button_id: // call btn
                if (PermissionUtils.checkCallPermission(this)) {
                    // The helper gets this activity and the check-in texts so it can show its own
                    // prompt when it returns false; in that case no call is placed.
                    if (PreferenceUtils.getIsUserCheckedInManually(this,true,this,findViewById(R.id.activity_meeting_details_scroolview_id),getString(R.string.please_check_in),getString(R.string.checkin_button_name))) {

                    intent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL dials straight away instead of opening the dialer, which is why
                    // the call-permission check above is needed.
                    intent.setData(Uri.parse("tel:" + meetingModel.getPhone()));
                    startActivity(intent);
                    }
                } else {
                    PermissionUtils.openPermissionDialog(this, "Please grant phone permission to launch call's directly through travelize");
                }




                break;
            // Passing true switches the next location fix into distance mode and shows the loading
            // dialog; CalculateTheDistance then decides between starting the route and opening
            // SkipDirection.
            case R.id.activity_meeting_details_skip_button_id: // skip direction button
                if (PermissionUtils.checkLoactionPermission(this)){
                    if (((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition() == 0) {
                        CommonFunc.commonDialog(this, getString(R.string.alert), "Please select mode of travel", false, this, findViewById(R.id.activity_meeting_details_scroolview_id));
                    } else
                        connectToGoogleApiClientAndGetTheAddress(true);

                }else {
                    PermissionUtils.openPermissionDialog(this, "Please grant location permission to continue");
                }

                break;

            default:

        }
    }


    /**
     * Rebuilds the spinner data with the "Select" placeholder at index 0 followed by the
     * downloaded modes, then keeps the user's earlier choice when it still fits. For example,
     * position 2 with 4 new items stays at 2, while position 5 with only 4 items is dropped.
     * Finally it starts an address-only location lookup.
     */
    @Override
    public void afterMOTlistDownlodeSuccess(ArrayList<ModeOfTravelDataModel> modeOfTravelDataModels) {
        TempModeOfTravelDataModels.clear();

        TempModeOfTravelDataModels.add(new ModeOfTravelDataModel("Select"));

        for (int i = 0; i < modeOfTravelDataModels.size(); i++) {
            TempModeOfTravelDataModels.add(modeOfTravelDataModels.get(i));
        }
        String[] s = new String[TempModeOfTravelDataModels.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = TempModeOfTravelDataModels.get(i).getModeOfTravel();
        }
        LabelledSpinner travelBySpinner = (LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id);
        // Read before the items are replaced, so a refresh on resume does not lose a mode the user
        // already picked.
        int previousPosition = travelBySpinner.getSpinner().getSelectedItemPosition();
        travelBySpinner.setItemsArray(s);
        if (previousPosition > 0 && previousPosition < s.length) {
            travelBySpinner.getSpinner().setSelection(previousPosition);
        }
        ((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).setDefaultErrorEnabled(false);

        connectToGoogleApiClientAndGetTheAddress(false);

    }

    @Override
    public void afterMOTlistDownlodeFail(String errorCode, String msgToShow, boolean isForceUpdate) {
        CommonFunc.commonDialog(this,msgToShow,errorCode,isForceUpdate,this,findViewById(R.id.activity_meeting_details_scroolview_id));
    }

    /**
     * Presenter callback that starts the route with the last known fix, the meeting id, the
     * selected mode's name and id, and the mock flag.
     */
    @Override
    public void performStartRoute(String myId) {
        directionPresentor.OnMapButtonClickHappened(this,latLngMyLocTemp,meetingModel.getMeetingID(),
                TempModeOfTravelDataModels.get(((LabelledSpinner) this.findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getModeOfTravel(),
                meetingModel.getFullName(),isMockLocEnabled,TempModeOfTravelDataModels.get(((LabelledSpinner) this.findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getMotId());
    }

    @Override
    public void performStartRouteFail(String errorCode, String msgToShow, boolean isForceUpdate) {
        CommonFunc.commonDialog(this,msgToShow,errorCode,isForceUpdate,this,findViewById(R.id.activity_meeting_details_scroolview_id));
    }

    /**
     * Presenter callback for ending the route; it hands the meeting on to MeetingStatus.
     */
    @Override
    public void performEndRoute(String myId) {
        Intent intent = new Intent(this, MeetingStatus.class);
        intent.putExtra("MEETING_MODEL",meetingModel);
        startActivity(intent);
    }

    @Override
    public void performEndRouteFail(String errorCode, String msgToShow, boolean isForceUpdate) {
        CommonFunc.commonDialog(this,msgToShow,errorCode,isForceUpdate,this,findViewById(R.id.activity_meeting_details_scroolview_id));

    }

    @Override
    public void setTheButtonText(String text) {

    }


    /**
     * Builds one non-cancelable dialog with a transparent window background and reuses it while it
     * exists. The isShowing check keeps repeated calls from stacking show() calls.
     */
    @Override
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Besides hiding the dialog, this ends distance mode. Any path that dismisses the dialog (mock
     * location, failed settings, failed connection, finished distance) therefore also returns the
     * screen to address-only lookups.
     */
    @Override
    public void dismissProgressDialog() {
        isGettingLocToCalDistanceFromCurrentPlace = false;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }




    /**
     * Checks that device location settings can satisfy the default request; setAlwaysShow is
     * passed on to that check. When the settings are satisfied and both location permission and
     * network are available, updates start. When either is missing, the dialog is dismissed and a
     * prompt is shown, with permission checked before network.
     */
    private void checkForLocationSettings(){


        locationRequest = new LocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {


                try {
                    // getResult with ApiException.class throws when the settings are not
                    // satisfied, which sends control to the catch block and its status-code
                    // switch.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    if (PermissionUtils.checkLoactionPermission(MeetingDetails.this) && NetworkUtils.isConnected(MeetingDetails.this)) {
                        getLastLocation();
                    } else {

                        dismissProgressDialog();
                        if (!PermissionUtils.checkLoactionPermission(MeetingDetails.this)) {
                            PermissionUtils.openPermissionDialog(MeetingDetails.this, "Please grant location permission");
                        } else {
                            NetworkUtils.checkInternetAndOpenDialog(MeetingDetails.this,MeetingDetails.this,findViewById(R.id.activity_meeting_details_scroolview_id));
                        }
                    }

                } catch (ApiException exception) {
                    // Location settings are not satisfied. For example, GPS, Wi-Fi, or mobile data is turned off. Try to resolve the error here.

                    dismissProgressDialog();
                    // RESOLUTION_REQUIRED opens the GPS settings screen through NetworkUtils; a
                    // ClassCastException from that shows error 86. SETTINGS_CHANGE_UNAVAILABLE
                    // shows error 87. Any other status code only dismisses the dialog.
                    switch (exception.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {

                                NetworkUtils.openGpsSettings(MeetingDetails.this);


                            } catch (ClassCastException cce) {

                                CommonFunc.commonDialog(MeetingDetails.this, getString(R.string.alert), getString(R.string.justErrorCode) + " 86", false, MeetingDetails.this, findViewById(R.id.activity_meeting_details_scroolview_id));


                            }




                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.

                            CommonFunc.commonDialog(MeetingDetails.this, "GPS not working", getString(R.string.justErrorCode) + " 87", false, MeetingDetails.this, findViewById(R.id.activity_meeting_details_scroolview_id));

                            break;
                    }
                }
            }
        });


    }





    /**
     * Subscribes to continuous updates with a null looper, so callbacks run on the calling
     * thread's looper. locationCallback ends the subscription after its first batch.
     */
    private void getLastLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);


    }



    /**
     * Handles each location in a batch. It stores the fix and checks for a mock provider. A mock
     * position dismisses the dialog and warns the user. A real one is either reverse-geocoded or
     * measured against the client, depending on the shared flag.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                // Update UI with location data
                latLngMyLocTemp = new LatLng(location.getLatitude(),location.getLongitude());

                // isFromMockProvider exists only from API 18 (JELLY_BEAN_MR2); on older versions
                // the flag keeps its previous value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    isMockLocEnabled = location.isFromMockProvider();
                }
                if (isMockLocEnabled) {
                    dismissProgressDialog();
                    CommonFunc.commonFakeGpsDialog(MeetingDetails.this, getString(R.string.alert), getString(R.string.disable_fake_loc));
                } else {
                    if (!isGettingLocToCalDistanceFromCurrentPlace) {
                        decodeAddress(new LatLng(location.getLatitude(), location.getLongitude()), "ANDROID_API");
                    }
                    else {
                        calculateTheDistance(location);
                    }
                }

                // Called inside the loop, so the subscription ends after the first delivered
                // batch. The running-task checks in decodeAddress keep a batch with several fixes
                // from starting overlapping lookups of the same kind.
                stopLocationUpdates();
            }
        }
    };

    /** isGettingLocToCalDistanceFromCurrentPlace:
     * true - need 2 calculate the distance from current place to the client location
     *  false - only to get the address of my current location
     *  */
    private void connectToGoogleApiClientAndGetTheAddress(boolean isGettingLocToCalDistanceFromCurrentPlace){

        // The flag is set before any check so locationCallback sees the requested mode. Both
        // failure branches put it back to false so a distance request that never started cannot
        // turn a later fix into a distance calculation.
        this.isGettingLocToCalDistanceFromCurrentPlace = isGettingLocToCalDistanceFromCurrentPlace;

        if (NetworkUtils.checkInternetAndOpenDialog(this,this,findViewById(R.id.activity_meeting_details_scroolview_id))) {
            if (CommonFunc.isGooglePlayServicesAvailable(this)){
                // The loading dialog appears only in distance mode; the address lookup started
                // after the list download runs without blocking the screen.
                if (dialog==null && isGettingLocToCalDistanceFromCurrentPlace)
                showProgressDialog();
                connectGoogleApiClient();
            }
            else {
                this.isGettingLocToCalDistanceFromCurrentPlace = false;
            }
        }
        else {
            this.isGettingLocToCalDistanceFromCurrentPlace = false;
        }
    }

    /**
     * Stops earlier updates and disconnects any earlier client first, because this runs on every
     * resume and every skip click. onConnected goes on to the settings check. A failed connection
     * shows a toast, drops the client and dismisses the dialog.
     */
    private void connectGoogleApiClient() {
        stopLocationUpdates();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        checkForLocationSettings();

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Toast.makeText(MeetingDetails.this, "Google play service not responding... please refresh your mobile",
                                Toast.LENGTH_LONG).show();
                        googleApiClient = null;
                        dismissProgressDialog();

                    }
                })
                .build();


        googleApiClient.connect();
    }

    /**
     * Both steps are guarded by null and connection-state checks, so this can run before any
     * client or provider exists, as onStop and connectGoogleApiClient do.
     */
    private void stopLocationUpdates(){
        if (mFusedLocationClient!=null){
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient!=null && (googleApiClient.isConnected() || googleApiClient.isConnecting())){
            googleApiClient.disconnect();
        }

    }

    /**
     * "GOOGLE_API" fetches the Google geocoding JSON over HTTP for latitude,longitude with the key
     * from resources; any other value uses the platform Geocoder. For each kind, a new task starts
     * only when none exists or the previous one is not RUNNING, so a request made while one is in
     * flight is dropped.
     */
    private void decodeAddress(LatLng latLng,String apiType){
        String google_decoding_url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
                + latLng.latitude+ ","+latLng.longitude + "&key=" + this.getString(R.string.google_maps_key);
        if (apiType.equals("GOOGLE_API")){
            if (asyncTaskToGetTheAddress !=null){
                if (asyncTaskToGetTheAddress.getStatus() != AsyncTask.Status.RUNNING) {
                    asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                    asyncTaskToGetTheAddress.execute(google_decoding_url);
                }
            }
            else {
                asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                asyncTaskToGetTheAddress.execute(google_decoding_url);
            }

        }else {
            if (reverseGeocodingTask==null){
                reverseGeocodingTask = new ReverseGeocodingTask();
                reverseGeocodingTask.execute(new LatLng(latLng.latitude,latLng.longitude));
            }else {
                if (reverseGeocodingTask.getStatus() != AsyncTask.Status.RUNNING) {
                    reverseGeocodingTask = new ReverseGeocodingTask();
                    reverseGeocodingTask.execute(new LatLng(latLng.latitude, latLng.longitude));

                }
            }
        }

    }

    /**
     * Fallback address lookup: it downloads the geocoding response in the background and shows the
     * first result's formatted_address in the current-location view.
     */
    public class AsyncTaskToGetTheAddress extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... urls) {
            return makeserverConnection(urls[0]);
        }


        @Override
        public void onPostExecute(String result) {
            // makeserverConnection returns an empty string rather than null when the request
            // fails. That fails JSON parsing and lands in the catch below, which shows "NA".
            if (!isGettingLocToCalDistanceFromCurrentPlace) {
                // In distance mode the dialog belongs to the distance calculation, so it is left
                // for CalculateTheDistance to dismiss.
                dismissProgressDialog();
            }
            if (result != null) {
                try {
                    JSONArray jArray = new JSONObject(result).getJSONArray("results");
                    // An empty results array means no address was found for the point, so "NA" is
                    // shown.
                    if (jArray.length() > 0) {
                        String address = jArray.getJSONObject(0).getString("formatted_address");

                        if (address == null || address.isEmpty()) {
                            ((AppCompatTextView)findViewById(R.id.activity_meeting_details_current_loc_address_id)).setText("NA");
                        } else {
                            ((AppCompatTextView)findViewById(R.id.activity_meeting_details_current_loc_address_id)).setText(""+address);
                        }
                    } else {
                        ((AppCompatTextView)findViewById(R.id.activity_meeting_details_current_loc_address_id)).setText("NA");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((AppCompatTextView)findViewById(R.id.activity_meeting_details_current_loc_address_id)).setText("NA");
                }
            } else {
                ((AppCompatTextView)findViewById(R.id.activity_meeting_details_current_loc_address_id)).setText("NA");
            }
        }

    }

    /**
     * A new task is created on each call because an AsyncTask instance can execute only once.
     */
    private void calculateTheDistance(Location currentLocation) {
        calculateTheDistance = new CalculateTheDistance();
        calculateTheDistance.execute(currentLocation);

    }

    /**
     * First-choice address lookup using the platform Geocoder. The coordinates are kept in fields
     * so onPostExecute can pass them to the HTTP fallback when no address is found.
     */
    public class ReverseGeocodingTask extends AsyncTask<LatLng, Void, String> {
        public double latitude;
        public double longitude;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(LatLng... param) {
            Geocoder geoCoder = new Geocoder(MeetingDetails.this);
            // Get the location from the given latitude and longitude
            List<Address> addresses = null;
            // "NA" doubles as the not-found marker: it is returned when the lookup throws or finds
            // nothing, and onPostExecute tests for it.
            String addressText = "NA";
            latitude = param[0].latitude;
            longitude = param[0].longitude;
            try {
                // Asks for at most one address. An IOException is swallowed, which leaves
                // addresses null and the result "NA".
                addresses = geoCoder.getFromLocation(latitude, longitude, 1);

            } catch (IOException e) {

            }

            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();

                // The <= includes the last line index. getMaxAddressLineIndex returns -1 for an
                // address without lines, so nothing is added and the join gives an empty string.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                addressText = TextUtils.join(System.getProperty("line.separator"), addressFragments);
            }
            return addressText;
        }

        @Override
        public void onPostExecute(String addressText) {
            if (!isGettingLocToCalDistanceFromCurrentPlace) {
                dismissProgressDialog();
            }
            System.out.println("-------aaaaaaaaaaaaaa------meeeting details----"+addressText);

            // When the Geocoder found nothing, the lookup is retried through the Google geocoding
            // request with the coordinates stored in doInBackground.
            if (addressText.equals("NA")) {

                decodeAddress(new LatLng(latitude, longitude), "GOOGLE_API");

            } else {
                ((AppCompatTextView)findViewById(R.id.activity_meeting_details_current_loc_address_id)).setText(""+addressText);
            }
        }
    }

    /**
     * Measures the straight-line distance from the client's stored coordinates to the current fix.
     * It then either starts the route or opens SkipDirection.
     */
    public class CalculateTheDistance extends AsyncTask<Location, Void, Float> {
        public Location locationOfClient = null;
        @Override
        public Float doInBackground(Location... param) {
            // distanceTo returns metres. locationOfClient is filled in onPreExecute, which runs
            // before this method.
            float d=  locationOfClient.distanceTo(param[0]);
            return d;
        }

        @Override
        public void onPostExecute(Float distance) {
            super.onPostExecute(distance);
            // Dismissing first also clears distance mode before either branch leaves the screen.
            dismissProgressDialog();

            // Exactly 500 m or more takes the SkipDirection branch.
            if (distance<500){
                directionPresentor.OnMapButtonClickHappened(MeetingDetails.this,latLngMyLocTemp,meetingModel.getMeetingID(),
                        TempModeOfTravelDataModels.get(((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getModeOfTravel(),
                        meetingModel.getFullName(),isMockLocEnabled,TempModeOfTravelDataModels.get(((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getMotId());
            }
            else {
                // Converts metres to kilometres and rounds half-up to one decimal for the message.
                // For example 1260 m gives 1.26, which becomes "1.3", so the text reads "You are
                // 1.3 kms far from this client location."
                distance = distance/1000;

                BigDecimal bD = new BigDecimal(distance);
                BigDecimal bdRound = bD.setScale(1, BigDecimal.ROUND_HALF_UP);

                Intent intent = new Intent(MeetingDetails.this, SkipDirection.class);
                intent.putExtra("MEETING_MODEL", meetingModel);
                intent.putExtra("MOT",TempModeOfTravelDataModels.get(((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getModeOfTravel());
                intent.putExtra("MOT_Id",TempModeOfTravelDataModels.get(((LabelledSpinner) findViewById(R.id.activity_meeting_details_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getMotId());
                intent.putExtra("alertmessage", "You are " + bdRound.toString() + " kms far from this client location.");
                intent.putExtra("currentLat", latLngMyLocTemp.latitude);
                intent.putExtra("currentLng", latLngMyLocTemp.longitude);
                intent.putExtra("ismock", isMockLocEnabled);
                startActivity(intent);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work. It parses the meeting's latitude
            // and longitude strings into a Location with a descriptive provider name.
            locationOfClient = new Location("locationCurrentOfClient");
            locationOfClient.setLatitude(Double.parseDouble(meetingModel.getLatitude()));
            locationOfClient.setLongitude(Double.parseDouble(meetingModel.getLongitude()));
        }
    }




    /**
     * Performs a GET with 15-second connect and read timeouts and returns the body only for HTTP
     * 200. Lines are joined without separators, which is harmless for JSON. Exceptions are
     * printed, not thrown, and the connection is always disconnected in finally.
     */
    public String makeserverConnection(String pURL) {
        String result = "";
        HttpURLConnection httpcon = null;

        try {
            httpcon = (HttpURLConnection) new URL(pURL).openConnection();
            httpcon.setReadTimeout(15000);
            httpcon.setConnectTimeout(15000);
            httpcon.setRequestMethod("GET");
            httpcon.setDoInput(true);
            httpcon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpcon.setDoOutput(false);
            // Any other status code skips reading, so the method returns the empty string.
            if (httpcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(httpcon.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    result = result + line;
                }
                in.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpcon != null) {
                httpcon.disconnect();
            }
        }
        return result;
    }








}
