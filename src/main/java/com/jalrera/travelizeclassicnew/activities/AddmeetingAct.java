/*
 * Lets the user schedule a meeting with a client, and lets them register a new client through a
 * dialog whose address can be filled from the device's location. Picker screens started for
 * results (client and purpose) fill the schedule form. onActivityResult copies their results into
 * customerDataModel, purposeList and the form fields; the send button then validates the form,
 * posts the meeting over Retrofit and closes the screen on success. The dialog's auto-location
 * runs a chain: a location settings check, a one-shot fused location update, a device Geocoder
 * lookup and a fallback to the Google Geocoding web service, each ending in setLocationText. These
 * paths share the progress dialog and the lat/lng fields, and onStop and onDestroy stop location
 * updates and cancel pending work.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;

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
import com.google.android.material.textfield.TextInputLayout;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activitysforresults.ClientNameActForRes;
import com.jalrera.travelizeclassicnew.activitysforresults.PurposeAddActForRes;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeList;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ConstantUtils;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.varshavikshith.commonplacepicker.PlacePickMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted inside SupportActivity's content area, this screen is the click listener for every
 * schedule-form view registered in onCreate, and onClick dispatches by view id.
 */
public class AddmeetingAct extends SupportActivity implements View.OnClickListener {

    /**
     * dialogProgress is shared by every network and location path and is reset to null on dismiss,
     * so a null value also tells connectToGoogleApiClientAndGetTheAddress that no lookup is
     * showing progress. dialogAddClient holds the newest add-client dialog, which result handlers
     * and setLocationText write into.
     */
    public Dialog dialogProgress = null, dialogAddClient = null;
    /**
     * Set only from the purpose picker result; sendScheduledMeetToServer reads its id, so a
     * purpose must be picked before a meeting is posted.
     */
    public PurposeList purposeList = null;

    /**
     * Held so onDestroy can cancel an in-flight request; a cancelled call reaches onFailure, which
     * returns early without showing a dialog.
     */
    public Call<CommRespModel> CallpostAddTheNewClient = null;
    public Call<CommRespModel> CallpostScheduleMeeting = null;

    /**
     * onActivityResult routes results by these codes together with PLACE_AUTOCOMPLETE_REQUEST_CODE
     * and the settings code from ConstantUtils, so the values must stay distinct from one another.
     */
    public final int REQ_CODE_TO_GET_THE_ClIENT_DATA = 11, REQ_CODE_TO_GET_THE_PURPOSE_DATA = 12;
    public int PLACE_AUTOCOMPLETE_REQUEST_CODE = 111;
    /**
     * Coordinates of the new client's location, kept as strings and starting at "0.0". They are
     * overwritten by the place picker result or by the first fused location fix, and they are sent
     * by postNewClientTOServer.
     */
    public String lat = "0.0", lng = "0.0";
    /**
     * The selected client. It comes from the client picker result, or is built in onCreate from a
     * passed meeting, and it supplies the latitude and longitude posted with the meeting.
     */
    public CustomerDataModel customerDataModel = null;
    /**
     * Kept so decodeAddress can skip a second lookup of the same kind while one is RUNNING, and so
     * onStop can cancel the web lookup.
     */
    public ReverseGeocodingTask reverseGeocodingTask = null;
    public AsyncTaskToGetTheAddress asyncTaskToGetTheAddress = null;

    /**
     * Performs a blocking HTTP GET and returns the body with line breaks dropped. It is called
     * only from doInBackground, because Android rejects network I/O on the main thread. Connect
     * and read each time out after 15 seconds. A non-200 status or any exception yields an empty
     * string rather than null, and the connection is disconnected in finally on every path.
     */
    public String makeserverConnection(String stringURl) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(stringURl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(false);

            int responseCode = conn.getResponseCode();
            // Any other status leaves sb empty, and the caller's JSON parse turns that into the
            // "NA" fallback.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String responseString;
                    while ((responseString = br.readLine()) != null) {
                        sb.append(responseString);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sb.toString();
    }

    /**
     * Web reverse-geocoding step. It fetches the geocode JSON off the main thread, then on the
     * main thread either puts the first result's formatted_address into the location field or
     * shows an alert and writes "NA".
     */
    public class AsyncTaskToGetTheAddress extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            // strings[0] is the full request URL built in decodeAddress.
            return makeserverConnection(strings[0]);
        }

