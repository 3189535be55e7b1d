/*
 * Records a client visit: the user picks a client, a purpose of sales, orders or collection with
 * its details, an optional follow-up date and time and up to three photos. Submit validates the
 * form, packs it as JSON, queues it in the offline database, starts a save service and reopens the
 * navigation screen. An add-client dialog posts new clients through Retrofit, taking the location
 * from a place picker or from a GPS location that the device Geocoder reverse geocodes, with the
 * Google Geocoding service as fallback. Launched screens report back through onActivityResult by
 * request code, sharing viewFragment, the image list and the progress dialog.
 */
package com.jalrera.travelizeclassicnew.fragments;

import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ScrollView;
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
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activitysforresults.BusinessAddProducts;
import com.jalrera.travelizeclassicnew.activitysforresults.ClientNameActForRes;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.TravelImageModel;
import com.jalrera.travelizeclassicnew.model.dbModels.DirectVisitModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.apipostservices.BUsinessSaveService;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ConstantUtils;
import com.jalrera.travelizeclassicnew.utils.ImageUtility;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.varshavikshith.commonplacepicker.PlacePickMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click, spinner and checkbox listener, so onClick, onItemChosen and
 * onCheckedChanged each switch on the view id to find which widget fired. Views inside stubs are
 * wired to these same handlers only after their stub is inflated.
 */
