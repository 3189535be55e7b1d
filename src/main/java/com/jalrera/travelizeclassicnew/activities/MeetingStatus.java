/*
 * Records the outcome of a meeting with a client: a status from a spinner, optional follow-up date
 * and time fields, notes and up to three photos. Submitting runs a chain: network, fake-location
 * and permission checks, validation by the presenter, the afterMeetingStatusValidationSuccess
 * callback, a location-settings check, a GPS reading with a fused-provider fallback, then an
 * AsyncTask distance check that posts only within 500 metres of the client. Photos are resized,
 * Base64-encoded and kept in a linked list ending in an add-image placeholder. One progress dialog
 * spans these asynchronous steps; onStop cancels pending work and onRestart resumes an interrupted
 * location wait.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.model.TravelImageModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.MeetingStatusFragPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.MeetingStatusFragPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.MeetingStatusFragView;
import com.jalrera.travelizeclassicnew.services.apipostservices.MeetingStatusPostService;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ConstantUtils;
import com.jalrera.travelizeclassicnew.utils.CurrentLocationUtils;
import com.jalrera.travelizeclassicnew.utils.ImageUtility;
import com.jalrera.travelizeclassicnew.utils.LocationResultListener;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * Serves as the MVP view for MeetingStatusFragPresentor, whose validation and upload results
 * return through the MeetingStatusFragView callbacks. It also handles clicks on the submit button
 * and on the two follow-up fields, and it listens to the status spinner.
 */
public class MeetingStatus extends SupportActivity implements View.OnClickListener, LabelledSpinner.OnItemChosenListener, MeetingStatusFragView {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell a gallery pick from a camera capture.
     */
    public final int SELECT_FILE = 20;
    public final int REQUEST_CAMERA = 21;
    /**
     * Output URI created in openCamera before the camera starts; the camera writes the photo there
     * and onCaptureImageResult reads it back, so it must hold until the result arrives.
     */
    public Uri uriCachedBuffer = null;
    /**
     * Loading dialog built lazily by showProgressDialog and set back to null by
     * dismissProgressDialog, so each show after a dismiss builds a new dialog.
     */
    public Dialog dialog = null;
    public MeetingStatusFragPresentor meetingStatusFragPresentor = null;
    /**
     * Attached photos followed by one placeholder entry whose isAddImageButton is true. New photos
     * go to the front so the placeholder stays last, and a size of 4 means three photos plus the
     * placeholder.
     */
    public LinkedList<TravelImageModel> travelImageModels = new LinkedList<>();
    public TravelImageAdapter travelImageAdapter = null;
    public CurrentLocationUtils currentLocationUtils;
    /**
     * Cancelled in onStop when it has been set.
     */
    public Call<CommRespModel> callpostToServerAfterUserExitedTheGeoFencedRegion = null;
    public MeetingModel meetingModel = null;
    /**
     * Created in checkForLocationSettings and reused by the countdown timer's fused-provider
     * request, so the settings check runs before the timer can finish.
     */
    public LocationRequest locationRequest = null;
    public LocationManager locationManager = null;
    /**
     * User position stored by afterLocFix; the upload-success callback reads its latitude and
     * longitude, and that callback is reached only after a position has been stored here.
     */
    public Location locationCurrentOfUser = null;
    /**
     * Address text saved with the user's coordinates after a successful upload; it starts as NA.
     */
    public String locationCurrentUserCompleteAddress = "NA";
    /**
     * Client position rebuilt from the meeting model's latitude and longitude strings on each
     * location result.
     */
    public Location locationCurrentOfClient = null;
    public FusedLocationProviderClient mFusedLocationClient;
    public CalculateTheDistance calculateTheDistance = null;
    /**
     * True from the moment GPS updates are requested until a location arrives; onStop leaves it
     * set, so onRestart can request a location again after updates were removed.
     */
    private boolean isWaitingForLocationFix = false;
    /**
     * Fallback timer of 15000 ms, ticking every 1000 ms with no work per tick. If GPS gives no
     * location in that time, onFinish removes the GPS listener and asks the fused provider for
     * updates with the same request. A GPS location arriving first cancels the timer.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(15000, 1000) {

        public void onTick(long millisUntilFinished) {

        }

        @SuppressLint("MissingPermission")
        public void onFinish() {

            System.out.println("yyyyyyyyyyyyyyyyyyyyyy.....................");

            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }

            // The fused client is created only here, so stopLocationUpdates removes fused updates
            // only after this fallback has run at least once.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MeetingStatus.this);

            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

        }
    };

    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            // Updates are removed before handling, so no further batch arrives after this one;
            // each location in this batch is still passed to afterLocFix, and each call starts its
            // own distance task.
            for (Location location : locationResult.getLocations()) {

                stopLocationUpdates();

                afterLocFix(location);

            }
        }
    };

    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Cancelling the timer keeps the 15-second fallback from starting fused updates after
            // GPS has already answered.
            countDownTimer.cancel();

            stopLocationUpdates();

            afterLocFix(location);

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Stores the user's location, clears the waiting flag and builds the client location from the
     * meeting's stored coordinates. Double.parseDouble throws if either coordinate is null or not
     * a number, before the distance task starts.
     */
    private void afterLocFix(Location location) {

        isWaitingForLocationFix = false;

        this.locationCurrentOfUser = location;

        locationCurrentOfClient = new Location("locationCurrentOfClient");

        locationCurrentOfClient.setLatitude(Double.parseDouble(this.meetingModel.getLatitude()));

        locationCurrentOfClient.setLongitude(Double.parseDouble(this.meetingModel.getLongitude()));

        calculateTheDistance();

    }

