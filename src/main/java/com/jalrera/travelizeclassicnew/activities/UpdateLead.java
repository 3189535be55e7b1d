/*
 * Lets the user change a lead's status, set a follow-up date, write remarks and attach a camera
 * photo, then sends the update through the presenter. Statuses are fetched on every resume and
 * fill the status spinner, and the chosen position picks the status ID from
 * statusDataModelsGlobal. The presenter reports back through the AddLeadsView callbacks, which
 * show or dismiss the progress dialog, close the screen or show an error dialog. A captured photo
 * is decoded by Glide and held as a Base64 string in tempImageB64 until the update is sent.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.helper.text.util.MessageFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.model.ProductsDataModel;
import com.jalrera.travelizeclassicnew.model.StatusDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.AddLeadsPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.AddLeadsPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.AddLeadsView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ImageUtility;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, the status spinner's listener and the click handler for the photo,
 * update and follow-up date views.
 */
public class UpdateLead extends SupportActivity implements AddLeadsView, LabelledSpinner.OnItemChosenListener, View.OnClickListener {

    /**
     * Created in onCreate, then stopped in onStop and destroyed in onDestroy.
     */
    public AddLeadsPresentor addLeadsPresentor = null;
    /**
     * Built lazily by showProgressDialog and set back to null by dismissProgressDialog, so each
     * show after a dismiss builds a new dialog.
     */
    public Dialog dialog = null;
    /**
     * Holds the downloaded statuses without the first entry, so spinner position i maps to element
     * i of this list.
     */
    public ArrayList<StatusDataModel> statusDataModelsGlobal = new ArrayList<>();
    /**
     * Content URI the camera writes the photo to; it is read again when the camera result arrives.
     */
    public Uri uriCachedBuffer = null;
    /**
     * Request code that ties the camera result back to this screen in onActivityResult.
     */
    public final int SELECT_CAMERA_SELFI = 28;
    /**
     * Empty until a photo loads; that empty string is what the update sends when no photo was
     * taken.
     */
    public String tempImageB64 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout contentSupport = findViewById(R.id.content_support);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflates this screen's layout into the container supplied by SupportActivity.
        layoutInflater.inflate(R.layout.activity_update_lead, contentSupport);
        // Uses the launching intent's action string as the toolbar title.
        getSupportActionBar().setTitle(getIntent().getAction());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        addLeadsPresentor = new AddLeadsPresentorImp(this);
        findViewById(R.id.activity_jaldi_leads_lead_history_imageview_id).setOnClickListener(this);
        findViewById(R.id.activity_jaldi_leads_lead_history_leads_update).setOnClickListener(this);
        findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date).setOnClickListener(this);
        AppCompatEditText remarks = findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks);
        // Clears the remarks error as soon as the user starts typing again.
        remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (((TextInputLayout) findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks_inputlayout_id)).isErrorEnabled()) {
                    ((TextInputLayout) findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks_inputlayout_id)).setErrorEnabled(false);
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
    public void afterLeadAddsuccess(String msg) {

    }

    @Override
    public void afterLeadAddFail(String msg, String errorMessage, boolean isFinish) {

    }

    @Override
    public void afterUpdateLeadSuccess(String msg) {
        // Prefixing an empty string turns a null message into the text "null" rather than a crash.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void afterUpdateLeadFail(String msg, String errorMessage, boolean isFinish) {
        // The error dialog receives isFinish, so the presenter decides whether the screen should
        // close after a failure.
        CommonFunc.commonDialog(this, errorMessage, msg, isFinish, this, findViewById(R.id.activity_jaldi_leads_lead_nested_scroll));
    }

    @Override
    public void afterProductsModelDownlodeSuccess(ArrayList<ProductsDataModel> productsModels) {

    }

    @Override
    public void afterProductsModelDownlodeFail(String msg, String errorMessage, boolean isFinish) {

    }

    @Override
    public void afterStatusModelDownlodeSuccess(ArrayList<StatusDataModel> statusModels) {
        // Replaces rather than appends, because onResume triggers this download each time the
        // screen comes back.
        statusDataModelsGlobal.clear();
        statusDataModelsGlobal.addAll(statusModels);
        // Drops the first server entry, so the spinner lists only the remaining statuses.
        statusDataModelsGlobal.remove(0);
        int nSize = statusDataModelsGlobal.size();
        String status[] = new String[nSize];
        for (int i = 0; i < nSize; i++) {
            status[i] = statusDataModelsGlobal.get(i).getStatus();
        }
        LabelledSpinner statusSpinner = (LabelledSpinner) findViewById(R.id.activity_jaldi_leads_lead_history_leads_status);
        // Read before the new items are set so a selection survives a refetch, for example after
        // returning from the camera.
        int previousPosition = statusSpinner.getSpinner().getSelectedItemPosition();
        statusSpinner.setItemsArray(status);
        // Restores the old index only when it still fits the new list; for a list of 4 statuses, a
        // previous position of 3 is kept but 5 is not.
        if (previousPosition > 0 && previousPosition < nSize) {
            statusSpinner.getSpinner().setSelection(previousPosition);
        }
        ((LabelledSpinner) findViewById(R.id.activity_jaldi_leads_lead_history_leads_status)).setOnItemChosenListener(this);

    }

    @Override
    public void afterStatusModelDownloadFail(String msg, String errorMessage, boolean isFinish) {
        // The single placeholder entry keeps the spinner non-empty after a failed download, and the
        // cleared list keeps an update from posting a status that is no longer shown.
        statusDataModelsGlobal.clear();
        // Same error path as a failed update, sharing the isFinish flag.
        CommonFunc.commonDialog(this, errorMessage, msg, isFinish, this, findViewById(R.id.activity_jaldi_leads_lead_nested_scroll));
        ((LabelledSpinner) findViewById(R.id.activity_jaldi_leads_lead_history_leads_status)).setItemsArray(new String[]{"Select status"});
    }

    @Override
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCancelable(false);
            // Makes the dialog window transparent so only the loading layout is visible.
            MessageFormatter.applyWindowColor(Color.TRANSPARENT, dialog.getWindow());
            dialog.setContentView(R.layout.loaging_layout);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Safe to call when no dialog exists, as onStop and both Glide callbacks may call it.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // Only the first status in the spinner needs a follow-up date, so the date field shows for
        // position 0 and hides for every other one.
        findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date_inputlayout).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jaldi_leads_lead_history_leads_update:

                // The update goes ahead only when both PreferenceUtils checks return true; each
                // receives the scroll view and the prompt and button texts to show when it fails.
                if (PreferenceUtils.getIsUserCheckedInManually(this, true, this,
                        findViewById(R.id.activity_jaldi_leads_lead_nested_scroll), getString(R.string.please_check_in),
                        getString(R.string.checkin_button_name)) &&
                        PreferenceUtils.isCheckInDataMatchTodayDate(this, null, true, this,
                                findViewById(R.id.activity_jaldi_leads_lead_nested_scroll),
                                getString(R.string.previous_day_not_check_out_message),
                                getString(R.string.checkout_button_name))) {
                    // Requires a loaded status list, so nothing is sent while statuses are missing
                    // or after a failed download.
                    if (validate() && !statusDataModelsGlobal.isEmpty()) {
                        showProgressDialog();
                        String FollowUpDate = null;
                        // The follow-up date is sent only while its input layout is visible;
                        // otherwise null goes to the presenter.
                        if (findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date_inputlayout).getVisibility() == View.VISIBLE) {
                            FollowUpDate = ((AppCompatEditText) findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date)).getText().toString();
                        }

                        // Sends the lead ID from the "LeadID" intent extra, the status ID of the
                        // selected position, the follow-up date, the photo string and the remarks
                        // text.
                        addLeadsPresentor.reqToUpdateLead(this,
                                getIntent().getStringExtra("LeadID"),
                                String.valueOf(statusDataModelsGlobal.get(((LabelledSpinner) findViewById(R.id.activity_jaldi_leads_lead_history_leads_status)).getSpinner().getSelectedItemPosition()).getStatusID()),
                                FollowUpDate,
                                tempImageB64,
                                ((AppCompatEditText) findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks)).getText().toString(), this,
                                findViewById(R.id.activity_jaldi_leads_lead_nested_scroll));
                    }
                }

                break;
            case R.id.activity_jaldi_leads_lead_history_follow_up_date:
                // Passes the clicked view's ID so the picker writes its result back into that same
                // field.
                myDatePicker(v.getId());
                break;
            case R.id.activity_jaldi_leads_lead_history_imageview_id:
                // The camera opens only when both camera and storage permissions are held;
                // otherwise a dialog asks for them.
                if (PermissionUtils.checkCameraPermissionAndStoragePermission(this)) {
                    openCamera(SELECT_CAMERA_SELFI);
                } else {
                    PermissionUtils.openPermissionDialog(this, "Please grant camera and storage permission");
                }

                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate refreshes the status list each time the screen
        // returns to the foreground.
        addLeadsPresentor.reqToGetTheStatusFromTheServer(this, this, findViewById(R.id.activity_jaldi_leads_lead_nested_scroll));
    }

    @Override
    public void onStop() {
        super.onStop();

        if (addLeadsPresentor != null) {
            // Stops presenter work while the screen is not visible, and the dialog is dismissed
            // with it.
            addLeadsPresentor.reqTOStopMvp();
        }
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addLeadsPresentor != null) {
            // Final teardown of the presenter when the activity is destroyed.
            addLeadsPresentor.reqTODestroyMvp();
        }
    }

    /**
     * Opens a date picker starting on today and writes the chosen date into the field with the
     * given ID as day/month/year.
     */
    private void myDatePicker(int id) {
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");
        final Date date = new Date();
        dateFormat.format(date);
        int mYear, mMonth, mDay;
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // The picker reports a zero-based month, so January arrives as 0 and is shown as 1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String day = String.valueOf(dayOfMonth);
                String mnth = String.valueOf(month + 1);
                // Day and month values below 10 are passed to MessageFormatter.format along with
                // "0".
                if (dayOfMonth < 10) {
                    day = MessageFormatter.format("0", dayOfMonth);
                }

                if ((month + 1) < 10) {
                    mnth = MessageFormatter.format("0", month + 1);
                }
                ((AppCompatEditText) findViewById(id)).setText(day + "/" + mnth + "/" + year);
                ((AppCompatEditText) findViewById(id)).clearFocus();
                ((TextInputLayout) findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date_inputlayout)).setErrorEnabled(false);
            }
        }, mYear, mMonth, mDay);
        // Cancelling leaves the field unchanged.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        datePickerDialog.show();
        // The minimum date is the current moment, so days before today cannot be picked; it is set
        // on the dialog's picker after show.
        datePickerDialog.getDatePicker().setMinDate(c
                .getTimeInMillis());
    }

    /**
     * Starts the camera app, which writes the full-size photo to a cache URI instead of returning
     * it in the result intent.
     */
    private void openCamera(int cameraRequestCode) {
        uriCachedBuffer = null;
        // Names the image by the current epoch time in seconds, so 1700000000123 ms gives
        // "1700000000".
        String imageName = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

        uriCachedBuffer = ImageUtility.saveImageInCachaFolder(imageName, this);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app read and write access to the cache URI it must write into.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCachedBuffer);
        startActivityForResult(intent, cameraRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns a result other than RESULT_OK and is ignored, so any earlier
        // photo is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CAMERA_SELFI: {
                    // The progress dialog shown here is dismissed in onResourceReady or
                    // onLoadFailed, after the asynchronous Glide load.
                    showProgressDialog();
                    onCaptureImageResult(data);
                    break;
                }
            }
        }
    }

    /**
     * Ignores the returned intent, because the photo is already at uriCachedBuffer.
     */
    private void onCaptureImageResult(Intent data) {
        loadImageFromUri(uriCachedBuffer);
    }

    private void loadImageFromUri(Uri cachedBuffer) {
        // Loads the file as a Bitmap off the main thread, then shows it and encodes it in the
        // callback.
        Glide.with(this).asBitmap().load(cachedBuffer).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null) {
                    ((AppCompatImageView) findViewById(R.id.activity_jaldi_leads_lead_history_imageview_id)).setImageBitmap(resource);
                    // Replaces any earlier photo string, so only the latest capture is sent.
                    tempImageB64 = ImageUtility.convertImageToBase64(resource, UpdateLead.this);
                }
                dismissProgressDialog();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the preview and tempImageB64 stay as they were.
                dismissProgressDialog();
            }

        });
    }

    /**
     * Returns false at the first missing field, marks it with an error and moves focus there;
     * position 0 needs a follow-up date and remarks, any other position needs remarks only.
     */
    private boolean validate() {
        if (((LabelledSpinner) findViewById(R.id.activity_jaldi_leads_lead_history_leads_status)).getSpinner().getSelectedItemPosition() == 0) {
            if (MessageFormatter.isEmpty(((AppCompatEditText) findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date)))) {
                ((TextInputLayout) findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date_inputlayout)).setError("Please enter follow up date");
                findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date).requestFocus();
                return false;

            } else if (MessageFormatter.isEmpty(((AppCompatEditText) findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks)))) {
                ((TextInputLayout) findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks_inputlayout_id)).setError("Please enter remark");
                findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks).requestFocus();
                return false;
            }
        } else {
            // For other statuses only the remarks are required, and here the error is set on the
            // text field itself.
            if (MessageFormatter.isEmpty(((AppCompatEditText) findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks)))) {
                ((AppCompatEditText) findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks)).setError("Please enter remark");
                findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks).requestFocus();
                return false;
            }
        }
        return true;
    }
}