public class BusinessFragment extends Fragment implements View.OnClickListener, LabelledSpinner.OnItemChosenListener
        , CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the place picker opened from the add-client dialog. Its result is handled
     * even when cancelled, unlike the other request codes, so the user sees a cancel message.
     */
    public int PLACE_AUTOCOMPLETE_REQUEST_CODE=111;

    /**
     * Root of the inflated layout. Every later lookup goes through it, including views that appear
     * only after a ViewStub is inflated, so onCreateView must set it before any other method runs.
     */
    public View viewFragment = null;
    /**
     * Shared progress dialog, created lazily by showProgressDialog and set back to null by
     * dismissProgressDialog. connectToGoogleApiClientAndGetTheAddress also reads a non-null value
     * as a lookup already in progress, so the field acts as a busy flag too.
     */
    public Dialog dialogProgress = null;
    public final int SELECT_FILE = 20;
    public final int REQUEST_CAMERA = 21;
    /**
     * Output URI handed to the camera app. It is kept here between openCamera and the result
     * because the camera writes the photo to this URI, and onCaptureImageResult reads the image
     * back from here rather than from the result intent.
     */
    public Uri uriCachedBuffer = null;


    public LinkedList<TravelImageModel> businessImageModels = new LinkedList<>();//List of all orders and sales business images
    /**
     * Created in setTheInitialPlaceholderImage and notified after every image is added or deleted,
     * so the row always mirrors businessImageModels.
     */
    public BusinessImageAdapter businessImageAdapter = null;
    /**
     * The add-client dialog that is showing now or was shown last. Each tap on the add icon
     * replaces it with a new instance, and the place-picker result and setAddressToViews write
     * into it.
     */
    public Dialog dialogAddClient = null;
    /**
     * Request codes 10 and 11 open the same product picker for the sales and the orders section.
     * The code alone tells onActivityResult which section's fields receive the product.
     */
    public int SALES_ON_ACTIVITY_FOR_RESULTS = 10;
    public int ORDERS_ON_ACTIVITY_FOR_RESULTS = 11;
    /**
     * Product ids returned by the product picker for each section. They stay empty until a product
     * is picked and are sent as ProductID by PostOrdersAndSalesTask for the purpose that is
     * selected.
     */
    public String productIdSalesTemp = "";
    public String productIdOrdersTemp = "";
    /**
     * Request code for the client list, used both when the client name field is tapped and right
     * after a new client is saved.
     */
    public final int REQ_CODE_TO_GET_THE_ClIENT_DATA = 12;
    /**
     * Customer id of the client picked from the list, null until one is picked, and sent as
     * ClientID. validate checks the client name text, not this value.
     */
    public String TEMP_CUST_ID = null;
    /**
     * Coordinates of the client being added, held as strings for the API. They stay "0.0" until a
     * place is picked or a GPS fix arrives. Whichever of those comes last wins, and each new
     * add-client dialog resets them.
     */
    public String lat = "0.0";
    public String lng = "0.0";
    /**
     * Last device-geocoder task, kept so decodeAddress can skip starting a new lookup while this
     * one is still running.
     */
    public ReverseGeocodingTask reverseGeocodingTask =null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the views that exist in the base layout are wired here; the sales, orders,
        // collection and follow-up sections sit in ViewStubs and get their listeners when they are
        // first inflated.
        viewFragment = inflater.inflate(R.layout.fragment_business, container, false);
        viewFragment.findViewById(R.id.fragment_business_submit_button_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_business_add_client_imageview_id).setOnClickListener(this);
        // The mobile and location fields are clickable only to show a toast, because
        // onActivityResult fills them from the picked client.
        viewFragment.findViewById(R.id.fragment_business_mobile_no_edittext_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_business_location_edittext_id).setOnClickListener(this);
        ((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_business_client_name_edittext_id)).setOnClickListener(this);
        ((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).setChecked(false);
        ((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).setOnCheckedChangeListener(this);
        // The image row and the purpose spinner must be set up before the view is returned, since
        // both read through viewFragment and the spinner reports back to onItemChosen.
        setTheInitialPlaceholderImage();
        setTheInitialSpinner();
        return viewFragment;
    }


    /**
     * Resets the list to a single placeholder entry (no base64, no bitmap, add-button flag true)
     * and binds it to a horizontal RecyclerView, so the row starts with just the add icon.
     */
    private void setTheInitialPlaceholderImage() {
        businessImageModels.clear();
        businessImageModels.add(new TravelImageModel(null, null, true));
        businessImageAdapter = new BusinessImageAdapter();
        ((RecyclerView) viewFragment.findViewById(R.id.fragment_business_recycleview_id)).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) viewFragment.findViewById(R.id.fragment_business_recycleview_id)).setAdapter(businessImageAdapter);
    }

    /**
     * Fills the purpose spinner from the string array. Position 0 is the unselected prompt that
     * validate rejects; positions 1, 2 and 3 pick sales, orders and collection, and onItemChosen,
     * validate and postDataToTheServer all rely on that numbering.
     */
    private void setTheInitialSpinner() {
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).setItemsArray(R.array.business_purpose_array);
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).setDefaultErrorEnabled(false);
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).setDefaultErrorText("Select purpose");
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).setOnItemChosenListener(this);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // The switch covers views from the base layout and from inflated stubs; stub view ids
        // reach here only after their stub was inflated and its views were given this listener.
        switch (v.getId()) {
            case R.id.fragment_business_submit_button_id:
                // Submission passes through nested gates, and postDataToTheServer runs only when
                // every one returns true. Each helper receives the scroll view and message strings
                // it needs to report its own failure, so a failed gate simply ends the chain.
                if (PreferenceUtils.getIsUserCheckedInManually(getActivity(), true,
                        (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id), getString(R.string.please_check_in), getString(R.string.checkin_button_name))) {
                    if (PreferenceUtils.isCheckInDataMatchTodayDate(getActivity(), null, true,
                            (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id),
                            getString(R.string.previous_day_not_check_out_message), getString(R.string.checkout_button_name))) {
                        if (validate()) {
                            if (NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id))) {
                                // With automatic time and time zone switched off, an alert is
                                // shown instead of posting, so the record is never queued in that
                                // state.
                                if(CommonFunc.isAutomaticTimeAndZoneEnabelled(getActivity())){
                                    postDataToTheServer();
                                }
                                else{
                                    CommonFunc.commonDialog(getActivity(),getString(R.string.alert),getString(R.string.app_name)+" "+
                                            getString(R.string.time_zone_alert),false,(AppCompatActivity)getActivity(),viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                                }

                            }
                        }
                    }

                }

                break;

            case R.id.fragment_business_add_client_imageview_id:
                openAddCustomerDialog();
                break;

            // These two ids belong to the product fields inside the sales and orders stubs; each
            // opens the product picker with its own request code so the result lands in the right
            // section.
            case R.id.fragment_sales_stub_product_name_edittext_id:
                startActivityForResult(new Intent(getActivity(), BusinessAddProducts.class), SALES_ON_ACTIVITY_FOR_RESULTS);
                break;

            case R.id.fragment_orders_stub_product_name_edittext_id:
                startActivityForResult(new Intent(getActivity(), BusinessAddProducts.class), ORDERS_ON_ACTIVITY_FOR_RESULTS);
                break;
            // The follow-up date and time fields exist only after showFollowUp has inflated that
            // stub and attached this listener.
            case R.id.business_add_follow_up_stub_date_id:
                selectDate(R.id.business_add_follow_up_stub_date_id);
                break;

            case R.id.business_add_follow_up_stub_time_id:
                selectTime();
                break;

            case R.id.fragment_business_location_edittext_id:
                Toast.makeText(getActivity(), "Location will get auto-filled based on client name selected", Toast.LENGTH_SHORT).show();
                break;

            case R.id.fragment_business_mobile_no_edittext_id:
                Toast.makeText(getActivity(), "Mobile no will get auto-filled based on client name selected", Toast.LENGTH_SHORT).show();
                break;

            // Tapping the client name opens the client list instead of typing; the picked client
            // fills name, mobile and location in onActivityResult.
            case R.id.fragment_business_client_name_edittext_id:
                startActivityForResult(new Intent(getActivity(), ClientNameActForRes.class), REQ_CODE_TO_GET_THE_ClIENT_DATA);

                break;
        }
    }

    private void selectTime() {
        Calendar mcurrentTime = Calendar.getInstance();
        // The picker opens at the current hour and minute, in 12-hour mode as set by the last
        // constructor argument.
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).setText(selectedHour + " HH" + " " + selectedMinute + " MM");
                // The raw text set just above is replaced below. Hour and minute are rejoined and
                // reparsed: selectedHour 14 and selectedMinute 5 give "14:5", which parses with
                // HH:mm as 14:05 and is shown through h:mma as 2:05PM.
                String time = selectedHour + ":" + selectedMinute;
                DateFormat f1 = new SimpleDateFormat("HH:mm");
                Date d = null;
                try {
                    d = f1.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DateFormat f2 = new SimpleDateFormat("h:mma");
                String time_to_display = f2.format(d).toLowerCase(); // "12:18am"
                ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).setText(f2.format(d).toUpperCase());//converting time from system and then setting


                ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_inputlayout_id)).setErrorEnabled(false);
                ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).clearFocus();
            }
        }, hour, minute, false);//12 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Opens a date picker starting today and writes the pick as dd/MM/yyyy into the view with the
     * given id. The error it clears is the follow-up date's, since that field is the only one this
     * private method is called for.
     */
    private void selectDate(final int viewId) {
        String myFormat = "yyyy-mm-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        Date todaysData = new Date();
        String currentDate = sdf.format(todaysData);


        // The Calendar holds the current moment; its date fields seed the picker and its
        // milliseconds become the minimum selectable date.
        final Calendar selectedDateTime = Calendar.getInstance();
        selectedDateTime.setTime(todaysData);

        final int syear = selectedDateTime.get(Calendar.YEAR);
        final int smonth = selectedDateTime.get(Calendar.MONTH);
        final int sday = selectedDateTime.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dobView = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // The picker's month is zero-based, so 1 is added, and single digits get a leading
                // zero: day 7 of month index 4 becomes 07/05/ followed by the year.
                String dayStr = String.valueOf(dayOfMonth);
                String monthStr = String.valueOf(month + 1);
                if (dayOfMonth < 10) {
                    dayStr = "0" + dayStr;
                }
                if (month + 1 < 10) {
                    monthStr = "0" + monthStr;
                }
                (((AppCompatEditText) viewFragment.findViewById(viewId))).setText(dayStr + "/" + monthStr + "/" + year);
                ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_inputlayout_id)).setErrorEnabled(false);
                ((AppCompatEditText) viewFragment.findViewById(viewId)).clearFocus();

            }
        }, syear, smonth, sday);

        // Cancelling does nothing, so the field keeps any date chosen earlier.
        dobView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // The minimum date is set after show(); because it is the current moment, today stays
        // selectable and all earlier days are disabled.
        dobView.show();
        //previous dates can not be selected
        dobView.getDatePicker().setMinDate(selectedDateTime.getTimeInMillis());
    }


    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // Two spinners report here: the purpose spinner, and the payment-mode spinner once the
        // collection stub has been inflated and setThePaymentModeSpinner has registered this
        // listener.
        switch (labelledSpinner.getId()) {
            case R.id.fragment_business_spinner_id:
                switch (position) {
                    case 0:
                        // An inflated ViewStub removes itself from the hierarchy, so findViewById
                        // on the stub id returns null. That null means the section now exists
                        // under its inflated id and can be hidden; before inflation there is
                        // nothing to hide.
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_sales_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_sales_inflateId).setVisibility(View.GONE);

                        }
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_orders_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_orders_inflateId).setVisibility(View.GONE);

                        }
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_collection_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_collection_inflateId).setVisibility(View.GONE);

                        }
                        break;

                    // Sales: the first selection inflates the stub and hooks the product field to
                    // onClick. Later selections only make the existing section visible again, so
                    // the listener is not added twice and earlier entries remain in the fields.
                    case 1: {
                        //sales
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_sales_viewstub)) != null) {
                            ((ViewStub) viewFragment.findViewById(R.id.fragment_business_sales_viewstub)).inflate();
                            viewFragment.findViewById(R.id.fragment_sales_stub_product_name_edittext_id).setOnClickListener(this);
                        } else {
                            viewFragment.findViewById(R.id.fragment_business_sales_inflateId).setVisibility(View.VISIBLE);
                        }

                        //orders
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_orders_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_orders_inflateId).setVisibility(View.GONE);
                        }

                        //collection
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_collection_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_collection_inflateId).setVisibility(View.GONE);
                        }
                    }

                    break;

                    // Orders follows the sales pattern: inflate and wire the product field once,
                    // otherwise just show it, then hide the other two sections if they were ever
                    // inflated.
                    case 2: {
                        //orders
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_orders_viewstub)) != null) {
                            ((ViewStub) viewFragment.findViewById(R.id.fragment_business_orders_viewstub)).inflate();
                            viewFragment.findViewById(R.id.fragment_orders_stub_product_name_edittext_id).setOnClickListener(this);
                        } else {
                            viewFragment.findViewById(R.id.fragment_business_orders_inflateId).setVisibility(View.VISIBLE);

                        }
                        //sales
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_sales_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_sales_inflateId).setVisibility(View.GONE);

                        }
                        //collection
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_collection_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_collection_inflateId).setVisibility(View.GONE);
                        }
                    }

                    break;

                    // Collection: on first inflation the payment-mode spinner and the amount
                    // watcher are set up, so that setup happens once per view.
                    case 3: {

                        //collection
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_collection_viewstub)) != null) {
                            ((ViewStub) viewFragment.findViewById(R.id.fragment_business_collection_viewstub)).inflate();
                            setThePaymentModeSpinner();
                        } else {
                            viewFragment.findViewById(R.id.fragment_business_collection_inflateId).setVisibility(View.VISIBLE);
                        }
                        //sales
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_sales_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_sales_inflateId).setVisibility(View.GONE);

                        }
                        //orders
                        if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_orders_viewstub)) == null) {
                            viewFragment.findViewById(R.id.fragment_business_orders_inflateId).setVisibility(View.GONE);

                        }
                    }

                    break;

                }


                break;

            // Payment-mode position 3 disables and empties the amount field. This matches
            // validate, which asks for no amount at that position, and PostCollectionTask, which
            // sends an empty amount there. Any other position re-enables typing without restoring
            // old text.
            case R.id.fragment_business_collection_stub_payment_mode_spinner_id: {
                if (position == 3) {
                    ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).setEnabled(false);
                    ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).setText("");
                } else {
                    ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).setEnabled(true);


                }
            }
            break;

        }
    }


    @Override
    public void onNothingChosen(View labeledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Called only right after the collection stub is inflated, so the spinner listener and the
     * amount watcher are each registered once.
     */
    private void setThePaymentModeSpinner() {
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).setItemsArray(R.array.business_purpose_payment_spinner);
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).setDefaultErrorEnabled(false);
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).setDefaultErrorText("Select payment mode");
        ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).setOnItemChosenListener(this);
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so the first keystroke after validate marked the amount
                // field removes that error.
                if (((TextInputLayout) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_inputlayout_id)).setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The follow-up checkbox is the only CompoundButton given this listener, so no id check is
        // needed.
        showFollowUp(isChecked);
    }


    /**
     * Checking inflates the follow-up stub the first time and wires its date and time fields.
     * Checking again later shows the section with both fields emptied, while unchecking only hides
     * it. The post methods read date and time only when the box is checked, so hidden values are
     * not sent.
     */
    private void showFollowUp(boolean isVisible) {
        if (isVisible) {
            //followup visible
            if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_followup_viewstub)) != null) {
                ((ViewStub) viewFragment.findViewById(R.id.fragment_business_followup_viewstub)).inflate();
                viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id).setOnClickListener(this);
                viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id).setOnClickListener(this);
            } else {
                viewFragment.findViewById(R.id.fragment_business_followup_inflateId).setVisibility(View.VISIBLE);
                ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).setText("");
                ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).setText("");

            }


        } else {
            //followup gone
            if (((ViewStub) viewFragment.findViewById(R.id.fragment_business_followup_viewstub)) == null) {
                viewFragment.findViewById(R.id.fragment_business_followup_inflateId).setVisibility(View.GONE);
            }

        }
    }


    /**
     * Binds businessImageModels directly. The placeholder entry draws the add icon and opens the
     * picker; every other entry draws its bitmap with a delete button.
     */
    public class BusinessImageAdapter extends RecyclerView.Adapter<BusinessImageAdapter.TravelImageHolder> {

        @Override
        public int getItemCount() {
            return businessImageModels.size();
        }

        @Override
        public void onBindViewHolder(final TravelImageHolder holder, int position) {
            // The holder's current adapter position is used to find its entry, the same lookup the
            // click listeners repeat at click time.
            if (businessImageModels.get(holder.getAdapterPosition()).isAddImageButton()) {
                holder.deleteView.setVisibility(View.GONE);
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_add_image));
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.imageView.setImageBitmap(businessImageModels.get(holder.getAdapterPosition()).getBitmap());
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up again when tapped, since a delete elsewhere may have
                    // shifted positions since binding.
                    if (businessImageModels.get(holder.getAdapterPosition()).isAddImageButton()) {
                        // The size counts the placeholder, so a pick is allowed at sizes 1, 2 and
                        // 3; size 4 means three images are held and the limit message appears
                        // instead.
                        if (businessImageModels.size() < 4) {
                            selectUploadImage();
                        } else {
                            Toast.makeText(getActivity(), "Maximum image upload limit is 3.", Toast.LENGTH_SHORT).show();
                        }


                    }
                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is reported while a holder is being removed or rebound, and
                    // ignoring the tap then avoids removing the wrong entry. The placeholder's
                    // delete view is hidden, so it is never removed this way.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    businessImageModels.remove(position);
                    // notifyDataSetChanged rebinds every row, refreshing the entries the click
                    // listeners read.
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public TravelImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_travel_image_row, parent, false);
            return new TravelImageHolder(view);
        }


        /**
         * Caches one row's image view and delete view so binding does not look them up again.
         */
        public class TravelImageHolder extends RecyclerView.ViewHolder {

            public AppCompatImageView imageView = null;
            public AppCompatImageView deleteView = null;

            public TravelImageHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.fragment_travel_image_row_imageview_id);
                deleteView = v.findViewById(R.id.fragment_travel_image_row_delete_imageview);
            }


        }

    }


    /**
     * Offers gallery or camera. Each button dismisses the chooser dialog and checks its own
     * permissions first; without them a permission dialog is shown and nothing is launched.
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
                // The camera path needs storage permission as well, because the photo is written
                // to a file URI before it is read back.
                if (PermissionUtils.checkCameraPermissionAndStoragePermission(getActivity())) {
                    openCamera();
                } else {
                    PermissionUtils.openPermissionDialog(getActivity(), "Please grant Camera and Storage Permission");
                }

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void openCamera() {
        // The photo file is named from the current time in whole seconds; for example 5,250 ms
        // since the epoch becomes "5". The returned URI is kept for onCaptureImageResult.
        uriCachedBuffer = null;
        uriCachedBuffer = ImageUtility.saveImageInCachaFolder(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + "", getActivity());//get the current time in seconds
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write the photo to the URI and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCachedBuffer);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    private void openGalary() {
        Intent intent = new Intent();
        // Any image type is accepted; the result's data URI is read in onSelectFromGalleryResult.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    public void showProgressDialog() {
        // The dialog is built only when none exists, non-cancelable with a transparent window, and
        // shown only if not already showing, so repeated calls reuse one dialog.
        if (dialogProgress == null) {
            dialogProgress = new Dialog(getActivity());
            dialogProgress.setCancelable(false);//not cancelable
            dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogProgress.setContentView(R.layout.loaging_layout);
        }
        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing once the fragment has no activity. Otherwise it dismisses the dialog and
        // drops the reference, so the next showProgressDialog builds a fresh one and the busy
        // check in connectToGoogleApiClientAndGetTheAddress passes again.
        if (getActivity() != null) {
            if (dialogProgress != null) {
                if (dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                dialogProgress = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only RESULT_OK results are handled, except that the place picker also reports a
        // cancel. The request codes are distinct, so at most one branch below runs.
        if (resultCode == Activity.RESULT_OK || requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {

            //image capture code
            if (requestCode == SELECT_FILE) {
                // The dialog stays up until Glide delivers the bitmap and
                // addattachmentImageToLinkedList() dismisses it, or until the load fails.
                showProgressDialog();
                onSelectFromGalleryResult(data);
            }

            // Same progress handling as the gallery branch; the image comes from the URI saved in
            // openCamera, not from data.
            if (requestCode == REQUEST_CAMERA) {
                showProgressDialog();
                onCaptureImageResult(data);
            }


            //sales
            if (requestCode == SALES_ON_ACTIVITY_FOR_RESULTS) {
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_sales_stub_product_name_inputlayout_id)).setErrorEnabled(false);
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_sales_stub_product_name_edittext_id)).setText(data.getStringExtra("PRODUCT_NAME"));
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_sales_stub_qty_edittext_id)).setText(data.getStringExtra("QTY"));
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_sales_stub_price_edittext_id)).setText(data.getStringExtra("PRICE"));
                // Name, quantity and price go into the visible sales fields, where the user can
                // still edit them; the product id is kept for the JSON only.
                productIdSalesTemp = data.getStringExtra("PRODUCT_ID");
            }

            //orders
            if (requestCode == ORDERS_ON_ACTIVITY_FOR_RESULTS) {
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_orders_stub_product_name_inputlayout_id)).setErrorEnabled(false);
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_orders_stub_product_name_edittext_id)).setText(data.getStringExtra("PRODUCT_NAME"));
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_orders_stub_qty_edittext_id)).setText(data.getStringExtra("QTY"));
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_orders_stub_price_edittext_id)).setText(data.getStringExtra("PRICE"));
                // Orders keep their own id, so switching purpose between sales and orders leaves
                // each section's pick in place.
                productIdOrdersTemp = data.getStringExtra("PRODUCT_ID");

            }

            if (requestCode == REQ_CODE_TO_GET_THE_ClIENT_DATA) {
                // The picked customer arrives as a Parcelable. Its id is kept for ClientID, and
                // its name, mobile and location fill the form while the errors validate may have
                // set are cleared.
                CustomerDataModel customerDataModel = data.getParcelableExtra("cust_model");
                TEMP_CUST_ID = "" + customerDataModel.getCustomerID() + "";
                ((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_business_client_name_edittext_id)).setText("" + customerDataModel.getCustomerName() + "");
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_mobile_no_edittext_id)).setText("" + customerDataModel.getMobile() + "");
                ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_location_edittext_id)).setText("" + customerDataModel.getLocation() + "");
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_business_client_name_inputlayout_id)).setErrorEnabled(false);
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_business_mobile_no_inputlayout_id)).setErrorEnabled(false);
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_business_location_inputlayout_id)).setErrorEnabled(false);


            }

            if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras default to 0, giving "0.0". These coordinates replace any
                    // taken earlier from GPS for the same dialog.
                    lat = String.valueOf(data.getDoubleExtra("SELECT_LOCATION_LATITUDE", 0));
                    lng = String.valueOf(data.getDoubleExtra("SELECT_LOCATION_LONGITUDE", 0));
                    // The picker's address fills the dialog's location field, so dialogAddClient
                    // must still exist when this result arrives.
                    String address = data.getStringExtra("PLACE_PICKER_ADDRESS");
                    ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).setText(address + "");
                    if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).isErrorEnabled())
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setErrorEnabled(false);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled picker only shows a toast and leaves lat, lng and the location
                    // field unchanged.
                    Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private void onSelectFromGalleryResult(Intent data) {
        // The gallery returns the chosen image's URI as the intent data.
        loadImageFromUri(data.getData());

    }

    private void onCaptureImageResult(Intent data) {
        loadImageFromUri(uriCachedBuffer);
    }
    //end of image capture code

    //loads the image and adds it to the top of the row
    private void loadImageFromUri(Uri uri) {
        // Glide decodes the URI to a bitmap off the main thread and calls back on the main thread.
        // A failed load only dismisses the progress dialog, so no entry is added.
        Glide.with(getActivity())
                .asBitmap()
                .load(uri)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (bitmap != null) {
                            // The bitmap is scaled with ImageUtility.getResizedBitmap and the
                            // value 400 before it is encoded and stored.
                            Bitmap resizedTestImage = ImageUtility.getResizedBitmap(bitmap, 400);
                            addattachmentImageToLinkedList(resizedTestImage);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        dismissProgressDialog();
                    }
                });

    }


    //adds the preview image to the images recycleview
    private void addattachmentImageToLinkedList(Bitmap bitmap) {
        // Each image is kept both as base64 text for the upload and as a bitmap for display.
        // addFirst keeps the placeholder at the end, so the newest image shows first in the row
        // and comes first in the attachment string.
        String b64 = ImageUtility.convertImageToBase64(bitmap, getActivity());
        businessImageModels.addFirst(new TravelImageModel(b64, bitmap, false));
        businessImageAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }




    /**
     * Checks fields in screen order and stops at the first problem, marking it with an error or
     * alert and scrolling to it where the branch does so. Order: client name, purpose, that
     * purpose's section, then follow-up date and time when the box is ticked. An unexpected
     * purpose or payment position returns false.
     */
    private boolean validate() {
        if (((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_business_client_name_edittext_id)).getText().toString().isEmpty()) {
            ((TextInputLayout) viewFragment.findViewById(R.id.fragment_business_client_name_inputlayout_id)).setError("Enter client name!");
            ((AppCompatAutoCompleteTextView) viewFragment.findViewById(R.id.fragment_business_client_name_edittext_id)).requestFocus();
            CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.fragment_business_client_name_edittext_id));
            return false;
        } else if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).getSpinner().getSelectedItemPosition() == 0) {
            // Purpose position 0 is the prompt entry, so a purpose must be chosen before any
            // section is checked.
            CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "Please select business purpose!", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
            CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.fragment_business_spinner_id));
            return false;
        } else if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).getSpinner().getSelectedItemPosition() == 1) {
            //sales
            if (((AppCompatEditText) viewFragment.findViewById(R.id.fragment_sales_stub_product_name_edittext_id)).getText().toString().isEmpty()) {
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_sales_stub_product_name_inputlayout_id)).setError("Please select product name!");
                CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.fragment_sales_stub_product_name_edittext_id));
                return false;
            } else if (((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).isChecked()) {
                if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_inputlayout_id)).setError("Please enter follow up date!");
                    ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).requestFocus();
                    CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id));
                    return false;
                } else if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_inputlayout_id)).setError("Please enter follow up time!");
                    ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).requestFocus();
                    CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id));
                    return false;
                }

            }
            // For sales only a picked product name is required; quantity and price are not
            // checked.
            return true;

        } else if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).getSpinner().getSelectedItemPosition() == 2) {
            //orders
            if (((AppCompatEditText) viewFragment.findViewById(R.id.fragment_orders_stub_product_name_edittext_id)).getText().toString().isEmpty()) {
                ((TextInputLayout) viewFragment.findViewById(R.id.fragment_orders_stub_product_name_inputlayout_id)).setError("Please select product name!");
                CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.fragment_orders_stub_product_name_edittext_id));
                return false;
            } else if (((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).isChecked()) {
                if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_inputlayout_id)).setError("Please enter follow up date!");
                    ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).requestFocus();
                    CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id));
                    return false;
                } else if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_inputlayout_id)).setError("Please enter follow up time!");
                    ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).requestFocus();
                    CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id));
                    return false;
                }

            }
            // Orders follow the same rules as sales, reading the orders section's product field.
            return true;

        } else if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).getSpinner().getSelectedItemPosition() == 3) {
            //collection
            if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).getSpinner().getSelectedItemPosition() == 0) {
                // Collection needs a payment mode first; positions 1 and 2 then also need an
                // amount, and position 3 does not.
                CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "Please select payment mode", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id));
                return false;
            } else if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).getSpinner().getSelectedItemPosition() == 1) {
                //cash
                if (((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_inputlayout_id)).setError("Enter collection amount!");
                    ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).requestFocus();
                    CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id));
                    return false;
                } else if (((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).isChecked()) {
                    if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).getText().toString().isEmpty()) {
                        ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_inputlayout_id)).setError("Please enter follow up date!");
                        ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).requestFocus();
                        return false;
                    } else if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).getText().toString().isEmpty()) {
                        ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_inputlayout_id)).setError("Please enter follow up time!");
                        ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).requestFocus();
                        return false;
                    }
                }
                // Cash passes once the amount is present and, if the box is ticked, the follow-up
                // date and time.
                return true;

            } else if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).getSpinner().getSelectedItemPosition() == 2) {
                //cheque
                if (((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_inputlayout_id)).setError("Enter collection amount!");
                    ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).requestFocus();
                    CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id));
                    return false;
                } else if (((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).isChecked()) {
                    if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).getText().toString().isEmpty()) {
                        ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_inputlayout_id)).setError("Please enter follow up date!");
                        ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).requestFocus();
                        CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id));
                        return false;
                    } else if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).getText().toString().isEmpty()) {
                        ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_inputlayout_id)).setError("Please enter follow up time!");
                        ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).requestFocus();
                        CommonFunc.scroolTo(((ScrollView) viewFragment.findViewById(R.id.fragment_business_scrollview_id)), (View) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id));
                        return false;
                    }
                }
                // Cheque uses the same rules as cash.
                return true;
            } else if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).getSpinner().getSelectedItemPosition() == 3) {
                //no_pending collections
                if (((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).isChecked()) {
                    if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).getText().toString().isEmpty()) {
                        ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_inputlayout_id)).setError("Please enter follow up date!");
                        ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).requestFocus();
                        return false;
                    } else if (((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).getText().toString().isEmpty()) {
                        ((TextInputLayout) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_inputlayout_id)).setError("Please enter follow up time!");
                        ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).requestFocus();
                        return false;
                    }
                }
                // With payment position 3 only the follow-up fields can fail, since the amount
                // field is disabled and empty.
                return true;
            }

            // A payment position beyond 3 fails validation.
            return false;
        }
        // Reached only for a purpose position beyond 3.
        return false;
    }

    /**
     * Builds a new dialog on every tap, with three ways to fill the location: the auto-locate
     * button (GPS and reverse geocoding), tapping the location field (place picker), or typing.
     * Text watchers clear a field's error as soon as it is edited.
     */
    private void openAddCustomerDialog() {
        dialogAddClient = new Dialog(getActivity(), R.style.CustomDialog);
        lat = "0.0";
        lng = "0.0";
        dialogAddClient.setTitle("Add Client");
        dialogAddClient.setCancelable(true);
        dialogAddClient.setContentView(R.layout.add_client_dialog);
        dialogAddClient.findViewById(R.id.add_client_dialog_customer_auto_loc_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without location permission a permission prompt is shown instead of starting the
                // GPS lookup.
                if (PermissionUtils.checkLoactionPermission(getActivity()))
                    connectToGoogleApiClientAndGetTheAddress();
                else PermissionUtils.openPermissionDialog(getActivity(), "Please grant location permission");
            }
        });

        dialogAddClient.findViewById(R.id.add_client_dialog_add_customer_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: name, contact person, mobile present and at
                // least 10 characters, location present. Email is optional but must pass
                // isValidEmail when entered, and the client is posted only after an internet
                // check.
                if (((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).setError("Please enter client name!");
                } else if (((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_inputlayout_id)).setError("Please enter contact person name!");
                } else if (((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).setError("Please enter mobile no!");
                } else if (((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString().length() < 10) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).setError("Please enter valid mobile no!");
                } else if (((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).getText().toString().isEmpty()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setError("Please enter location");
                } else if (((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString().isEmpty()) {
                    // An empty email skips the format check and goes straight to posting.
                    if (NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id)))
                        postNewClientTOServer();
                } else if (CommonFunc.isValidEmail(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString())) {
                    if (NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id)))
                        postNewClientTOServer();
                } else {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_inputlayout_id)).setError("Please enter valid Email");
                }


            }
        });

        dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Starts the place picker with the maps key string resource. Any exception while
                // launching it is reported as Google Play services being unavailable.
                try {
                    Intent intent = new Intent(getActivity(), PlacePickMap.class);
                    intent.putExtra("GOOGLE_MAPS_KEY",getString(R.string.google_maps_key));
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    CommonFunc.commonDialog(getActivity(),getString(R.string.alert),"" +
                            "Google play service is not available",false,(AppCompatActivity) getActivity(),viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                }
            }
        });



        ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Runs before each edit, so typing removes the error the add button set; the
                // contact person and mobile fields below use the same watcher pattern.
                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_inputlayout_id)).setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_inputlayout_id)).setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_inputlayout_id)).setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialogAddClient.show();

    }


    private void postNewClientTOServer() {
        showProgressDialog();
        // Sends name, mobile, email, location with double quotes stripped, the fixed value "1",
        // the user id, contact person, lat and lng. The progress dialog stays up until either
        // callback runs.
        ApiUtils.getAPIService("https://accounts.fieldapp.example/classic/api/user/PostAddClients/").postAddTheNewClient(((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).getText().toString(),
                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString(),
                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString(),
                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).getText().toString().replace("\"", ""), "1", PreferenceUtils.getUserIdFromThePreference(getActivity()), ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_contact_person_name_id)).getText().toString(), lat, lng).enqueue(new Callback<CommRespModel>() {

            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                dismissProgressDialog();
                // A non-2xx response shows a server error alert; a 2xx body is then read for its
                // success flag.
                if(response.isSuccessful()) {
                    // getSuccess() equal to 1 means the client was accepted, and getMsg() then
                    // holds the new client id, parsed with Integer.parseInt for the local copy and
                    // also shown in the toast. Any other value carries an error text shown as an
                    // alert.
                    if (response.body().getSuccess() == 1) {

                        OfflineDatabase offlineDatabase = new OfflineDatabase(getActivity());
                        // The local copy takes its name, mobile, location and email from the
                        // dialog's fields, which are still readable because the dialog is
                        // dismissed only afterwards.
                        CustomerDataModel customerDataModel = new CustomerDataModel(Integer.parseInt(response.body().getMsg()),
                                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_name_id)).getText().toString(),
                                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_mobile_no_id)).getText().toString(),
                                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).getText().toString(),
                                ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_email_no_id)).getText().toString(),lng,lat

                                , "1", "NewClient");
                        offlineDatabase.addClientToDatabase(customerDataModel);

                        Toast.makeText(getActivity(), "" + "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed only if it is still showing, then the client
                        // list is reopened so the new client can be picked.
                        if (dialogAddClient != null && dialogAddClient.isShowing()) {
                            dialogAddClient.dismiss();
                        }
                        //open the client list so the new client can be selected
                        startActivityForResult(new Intent(getActivity(), ClientNameActForRes.class), REQ_CODE_TO_GET_THE_ClIENT_DATA);
                    } else {
                        CommonFunc.commonDialog(getActivity(), getString(R.string.alert), response.body().getMsg(), false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                    }
                }
                else{
                    CommonFunc.commonDialog(getActivity(), getString(R.string.internalError), getString(R.string.ServerNotresponding), false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                dismissProgressDialog();
                // onFailure covers no connection and a body that could not be converted, both
                // reported with the no-internet alert.
                CommonFunc.commonDialog(getActivity(), getString(R.string.noInternetAlert), getString(R.string.noInternetMessage), true, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
            }
        });

    }


    private void postDataToTheServer() {
        showProgressDialog();
        // validate has already excluded position 0, so only 1, 2 or 3 can arrive here.
        int business_type = ((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).getSpinner().getSelectedItemPosition();
        try {

            // Position 3 is collection; positions 1 and 2 share the orders-and-sales builder.
            if (business_type == 3) {
                //collection
                PostCollectionTask();
            } else {
                //orders and sales
                PostOrdersAndSalesTask();
            }
        } catch (JSONException e) {
            // A JSONException is only printed.
            e.printStackTrace();
        }


    }

    /**
     * Collects the sales or orders fields, joins the attachments and the follow-up, and queues the
     * JSON in the offline database instead of posting it directly, then starts BUsinessSaveService
     * and restarts at the navigation screen.
     */
    private void PostOrdersAndSalesTask() throws JSONException {
        String userID = PreferenceUtils.getUserIdFromThePreference(getActivity());//acquring current user id
        String clientID = TEMP_CUST_ID;
        // Purpose is sent as the spinner's item text, not its position.
        String purpose = String.valueOf(((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).getSpinner().getSelectedItem());
        String productID = "";
        String qty = "";
        String amount = "";
        String remarks = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_notes_edittext_id)).getText().toString();
        String Attachment = "";
        String onDate = "";
        String onTime = "";

        // Position 1 reads the sales section; anything else reaching here is orders at position 2.
        if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).getSpinner().getSelectedItemPosition() == 1) {
            productID = productIdSalesTemp;
            qty = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_sales_stub_qty_edittext_id)).getText().toString();
            amount = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_sales_stub_price_edittext_id)).getText().toString();
        } else {
            productID = productIdOrdersTemp;
            qty = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_orders_stub_qty_edittext_id)).getText().toString();
            amount = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_orders_stub_price_edittext_id)).getText().toString();
        }

        // A size above 1 means at least one image besides the placeholder; with only the
        // placeholder, Attachment stays empty.
        if (businessImageModels.size() > 1) {
            ArrayList<TravelImageModel> sentImagePaths = new ArrayList<>();
            for (int counsdt = 0; counsdt < businessImageModels.size(); counsdt++) {
                // The placeholder carries no base64 text, so it is skipped.
                if (businessImageModels.get(counsdt).isAddImageButton()) {
                    //nothing
                } else {
                    sentImagePaths.add(businessImageModels.get(counsdt));
                }
            }

            String attahcmentString = "";
            // Base64 strings are joined with commas in list order, newest first: images A then B
            // give "A,B", and a single image gives just its own string.
            for (int cpunter = 0; cpunter < sentImagePaths.size(); cpunter++) {
                if (sentImagePaths.size() == 1) {
                    attahcmentString = sentImagePaths.get(cpunter).get_b64String();
                } else {
                    if (attahcmentString.isEmpty()) {
                        attahcmentString = sentImagePaths.get(cpunter).get_b64String();
                    } else {
                        attahcmentString = "" + attahcmentString + "," + sentImagePaths.get(cpunter).get_b64String() + "";
                    }


                }
            }
            Attachment = attahcmentString;

        }


        // An unticked follow-up sends empty OnDate and OnTime even if the hidden fields still hold
        // text. When ticked, the values are the displayed texts, such as 07/05/ plus the year and
        // 2:05PM.
        if (((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).isChecked()) {
            onDate = ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).getText().toString();
            onTime = ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).getText().toString();
        }


        // All values are strings. If clientID is null, JSONObject.put drops the ClientID key
        // instead of writing a null value.
        JSONObject obj = new JSONObject();
        obj.put("UserId", userID);
        obj.put("ClientID", clientID);
        obj.put("Purpose", purpose);
        obj.put("ProductID", productID);
        obj.put("Qty", qty);
        obj.put("Amount", amount);
        obj.put("Remarks", remarks);
        obj.put("Attachment", Attachment);
        obj.put("OnDate", onDate);
        obj.put("OnTime", onTime);
        System.out.println("mmmmmmmmmmmmmmmmmm---PostOrdersAndSalesTask-----------" + obj.toString());
        OfflineDatabase offlineDatabase = new OfflineDatabase(getActivity());
        // The queued record holds the JSON text, the flag false and the current timestamp as text.
        DirectVisitModel directVisitModel = new DirectVisitModel(obj.toString(), false, String.valueOf(CommonFunc.getCurrentSystemTimeStamp()));
        offlineDatabase.addBusinessToDatabase(directVisitModel);
        // The service is started before finishAffinity, while getActivity() still returns the
        // host.
        Intent intent = new Intent(getActivity(), BUsinessSaveService.class);
        intent.setFlags(1);
        getActivity().startService(intent);
        // finishAffinity finishes every activity in the task, and NavigationActivity is then
        // started fresh, so the filled form is left behind.
        getActivity().finishAffinity();
        startActivity(new Intent(getActivity(), NavigationActivity.class));
        Toast.makeText(getActivity(),"Saved",Toast.LENGTH_SHORT).show();
    }

    /**
     * Collection counterpart of PostOrdersAndSalesTask: it sends the payment-mode text as MOP in
     * place of ProductID and Qty, with the same attachment join, follow-up handling and
     * queue-and-restart steps.
     */
    private void PostCollectionTask() throws JSONException {
        String userID = PreferenceUtils.getUserIdFromThePreference(getActivity());//acquring current user id
        String clientID = TEMP_CUST_ID;
        String purpose = String.valueOf(((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_spinner_id)).getSpinner().getSelectedItem());
        // MOP is the payment spinner's item text, like Purpose.
        String MOP = String.valueOf(((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).getSpinner().getSelectedItem());
        String amount = "";
        // Payment position 3 sends an empty amount regardless of what the field holds.
        if (((LabelledSpinner) viewFragment.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).getSpinner().getSelectedItemPosition() == 3) {
            //when mop is no pending...
            amount = "";
        } else {
            amount = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).getText().toString();
        }
        String remarks = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_notes_edittext_id)).getText().toString();
        String Attachment = "";
        String onDate = "";
        String onTime = "";
        // Same placeholder skip and comma join as in PostOrdersAndSalesTask.
        if (businessImageModels.size() > 1) {
            ArrayList<TravelImageModel> sentImagePaths = new ArrayList<>();
            for (int counsdt = 0; counsdt < businessImageModels.size(); counsdt++) {
                if (businessImageModels.get(counsdt).isAddImageButton()) {
                    //nothing
                } else {
                    sentImagePaths.add(businessImageModels.get(counsdt));
                }
            }

            String attahcmentString = "";
            for (int cpunter = 0; cpunter < sentImagePaths.size(); cpunter++) {
                if (sentImagePaths.size() == 1) {
                    attahcmentString = sentImagePaths.get(cpunter).get_b64String();
                } else {
                    if (attahcmentString.isEmpty()) {
                        attahcmentString = sentImagePaths.get(cpunter).get_b64String();
                    } else {
                        attahcmentString = "" + attahcmentString + "," + sentImagePaths.get(cpunter).get_b64String() + "";
                    }


                }
            }
            Attachment = attahcmentString;

        }
        // Follow-up values are read only when the box is ticked.
        if (((AppCompatCheckBox) viewFragment.findViewById(R.id.fragment_business_add_follow_up_checkbox_id)).isChecked()) {
            onDate = ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_date_id)).getText().toString();
            onTime = ((AppCompatEditText) viewFragment.findViewById(R.id.business_add_follow_up_stub_time_id)).getText().toString();
        }


        JSONObject obj = new JSONObject();
        obj.put("UserId", userID);
        obj.put("ClientID", clientID);
        obj.put("Purpose", purpose);
        obj.put("MOP", MOP);
        obj.put("Amount", amount);
        obj.put("Remarks", remarks);
        obj.put("Attachment", Attachment);
        obj.put("OnDate", onDate);
        obj.put("OnTime", onTime);
        System.out.println("mmmmmmmmmmmmmmmmmm---PostCollectionTask-----------" + obj.toString());
        OfflineDatabase offlineDatabase = new OfflineDatabase(getActivity());
        DirectVisitModel directVisitModel = new DirectVisitModel(obj.toString(), false, String.valueOf(CommonFunc.getCurrentSystemTimeStamp()));
        // The record is queued with the false flag and a timestamp, as in the sales and orders
        // path.
        offlineDatabase.addBusinessToDatabase(directVisitModel);
        Intent intent = new Intent(getActivity(), BUsinessSaveService.class);
        intent.setFlags(1);
        getActivity().startService(intent);
        Toast.makeText(getActivity(),"Saved",Toast.LENGTH_SHORT).show();
        getActivity().finishAffinity();
        startActivity(new Intent(getActivity(), NavigationActivity.class));

    }

    //get the loaction address from the google API asynctask
    public class AsyncTaskToGetTheAddress extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {

            // The single parameter is the request URL built in decodeAddress; the raw Object array
            // is cast because the task is not typed.
            String url = ((String[]) objects)[0];

            // The blocking HTTP call runs here, off the main thread.
            return makeserverConnection(url);
        }

        @Override
        public void onPostExecute(Object results) {
            // makeserverConnection returns an empty string, never null, on failure or a non-200
            // code. new JSONObject("") then throws, and the catch shows the alert and writes "NA".
            String result_content = ((String) results);
            // The progress dialog is closed before parsing, so every outcome below ends with it
            // dismissed.
            dismissProgressDialog();
            if (result_content != null) {
                try {
                    //getting the formatted address of the first result fetched from the Google API
                    JSONObject obj = new JSONObject(result_content);
                    // getJSONArray throws when "results" is missing, which lands in the catch
                    // below.
                    JSONArray jArray = obj.getJSONArray("results");


                    if (jArray.length() > 0) {
                        // Only the first result's formatted_address is used.
                        String user_address = jArray.getJSONObject(0).getString("formatted_address");
                        if (user_address != null && !user_address.isEmpty()) {
                            setAddressToViews(user_address);
                            return;
                        } else {
                            CommonFunc.commonDialog(getActivity(), "Alert!", "Unable to detect your location", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                        }

                    } else {
                        CommonFunc.commonDialog(getActivity(), "Alert!", "Unable to detect your location", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                    }
                    // Reached when no usable address was found; each failure path writes "NA" into
                    // the location field after its alert.
                    setAddressToViews("NA");
                } catch (JSONException je) {
                    je.printStackTrace();
                    CommonFunc.commonDialog(getActivity(), "Alert!", "Unable to detect your location", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                    setAddressToViews("NA");
                }


            } else {
                CommonFunc.commonDialog(getActivity(), "Alert!", "Unable to detect your location", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                setAddressToViews("NA");
            }
        }

    }

    //get the location address from google API
    public String makeserverConnection(String url_string) {
        // Blocking GET with 15-second connect and read timeouts, so it must run off the main
        // thread, as doInBackground does. The body is read only for HTTP 200.
        String result_content = "";
        HttpURLConnection con = null;
        try {//get the response content here
            URL url = new URL(url_string);
            con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(15000);
            con.setConnectTimeout(15000);
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setDoOutput(false);
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) // 200
            {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        con.getInputStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        // Lines are concatenated without separators, which still leaves a JSON
                        // body parseable.
                        result_content = result_content + inputLine;
                    }
                }

            }
        } catch (Exception ex) {
            // Any exception is printed and whatever text was read before it is returned.
            ex.printStackTrace();
        } finally {
            if (con != null) {
                // disconnect runs in finally, so the connection is released after both success and
                // exception.
                con.disconnect();
            }
        }
        return result_content;
    }


    @Override
    public void onStop() {
        super.onStop();//for stopping the progress dialog
        // Dismissing on stop also resets dialogProgress to null, which lets a later auto-locate
        // tap start again.
        dismissProgressDialog();

    }

    /**
     * Starts one of two reverse-geocoding tasks for the point: "GOOGLE_API" calls the Google
     * Geocoding web service with the maps key, and any other value uses the device Geocoder. Each
     * branch starts a new task only when its previous task is absent or not running, so a second
     * call during a lookup is dropped.
     */
    private void decodeAddress(LatLng location, String decoding_method) {

        String geocodeUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=";
        double latitude = location.latitude;
        double longitude = location.longitude;
        // Doubles are appended in their default text form; for example 12.5 and 77.25 give
        // latlng=12.5,77.25.
        String url = geocodeUrl + latitude + "," + longitude + "&key=" + getString(R.string.google_maps_key);
        if (decoding_method.equals("GOOGLE_API")) {
            if (asyncTaskToGetTheAddress != null) {
                if (asyncTaskToGetTheAddress.getStatus() != AsyncTask.Status.RUNNING) {
                    asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                    asyncTaskToGetTheAddress.execute(new String[]{url});
                }
            } else {
                asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                asyncTaskToGetTheAddress.execute(new String[]{url});
            }
        } else {
            if (reverseGeocodingTask == null) {
                reverseGeocodingTask = new ReverseGeocodingTask();
                // The coordinates are copied into a new LatLng passed as the task's only
                // parameter.
                reverseGeocodingTask.execute(new LatLng[]{new LatLng(location.latitude, location.longitude)});
            } else {
                if (reverseGeocodingTask.getStatus() != AsyncTask.Status.RUNNING) {
                    reverseGeocodingTask = new ReverseGeocodingTask();
                    reverseGeocodingTask.execute(new LatLng[]{new LatLng(location.latitude, location.longitude)});
                }
            }
        }


    }

    //Get the address using the device geocoder
    public class ReverseGeocodingTask extends AsyncTask {
        /**
         * Coordinates saved in doInBackground so onPostExecute can hand the same point to the web
         * fallback.
         */
        public double latitude;
        public double longitude;


        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        // Finding address using reverse geocoding
        @Override
        public Object doInBackground(Object[] params) {
            LatLng location = ((LatLng[]) params)[0];
            // Geocoder lookups block, so they run here on the background thread; at most one
            // address is requested.
            Geocoder geocoder = new Geocoder(getActivity());
            String addresstext = null;

            this.latitude = location.latitude;
            this.longitude = location.longitude;

            List<Address> addresses = null;

            try {
                addresses = geocoder.getFromLocation(latitude,
                        longitude, 1);
            } catch (IOException e) {
                // a failed lookup is answered with "NA"
            }

            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);

                ArrayList<String> addressFragments = new ArrayList<String>();

                // Address lines are indexed from 0 to getMaxAddressLineIndex inclusive and joined
                // with the platform line separator. An address with no lines reports -1, so the
                // loop adds nothing and an empty string is returned instead of "NA".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                addresstext = TextUtils.join(
                        System.getProperty("line.separator"),
                        addressFragments);
            } else {
                addresstext = "NA";
            }
            return addresstext;
        }

        @Override
        public void onPostExecute(Object result) {
            String addresstext = (String) result;

            // The progress dialog closes here, so a web fallback started below runs without it.
            dismissProgressDialog();

            // "NA" from the device geocoder falls back to the web service with the same
            // coordinates; that branch checks its own task, so this finishing task does not block
            // it.
            if (addresstext.equals("NA")) {
                //request via google api
                decodeAddress(new LatLng(latitude, longitude), "GOOGLE_API");


            } else {
                //address detected sucessfully
                setAddressToViews(addresstext);

            }

        }
    }

    /**
     * Writes into the add-client dialog while it is showing and clears its location error.
     * Otherwise, such as when a lookup finishes after the dialog closed, the text goes into the
     * main form's location field.
     */
    public void setAddressToViews(String addressTxt) {
        if (dialogAddClient == null || !dialogAddClient.isShowing()) {
            ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_business_location_edittext_id)).setText(addressTxt);
        } else {
            ((AppCompatEditText) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_id)).setText(addressTxt);
            if (((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).isErrorEnabled()) {
                ((TextInputLayout) dialogAddClient.findViewById(R.id.add_client_dialog_customer_location_inputlayout_id)).setErrorEnabled(false);
            }
        }

    }

    /**
     * Starts the auto-locate chain only with internet and Google Play services available, and only
     * when no progress dialog exists, so taps during a lookup are ignored. The chain runs
     * checkForLocationSettings, getLastLocation, locationCallback, decodeAddress and finally
     * setAddressToViews.
     */
    private void connectToGoogleApiClientAndGetTheAddress() {
        if (NetworkUtils.checkInternetAndOpenDialog(getActivity(), (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id)))
            if (CommonFunc.isGooglePlayServicesAvailable(getActivity())) {
                if (dialogProgress == null) {
                    showProgressDialog();
                    checkForLocationSettings();
                }
            }
    }




    /**
     * Asks the settings client whether a high-accuracy request can be served. setAlwaysShow(true)
     * shows the resolution dialog without a never option. Success goes straight to requesting
     * location; failure closes the progress dialog and then reports an error or opens the system
     * dialog.
     */
    private void checkForLocationSettings() {
        // Kept in a field because getLastLocation reuses this request, including after a settings
        // resolution.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder build = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        build.setAlwaysShow(true);

        SettingsClient client = LocationServices.getSettingsClient(getActivity());

        Task<LocationSettingsResponse> locationSettingsResponseTask = client.checkLocationSettings(build.build());

        locationSettingsResponseTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult(ApiException.class) rethrows a settings failure as ApiException,
                    // sending it to the catch.
                    LocationSettingsResponse settingsResponse = task.getResult(ApiException.class);

                    getLastLocation();//GPS Enabled
                } catch (ApiException ae) {


                    dismissProgressDialog();


                    // Status codes other than the two below only close the progress dialog.
                    switch (ae.getStatusCode()) {
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            //GPS disabled or not found
                            CommonFunc.commonDialog(getActivity(), "GPS not working.. Please refresh your device", getString(R.string.justErrorCode) + " "
                                    + 87, false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));

                            break;
                        //we can resolve this issue
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvableApiException = (ResolvableApiException) ae;
                                // The resolution is started on the activity, so its result reaches
                                // the activity's onActivityResult, not this fragment's;
                                // OnGpsStatusChangeForBusiness takes that result when it is passed
                                // in.
                                resolvableApiException.startResolutionForResult(getActivity(), ConstantUtils.REQUEST_CHECK_SETTINGS_BUSINESS_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT);
                            } catch (IntentSender.SendIntentException ie) {
                                CommonFunc.commonDialog(getActivity(), "GPS not working.. Please refresh your device", getString(R.string.justErrorCode) + " "
                                        + 100, false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                            } catch (ClassCastException ce) {

                                // The cast fails when the exception is not resolvable; both
                                // failures show the same alert.
                                CommonFunc.commonDialog(getActivity(), "GPS not working.. Please refresh your device", getString(R.string.justErrorCode) + " "
                                        + 100, false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_business_scrollview_id));
                            }

                            break;


                    }
                }
            }
        });
    }



    /**
     * Created in getLastLocation; stopLocationUpdates needs this same instance to remove the
     * callback.
     */
    public FusedLocationProviderClient mFusedLocationClient = null;

    /**
     * Takes the result code first, then the request code. RESULT_OK for the settings request
     * resumes the location request under a new progress dialog, and RESULT_OK for any other code
     * does nothing. A cancel re-runs checkForLocationSettings, which shows the system dialog
     * again; any other result only shows a toast.
     */
    public void OnGpsStatusChangeForBusiness(int resultCode, int requestCode) {
        if (resultCode == Activity.RESULT_OK) {
            //when the user has enabled GPS
            if (requestCode == ConstantUtils.REQUEST_CHECK_SETTINGS_BUSINESS_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT) {
                showProgressDialog();
                getLastLocation();
            }

        } else {
            dismissProgressDialog();
            if (resultCode == Activity.RESULT_CANCELED) {
                checkForLocationSettings();
                Toast.makeText(getActivity(), "Please grant Gps access by clicking OK in the shown dialog", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Device gps is not responding.. Please refresh your device.. Error code 96", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Built in checkForLocationSettings and must be set before getLastLocation runs.
     */
    public LocationRequest locationRequest = null;

    /**
     * Takes the location delivered: it stores lat and lng, starts the device reverse geocoding and
     * removes itself from updates. If one batch holds several locations, each repeats these steps,
     * the last one's coordinates stay, and decodeAddress skips new lookups while the first runs.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());

                decodeAddress(new LatLng(location.getLatitude(), location.getLongitude()), "ANDROID_API");

                stopLocationUpdates();


            }
        }
    };

    private void stopLocationUpdates() {
        if (mFusedLocationClient != null) {
            // Does nothing when no client was created yet.
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }

    }



    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // This requests live updates with the stored high-accuracy request rather than reading a
        // cached location; the null Looper delivers callbacks on the calling thread's looper.
        // Location permission was checked before the dialog's button started this chain.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    public AsyncTaskToGetTheAddress asyncTaskToGetTheAddress = null;
}