    /**
     * Starts a new CalculateTheDistance task on every call; the field keeps the latest one so
     * onStop can cancel it.
     */
    private void calculateTheDistance() {

        calculateTheDistance = new CalculateTheDistance();

        calculateTheDistance.execute();

    }

    /**
     * Resets the photo list to only the add-image placeholder and attaches a new horizontal
     * adapter to the photo RecyclerView.
     */
    private void setTheInitialPlaceholderImage() {

        travelImageModels.clear();

        /*----press on add button to add image---5*/

        travelImageModels.add(new TravelImageModel(null, null, true));

        travelImageAdapter = new TravelImageAdapter();

        ((RecyclerView) findViewById(R.id.fragment_meeting_status_add_imege_recycleview)).setLayoutManager(new LinearLayoutManager(MeetingStatus.this, RecyclerView.HORIZONTAL, false));

        ((RecyclerView) findViewById(R.id.fragment_meeting_status_add_imege_recycleview)).setAdapter(travelImageAdapter);

    }

    /**
     * Runs once the presenter's validation passes. The loading dialog shown here stays up through
     * the settings check and the location wait, until the distance task or an error path dismisses
     * it.
     */
    @Override
    public void afterMeetingStatusValidationSuccess() {

        showProgressDialog();

        this.checkForLocationSettings();

    }

