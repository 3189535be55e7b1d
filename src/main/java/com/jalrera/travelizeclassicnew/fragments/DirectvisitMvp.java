/*
 * Records a direct client visit. The user picks a client, a visit purpose and a mode of travel,
 * and may add up to three photos and a follow-up date and time. Submitting goes through check-in,
 * validation, network and permission gates, then asks for one high-accuracy location reading. That
 * reading becomes an address through the on-device geocoder, with the web geocoding service as
 * fallback, and the visit goes to the presenter only when the reading lies close enough to the
 * client's stored coordinates. The same location chain can fill the add-client dialog's location;
 * lookupFromAddClientDialog, set when a chain starts, keeps that path from reaching the distance
 * check. After a save, the reading and its address are stored as the start point of the next
 * visit.
 */
package com.jalrera.travelizeclassicnew.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activitysforresults.ClientNameActForRes;
import com.jalrera.travelizeclassicnew.activitysforresults.PurposeAddActForRes;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.LastSubmitedModel;
import com.jalrera.travelizeclassicnew.model.ModeOfTravelDataModel;
import com.jalrera.travelizeclassicnew.model.TravelImageModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeList;
import com.jalrera.travelizeclassicnew.mvp.presentor.DirectVisitPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentor.MeetingDetailsPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.DirectVisitPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.MeetingDetailsPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.DirectVisitView;
import com.jalrera.travelizeclassicnew.mvp.views.MeetingDetailsView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ConstantUtils;
import com.jalrera.travelizeclassicnew.utils.ImageUtility;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.varshavikshith.commonplacepicker.PlacePickMap;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for two presenters: MeetingDetailsView receives the mode-of-travel list, and
 * DirectVisitView receives the add-client and save results. The fragment is also the click
 * listener for its form fields and the change listener of the follow-up checkbox, so onClick and
 * onCheckedChanged dispatch by view id.
 */