        @Override
        public void onPostExecute(String responseString) {
            // Ends the progress shown when auto-location began. The device-geocoder step may
            // already have dismissed it, which does no harm because dismissProgressDialog checks
            // for null.
            dismissProgressDialog();
            System.out.println("------sssssssssss---aa---" + responseString);
            // makeserverConnection returns "" rather than null, so a failed request arrives here
            // as an empty string; new JSONObject("") then throws, and the catch below shows the
            // alert and writes "NA".
            if (responseString != null) {
                try {
                    JSONObject jObj = new JSONObject(responseString);
                    // Only the first entry of "results" is used. A missing "results" key or a
                    // missing "formatted_address" throws JSONException and ends in the same alert
                    // path.
                    JSONArray jArray = jObj.getJSONArray("results");
                    if (jArray.length() > 0) {
                        String location = jArray.getJSONObject(0).getString("formatted_address");
                        if (location != null && !location.isEmpty()) {
                            setLocationText(location);
                        } else {
                            CommonFunc.commonDialog(AddmeetingAct.this, "Alert!",
                                    "Unable to detect your location", false,
                                    AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                            setLocationText("NA");
                        }
                    } else {
                        CommonFunc.commonDialog(AddmeetingAct.this, "Alert!",
                                "Unable to detect your location", false,
                                AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                        setLocationText("NA");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonFunc.commonDialog(AddmeetingAct.this, "Alert!",
                            "Unable to detect your location", false,
                            AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                    setLocationText("NA");
                }
            } else {
                CommonFunc.commonDialog(AddmeetingAct.this, "Alert!",
                        "Unable to detect your location", false, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                setLocationText("NA");
            }
        }
    }

    /**
     * Starts an asynchronous reverse lookup of location with the decoder named by the string:
     * "GOOGLE_API" uses the web geocoder and "ANDROID_API" uses the device Geocoder, while any
     * other value does nothing. The address is delivered later through setLocationText rather than
     * returned.
     */
    private void decodeAddress(LatLng location, String decoder) {
        // The URL is built for both decoders but only the web branch uses it. Coordinates use
        // Java's default double formatting, e.g. latitude 12.5 and longitude 77.25 give
        // "latlng=12.5,77.25".
        String requestUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + location.latitude + "," + location.longitude + "&key=" + getString(R.string.google_maps_key);
        if (decoder.equals("GOOGLE_API")) {
            // An AsyncTask instance can run only once, so a PENDING or FINISHED task is replaced
            // by a new one. A RUNNING task is left alone and this request is dropped.
            if (asyncTaskToGetTheAddress != null) {
                if (asyncTaskToGetTheAddress.getStatus() != AsyncTask.Status.RUNNING) {
                    asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                    asyncTaskToGetTheAddress.execute(requestUrl);
                }
            } else {
                asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                asyncTaskToGetTheAddress.execute(requestUrl);
            }
        } else if (decoder.equals("ANDROID_API")) {
            // The device geocoder follows the same one-at-a-time rule; the new LatLng copies the
            // coordinates into the task's parameter.
            if (reverseGeocodingTask == null) {
                reverseGeocodingTask = new ReverseGeocodingTask();
                reverseGeocodingTask.execute(new LatLng(location.latitude, location.longitude));
            } else if (reverseGeocodingTask.getStatus() != AsyncTask.Status.RUNNING) {
                reverseGeocodingTask = new ReverseGeocodingTask();
                reverseGeocodingTask.execute(new LatLng(location.latitude, location.longitude));
            }
        }
    }

    /**
     * Created in checkForLocationSettings and reused by getLastLocation, so the settings check has
     * to run before updates are requested.
     */
    public LocationRequest locationRequest = null;
    public FusedLocationProviderClient mFusedLocationClient = null;
    /**
     * Handles the first batch of fixes: it stores the coordinates for the new-client post, starts
     * the device reverse lookup, then removes itself so each request yields one lookup.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            // With several locations in one result, the loop still visits each: the last one sets
            // lat and lng. decodeAddress drops the later lookups because the first task is already
            // RUNNING once execute returns.
            for (Location location : locationResult.getLocations()) {
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
                decodeAddress(new LatLng(location.getLatitude(), location.getLongitude()), "ANDROID_API");
                stopLocationUpdates();
            }
        }
    };

    /**
     * Does nothing when no client exists yet, so onStop can call it before any location was
     * requested.
     */
    private void stopLocationUpdates() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Requests continuous fused updates with locationRequest, and relies on locationCallback to
     * remove them after the first result.
     */
    private void getLastLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(AddmeetingAct.this);
        // A null looper delivers callbacks on the calling thread's looper; both callers, the
        // settings-check listener and onActivityResult, run on the main thread.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Builds and shows a new dialog on every call and overwrites dialogAddClient, so result
     * handlers and setLocationText act on the newest dialog.
     */
    private void openAddCustomerDialog() {
        dialogAddClient = new Dialog(AddmeetingAct.this, R.style.CustomDialog);
        dialogAddClient.setTitle("Add Client");
        dialogAddClient.setCancelable(true);
        dialogAddClient.setContentView(R.layout.add_client_dialog);

        // Auto-location needs the location permission first; without it, only the permission
        // prompt opens and the user has to press again.
        dialogAddClient.findViewById(R.id.add_client_dialog_customer_auto_loc_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission granted, the chain continues with the network and Play services
                // checks in connectToGoogleApiClientAndGetTheAddress.
                if (PermissionUtils.checkLoactionPermission(AddmeetingAct.this)) {
                    connectToGoogleApiClientAndGetTheAddress();
                } else {
                    PermissionUtils.openPermissionDialog(AddmeetingAct.this, "Please grant location permission");
                }
            }
        });
        dialogAddClient.findViewById(R.id.add_client_dialog_add_customer_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, which shows its error on that
                // field's TextInputLayout. Mobile must be non-empty and at least 10 characters, so
                // "98765" fails even though it is not blank. Location must be non-empty. Email is
                // optional: a blank email posts directly, while a non-blank one must pass
                // CommonFunc.isValidEmail.
                if (isBlank(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)))) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).setError("Please enter client name!");
                } else if (isBlank(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id)))) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_inputlayout_id)).setError("Please enter contact person name!");
                } else if (isBlank(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)))) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).setError("Please enter mobile no!");
                } else if (((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString().length() < 10) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).setError("Please enter valid mobile no!");
                } else if (isBlank(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)))) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setError("Please enter location");
                } else if (isBlank(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)))) {
                    // With a blank email, the client is posted as soon as the network check
                    // passes.
                    if (NetworkUtils.checkInternetAndOpenDialog(AddmeetingAct.this, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view))) {
                        postNewClientTOServer();
                    }
                } else if (CommonFunc.isValidEmail(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString())) {
                    if (NetworkUtils.checkInternetAndOpenDialog(AddmeetingAct.this, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view))) {
                        postNewClientTOServer();
                    }
                } else {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_inputlayout_id)).setError("Please enter valid Email");
                }
            }
        });
        // Tapping the location field opens the place picker map with the maps key; its result
        // comes back under PLACE_AUTOCOMPLETE_REQUEST_CODE and fills this field and lat/lng.
        dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(AddmeetingAct.this, PlacePickMap.class);
                    intent.putExtra("GOOGLE_MAPS_KEY", getString(R.string.google_maps_key));
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    // Any exception while starting the picker is reported as Play services being
                    // unavailable.
                    CommonFunc.commonDialog(AddmeetingAct.this, getString(R.string.alert), "Google play service is not available", false, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                }
            }
        });
        ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears the error as soon as the user starts editing, so the message from a
                // failed submit does not stay over new input. Only the name, contact person and
                // mobile fields get such watchers; the location error is cleared by
                // setLocationText and by the place picker result.
                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_inputlayout_id)).setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialogAddClient.show();
    }

    /**
     * Returns true for a null view or empty text; whitespace counts as filled, so " " passes.
     */
    private boolean isBlank(AppCompatEditText editText) {
        if (editText != null && !editText.getText().toString().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts the dialog's fields with lat and lng to the add-client endpoint. On success the
     * server's msg is parsed as the new client's numeric id, the client is saved to the offline
     * database, and the client picker opens. The dialog fields are read again in onResponse, so
     * they must still hold the submitted values when the reply arrives.
     */
    private void postNewClientTOServer() {
        showProgressDialog();
        // Prints each submitted value to standard output before the request is built.
        System.out.println("oooooooooooooooo-----------1---------" + ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).getText().toString());
        System.out.println("oooooooooooooooo-----------2---------" + ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString());
        System.out.println("oooooooooooooooo-----------3---------" + ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).getText().toString());
        System.out.println("oooooooooooooooo-----------4---------" + PreferenceUtils.getUserIdFromThePreference(this));
        System.out.println("oooooooooooooooo-----------5---------" + ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id)).getText().toString());
        System.out.println("oooooooooooooooo------------6--------" + lat);
        System.out.println("oooooooooooooooo------------7--------" + lng);
        // Argument order follows the Retrofit interface: name, mobile, email, location, the fixed
        // "1", user id, contact person, lat, lng.
        CallpostAddTheNewClient = ApiUtils.getAPIService("https://accounts.fieldapp.example/classic/api/user/PostAddClients/").postAddTheNewClient(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).getText().toString(), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString(), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString(), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).getText().toString(), "1", PreferenceUtils.getUserIdFromThePreference(this), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id)).getText().toString(), lat, lng);
        CallpostAddTheNewClient.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() == 1) {
                        // Integer.parseInt requires msg to hold the numeric id when success is 1;
                        // the same msg is then shown in the toast.
                        new OfflineDatabase(AddmeetingAct.this).addClientToDatabase(new CustomerDataModel(Integer.parseInt(response.body().getMsg()), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).getText().toString(),
                                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString(),
                                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).getText().toString(),
                                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString(),
                                lng, lat, "1", "NewClient"
                        ));
                        Toast.makeText(AddmeetingAct.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed only after its fields were copied into the
                        // offline record.
                        if (dialogAddClient != null) {
                            if (dialogAddClient.isShowing()) {
                                dialogAddClient.dismiss();
                            }
                        }
                        Intent selectNameIntent = new Intent(AddmeetingAct.this, ClientNameActForRes.class);
                        // Opens the client picker under REQ_CODE_TO_GET_THE_ClIENT_DATA, so the
                        // client chosen there fills the schedule form through onActivityResult.
                        startActivityForResult(selectNameIntent, REQ_CODE_TO_GET_THE_ClIENT_DATA);
                    } else {
                        CommonFunc.commonDialog(AddmeetingAct.this, getString(R.string.alert), response.body().getMsg(), false, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                    }
                } else {
                    // A non-2xx status shows the server-not-responding message as both title and
                    // text.
                    CommonFunc.commonDialog(AddmeetingAct.this, getString(R.string.ServerNotresponding), getString(R.string.ServerNotresponding), false, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                dismissProgressDialog();
                // A call cancelled by onDestroy ends here; returning skips a dialog for a screen
                // that is being torn down.
                if (call.isCanceled()) {
                    return;
                }
                CommonFunc.commonDialog(AddmeetingAct.this, getString(R.string.noInternetAlert), getString(R.string.noInternetMessage), true, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SupportActivity supplies the toolbar and the content_support container; this screen's
        // layout is inflated into that container, so the lookups below see both.
        RelativeLayout conlc = findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_addmeeting, conlc);
        // The caller passes the toolbar title as the intent action.
        getSupportActionBar().setTitle(getIntent().getAction());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Every form view routes to onClick; the mobile, email and location fields only show a
        // hint toast there, because they are filled from the chosen client.
        findViewById(R.id.activity_add_meeting_button_id).setOnClickListener(this);
        findViewById(R.id.activity_add_meeting_add_customer_id).setOnClickListener(this);
        findViewById(R.id.activity_add_meeting_mobile_no_edittext_id).setOnClickListener(this);
        findViewById(R.id.activity_add_meeting_email_edittext_id).setOnClickListener(this);
        findViewById(R.id.activity_add_meeting_location_edittext_id).setOnClickListener(this);
        findViewById(R.id.activity_add_meeting_date_id).setOnClickListener(this);
        findViewById(R.id.activity_add_meeting_time_id).setOnClickListener(this);
        findViewById(R.id.activity_add_meeting_purpose_id).setOnClickListener(this);
        findViewById(R.id.activity_add_meeting_customer_name_edittext_id).setOnClickListener(this);

        // When opened with a "meetingModel" extra, the form is prefilled and a CustomerDataModel
        // is built from it, so the posted meeting carries that meeting's latitude and longitude
        // even if no client is picked.
        if (getIntent().getSerializableExtra("meetingModel") != null) {
            MeetingModel mt = (MeetingModel) getIntent().getSerializableExtra("meetingModel");
            customerDataModel = new CustomerDataModel();
            customerDataModel.setCustomerName(mt.getFullName());
            customerDataModel.setMobile(mt.getPhone());
            customerDataModel.setLocation(mt.getLocation());
            customerDataModel.setLongitude(mt.getLongitude());
            customerDataModel.setLatitude(mt.getLatitude());

            ((AppCompatAutoCompleteTextView) findViewById(R.id.activity_add_meeting_customer_name_edittext_id)).setText(mt.getFullName());
            ((AppCompatEditText) findViewById(R.id.activity_add_meeting_mobile_no_edittext_id)).setText(mt.getPhone());
            ((AppCompatEditText) findViewById(R.id.activity_add_meeting_email_edittext_id)).setText(mt.getEmail());
            ((AppCompatEditText) findViewById(R.id.activity_add_meeting_location_edittext_id)).setText(mt.getLocation());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_meeting_button_id:
                // Scheduling requires, in this order, a manual check-in, a check-in dated today,
                // valid fields and a network connection. Each check receives the messages it shows
                // when it fails, and sendScheduledMeetToServer runs only when all of them pass.
                if (PreferenceUtils.getIsUserCheckedInManually(this, true, this, findViewById(R.id.activity_add_meeting_scroll_view), getString(R.string.please_check_in), getString(R.string.checkin_button_name))) {
                    if (PreferenceUtils.isCheckInDataMatchTodayDate(this, null, true, this, findViewById(R.id.activity_add_meeting_scroll_view), getString(R.string.previous_day_not_check_out_message), getString(R.string.checkout_button_name))) {
                        if (validateAll()) {
                            if (NetworkUtils.checkInternetAndOpenDialog(this, this, findViewById(R.id.activity_add_meeting_scroll_view))) {
                                sendScheduledMeetToServer();
                            }
                        }
                    }
                }

                break;
            case R.id.activity_add_meeting_add_customer_id:
                openAddCustomerDialog();
                break;
            case R.id.activity_add_meeting_customer_name_edittext_id:
                Intent selectNameIntent = new Intent(this, ClientNameActForRes.class);
                startActivityForResult(selectNameIntent, REQ_CODE_TO_GET_THE_ClIENT_DATA);
                break;
            case R.id.activity_add_meeting_email_edittext_id:
                Toast.makeText(this, "Email ID will get auto-filled based on client name selected", Toast.LENGTH_SHORT).show();
                break;
            case R.id.activity_add_meeting_location_edittext_id:
                Toast.makeText(this, "Location will get auto-filled based on client name selected", Toast.LENGTH_SHORT).show();
                break;
            case R.id.activity_add_meeting_mobile_no_edittext_id:
                Toast.makeText(this, "Mobile no will get auto-filled based on client name selected", Toast.LENGTH_SHORT).show();
                break;
            case R.id.activity_add_meeting_purpose_id:
                Intent selectPurposeIntent = new Intent(this, PurposeAddActForRes.class);
                startActivityForResult(selectPurposeIntent, REQ_CODE_TO_GET_THE_PURPOSE_DATA);
                break;
            case R.id.activity_add_meeting_date_id:
                // The clicked view's id is passed so the picker writes back into that same field.
                selectDate(v.getId());
                break;
            case R.id.activity_add_meeting_time_id:
                selectTime(v.getId());
                break;
        }
    }

    /**
     * Entry point of the auto-location chain: it needs network and Play services, then shows
     * progress and checks the location settings. Because dismissProgressDialog resets the field,
     * the dialogProgress null test makes a second tap do nothing while a lookup's progress dialog
     * is up.
     */
    private void connectToGoogleApiClientAndGetTheAddress() {
        if (NetworkUtils.checkInternetAndOpenDialog(AddmeetingAct.this, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view))) {
            boolean isExist = CommonFunc.isGooglePlayServicesAvailable(AddmeetingAct.this);
            if (isExist) {
                if (dialogProgress == null) {
                    showProgressDialog();
                    checkForLocationSettings();
                }
            }
        }
    }

    private void checkForLocationSettings() {
        // A default request; the same object is later passed to requestLocationUpdates, so the
        // settings check and the updates use identical parameters.
        locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(AddmeetingAct.this).checkLocationSettings(builder.build());
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {

                try {
                    // getResult throws ApiException when the settings are not satisfied, so
                    // reaching the next line means updates can be requested at once.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    getLastLocation();
                    // All location settings are satisfied. The client can initialize location
                    // requests here.
                } catch (ApiException exception) {
                    // Progress ends on every failure path, including the resolution case; if the
                    // user then enables location, onActivityResult calls getLastLocation without a
                    // progress dialog.
                    dismissProgressDialog();
                    switch (exception.getStatusCode()) {
                        // A resolvable failure opens the system settings dialog, and its answer
                        // arrives in onActivityResult under REQUEST_CHECK_SETTINGS_ADDMEETING.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().

                                resolvable.startResolutionForResult(AddmeetingAct.this, ConstantUtils.REQUEST_CHECK_SETTINGS_ADDMEETING);
                            } catch (IntentSender.SendIntentException e) {
                                CommonFunc.commonDialog(AddmeetingAct.this,
                                        "GPS not working in your device. Please refresh your device",
                                        getString(R.string.justErrorCode) + " 99",
                                        false,
                                        AddmeetingAct.this,
                                        findViewById(R.id.activity_add_meeting_scroll_view));
                            } catch (ClassCastException e) {
                                CommonFunc.commonDialog(AddmeetingAct.this,
                                        "GPS not working in your device. Please refresh your device",
                                        getString(R.string.justErrorCode) + " 99",
                                        false,
                                        AddmeetingAct.this,
                                        findViewById(R.id.activity_add_meeting_scroll_view));
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied and cannot be fixed by a dialog.
                            CommonFunc.commonDialog(AddmeetingAct.this,
                                    "GPS not working in your device. Please refresh your device",
                                    getString(R.string.justErrorCode) + " 87",
                                    false,
                                    AddmeetingAct.this,
                                    findViewById(R.id.activity_add_meeting_scroll_view));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens a date picker that starts at today, with earlier days disabled, and writes the choice
     * as dd/MM/yyyy; for example, month index 2 and day 5 become "05/03/" followed by the year.
     * Choosing a date empties the time field, because the 15-minute check in selectTime compares
     * the time against the date that was set when the time was picked.
     */
    private void selectDate(int viewId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");
        Date date = new Date();
        sdf.format(date);
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        int year = calender.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and the listener adds 1 before display.
        int month = calender.get(Calendar.MONTH);
        int day = calender.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                String dayOfMonth = String.valueOf(selectedDay);
                String monthOfYear = String.valueOf(selectedMonth + 1);
                // Day and month are zero-padded to two digits, so 5 becomes "05" while 12 stays
                // "12".
                if (selectedDay < 10) {
                    dayOfMonth = "0" + selectedDay;
                }
                if ((selectedMonth + 1) < 10) {
                    monthOfYear = "0" + (selectedMonth + 1);
                }
                ((AppCompatEditText) findViewById(viewId))
                        .setText(dayOfMonth + "/" + (monthOfYear) + "/" +
                                selectedYear);
                ((AppCompatEditText) findViewById(viewId)).clearFocus();
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_time_id)).setText("");
                ((TextInputLayout) findViewById(R.id.activity_add_meeting_date_inputlayout_id)).setErrorEnabled(false);
            }
        }, year, month, day);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
        // setMinDate is applied after show and uses the current instant, so today stays selectable
        // while past days are not.
        dialog.getDatePicker().setMinDate(calender.getTimeInMillis());
    }

    /**
     * Opens a 12-hour time picker set to the current time and stores the choice as an upper-case
     * 12-hour time. For example, hour 14 and minute 5 become "14:5", which parses as 14:05,
     * formats as "02:05 pm" and is stored as "02:05 PM".
     */
    private void selectTime(int viewId) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                // Minutes are not zero-padded here; parsing with HH:mm still reads "14:5" as
                // 14:05.
                String time = selectedHour + ":" + selectedMinute;
                SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
                Date date = null;
                try {
                    date = fmt.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat fmtOut = new SimpleDateFormat("hh:mm a");
                String pTime = fmtOut.format(date).toLowerCase();
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                // c1 is today at the chosen hour and minute, keeping the current seconds, while c2
                // is now; 1000 * 60 * 15 = 900000 ms. With now at 10:00, choosing 10:10 gives c1 <
                // c2 + 15 minutes and is rejected, while 10:20 is accepted. The check applies only
                // when the date field text equals CommonFunc.getTodayDate(), so a later date or an
                // empty date skips it.
                c1.set(Calendar.HOUR_OF_DAY, selectedHour);
                c1.set(Calendar.MINUTE, selectedMinute);
                // A meeting for today must be at least 15 minutes ahead
                if (CommonFunc.getTodayDate().equals(((AppCompatEditText) AddmeetingAct.this.findViewById(R.id.activity_add_meeting_date_id)).getText().toString()) && c1.getTimeInMillis() < (c2.getTimeInMillis() + (1000 * 60 * 15))) {
                    // On rejection the time field keeps its previous value.
                    CommonFunc.commonDialog(AddmeetingAct.this, getString(R.string.alert), "Meeting should be assigned before 15 Mins", false, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                } else {
                    ((AppCompatEditText) findViewById(viewId)).setText(pTime.toUpperCase());
                    ((AppCompatEditText) findViewById(viewId)).setError(null);
                    ((TextInputLayout) findViewById(R.id.activity_add_meeting_time_inputlayout_id)).setErrorEnabled(false);
                }
                ((AppCompatEditText) findViewById(viewId)).clearFocus();
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Routes each result by request code in independent if blocks; each block reads data only when
     * resultCode is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The picker returns coordinates as doubles, defaulting to 0 when missing, and
                // they are kept as strings for the new-client post; a missing latitude becomes
                // "0.0".
                lat = String.valueOf(data.getDoubleExtra("SELECT_LOCATION_LATITUDE", 0));
                lng = String.valueOf(data.getDoubleExtra("SELECT_LOCATION_LONGITUDE", 0));
                // dialogAddClient is used directly because the place picker is opened only from
                // inside the add-client dialog.
                String address = data.getStringExtra("PLACE_PICKER_ADDRESS");
                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).setText("" + address);
                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setErrorEnabled(false);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(AddmeetingAct.this, "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == REQ_CODE_TO_GET_THE_ClIENT_DATA) {
            if (resultCode == RESULT_OK) {
                // The picked client fills name, mobile, location and email, and a null or empty
                // email is shown as "NA". The errors on all four layouts are then cleared,
                // including errors that validateAll placed on the name layout.
                customerDataModel = data.getParcelableExtra("cust_model");
                ((AppCompatAutoCompleteTextView) findViewById(R.id.activity_add_meeting_customer_name_edittext_id)).setText("" + customerDataModel.getCustomerName());
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_mobile_no_edittext_id)).setText("" + customerDataModel.getMobile());
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_location_edittext_id)).setText("" + customerDataModel.getLocation());
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_email_edittext_id)).setText((customerDataModel.getEmail() == null || (customerDataModel.getEmail() != null && customerDataModel.getEmail().isEmpty())) ? "NA" : "" + customerDataModel.getEmail());
                ((TextInputLayout) findViewById(R.id.activity_add_meeting_customer_name_input_id)).setErrorEnabled(false);
                ((TextInputLayout) findViewById(R.id.activity_add_meeting_mobile_no_inputlayout_id)).setErrorEnabled(false);
                ((TextInputLayout) findViewById(R.id.activity_add_meeting_email_inputlayout_id)).setErrorEnabled(false);
                ((TextInputLayout) findViewById(R.id.activity_add_meeting_location_inputlayout_id)).setErrorEnabled(false);
            }
        }
        if (requestCode == REQ_CODE_TO_GET_THE_PURPOSE_DATA) {
            if (resultCode == RESULT_OK) {
                // Only the purpose text is shown; the model itself is kept so its id can be
                // posted.
                purposeList = data.getParcelableExtra("purs_model");
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_purpose_id)).setText("" + purposeList.getPurpose());
                ((TextInputLayout) findViewById(R.id.activity_add_meeting_purpose_inputlayout_id)).setErrorEnabled(false);
            }
        }
        // Result of the settings dialog started in checkForLocationSettings: on OK the chain
        // resumes at getLastLocation, and otherwise the user is asked to grant GPS access.
        if (requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_ADDMEETING) {
            if (resultCode == RESULT_OK) {
                getLastLocation();
            } else {
                CommonFunc.commonDialog(AddmeetingAct.this,
                        getString(R.string.alert),
                        "Please grant GPS access",
                        false,
                        AddmeetingAct.this,
                        findViewById(R.id.activity_add_meeting_scroll_view));
            }
        }
    }

    /**
     * Checks the schedule form in display order, stops at the first empty field and returns false
     * after setting that field's error. A missing mobile or location is reported on the client
     * name field, which also gets focus, because those fields are filled by picking a client
     * rather than by typing. Date and time errors do not move focus.
     */
    private boolean validateAll() {

        // The name is checked through getText directly rather than isBlank, because this view is
        // an AppCompatAutoCompleteTextView and not an AppCompatEditText.
        if (((AppCompatAutoCompleteTextView) findViewById(R.id.activity_add_meeting_customer_name_edittext_id)).getText().toString().isEmpty()) {
            ((TextInputLayout) findViewById(R.id.activity_add_meeting_customer_name_input_id)).setError("Please enter client name");
            findViewById(R.id.activity_add_meeting_customer_name_edittext_id).requestFocus();
            return false;
        } else if (isBlank(((AppCompatEditText) findViewById(R.id.activity_add_meeting_mobile_no_edittext_id)))) {
            ((TextInputLayout) findViewById(R.id.activity_add_meeting_customer_name_input_id)).setError("Please enter client name / phone no will get auto-fill");
            findViewById(R.id.activity_add_meeting_customer_name_edittext_id).requestFocus();
            return false;
        } else if (isBlank(((AppCompatEditText) findViewById(R.id.activity_add_meeting_location_edittext_id)))) {
            ((TextInputLayout) findViewById(R.id.activity_add_meeting_customer_name_input_id)).setError("Please enter client name / location will get auto-fill");
            findViewById(R.id.activity_add_meeting_customer_name_edittext_id).requestFocus();
            return false;
        } else if (isBlank(((AppCompatEditText) findViewById(R.id.activity_add_meeting_purpose_id)))) {
            ((TextInputLayout) findViewById(R.id.activity_add_meeting_purpose_inputlayout_id)).setError("Please enter meeting purpose");
            findViewById(R.id.activity_add_meeting_purpose_id).requestFocus();
            return false;
        } else if (isBlank(((AppCompatEditText) findViewById(R.id.activity_add_meeting_date_id)))) {
            ((TextInputLayout) findViewById(R.id.activity_add_meeting_date_inputlayout_id)).setError("Please enter meeting date");
            return false;
        } else if (isBlank(((AppCompatEditText) findViewById(R.id.activity_add_meeting_time_id)))) {
            ((TextInputLayout) findViewById(R.id.activity_add_meeting_time_inputlayout_id)).setError("Please enter meeting time");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts the meeting with status "Pending", the form's text values, the client's coordinates
     * from customerDataModel and the purpose id from purposeList. Both models are set by the
     * pickers, or for the client by the meetingModel extra, which also fill the fields that
     * validateAll checks.
     */
    private void sendScheduledMeetToServer() {
        showProgressDialog();
        // purposeID + "" turns the numeric id into the string the request takes.
        CallpostScheduleMeeting = ApiUtils.getAPIService("https://accounts.fieldapp.example/classic/api/user/PostScheduleMeeting/").postScheduleMeeting(PreferenceUtils.getUserIdFromThePreference(this),
                "Pending",
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_date_id)).getText().toString(),
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_time_id)).getText().toString(),
                ((AppCompatAutoCompleteTextView) findViewById(R.id.activity_add_meeting_customer_name_edittext_id)).getText().toString(),
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_mobile_no_edittext_id)).getText().toString(),
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_email_edittext_id)).getText().toString(),
                ((AppCompatEditText) findViewById(R.id.activity_add_meeting_location_edittext_id)).getText().toString(),
                customerDataModel.getLatitude(),
                customerDataModel.getLongitude(),
                purposeList.getPurposeID() + "");

        CallpostScheduleMeeting.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                System.out.println("yyyyyyyyyyyyy------------onResponse--------");
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // With success 1, the toast shows the server's message and the screen closes;
                    // any other value keeps the form open and shows the server's message.
                    if (response.body().getSuccess() == 1) {
                        Toast.makeText(AddmeetingAct.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        CommonFunc.commonDialog(AddmeetingAct.this, getString(R.string.alert), response.body().getMsg(), false, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                    }
                } else {
                    CommonFunc.commonDialog(AddmeetingAct.this, getString(R.string.internalError), getString(R.string.justErrorCode) + " 109+", false, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                System.out.println("yyyyyyyyyyyyy------------onFailure--------");
                dismissProgressDialog();
                // A call cancelled by onDestroy returns quietly.
                if (call.isCanceled()) {
                    return;
                }
                CommonFunc.commonDialog(AddmeetingAct.this, getString(R.string.noInternetAlert), getString(R.string.noInternetMessage) + " 108", true, AddmeetingAct.this, findViewById(R.id.activity_add_meeting_scroll_view));
            }
        });
    }

    /**
     * Stops location work when the screen leaves the foreground. Posted requests go on until
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopLocationUpdates();

        // cancel(true) interrupts the running fetch. A cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so no location text or alert is written afterwards.
        if (asyncTaskToGetTheAddress != null) {
            if (asyncTaskToGetTheAddress.getStatus() == AsyncTask.Status.RUNNING) {
                asyncTaskToGetTheAddress.cancel(true);
            }
        }
        // Dismissing also nulls dialogProgress, so a new auto-location request can start when the
        // screen comes back.
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling makes each pending callback's onFailure see isCanceled() and return, so no
        // dialog is opened on the destroyed activity.
        if (CallpostAddTheNewClient != null) {
            CallpostAddTheNewClient.cancel();
        }
        if (CallpostScheduleMeeting != null) {
            CallpostScheduleMeeting.cancel();
        }
    }

    /**
     * Reuses the current dialog or creates one, and shows it only when hidden, so nested calls
     * leave a single dialog on screen. It is not cancelable, so back does not close it while a
     * request runs.
     */
    public void showProgressDialog() {
        if (dialogProgress == null) {
            dialogProgress = new Dialog(AddmeetingAct.this);
            dialogProgress.setCancelable(false);
            // The transparent window leaves only the layout's own content drawn.
            dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogProgress.setContentView(R.layout.loaging_layout);
        }
        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }
    }

    /**
     * Nulling the field drops the old dialog, so the next showProgressDialog builds a new one and
     * connectToGoogleApiClientAndGetTheAddress sees no lookup in progress.
     */
    public void dismissProgressDialog() {
        if (dialogProgress != null) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
            dialogProgress = null;
        }
    }

    /**
     * Writes a resolved address into the add-client dialog's location field and clears its error
     * when that dialog is showing. Otherwise the address goes to the schedule form's location
     * field, so a lookup that finishes after the dialog closes lands on the main form.
     */
    public void setLocationText(String address) {
        if (dialogAddClient != null && dialogAddClient.isShowing()) {
            ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).setText(address);
            if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).isErrorEnabled()) {
                ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setErrorEnabled(false);
            }
        } else {
            ((AppCompatEditText) findViewById(R.id.activity_add_meeting_location_edittext_id)).setText(address);
        }
    }

    /**
     * Device reverse-geocoding step: runs Geocoder off the main thread, then either writes the
     * address or hands the same coordinates to the web geocoder when nothing was found.
     */
    public class ReverseGeocodingTask extends AsyncTask<LatLng, Void, String> {

        /**
         * Set in doInBackground and read in onPostExecute for the fallback; AsyncTask makes writes
         * done in doInBackground visible to onPostExecute.
         */
        public double longitude;
        public double latitude;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(LatLng... params) {
            Geocoder geocoder = new Geocoder(AddmeetingAct.this);
            List<Address> addresses = null;
            // "NA" is the marker that onPostExecute treats as no result.
            String addressText = "NA";
            latitude = params[0].latitude;
            longitude = params[0].longitude;
            try {
                // At most one result is requested; an IOException leaves addresses null, so the
                // result stays "NA".
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                //Catch network or other I/O problems.
            }
            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();
                // getMaxAddressLineIndex is -1 when the address has no lines, so the loop adds
                // nothing and the joined text is "", which is not "NA" and is written as an empty
                // location. Lines are joined with the platform line separator, so on Android two
                // lines become "line1\nline2".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                addressText = TextUtils.join(System.getProperty("line.separator"), addressFragments);
            }
            return addressText;
        }

        @Override
        public void onPostExecute(final String address) {
            // Progress is dismissed before a possible web fallback, which then runs with no
            // progress shown.
            dismissProgressDialog();
            System.out.println("--------aaaaaaaaaa--addmeeting--clint-dialog-------" + address);
            // Fall back to the web geocoder when the device geocoder finds nothing
            if (address.equals("NA")) {
                decodeAddress(new LatLng(latitude, longitude), "GOOGLE_API");
            } else {
                setLocationText(address);
            }
        }
    }

}