    /**
     * Asks Play services whether the device settings meet a default LocationRequest, with
     * setAlwaysShow(true) on the settings request. A satisfied check goes straight to
     * getLastLocation.
     */
    private void checkForLocationSettings() {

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
                    LocationSettingsResponse response = task.getResult(ApiException.class);

                    getLastLocation();

                } catch (ApiException exception) {

                    // The dialog is dismissed for every failure status; a status code other than
                    // the two handled below shows nothing further.
                    dismissProgressDialog();

                    switch (exception.getStatusCode()) {

                        // Opens the system dialog to enable location. The answer returns to
                        // onActivityResult under
                        // REQUEST_CHECK_SETTINGS_IN_MEETING_STATUS_ACTIVITY, which either
                        // continues with a location request or repeats this check.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {

                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;

                                /*---------open the location settings----------*/

                                resolvable.startResolutionForResult(MeetingStatus.this, ConstantUtils.REQUEST_CHECK_SETTINGS_IN_MEETING_STATUS_ACTIVITY);

                            } catch (IntentSender.SendIntentException e) {

                                String error = getString(R.string.justErrorCode) + " 98";

                                CommonFunc.commonDialog(MeetingStatus.this, "GPS not working", error, false, MeetingStatus.this, findViewById(R.id.fragment_meeting_status_scroolview));

                            } catch (ClassCastException e) {

                                String error = getString(R.string.justErrorCode) + " 98";

                                CommonFunc.commonDialog(MeetingStatus.this, "GPS not working", error, false, MeetingStatus.this, findViewById(R.id.fragment_meeting_status_scroolview));

                            }

                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied and cannot be fixed from here, so only an error is shown.

                            String error = getString(R.string.justErrorCode) + " 98";

                            CommonFunc.commonDialog(MeetingStatus.this, "GPS not working", error, false, MeetingStatus.this, findViewById(R.id.fragment_meeting_status_scroolview));

                            break;
                    }
                }
            }
        });

    }

    /**
     * Requests live GPS updates with zero minimum time and distance rather than reading a cached
     * location, so the first result reaches locationListener. It also starts the 15-second timer
     * that switches to the fused provider.
     */
    private void getLastLocation() {

        isWaitingForLocationFix = true;

        countDownTimer.start();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

    }

    /**
     * Removes both listeners; each removal is guarded because the location manager and the fused
     * client exist only once a location has been requested.
     */
    private void stopLocationUpdates() {

        if (locationManager != null) {

            locationManager.removeUpdates(locationListener);

        }

        if (mFusedLocationClient != null) {

            mFusedLocationClient.removeLocationUpdates(locationCallback);

        }
    }

    /**
     * Offers the gallery on the positive button and the camera on the negative button. Each branch
     * checks the permissions its source needs and opens the permission dialog instead of the
     * picker when they are missing.
     */
    private void selectUploadImage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MeetingStatus.this);

        builder.setTitle("Upload Pictures Option");

        builder.setMessage("How do you want to set your picture?");

        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                /*--------check storage permission--------*/

                if (PermissionUtils.checkStoragePermission(MeetingStatus.this)) {

                    MeetingStatus.this.openGalary();

                } else {

                    PermissionUtils.openPermissionDialog(MeetingStatus.this, "Please grant Storage Permission");

                }
            }
        });

        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                /*--------check camera and storage permission--------*/

                if (PermissionUtils.checkCameraPermissionAndStoragePermission(MeetingStatus.this)) {

                    MeetingStatus.this.openCamera();

                } else {

                    PermissionUtils.openPermissionDialog(MeetingStatus.this, "Please grant Camera and Storage Permission");

                }
            }
        });

        builder.create().show();

    }

    /**
     * Decodes the URI to a bitmap through Glide and shrinks it with ImageUtility.getResizedBitmap
     * using 400. The result goes to addattachmentImageToLinkedList, which dismisses the loading
     * dialog shown in onActivityResult; a failed load dismisses that dialog here instead.
     */
    private void loadImageFromUri(Uri uri) {

        Glide.with(MeetingStatus.this)
                .asBitmap()
                .load(uri)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        if (resource != null) {

                            resource = ImageUtility.getResizedBitmap(resource, 400);

                            MeetingStatus.this.addattachmentImageToLinkedList(resource);

                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        MeetingStatus.this.dismissProgressDialog();

                    }
                });

    }

    /**
     * The returned Intent is not read: the photo was written to uriCachedBuffer, the output URI
     * given to the camera in openCamera.
     */
    private void onCaptureImageResult(Intent data) {

        loadImageFromUri(uriCachedBuffer);

    }

    /**
     * The gallery chooser returns the picked content URI in the Intent's data.
     */
    private void onSelectFromGalleryResult(Intent data) {

        loadImageFromUri(data.getData());

    }

    /**
     * Gathers the form and hands it to the presenter for upload; it is reached only from
     * CalculateTheDistance once the user is within 500 metres.
     */
    private void postDataToServer() {

        // Sends the spinner index, not its text: 0 Select, 1 Completed, 2 Follow up, 3 Cancelled,
        // in the order set by setTheMeetingStatusSpinner.
        int statePosition = ((LabelledSpinner) findViewById(R.id.fragment_meeting_status_status_spinner_id)).getSpinner().getSelectedItemPosition();

        String followUpStartDate = "";

        String followUpEndDate = "";

        String imageString = "";

        // A size of 1 means only the placeholder is present, so imageString stays empty. Otherwise
        // placeholder entries are filtered out and the remaining Base64 strings are joined with
        // commas in list order: photos A and B give A,B.
        if (travelImageModels.size() > 1) {

            ArrayList<TravelImageModel> filteredArrayList = new ArrayList<>();

            for (int index = 0; index < travelImageModels.size(); index++) {

                if (travelImageModels.get(index).isAddImageButton() == false)
                    filteredArrayList.add(travelImageModels.get(index));

            }

            for (int index = 0; index < filteredArrayList.size(); index++) {

                if (filteredArrayList.size() == 1) {

                    imageString = filteredArrayList.get(index).get_b64String();

                } else {

                    if (imageString.isEmpty()) {

                        imageString = filteredArrayList.get(index).get_b64String();

                    } else {

                        imageString = imageString += "," + filteredArrayList.get(index).get_b64String();

                    }
                }
            }

        }

        // The follow-up fields exist only after choosing Follow up has inflated the view stub;
        // until then both dates are sent as empty strings.
        if (findViewById(R.id.fragment_uplode_meet_result_followup_stub_from_date_id) != null) {

            followUpStartDate = ((AppCompatEditText) findViewById(R.id.fragment_uplode_meet_result_followup_stub_from_date_id)).getText().toString();

        }

        if (findViewById(R.id.fragment_uplode_meet_result_followup_stub_to_date_id) != null) {

            followUpEndDate = ((AppCompatEditText) findViewById(R.id.fragment_uplode_meet_result_followup_stub_to_date_id)).getText().toString();

        }

        this.meetingStatusFragPresentor.reqToUpdateTheMeetingStatusToTheServer(MeetingStatus.this, statePosition, followUpStartDate, followUpEndDate, imageString,
                ((AppCompatEditText) (findViewById(R.id.fragment_uplode_meet_result_notes_id))).getText().toString(), MeetingStatus.this, findViewById(R.id.fragment_meeting_status_scroolview));

    }

    /**
     * Lets the user pick any image type through a chooser; the result returns under SELECT_FILE.
     */
    private void openGalary() {

        Intent intent = new Intent();

        intent.setType("image/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);

    }

    /**
     * Creates a cache-folder URI named after the current epoch seconds. It is passed as
     * EXTRA_OUTPUT with read and write grants so the camera app can write the full image there.
     */
    private void openCamera() {

        uriCachedBuffer = null;

        uriCachedBuffer = ImageUtility.saveImageInCachaFolder("" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), MeetingStatus.this);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCachedBuffer);

        startActivityForResult(intent, REQUEST_CAMERA);

    }

    /**
     * The item order here fixes the position numbers used by onItemChosen and postDataToServer;
     * setting this activity as the listener is what drives the follow-up section.
     */
    private void setTheMeetingStatusSpinner() {

        String[] itemsArray = {"Select", "Completed", "Follow up", "Cancelled"};

        ((LabelledSpinner) findViewById(R.id.fragment_meeting_status_status_spinner_id)).setItemsArray(itemsArray);

        ((LabelledSpinner) findViewById(R.id.fragment_meeting_status_status_spinner_id)).setDefaultErrorEnabled(false);

        ((LabelledSpinner) findViewById(R.id.fragment_meeting_status_status_spinner_id)).setOnItemChosenListener(MeetingStatus.this);

    }

    /**
     * Opens a date picker that starts on today, with past days blocked by the minimum date, and
     * writes the choice into the given field as zero-padded day/month/year.
     */
    private void myDatePicker(int id) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");

        Date currentDate = new Date();

        String date = dateFormat.format(currentDate);

        /*------get calander instance-------*/

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(currentDate);

        /*-------get year------*/

        final int year = calendar.get(Calendar.YEAR);

        /*-------get month------*/

        final int month = calendar.get(Calendar.MONTH);

        /*--------get day-------*/

        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(MeetingStatus.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                String str_day = String.valueOf(day);

                // DatePicker months are zero-based, so one is added; day 5 with month index 2
                // becomes 05 and 03.
                String str_month = String.valueOf(month + 1);

                if (day < 10) {

                    str_day = "0" + day;

                }

                if (month + 1 < 10) {

                    str_month = "0" + (month + 1);

                }

                ((AppCompatEditText) MeetingStatus.this.findViewById(id)).setText(str_day + "/" + str_month + "/" + year);

                (MeetingStatus.this.findViewById(id)).clearFocus();

            }
        }, year, month, day);

        picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        picker.show();

        // The minimum is the current moment, so today itself can still be picked.
        picker.getDatePicker().setMinDate(calendar.getTimeInMillis());

    }

    /**
     * Opens a 12-hour time picker that starts at the current time and writes the choice into the
     * given field in h:mma form, clearing any error on it.
     */
    private void selectTime(int viewId) {

        final Calendar c = Calendar.getInstance();

        int mHour = c.get(Calendar.HOUR_OF_DAY);

        int mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MeetingStatus.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                ((AppCompatEditText) MeetingStatus.this.findViewById(viewId)).setText(hourOfDay + " HH " + minute + " MM");

                // The picked 24-hour values are parsed back into a Date so they can be
                // reformatted: 14 and 5 make 14:5, which parses as 14:05 and is shown as 2:05PM.
                String str = hourOfDay + ":" + minute;

                SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");

                Date date = null;

                try {

                    date = displayFormat.parse(str);

                } catch (ParseException e) {

                    e.printStackTrace();

                }

                SimpleDateFormat parseFormat = new SimpleDateFormat("h:mma");

                str = parseFormat.format(date).toLowerCase();

                ((AppCompatEditText) MeetingStatus.this.findViewById(viewId)).setText(parseFormat.format(date).toUpperCase());

                ((AppCompatEditText) MeetingStatus.this.findViewById(viewId)).setError(null);

                ((AppCompatEditText) MeetingStatus.this.findViewById(viewId)).clearFocus();

            }
        }, mHour, mMinute, false);

        timePickerDialog.setTitle("Select Time");

        timePickerDialog.show();

    }

    @Override
    public void onClick(View v) {

        // Submit starts the whole check chain; each follow-up field opens its own picker and
        // passes its id so the result lands in that field.
        switch (v.getId()) {

            case R.id.fragment_uplode_meet_result_submit_button:

                if (NetworkUtils.checkInternetAndOpenDialog(MeetingStatus.this, MeetingStatus.this, findViewById(R.id.fragment_meeting_status_scroolview))) {

                    // Gets the current position from CurrentLocationUtils; a location reported as
                    // fake stops the flow with a warning before any permission check or
                    // validation.
                    currentLocationUtils.getCurrentLatLng(MeetingStatus.this, true, new LocationResultListener() {

                        @Override
                        public void locationResult(LatLng latLng, boolean isFakeLocation) {

                            if (isFakeLocation) {

                                CommonFunc.commonFakeGpsDialog(MeetingStatus.this, getString(R.string.alert), getString(R.string.disable_fake_loc));

                            } else {

                                if (PermissionUtils.checkLoactionPermission(MeetingStatus.this)) {

                                    String to = "";

                                    String from = "";

                                    if (MeetingStatus.this.findViewById(R.id.fragment_uplode_meet_result_followup_stub_from_date_id) != null) {

                                        from = ((AppCompatEditText) MeetingStatus.this.findViewById(R.id.fragment_uplode_meet_result_followup_stub_from_date_id)).getText().toString();

                                    }

                                    if (MeetingStatus.this.findViewById(R.id.fragment_uplode_meet_result_followup_stub_to_date_id) != null) {

                                        to = ((AppCompatEditText) MeetingStatus.this.findViewById(R.id.fragment_uplode_meet_result_followup_stub_to_date_id)).getText().toString();

                                    }


                                    // Validation receives the spinner index and both follow-up
                                    // strings, with the to value passed before the from value;
                                    // success returns through afterMeetingStatusValidationSuccess.
                                    meetingStatusFragPresentor.validateMeetingStatus(MeetingStatus.this, ((LabelledSpinner) findViewById(R.id.fragment_meeting_status_status_spinner_id)).getSpinner().getSelectedItemPosition(), to, from, MeetingStatus.this, findViewById(R.id.fragment_meeting_status_scroolview));

                                } else {

                                    PermissionUtils.openPermissionDialog(MeetingStatus.this, "Please grant location permission");

                                }
                            }
                        }
                    });
                }

                break;
            case R.id.fragment_uplode_meet_result_followup_stub_from_date_id:

                selectTime(v.getId());

                break;
            case R.id.fragment_uplode_meet_result_followup_stub_to_date_id:

                myDatePicker(v.getId());

                break;
            default:

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // For image results, the loading dialog shown here is dismissed once the image has been
        // added or has failed to load.
        if (resultCode == AppCompatActivity.RESULT_OK) {

            showProgressDialog();

            if (requestCode == SELECT_FILE) {

                onSelectFromGalleryResult(data);

            }
            if (requestCode == REQUEST_CAMERA) {

                onCaptureImageResult(data);

            }

            // The user accepted the settings change, so the GPS request starts; this second
            // showProgressDialog call does nothing while the dialog is already showing.
            if (requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_IN_MEETING_STATUS_ACTIVITY) {

                showProgressDialog();

                this.getLastLocation();

            }

        } else {

            // Declining the settings dialog runs the settings check again, which can reopen the
            // dialog, so submission does not go on until location is enabled.
            if (requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_IN_MEETING_STATUS_ACTIVITY) {

                showProgressDialog();

                this.checkForLocationSettings();

                Toast.makeText(MeetingStatus.this, "Please grant gps access", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Releases everything that could call back while the activity is stopped: presenter work, the
     * pending server call, the distance task, updates from both location sources and the fallback
     * timer. isWaitingForLocationFix keeps its value so onRestart can resume.
     */
    @Override
    public void onStop() {

        super.onStop();

        if (this.meetingStatusFragPresentor != null) {

            this.meetingStatusFragPresentor.onStopMvpPresentor();

        }

        if (callpostToServerAfterUserExitedTheGeoFencedRegion != null) {

            callpostToServerAfterUserExitedTheGeoFencedRegion.cancel();

        }

        if (calculateTheDistance != null) {

            // Only a pending or running task is cancelled; a finished task is left alone.
            if (calculateTheDistance.getStatus() == AsyncTask.Status.RUNNING || calculateTheDistance.getStatus() == AsyncTask.Status.PENDING) {

                calculateTheDistance.cancel(true);

            }
        }

        if (currentLocationUtils != null) {

            currentLocationUtils.stopLocationUpdates();

        }

        countDownTimer.cancel();

        stopLocationUpdates();

        dismissProgressDialog();

    }

    /**
     * Resumes a location wait cut off by onStop by requesting GPS updates again and restarting the
     * 15-second fallback.
     */
    @Override
    public void onRestart() {

        super.onRestart();

        if (isWaitingForLocationFix) {

            showProgressDialog();

            getLastLocation();

        }
    }

    /**
     * Builds a non-cancelable dialog with the loading layout over a transparent window; a second
     * call while it is showing does nothing.
     */
    @Override
    public void showProgressDialog() {

        if (dialog == null) {

            dialog = new Dialog(MeetingStatus.this);

            dialog.setCancelable(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.loaging_layout);

        }

        if (dialog != null) {

            if (!dialog.isShowing()) {

                dialog.show();

            }
        }
    }

    @Override
    public void dismissProgressDialog() {

        // Clears the reference even when the dialog was not showing, so the next show creates a
        // new one.
        if (dialog != null) {

            if (dialog.isShowing()) {

                dialog.dismiss();

            }

            dialog = null;

        }
    }

    /**
     * Inflates the screen into the base activity's content_support container and reads the
     * serialized MeetingModel extra; without a model the activity finishes before any view is
     * wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        RelativeLayout layout = findViewById(R.id.content_support);

        getLayoutInflater().inflate(R.layout.fragment_meeting_status, layout);

        meetingModel = (MeetingModel) getIntent().getExtras().getSerializable("MEETING_MODEL");

        System.out.println("----------mmmmmmmmmmmmmmmmmmmmmmm---------" + new Gson().toJson(meetingModel));

        if (meetingModel == null) {
            finish();
            return;
        }

        getSupportActionBar().setTitle(meetingModel.getFullName() + "'s meeting status");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MeetingStatus.this.onBackPressed();

            }
        });

        findViewById(R.id.fragment_uplode_meet_result_submit_button).setOnClickListener(MeetingStatus.this);

        MeetingStatus.this.setTheInitialPlaceholderImage();

        meetingStatusFragPresentor = new MeetingStatusFragPresentorImp(MeetingStatus.this);

        currentLocationUtils = new CurrentLocationUtils();

        setTheMeetingStatusSpinner();

    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {

        // Position 2, Follow up, inflates the view stub the first time and wires both fields to
        // onClick. After inflation the stub id no longer resolves, so later choices show the
        // inflated layout found by its inflate id. Any other position hides that layout if it
        // exists.
        switch (position) {

            case 2:

                if (findViewById(R.id.fragment_uplode_meet_result_followup_viewstub) != null) {

                    ((ViewStub) findViewById(R.id.fragment_uplode_meet_result_followup_viewstub)).inflate();

                    (findViewById(R.id.fragment_uplode_meet_result_followup_stub_from_date_id)).setOnClickListener(MeetingStatus.this);

                    (findViewById(R.id.fragment_uplode_meet_result_followup_stub_to_date_id)).setOnClickListener(MeetingStatus.this);

                } else {

                    findViewById(R.id.fragment_uplode_meet_result_followup_viewstub_inflateId).setVisibility(View.VISIBLE);

                }

                break;

            default:

                if (findViewById(R.id.fragment_uplode_meet_result_followup_viewstub) == null) {

                    findViewById(R.id.fragment_uplode_meet_result_followup_viewstub_inflateId).setVisibility(View.GONE);

                }
        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Shows the presenter's failure message; finishIt is passed on to the dialog helper.
     */
    @Override
    public void afterMeetingStatusAndexpenceUpdatedToServerIsFail(String msg, String title, boolean finishIt) {

        CommonFunc.commonDialog(MeetingStatus.this, title, msg, finishIt, MeetingStatus.this, findViewById(R.id.fragment_meeting_status_scroolview));

    }

    /**
     * Runs after a successful upload. It broadcasts GEO_FENCE_BROADCAST_ACTION with the
     * start-geofence flag false, starts MeetingStatusPostService and stores the user's coordinates
     * and address as the last submitted ones.
     */
    @Override
    public void afterMeetingStatusAndexpenceUpdatedToServerIsSuccess(String msg) {

        Intent messageIntent = new Intent("GEO_FENCE_BROADCAST_ACTION");

        messageIntent.putExtra("IS_GEO_FENCE_EVENT_FOR_START_GEOFENCE", false);

        sendBroadcast(messageIntent);

        Intent i = new Intent(this, MeetingStatusPostService.class);

        i.setFlags(Service.START_STICKY);

        startService(i);

        boolean isInserted = PreferenceUtils.addLastSubmitedAddress(locationCurrentOfUser.getLatitude() + "", locationCurrentOfUser.getLongitude() + "", locationCurrentUserCompleteAddress, MeetingStatus.this);

        // Only when the preference write reports success does the screen show a toast, close its
        // dialog, open NavigationActivity and close this task's activities with finishAffinity.
        if (isInserted) {

            Toast.makeText(MeetingStatus.this, msg + "", Toast.LENGTH_SHORT).show();

            dismissProgressDialog();

            startActivity(new Intent(MeetingStatus.this, NavigationActivity.class));

            finishAffinity();

        }
    }

    /**
     * Encodes the bitmap to Base64 for upload and keeps the bitmap for display; adding at the
     * front keeps the placeholder as the last item.
     */
    private void addattachmentImageToLinkedList(final Bitmap resource) {

        final String base64 = ImageUtility.convertImageToBase64(resource, this);

        travelImageModels.addFirst(new TravelImageModel(base64, resource, false));

        travelImageAdapter.notifyDataSetChanged();

        this.dismissProgressDialog();

    }

    /**
     * Shows every entry of travelImageModels: the placeholder row opens the image picker and each
     * photo row has a delete button.
     */
    public class TravelImageAdapter extends RecyclerView.Adapter<TravelImageAdapter.TravelImageHolder> {

        @Override
        public int getItemCount() {

            return travelImageModels.size();

        }

        @Override
        public void onBindViewHolder(final TravelImageHolder holder, int position) {

            // Reads the item through getAdapterPosition, the holder's current adapter position,
            // rather than the bound position argument.
            if (travelImageModels.get(holder.getAdapterPosition()).isAddImageButton()) {

                holder.deleteImageView.setVisibility(View.GONE);

                holder.imageView.setImageDrawable(ContextCompat.getDrawable(MeetingStatus.this, R.drawable.ic_add_image));

            } else {

                holder.deleteImageView.setVisibility(View.VISIBLE);

                holder.imageView.setImageBitmap(travelImageModels.get(holder.getAdapterPosition()).getBitmap());

            }

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (travelImageModels.get(holder.getAdapterPosition()).isAddImageButton()) {

                        // The list includes the placeholder, so fewer than 4 entries means fewer
                        // than 3 photos; with three photos the size is 4 and a toast appears
                        // instead of the picker.
                        if (travelImageModels.size() < 4) {

                            MeetingStatus.this.selectUploadImage();

                        } else {

                            Toast.makeText(MeetingStatus.this, "Maximum image upload limit is 3.", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });

            holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time and checked against NO_POSITION, which
                    // the adapter reports for a holder no longer bound to an item.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The placeholder's delete icon is hidden, so only photo entries are removed
                    // here.
                    travelImageModels.remove(position);

                    notifyDataSetChanged();

                }
            });
        }

        @Override
        public TravelImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(MeetingStatus.this).inflate(R.layout.fragment_travel_image_row, parent, false);

            return new TravelImageHolder(view);

        }

        public class TravelImageHolder extends RecyclerView.ViewHolder {

            public AppCompatImageView imageView = null, deleteImageView = null;

            public TravelImageHolder(View itemView) {

                super(itemView);

                this.imageView = itemView.findViewById(R.id.fragment_travel_image_row_imageview_id);

                this.deleteImageView = itemView.findViewById(R.id.fragment_travel_image_row_delete_imageview);

            }
        }
    }

    /**
     * Computes the straight-line distance between the client and the user off the main thread,
     * then decides whether the upload may go ahead.
     */
    public class CalculateTheDistance extends AsyncTask {

        /**
         * Location.distanceTo returns metres as a float; afterLocFix must have set both locations
         * before this runs.
         */
        public Float computeDistance() {

            return locationCurrentOfClient.distanceTo(locationCurrentOfUser);

        }

        @Override
        public Object doInBackground(Object[] objects) {

            return computeDistance();

        }

        @Override
        public void onPostExecute(Object result) {

            super.onPostExecute((Float) result);

            // The dialog is dismissed only if the activity is still present.
            if (CommonFunc.isActivityPresent(MeetingStatus.this))
                MeetingStatus.this.dismissProgressDialog();

            // Under 500 metres the form is posted. Otherwise the distance is shown in kilometres,
            // rounded half-up to one decimal: 1234 metres gives 1.234, shown as 1.2.
            if ((float) result < 500) {

                MeetingStatus.this.postDataToServer();

            } else {

                BigDecimal val = new BigDecimal(((float) result) / 1000).setScale(1, BigDecimal.ROUND_HALF_UP);

                CommonFunc.commonDialog(MeetingStatus.this, getString(R.string.alert), "Can not submit because you are " + val.toString() + " kms far from this client location.", false, MeetingStatus.this, findViewById(R.id.fragment_meeting_status_scroolview));

            }
        }
    }
}