public class DirectvisitMvp extends Fragment implements MeetingDetailsView, View.OnClickListener, DirectVisitView, CompoundButton.OnCheckedChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView. Every form lookup in the fragment goes
     * through it, including those made in background-task callbacks.
     */
    public View viewFragment = null;

    public MeetingDetailsPresentor meetingDetailsPresentor = null;
    public DirectVisitPresentor directVisitPresentor = null;
    /**
     * Progress dialog, created lazily by showProgressDialog and set back to null by
     * dismissProgressDialog. connectToGoogleApiClientAndGetTheAddress starts a location lookup
     * only while this is null, so a second tap during a running lookup does nothing.
     */
    public Dialog dialogProgress = null;
    /**
     * Rebuilt on each openAddCustomerDialog call. Whether it is showing when an address arrives
     * decides where that address goes: into the dialog's location field, or on to the distance
     * check.
     */
    public Dialog dialogAddClient = null;
    /**
     * Request code for the place-picker activity started from the add-client dialog. Its result
     * sets latLngOfSelectedClient and the dialog's location text.
     */
    public int PLACE_AUTOCOMPLETE_REQUEST_CODE = 111;
    public final int REQ_CODE_TO_GET_THE_ClIENT_DATA = 11;
    public final int REQ_CODE_TO_GET_THE_PURPOSE_DATA = 12;
    /**
     * Client returned by the client picker in onActivityResult. The distance check reads its
     * latitude and longitude strings and the save reads its ID and location. validateAll's
     * client-name check only passes after the picker has filled the name, because no other shown
     * code puts text in that field.
     */
    public CustomerDataModel customerDataModel = null;
    public final int SELECT_FILE = 20, REQUEST_CAMERA = 21;
    /**
     * URI of the cache file the camera writes to. It is kept in a field because the captured photo
     * is read back from this URI, not from the result intent.
     */
    public Uri uriCachedBuffer = null;
    /**
     * Images for the visit, newest first, ending with one placeholder entry that draws the
     * add-image tile. New images go in with addFirst so the placeholder stays last, and
     * saveDirectVisit skips the placeholder when it joins the attachments.
     */
    public LinkedList<TravelImageModel> directvisitImageModels = new LinkedList<>();
    /**
     * Mode-of-travel entries with a placeholder label at index 0, so a spinner position is also an
     * index into this list. The list stays empty until the presenter's list arrives, and
     * validateAll refuses to submit while it is empty.
     */
    public ArrayList<ModeOfTravelDataModel> TempModeOfTravelDataModels = new ArrayList<>();
    public DirectvisitImageAdapter travelImageAdapter = null;
    public LocationRequest locationRequest = null;
    public FusedLocationProviderClient mFusedLocationClient = null;
    public AsyncTaskToGetTheAddress asyncTaskToGetTheAddress = null;
    /**
     * Latest location reading from locationCallback. The distance task reads it, saveDirectVisit
     * uses it for the end coordinates, and afterDirectVisitSaveSuccess stores it.
     */
    public Location locationOfUserCurrentLoc = null;
    public CalculateTheDistance calculateTheDistance = null;
    /**
     * Tells whether the latest reading came from a mock provider; it is sent with the visit as a
     * string. The value is only updated on API 18 and above, so on lower levels it keeps its
     * initial false.
     */
    public boolean isMockLocEnabled = false;
    /**
     * Address of the latest reading, sent as EndLocation and stored after a save.
     * ReverseGeocodingTask sets it to its result, which is "NA" when nothing was found, and the
     * web lookup replaces it with its first formatted address.
     */
    public String currentAddress = "NA";
    /**
     * Coordinates sent with a new client. The place-picker result sets them, and so does
     * decodeAddress when a lookup runs while the add-client dialog is showing.
     */
    public LatLng latLngOfSelectedClient = null;
    /**
     * Purpose returned by the purpose picker; saveDirectVisit sends its ID.
     */
    public PurposeList purposeList = null;
    public ReverseGeocodingTask reverseGeocodingTask=null;
    /**
     * Set at the start of each location-settings check and true when the lookup only fills the
     * add-client dialog. calculateTheDistance returns at once while it is true, so a failed
     * address lookup for a new client does not go on to the visit save.
     */
    private boolean lookupFromAddClientDialog = false;

    /**
     * Horizontal list of the visit's images. Rows bind straight from directvisitImageModels, and
     * the placeholder entry draws the add tile with no delete button.
     */
    public class DirectvisitImageAdapter extends RecyclerView.Adapter<DirectvisitImageAdapter.TravelImageHolder> {

        public class TravelImageHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView imageView = null, deleteButton = null;

            public TravelImageHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.fragment_travel_image_row_imageview_id);
                deleteButton = view.findViewById(R.id.fragment_travel_image_row_delete_imageview);
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder, so it is one more than the number of attached
            // images.
            return directvisitImageModels.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final TravelImageHolder holder, int position) {

            // Reads the entry at the holder's current adapter position. The click handlers below
            // do the same, so they act on the row the holder shows at click time rather than the
            // position it was bound at.
            if (directvisitImageModels.get(holder.getAdapterPosition()).isAddImageButton()) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_add_image));
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.imageView.setImageBitmap(directvisitImageModels.get(holder.getAdapterPosition()).getBitmap());
            }

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (directvisitImageModels.get(holder.getAdapterPosition()).isAddImageButton()) {
                        // The size includes the placeholder, so a size below four allows at most
                        // three images. At size four the toast is shown instead of the picker.
                        if (directvisitImageModels.size() < 4) {
                            selectUploadImage();
                        } else {
                            Toast.makeText(getActivity(), "Maximum image upload limit is 3.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION comes back while the row is being removed or rebound. Removing
                    // at that index would throw, so the click is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only image rows show the delete button, so the placeholder is never removed
                    // here. notifyDataSetChanged rebinds every row, which refreshes the positions
                    // the other listeners read.
                    directvisitImageModels.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public TravelImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_travel_image_row, parent, false);
            return new TravelImageHolder(view);
        }
    }


    /**
     * Works off the main thread to get the straight-line distance in meters between the client's
     * stored coordinates and the current reading. It then saves the visit or reports how far away
     * the user is.
     */
    public class CalculateTheDistance extends AsyncTask<Void, Void, Float> {

        public Float computeDistance() {
            Location locationClient = new Location("locationClient");

            // A missing latitude or longitude is read as 0.0. distanceTo returns meters and needs
            // locationOfUserCurrentLoc, which locationCallback sets before any path reaches this
            // task.
            locationClient.setLatitude(Double.parseDouble(customerDataModel.getLatitude() != null ? customerDataModel.getLatitude() : "0.0"));
            locationClient.setLongitude(Double.parseDouble(customerDataModel.getLongitude() != null ? customerDataModel.getLongitude() : "0.0"));
            return locationClient.distanceTo(locationOfUserCurrentLoc);
        }

        @Override
        protected Float doInBackground(Void... voids) {
            return computeDistance();
        }

        @Override
        protected void onPostExecute(Float distance) {
            super.onPostExecute(distance);
            dismissProgressDialog();
            // the visit may only be submitted within 500 meters of the client
            if (distance < 500.0F) {
                try {
                    // Reached only inside the radius. A JSON error while building the request body
                    // is shown in a dialog and nothing is sent.
                    saveDirectVisit();
                } catch (JSONException e) {
                    CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "" + e.getLocalizedMessage(), false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                }
            } else {
                // Meters become kilometers rounded half-up to one decimal for the message. For
                // example, 1780 m gives 1.78, which shows as 1.8.
                float distanceInKm = distance / 1000.0F;
                BigDecimal bigDecimal = new BigDecimal(distanceInKm).setScale(1, BigDecimal.ROUND_HALF_UP);
                CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "Can not submit because you are " + bigDecimal.toString() + " kms far from this client location.", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
            }
        }
    }

    /**
     * Entry point of the distance check. When the current lookup was started from the add-client
     * dialog it does nothing, so address failures on that path cannot start a save.
     */
    private void calculateTheDistance() {
        if (lookupFromAddClientDialog) {
            return;
        }
        calculateTheDistance = new CalculateTheDistance();
        calculateTheDistance.execute();
    }

    /**
     * Web geocoding fallback, run when the on-device geocoder found no address. It fetches the
     * JSON for the URL built in decodeAddress and takes the formatted_address of the first result.
     */
    public class AsyncTaskToGetTheAddress extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return CommonFunc.makeserverConnectionComm(params[0]);
        }

        @Override
        protected void onPostExecute(String responceData) {
            dismissProgressDialog();

            // Captured once before parsing; every branch below uses it to choose between the
            // dialog path and the distance check.
            boolean isAddClientDialogShowing = dialogAddClient != null && dialogAddClient.isShowing();

            // With the dialog closed, each outcome still ends in calculateTheDistance, and
            // EndLocation then carries whatever currentAddress holds. With the dialog open, a
            // failure shows an alert and writes "NA" into the location field, which then passes
            // the dialog's empty-field check.
            if (responceData != null) {


                try {
                    final JSONObject jsonObject = new JSONObject(responceData);

                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {

                        JSONObject jsonObjectAddress = jsonArray.getJSONObject(0);

                        // getString throws JSONException when the key is absent. The catch below
                        // handles that the same way as any other parse error.
                        String address = jsonObjectAddress.getString("formatted_address");
                        // Assigned before the empty check, so an empty formatted_address also
                        // replaces currentAddress.
                        currentAddress = address;
                        if (address != null) {
                            if (!address.isEmpty()) {
                                // When the add-client dialog is closed, setAddressToViews goes on
                                // to the distance check, which runs only for a visit submission.
                                setAddressToViews(address);
                                return;
                            }
                        }

                        if (isAddClientDialogShowing) {
                            CommonFunc.commonDialog(getActivity(), "Alert!", "Unable to detect your location", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                            setAddressToViews("NA");
                            return;
                        }

                    } else {

                        if (isAddClientDialogShowing) {
                            CommonFunc.commonDialog(getActivity(), "Alert!", "Unable to detect your location", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                            setAddressToViews("NA");
                            return;
                        }

                    }

                    // Reached with the dialog closed when results is empty or the first address is
                    // empty.
                    calculateTheDistance();


                } catch (JSONException e) {
                    // A malformed response or a missing key lands here. With the dialog closed the
                    // flow still goes on to the distance check.
                    if (!isAddClientDialogShowing) {
                        calculateTheDistance();
                        return;
                    }
                    CommonFunc.commonDialog(getActivity(), "Alert!", "Unable to detect your location", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                    setAddressToViews("NA");
                }
            } else {

                if (isAddClientDialogShowing) {
                    CommonFunc.commonDialog(getActivity(), "Alert!", "Unable to detect your location", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                    setAddressToViews("NA");
                    return;
                }

                calculateTheDistance();
            }
        }
    }



    /**
     * Receives the readings requested by getLastLocation. Each delivered location overwrites
     * locationOfUserCurrentLoc, so the last one in a batch wins. Updates are removed inside the
     * loop, which turns the request into a one-shot read.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            for (Location location : locationList) {
                locationOfUserCurrentLoc = location;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    isMockLocEnabled = location.isFromMockProvider();
                }

                // A mock reading ends the chain: the progress dialog closes, the fake-GPS dialog
                // appears, and no address or distance lookup starts for that reading.
                if (isMockLocEnabled) {

                    dismissProgressDialog();
                    CommonFunc.commonFakeGpsDialog((AppCompatActivity) getActivity(), getString(R.string.alert), getString(R.string.disable_fake_loc));

                } else {    // get the address after getting the location .
                    // The on-device reverse geocoder runs first, and its result decides whether
                    // the web lookup is needed.
                    decodeAddress(new LatLng(location.getLatitude(), location.getLongitude()),"ANDROID_API");
                }

                stopLocationUpdates();
            }
        }
    };

    /**
     * Also called from onStop, so no reading arrives after the fragment stops.
     */
    private void stopLocationUpdates() {

        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Requests location updates with the request built in checkForLocationSettings, so it only
     * works after that method has set locationRequest. Results go to locationCallback.
     */
    private void getLastLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Checks that the device settings satisfy a high-accuracy request before asking for a reading.
     * On success the reading is requested. If the user can change the settings, the system
     * resolution dialog starts with a request code that records which flow asked, and the flow
     * resumes through OnGpsStatusChangeForDirectVisit.
     */
    private void checkForLocationSettings(final boolean fromAddClientDialog) {

        // Set before anything asynchronous starts, so every later step of this lookup reads the
        // mode it was started in.
        lookupFromAddClientDialog = fromAddClientDialog;
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        final Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {

                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // All location settings are satisfied. The client can initialize location requests here.
                    getLastLocation();

                } catch (ApiException exception) {
                    // The progress dialog closes on every failure, since no reading will arrive
                    // until the settings change.
                    dismissProgressDialog();
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                                if (fromAddClientDialog) {
                                    // The two request codes let the result handler resume the same
                                    // flow, either the add-client lookup or the visit submission.
                                    resolvable.startResolutionForResult(getActivity(), ConstantUtils.REQUEST_CHECK_SETTINGS_DIRECTVISIT_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT);
                                } else {
                                    resolvable.startResolutionForResult(getActivity(), ConstantUtils.REQUEST_CHECK_SETTINGS_DIRECTVISIT_FRAGMENT_AT_THE_TIME_OF_DIRECT_VISIT);
                                }
                            } catch (IntentSender.SendIntentException e) {
                                CommonFunc.commonDialog(getActivity(), "GPS not working in your device. Please refresh your device", getString(R.string.justErrorCode) + " 99", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                            } catch (ClassCastException ex) {
                                CommonFunc.commonDialog(getActivity(), "GPS not working in your device. Please refresh your device", getString(R.string.justErrorCode) + " 99", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            CommonFunc.commonDialog(getActivity(), "GPS not working in your device. Please refresh your device", getString(R.string.justErrorCode) + " 87", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                            break;
                    }
                }
            }
        });
    }

    /**
     * A lookup starts only when there is network, Play services are available and no progress
     * dialog is set. The last test keeps repeated taps from starting a second lookup while one is
     * running.
     */
    private void connectToGoogleApiClientAndGetTheAddress(boolean fromAddClientDialog) {

        if (NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id))) {

            if (CommonFunc.isGooglePlayServicesAvailable(getActivity())) {
                if (dialogProgress == null) {
                    showProgressDialog();
                    checkForLocationSettings(fromAddClientDialog);
                }
            }
        }
    }


    /**
     * Called with the outcome of the location settings request.
     * @param statusCode 0 when the location is still not enabled
     * @param checkCode the request code of the settings check
     */
    public void OnGpsStatusChangeForDirectVisit(int statusCode, int checkCode) {

        // Status 0 means location is still off, so the settings check runs again in the flow named
        // by checkCode and shows the resolution dialog again. Any other status goes straight to
        // requesting a reading. The progress dialog is shown again here because
        // checkForLocationSettings closed it on failure.
        if (statusCode == 0) {

            dismissProgressDialog();

            if (checkCode == ConstantUtils.REQUEST_CHECK_SETTINGS_DIRECTVISIT_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT){
                checkForLocationSettings(true);
            }else  if (checkCode == ConstantUtils.REQUEST_CHECK_SETTINGS_DIRECTVISIT_FRAGMENT_AT_THE_TIME_OF_DIRECT_VISIT){
                checkForLocationSettings(false);
            }

        } else {

            showProgressDialog();
            getLastLocation();
        }

    }

    /**
     * With the add-client dialog open, the address only fills the dialog's location field.
     * Otherwise the address moves on to the distance check, which runs only for a visit
     * submission.
     */
    public void setAddressToViews(String address) {

        // The dialog is tested when the address arrives, not when the lookup started. Filling the
        // field also clears the error that validation may have set on it when it was empty.
        if (dialogAddClient != null && dialogAddClient.isShowing()) {
            ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).setText(address);

            if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).isErrorEnabled()) {
                ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setErrorEnabled(false);
            }

        } else {
            // With the dialog closed the address itself is not used here, because currentAddress
            // already holds it. The flow moves on to the distance check.
            calculateTheDistance();
        }
    }

    /**
     * Empty means zero characters; whitespace counts as text.
     */
    private static boolean isTextEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    /**
     * Builds a fresh add-client dialog on each call. Its location can come from the auto-location
     * button, which runs the location chain in add-client mode, or from the place picker. Both set
     * latLngOfSelectedClient as well as the location text.
     */
    private void openAddCustomerDialog() {

        dialogAddClient = new Dialog(getActivity(), R.style.CustomDialog);
        dialogAddClient.setTitle("Add Client");
        dialogAddClient.setCancelable(true);
        dialogAddClient.setContentView(R.layout.add_client_dialog);

        dialogAddClient.findViewById(R.id.add_client_dialog_customer_auto_loc_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The looked-up address reaches the dialog's location field through
                // setAddressToViews, and its coordinates reach latLngOfSelectedClient through
                // decodeAddress.
                if (PermissionUtils.checkLoactionPermission(getActivity())) {
                    connectToGoogleApiClientAndGetTheAddress(true);
                } else {
                    PermissionUtils.openPermissionDialog(getActivity(), "Please grant location permission");
                }
            }
        });

        dialogAddClient.findViewById(R.id.add_client_dialog_add_customer_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in form order and only the first failing one gets an error.
                // The text watchers below clear that error once the user starts editing.
                if (isTextEmpty((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id))) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).setError("Please enter client name!");
                    return;
                }

                if (isTextEmpty((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id))) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_inputlayout_id)).setError("Please enter contact person name!");
                    return;
                }

                if (isTextEmpty((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id))) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).setError("Please enter mobile no!");
                    return;
                }

                // Any mobile number shorter than ten characters is rejected; longer ones pass.
                if (((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString().length() < 10) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).setError("Please enter valid mobile no!");
                    return;
                }

                if (isTextEmpty((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id))) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setError("Please enter location");
                    return;
                }

                // Email is optional, but when given it must be valid. The network check here runs
                // only in this branch.
                if (!isTextEmpty((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id))) {

                    if (!CommonFunc.isValidEmail(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString())) {
                        ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_inputlayout_id)).setError("Please enter valid Email");
                        return;
                    }

                    if (!NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id))) {
                        return;
                    }
                }

                // Sends latLngOfSelectedClient's coordinates, so the place picker or an
                // auto-location lookup must have set them before this runs. Success arrives in
                // afterAddingNewClientSuccess and failure in afterAddingNewClientFail.
                directVisitPresentor.reqToAddTheNewClientToServer(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).getText().toString(), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString(), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString(), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).getText().toString(), "1", PreferenceUtils.getUserIdFromThePreference(getActivity()), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id)).getText().toString(), String.valueOf(latLngOfSelectedClient.latitude), String.valueOf(latLngOfSelectedClient.longitude), getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
            }
        });

        dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The maps key string resource is passed in the intent for the picker. Any
                    // exception while starting the picker is reported as Play services being
                    // unavailable.
                    int requestCode = PLACE_AUTOCOMPLETE_REQUEST_CODE;
                    Intent intent = new Intent(getActivity(), PlacePickMap.class);
                    intent.putExtra("GOOGLE_MAPS_KEY", getString(R.string.google_maps_key));
                    startActivityForResult(intent, requestCode);
                } catch (Exception ex) {
                    CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "Google play service is not available", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
                }
            }
        });

        ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).addTextChangedListener(new TextWatcher() {
            // beforeTextChanged clears a shown error as soon as an edit starts. The same pattern
            // repeats for the contact-person and mobile fields.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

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
            public void afterTextChanged(Editable s) {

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
            public void afterTextChanged(Editable s) {

            }
        });

        dialogAddClient.show();
    }

    /**
     * Resolves the address for a reading. ANDROID_API runs the on-device geocoder, and an empty
     * result calls back here with GOOGLE_API for the web lookup. Each kind starts a new task only
     * if its previous task is not RUNNING, so a request made while one is running is dropped.
     */
    private void decodeAddress(LatLng currentLocation,String apiName) {

        // Built on every call but used only on the GOOGLE_API path.
        String server = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + currentLocation.latitude + "," + currentLocation.longitude + "&key=" + getString(R.string.google_maps_key);

        if (apiName.equals("GOOGLE_API")) {
            if (asyncTaskToGetTheAddress != null) {
                if (asyncTaskToGetTheAddress.getStatus() != AsyncTask.Status.RUNNING) {
                    asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                    asyncTaskToGetTheAddress.execute(server);
                }
            } else {
                asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                asyncTaskToGetTheAddress.execute(server);
            }
        }else {
            if (reverseGeocodingTask== null) {
                reverseGeocodingTask = new ReverseGeocodingTask();
                reverseGeocodingTask.execute(new LatLng(currentLocation.latitude,currentLocation.longitude));
            }else {
                if (reverseGeocodingTask.getStatus() != AsyncTask.Status.RUNNING) {
                    reverseGeocodingTask = new ReverseGeocodingTask();
                    reverseGeocodingTask.execute(new LatLng(currentLocation.latitude, currentLocation.longitude));
                }
            }
        }

        // In add-client mode the reading becomes the new client's coordinates. The check reads
        // whether the dialog is showing at the moment this method runs.
        if (dialogAddClient != null && dialogAddClient.isShowing()) {
            latLngOfSelectedClient = currentLocation;
        }
    }

    @Override
    public void showProgressDialog() {
        // Created once and reused until dismissProgressDialog sets it back to null. It is not
        // cancelable, so the user cannot close it while a lookup runs.
        if (dialogProgress == null) {
            dialogProgress = new Dialog(getActivity());
            dialogProgress.setCancelable(false);
            dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogProgress.setContentView(R.layout.loaging_layout);
        }

        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Without an attached activity the dialog is left as it is and the field is not cleared.
        if (getActivity() != null) {
            if (dialogProgress != null) {
                if (dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                // Clearing the field lets connectToGoogleApiClientAndGetTheAddress start the next
                // lookup.
                dialogProgress = null;
            }
        }
    }

    private void openCamera() {
        uriCachedBuffer = null;
        // The file name is the current time in whole seconds. The returned URI goes to the camera
        // as EXTRA_OUTPUT and is read back in onCaptureImageResult, and the URI grant flags let
        // the camera app write to it.
        uriCachedBuffer = ImageUtility.saveImageInCachaFolder("" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), getActivity());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriCachedBuffer);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    private void openGalary() {
        Intent Image = new Intent();
        Image.setType("image/*");
        Image.setAction(Intent.ACTION_GET_CONTENT);
        Intent chooser = Intent.createChooser(Image, "Select File");
        startActivityForResult(chooser, SELECT_FILE);
    }

    /**
     * Called only from the add tile, after the three-image limit has been checked. Each choice
     * checks its permission first; without the permission a permission dialog is shown and nothing
     * is launched.
     */
    private void selectUploadImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");
        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (PermissionUtils.checkStoragePermission(getActivity())) {
                    openGalary();
                } else {
                    PermissionUtils.openPermissionDialog(getActivity(), "Please grant Storage Permission");
                }
            }
        });
        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (PermissionUtils.checkCameraPermissionAndStoragePermission(getActivity())) {
                    openCamera();
                } else {
                    PermissionUtils.openPermissionDialog(getActivity(), "Please grant Camera and Storage Permission");
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Resets the list to just the placeholder and attaches a fresh adapter to the recycler view.
     * resetAllTheView calls it after a save.
     */
    private void setTheInitialPlaceholderImage() {
        directvisitImageModels.clear();
        directvisitImageModels.add(new TravelImageModel(null, null, true));
        travelImageAdapter = new DirectvisitImageAdapter();
        ((RecyclerView) viewFragment.findViewById(R.id.fragment_direct_add_imege_recycleview)).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) viewFragment.findViewById(R.id.fragment_direct_add_imege_recycleview)).setAdapter(travelImageAdapter);
    }

    private void loadImageFromUri(Uri uri) {
        // The bitmap loads asynchronously. The progress dialog shown in onActivityResult is
        // dismissed once addattachmentImageToLinkedList runs or the load fails.
        Glide.with(getActivity()).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                dismissProgressDialog();
            }
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null) {
                    // The resized bitmap is the one both displayed and encoded, so the upload size
                    // follows ImageUtility.getResizedBitmap.
                    Bitmap bitmap=ImageUtility.getResizedBitmap(resource,400);
                    addattachmentImageToLinkedList( bitmap );

                }
            }
        });
    }

    private void onCaptureImageResult(Intent intent) {
        // The intent is not read: with EXTRA_OUTPUT set, the photo is in the file behind
        // uriCachedBuffer.
        loadImageFromUri(uriCachedBuffer);
    }

    private void onSelectFromGalleryResult(Intent intent) {
        // The gallery chooser returns the picked image's URI as the intent data.
        loadImageFromUri(intent.getData());
    }

    private void addattachmentImageToLinkedList(Bitmap finalBitmap) {

        // The base64 string is computed once here and kept with the bitmap, so saveDirectVisit
        // only joins stored strings.
        String b64var = ImageUtility.convertImageToBase64(finalBitmap, getActivity());
        // addFirst keeps the placeholder last and puts the newest image at the front.
        directvisitImageModels.addFirst(new TravelImageModel(b64var, finalBitmap, false));
        travelImageAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    /**
     * Clears the form after a successful save: text fields, the follow-up checkbox, the image list
     * and shown errors. Unchecking the box fires onCheckedChanged, which hides the follow-up
     * section.
     */
    private void resetAllTheView() {
        ((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id)).setText("");
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_mobile_no_edittext_id)).setText("");
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_email_edittext_id)).setText("");
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_location_edittext_id)).setText("");
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_notes_edittext_id)).setText("");
        ((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_direct_followup_checkbox)).setChecked(false);
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_edittext_id)).setText("");
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_edittext_id)).setText("");
       ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_id)).setText("");
        setTheInitialPlaceholderImage();
        ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_inputlayout_id)).setErrorEnabled(false);
        ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_mobile_no_inputlayout_id)).setErrorEnabled(false);
        ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_email_inputlayout_id)).setErrorEnabled(false);
        ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_location_inputlayout_id)).setErrorEnabled(false);
        ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_inputlayout_id)).setErrorEnabled(false);
        ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_inputlayout_id)).setErrorEnabled(false);
    }

    /**
     * Checks the form in screen order and stops at the first problem, focusing and scrolling to
     * it. It returns true only when the mode-of-travel list is loaded, the client fields and
     * purpose are filled, a mode other than the placeholder is chosen, and, when follow-up is
     * checked, its date and time are set.
     */
    private boolean validateAll() {

        if (TempModeOfTravelDataModels.isEmpty()) {
            CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "Data not loaded please refresh the screen", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
            return false;
        }

        if (((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id)).getText().toString().isEmpty()) {
            ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_inputlayout_id)).setError("Please enter client name");
            viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id).requestFocus();
            CommonFunc.scroolTo(viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id), viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id));
            return false;
        }

        // Mobile and location are filled from the chosen client, so their errors appear on the
        // client-name field, where the user picks a client to fill them.
        if (isTextEmpty((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_mobile_no_edittext_id))) {
            ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_inputlayout_id)).setError("Please enter client name / phone no will get auto-fill");
            viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id).requestFocus();
            CommonFunc.scroolTo(viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id), viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id));
            return false;
        }

        if (isTextEmpty((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_location_edittext_id))) {
            ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_inputlayout_id)).setError("Please enter client name / location will get auto-fill");
            viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id).requestFocus();
            CommonFunc.scroolTo(viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id), viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id));
            return false;
        }

        if (isTextEmpty((AppCompatEditText) viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_id))) {
            ((TextInputLayout) viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_inputlayout_id)).setError("Please enter visit purpose");
            viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_id).requestFocus();
            CommonFunc.scroolTo(viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id), viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_id));
            return false;
        }

        // Position 0 is the placeholder added in afterMOTlistDownlodeSuccess.
        if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_direct_vist_travel_by_spinner_id)).getSpinner().getSelectedItemPosition() == 0) {
            CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "Please select mode of travel", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
            CommonFunc.scroolTo(viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id), viewFragment.findViewById(R.id.fragment_direct_vist_travel_by_spinner_id));
            return false;
        }

        if (((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_direct_followup_checkbox)).isChecked()) {

            if (isTextEmpty((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_edittext_id))) {
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_inputlayout_id)).setError("Please enter follow up date");
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_edittext_id)).requestFocus();
                return false;
            }

            if (isTextEmpty((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_edittext_id))) {
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_inputlayout_id)).setError("Please enter follow up time");
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_edittext_id)).requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the visit JSON and sends it through the presenter. The start of the leg is the last
     * submitted location from preferences, and the end is the current reading and currentAddress.
     * The result arrives in afterDirectVisitSaveSuccess or afterDirectVisitSaveFail, and the
     * method is called only from the distance task.
     */
    private void saveDirectVisit() throws JSONException {

        LatLng latLng = new LatLng(locationOfUserCurrentLoc.getLatitude(), locationOfUserCurrentLoc.getLongitude());

        LastSubmitedModel lastSubmitedModel = PreferenceUtils.getThelastSubmitedAddress(getActivity());

        String userId = PreferenceUtils.getUserIdFromThePreference(getActivity());


        String finaL_String_base64 = "";

        // A size of one means only the placeholder is present, so no attachment is sent.
        if (directvisitImageModels.size() > 1) {
            ArrayList<TravelImageModel> x_temp = new ArrayList<>();

            for (int x = 0; x < directvisitImageModels.size(); x++) {
                if (!directvisitImageModels.get(x).isAddImageButton()) {
                    x_temp.add(directvisitImageModels.get(x));
                }
            }

            // Joins the image strings with commas in list order, newest first. For example, images
            // A (newest) and B give "A,B". The size-one branch yields the same result as the
            // first-element case.
            for (int x = 0; x < x_temp.size(); x++) {

                if (x_temp.size() == 1) {
                    finaL_String_base64 = x_temp.get(x).get_b64String();
                } else {
                    if (finaL_String_base64.isEmpty()) {
                        finaL_String_base64 = x_temp.get(x).get_b64String();
                    } else {
                        finaL_String_base64 = finaL_String_base64 + "," + x_temp.get(x).get_b64String();
                    }
                }
            }
        } else {
            finaL_String_base64 = "";
        }

        // The only shown code that fills the purpose text also sets purposeList, and validateAll
        // requires that text, so purposeList is set here.
        String meetingPurposeId=String.valueOf(purposeList.getPurposeID());
        String customerName = ((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id)).getText().toString();

        String mobileNo = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_mobile_no_edittext_id)).getText().toString();

        String emailId = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_email_edittext_id)).getText().toString();

        String location = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_location_edittext_id)).getText().toString();

        String notes = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_notes_edittext_id)).getText().toString();


        String MOTLBL = String.valueOf(((LabelledSpinner) viewFragment.findViewById(R.id.fragment_direct_vist_travel_by_spinner_id)).getSpinner().getSelectedItem());
        // The spinner was filled from TempModeOfTravelDataModels in the same order, so the
        // selected position indexes the matching entry. validateAll has already rejected position
        // 0.
        String MOTID = String.valueOf(TempModeOfTravelDataModels.get(((LabelledSpinner) viewFragment.findViewById(R.id.fragment_direct_vist_travel_by_spinner_id)).getSpinner().getSelectedItemPosition()).getMotId());

        //followup data
        boolean ischecked = ((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_direct_followup_checkbox)).isChecked();

        // These stay null unless follow-up is checked, and the follow-up keys are left out in that
        // case.
        String followupDate = null, followupTime = null;

        if (ischecked) {
            followupDate = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_edittext_id)).getText().toString();
            followupTime = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_edittext_id)).getText().toString();

        }


        //now make the json object and save the data on server
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserId", userId);
        jsonObject.put("Status", "Completed");
        jsonObject.put("Attachment", finaL_String_base64);
        jsonObject.put("FullName", customerName);
        jsonObject.put("Phone", mobileNo);
        jsonObject.put("Email", emailId);
        jsonObject.put("Remarks", notes);
        jsonObject.put("IsMockLocEnabled", String.valueOf(isMockLocEnabled));
        jsonObject.put("ClientID", String.valueOf(customerDataModel.getCustomerID()));

        jsonObject.put("ModeOfTravel", MOTLBL);
        jsonObject.put("PurposeID",meetingPurposeId);

        if (followupDate != null && followupTime != null) {
            jsonObject.put("FollowUpDate", followupDate);
            jsonObject.put("FollowUpTime", followupTime);
        }

        // ClientLat and ClientLng carry the current reading, the same values as EndLatitude and
        // EndLongitude.
        jsonObject.put("ClientLat", String.valueOf(latLng.latitude));
        jsonObject.put("ClientLng", String.valueOf(latLng.longitude));

        // Double quotes are removed from each of the three address strings before they go into the
        // JSON.
        jsonObject.put("Location", lastSubmitedModel.getLastSubmitedAddress().replace("\"",""));
        jsonObject.put("Latitude", lastSubmitedModel.getLastSubmitedAddressLat());
        jsonObject.put("Longitude", lastSubmitedModel.getLastSubmitedAddressLng());

        //EndLocation
        jsonObject.put("EndLocation", currentAddress.replace("\"",""));
        //EndLatitude, EndLongitude,
        jsonObject.put("EndLatitude", String.valueOf(latLng.latitude));
        jsonObject.put("EndLongitude", String.valueOf(latLng.longitude));
        jsonObject.put("MotID", MOTID);

        jsonObject.put("ClientLocation",customerDataModel.getLocation().replace("\"",""));


        directVisitPresentor.reqToSaveDirectVisit(jsonObject.toString(), getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));

        System.out.println("pppppppppppp-----AsyncTaskToSaveTheDirectVisitToServer-----------" + jsonObject.toString());
    }

    /**
     * Opens a date picker starting at today with earlier days disabled. The pick is written as
     * day/month/year with a zero-padded day and month, and any earlier follow-up time is cleared
     * because the one-hour rule in selectTime depends on the date.
     */
    private void selectDate(final int editTextViewID) {

        String date = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");
        Date dataD = new Date();
        date = dateFormat.format(dataD);
        int YEAR;
        int MONTH;
        int DATE;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dataD);
        YEAR = calendar.get(Calendar.YEAR);
        MONTH = calendar.get(Calendar.MONTH);
        DATE = calendar.get(Calendar.DATE);

        DatePickerDialog dialog1 = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int Y, int M, int D) {
                String selectedDate = String.valueOf(D) + "/" + String.valueOf(M + 1) + "/"
                        + String.valueOf(Y);

                // The later branches override the earlier ones, and the last covers day and month
                // both below ten. For day 5 and month index 2 the text is "05/03/" followed by the
                // year.
                if (D < 10) {
                    selectedDate = "0" + D + "/" + String.valueOf(M + 1) + "/"
                            + String.valueOf(Y);
                }
                if (M + 1 < 10) {
                    selectedDate = String.valueOf(D) + "/" + "0" + (M + 1) + "/"
                            + String.valueOf(Y);
                }
                if (D < 10 && (M + 1 < 10)) {
                    selectedDate = "0" + D + "/" + "0" + (M + 1) + "/"
                            + String.valueOf(Y);
                }
                ((AppCompatEditText) viewFragment.findViewById(editTextViewID)).setText(selectedDate);
                ((AppCompatEditText) viewFragment.findViewById(editTextViewID)).clearFocus();
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_edittext_id)).setText("");
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_inputlayout_id)).setErrorEnabled(false);
            }
        }, YEAR, MONTH, DATE);
        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog1.show();
        // The minimum is the current moment, so today stays selectable while earlier days are
        // disabled. It is applied after show.
        dialog1.getDatePicker().setMinDate(calendar.getTimeInMillis());
    }

    /**
     * Opens a 12-hour time picker at the current time and shows the pick as hh:mm AM/PM. When the
     * follow-up date is today, the pick must be at least an hour ahead; otherwise the field keeps
     * its old text and an error is shown.
     */
    private void selectTime(final int editTextViewID) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Hour and minute are joined without padding, parsed with HH:mm, then
                        // reformatted. For example, 14 and 5 give "14:5", shown as "02:05 PM".
                        String time = selectedHour + ":" + selectedMinute;
                        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
                        Date date = null;
                        try {
                            date = fmt.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat fmtOut = new SimpleDateFormat("hh:mm a");
                        String time_b = fmtOut.format(date).toLowerCase();


                        // calendar is today at the picked hour and minute, and calendarTemp is
                        // now; both keep the current seconds. With now at 10:30 and a pick of
                        // 11:15 on today's date, 11:15 is before 11:30, so the error is set.
                        Calendar calendar = Calendar.getInstance();
                        Calendar calendarTemp = Calendar.getInstance();

                        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        calendar.set(Calendar.MINUTE, selectedMinute);

                        // A plain string comparison, so it only matches when
                        // CommonFunc.getTodayDate returns text in the same form that selectDate
                        // writes.
                        if (CommonFunc.getTodayDate().equals(((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_edittext_id)).getText().toString()) ) {

                            // a follow-up today must be at least one hour ahead
                            if (calendar.getTimeInMillis() < calendarTemp.getTimeInMillis() + 3600000L){
                                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_inputlayout_id)).setError("Meeting should be assigned before 1 hour");
                            }else {
                                ((AppCompatEditText) viewFragment.findViewById(editTextViewID)).setText(fmtOut.format(date).toUpperCase());
                                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_inputlayout_id)).setErrorEnabled(false);
                            }

                        }else {
                            ((AppCompatEditText) viewFragment.findViewById(editTextViewID)).setText(fmtOut.format(date).toUpperCase());
                            ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_inputlayout_id)).setErrorEnabled(false);
                        }

                        ((AppCompatEditText) viewFragment.findViewById(editTextViewID)).clearFocus();
                    }
                }

                , hour, minute, false);

        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fragment_direct_visit, container, false);

        // Every clickable form field goes to this fragment's onClick. The mobile, email and
        // location fields only show hints there, since the client picker fills them.
        viewFragment.findViewById(R.id.fragment_direct_vist_add_customer_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_direct_vist_mobile_no_edittext_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_direct_vist_email_edittext_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_direct_vist_location_edittext_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_direct_vist_followup_date_edittext_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_direct_vist_followup_time_edittext_id).setOnClickListener(this);
       viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_id).setOnClickListener(this);

        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_id)).setText("");
        ((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id)).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_direct_vist_button_id).setOnClickListener(this);

        ((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_direct_followup_checkbox)).setOnCheckedChangeListener(this);

        // Both presenters report back to this fragment through its view interfaces.
        meetingDetailsPresentor = new MeetingDetailsPresentorImp(this);
        directVisitPresentor = new DirectVisitPresentorImp(this);
        setTheInitialPlaceholderImage();

        return viewFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode-of-travel list is fetched only while empty, so returning to the fragment does
        // not reload it once it has loaded.
        if (TempModeOfTravelDataModels.isEmpty()) {
            meetingDetailsPresentor.reqToGetTheMOT(getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
        }
    }

    @Override
    public void onClick(View v) {
        // The picker cases set an intent and a request code, which are launched after the switch;
        // the other cases act directly.
        Intent intent = null;
        int code = 0;

        switch (v.getId()) {
            case R.id.fragment_directvisit_meeting_purpose_id:
                intent = new Intent(getActivity(),PurposeAddActForRes.class);
                code = REQ_CODE_TO_GET_THE_PURPOSE_DATA;
                break;
            case R.id.fragment_direct_vist_followup_time_edittext_id:
                selectTime(v.getId());
                break;
            case R.id.fragment_direct_vist_followup_date_edittext_id:
                selectDate(v.getId());
                break;

            case R.id.fragment_direct_vist_email_edittext_id:

                Toast.makeText(getActivity(), "Email Id will get auto-filled based on client name selected", Toast.LENGTH_SHORT).show();
                break;

            case R.id.fragment_direct_vist_location_edittext_id:

                Toast.makeText(getActivity(), "Location will get auto-filled based on client name selected", Toast.LENGTH_SHORT).show();
                break;

            case R.id.fragment_direct_vist_mobile_no_edittext_id:

                Toast.makeText(getActivity(), "Mobile no will get auto-filled based on client name selected", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fragment_direct_vist_add_customer_id:

                openAddCustomerDialog();
                break;
            case R.id.fragment_direct_vist_customer_name_edittext_id:
                intent = new Intent(getActivity(), ClientNameActForRes.class);
                code = REQ_CODE_TO_GET_THE_ClIENT_DATA;
                break;
            case R.id.fragment_direct_vist_button_id:

                // Submission passes through check-in for today, form validation, network and
                // location permission, in that order, and each failing check shows its own dialog.
                // The rest of the submission is asynchronous and ends in the distance task.
                if (PreferenceUtils.getIsUserCheckedInManually(getActivity(), true, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id), getString(R.string.please_check_in), getString(R.string.checkin_button_name))) {
                    if (PreferenceUtils.isCheckInDataMatchTodayDate(getActivity(), null, true, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id), getString(R.string.previous_day_not_check_out_message), getString(R.string.checkout_button_name))) {
                        if (validateAll()) {
                            if (NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id))) {
                                if (PermissionUtils.checkLoactionPermission(getActivity())) {
                                    connectToGoogleApiClientAndGetTheAddress(false);
                                } else {
                                    PermissionUtils.openPermissionDialog(getActivity(), "Please grant location permission");
                                }
                            }
                        }
                    }
                }
                break;
        }

        if (intent != null) {
            startActivityForResult(intent, code);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The follow-up section is visible only while the box is checked, and validateAll checks
        // its fields only in that case too.
        if (isChecked) {
            viewFragment.findViewById(R.id.fragment_direct_vist_followup_linear_layout).setVisibility(View.VISIBLE);
        } else {
            viewFragment.findViewById(R.id.fragment_direct_vist_followup_linear_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void afterMOTlistDownlodeFail(String message, String errorCode, boolean retryVisible) {
        // Closes any progress dialog and shows the error; retryVisible is passed through to the
        // dialog.
        dismissProgressDialog();
        CommonFunc.commonDialog(getActivity(), errorCode, message, retryVisible, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
    }

    @Override
    public void afterMOTlistDownlodeSuccess(ArrayList<ModeOfTravelDataModel> list) {
        // Rebuilds the list with the placeholder first. The spinner gets the labels in the same
        // order, so spinner positions line up with list indexes.
        dismissProgressDialog();
        TempModeOfTravelDataModels.clear();
        TempModeOfTravelDataModels.add(new ModeOfTravelDataModel("Select mode of travel"));
        for (int x = 0; x < list.size(); x++) {
            TempModeOfTravelDataModels.add(list.get(x));
        }

        String[] modeOfTravelStringArray = new String[TempModeOfTravelDataModels.size()];
        for (int i = 0; i < modeOfTravelStringArray.length; i++) {
            modeOfTravelStringArray[i] = TempModeOfTravelDataModels.get(i).getModeOfTravel();
        }

        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_direct_vist_travel_by_spinner_id)).setItemsArray(modeOfTravelStringArray);
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_direct_vist_travel_by_spinner_id)).setDefaultErrorEnabled(false);
    }

    @Override
    public void afterAddingNewClientFail(String message, String errorCode, boolean retryVisible) {
        CommonFunc.commonDialog(getActivity(), errorCode, message, retryVisible, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
    }

    @Override
    public void afterAddingNewClientSuccess(String message) {

        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();

        if (dialogAddClient != null) {
            if (dialogAddClient.isShowing()) {
                dialogAddClient.dismiss();
            }
        }

        // Opens the client picker so the user can choose the newly added client. Its result fills
        // the form like any other pick.
        Intent intent = new Intent(getActivity(), ClientNameActForRes.class);
        startActivityForResult(intent, REQ_CODE_TO_GET_THE_ClIENT_DATA);
    }

    @Override
    public void afterDirectVisitSaveFail(String message, String errorCode, boolean retryVisible) {
        // A save failure only shows the dialog. The form keeps its content, so the user can submit
        // again.
        CommonFunc.commonDialog(getActivity(), errorCode, message, retryVisible, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
    }

    @Override
    public void afterDirectVisitSaveSuccess(String message) {

        // Stores this visit's reading and address as the last submitted location, which the next
        // saveDirectVisit sends as the leg's start. The form is reset and the message shown only
        // when storing succeeds.
        boolean b = PreferenceUtils.addLastSubmitedAddress(String.valueOf(locationOfUserCurrentLoc.getLatitude()), String.valueOf(locationOfUserCurrentLoc.getLongitude()), currentAddress, getActivity());

        if (b) {
            resetAllTheView();
            CommonFunc.commonDialog(getActivity(), getString(R.string.alert), message, false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_direct_vist_scrollview_id));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed by request code. Gallery and camera results fall through to the last
        // branch.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                double lat = data.getDoubleExtra("SELECT_LOCATION_LATITUDE", 0.0);
                double lng = data.getDoubleExtra("SELECT_LOCATION_LONGITUDE", 0.0);
                String place = data.getStringExtra("PLACE_PICKER_ADDRESS");
                // dialogAddClient is the dialog the picker was launched from. The picked
                // coordinates replace any set by an auto-location lookup.
                latLngOfSelectedClient = new LatLng(lat, lng);
                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).setText("" + place);

                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setErrorEnabled(false);
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == REQ_CODE_TO_GET_THE_ClIENT_DATA) {

            if (resultCode == Activity.RESULT_OK) {

                // The picked client supplies the mobile, location and email fields, the
                // coordinates for the distance check and the ClientID sent with the visit.
                customerDataModel = data.getParcelableExtra("cust_model");

                ((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id)).setText(customerDataModel.getCustomerName() + "");
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_mobile_no_edittext_id)).setText(customerDataModel.getMobile() + "");
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_location_edittext_id)).setText(customerDataModel.getLocation() + "");

                // A missing or empty email shows "NA", and that text is then sent as the visit's
                // Email.
                if (customerDataModel.getEmail() != null) {
                    if (!customerDataModel.getEmail().isEmpty()) {
                        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_email_edittext_id)).setText(customerDataModel.getEmail() + "");
                    } else {
                        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_email_edittext_id)).setText("NA");
                    }
                } else {
                    ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_direct_vist_email_edittext_id)).setText("NA");
                }

                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_customer_name_inputlayout_id)).setErrorEnabled(false);
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_mobile_no_inputlayout_id)).setErrorEnabled(false);
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_email_inputlayout_id)).setErrorEnabled(false);
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_direct_vist_location_inputlayout_id)).setErrorEnabled(false);
            }
        } else if (requestCode == REQ_CODE_TO_GET_THE_PURPOSE_DATA) {
            if (resultCode == Activity.RESULT_OK) {
                purposeList = data.getParcelableExtra("purs_model");
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_id)).setText(purposeList.getPurpose()+ "");
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_directvisit_meeting_purpose_inputlayout_id)).setErrorEnabled(false);
            }
        } else if (resultCode == getActivity().RESULT_OK) {
            // The progress dialog stays up until the Glide load adds the image or fails.
            showProgressDialog();
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            }
            if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops pending location updates and cancels a running address task or distance task. A
        // cancelled AsyncTask skips onPostExecute, so neither of those goes on to a save. The
        // reverse geocoding task is cancelled only in onDestroy.
        stopLocationUpdates();
        if (asyncTaskToGetTheAddress != null) {
            if (asyncTaskToGetTheAddress.getStatus() == AsyncTask.Status.RUNNING) {
                asyncTaskToGetTheAddress.cancel(true);
            }
        }

        if (calculateTheDistance != null) {
            if (calculateTheDistance.getStatus() == AsyncTask.Status.RUNNING) {
                calculateTheDistance.cancel(true);
            }
        }
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reverseGeocodingTask != null) {
            reverseGeocodingTask.cancel(true);
        }
    }

    /**
     * On-device reverse geocoder, the first step after a location reading. It returns the first
     * address's lines joined with the line separator, or "NA" when the lookup throws IOException
     * or finds nothing. The coordinates are kept in fields so onPostExecute can pass them to the
     * web fallback.
     */
    public class ReverseGeocodingTask extends AsyncTask<LatLng,Void,String> {

        public double latitude;
        public double longitude;

        @Override
        protected String doInBackground(LatLng... latLngs) {

            Geocoder geocoder = new Geocoder(getActivity());
            List<Address> addresses = null;
            String addressText = "NA";
            latitude=latLngs[0].latitude;
            longitude=latLngs[0].longitude;

            try {
                // Asks for at most one address. An IOException leaves addresses null and the
                // result "NA".
                addresses = geocoder.getFromLocation(latitude,
                        longitude, 1);
            } catch (IOException e) {
            }

            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);
                 ArrayList<String> addressFragments = new ArrayList<String>();
                // getMaxAddressLineIndex is an inclusive index, hence the <= bound.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                addressText = TextUtils.join(System.getProperty("line.separator") ,addressFragments);
            }

            return addressText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            dismissProgressDialog();
            // The visit's end location; "NA" until the web lookup below finds one.
            currentAddress = result;
            // "NA" starts the web lookup with the same coordinates; any other text goes to
            // setAddressToViews.
            if (result.equals("NA")){
                decodeAddress(new LatLng(latitude,longitude),"GOOGLE_API");
            }else {
                setAddressToViews(result);
            }
        }
    }
}
