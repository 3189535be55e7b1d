/*
 * Collects an expense claim in four sections (local, outstation travel, food and hotel). Each
 * section is a card that its type chip shows or hides. On create it asks the mode-of-travel
 * presenter for the travel modes; the success callback stores them in OfflineDatabase and builds
 * chips from the stored rows, and checking a chip maps its label back to an id. Photos come from
 * the camera or a content picker under request codes 21–28, are decoded by Glide and kept as
 * Base64 strings, one field per section. On submit, validateEntries gates a ClaimEntryModel built
 * from the checked sections, which goes to the claim presenter unless the claim is for today while
 * the user is checked in manually. Remote Config, fetched on each resume, can replace the bounds
 * on the local rate.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.dbModels.ClaimMotData;
import com.jalrera.travelizeclassicnew.model.ClaimDetails;
import com.jalrera.travelizeclassicnew.model.ClaimEntryModel;
import com.jalrera.travelizeclassicnew.model.LocalMOT;
import com.jalrera.travelizeclassicnew.model.ModeOfTravelResModel;
import com.jalrera.travelizeclassicnew.model.OutSourceMOT;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClaimMOTIntractor;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClaimMOTPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClaimPresenter;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.ClaimMOTPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.ClaimPresenterImps;
import com.jalrera.travelizeclassicnew.mvp.views.ClaimMOTView;
import com.jalrera.travelizeclassicnew.mvp.views.ClaimView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ImageUtility;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ClaimEntryAct extends SupportActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ChipGroup.OnCheckedChangeListener, ClaimView, ClaimMOTView {
    /**
     * Created in onCreate if still null; holds the mode-of-travel rows under the categories
     * "Local" and "OutSource" that feed the two chip groups.
     */
    public OfflineDatabase offlineDatabase = null;
    public ChipGroup claimTypeChipGroup;
    /**
     * Chips in these groups are added at runtime, one per stored mode of travel; the checked
     * chip's label is the only key used to look up its id.
     */
    public ChipGroup localMotChipGroup, outstationMotChipGroup;
    /**
     * Arrow icons of the four collapsible sections; setExpandOrColapseViews swaps each between the
     * collapse and expand drawables.
     */
    public AppCompatImageView localExpandCollapseImage, outstationExpandCollapseImage, foodExpandCollapseImage, hotelExpandCollapseImage;
    /**
     * Type chips: each one's check state shows or hides its card and decides whether its section
     * is validated and filled into the claim.
     */
    public Chip localTypeChip, outstationTypeChip, foodTypeChip, hotelTypeChip;
    /**
     * Camera codes 21–24 and gallery codes 25–28 form two contiguous ranges that onActivityResult
     * tests by range, and loadImageFromUri pairs each code with its section, so new codes must
     * keep the ranges disjoint and ordered.
     */
    public final int REQUEST_CAMERA_LOCAL = 21, REQUEST_CAMERA_TRAVEL = 22, REQUEST_CAMERA_FOOD = 23, REQUEST_CAMERA_HOTEL = 24;
    public final int REQUEST_GALLERY_LOCAL = 25, REQUEST_GALLERY_TRAVEL = 26, REQUEST_GALLERY_FOOD = 27, REQUEST_GALLERY_HOTEL = 28;
    /**
     * Cache file URI handed to the camera as EXTRA_OUTPUT; openCamera sets it and the camera
     * result reads it back, so it always refers to the latest capture request.
     */
    public Uri uriCachedBuffer = null;
    /**
     * Base64 of each section's attached photo; an empty string means no attachment, which
     * validation rejects for a checked section and which is sent as is for an unchecked one.
     */
    public String image_64Byte_local = "", image_64Byte_travel = "", image_64Byte_food = "", image_64Byte_hotel = "";
    /**
     * Rows last read from the database per category, in the same order their chips were added; the
     * chip group listener searches these by name to find the id.
     */
    public ArrayList<ClaimMotData> localModeOfDataListGlobel = new ArrayList<>(), outSourceModeOfDataListGlobel = new ArrayList<>();
    /**
     * Posts the claim and answers through afterClaimAppliedSuccess or afterClaimAppliedFailed;
     * created in onCreate and stopped in onDestroy.
     */
    public ClaimPresenter claimPresenter = null;
    /**
     * Requests the mode-of-travel lists; answers through downloadMOTListSuccess or
     * downloadMOTListFailure.
     */
    public ClaimMOTPresentor claimMOTPresentor = null;
    public ClaimMOTIntractor claimMOTIntractor = null;
    /**
     * Loading dialog; non-null only between showProgressDialog and dismissProgressDialog.
     */
    public Dialog dialog = null;
    /**
     * Label and id of the checked local mode of travel, both reset to empty when the group has no
     * checked chip; the id goes into the claim as localMOTId.
     */
    public String localMOTStr = "", localMOTId = "";
    /**
     * Label and id of the checked outstation mode of travel, kept like the local pair and sent as
     * travelMOTId.
     */
    public String travelMOTStr = "", travelMOTId = "";
    /**
     * Inclusive bounds for the local rate checked in validateEntries: with the defaults 51 and 95
     * both pass while 50.9 and 95.01 fail. onResume may replace either from Remote Config.
     */
    public int lowerClaimPrice = 51, upperClaimPrice = 95;

    /**
     * Sets up the screen in order: inflate the layout into the base activity's content area, set
     * up the toolbar, create both presenters, bind views and listeners, request travel modes, open
     * the database and preset the date to today.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The claim layout is inflated into the RelativeLayout supplied by SupportActivity, so
        // every findViewById below depends on this inflate running first.
        RelativeLayout contentFrameLayout = (RelativeLayout) findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_claim_entry, contentFrameLayout);
        getSupportActionBar().setTitle("Claim Entry");
        CommonFunc.getCurrentSystemTimeStamp();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow behaves like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both presenters get this activity as their view, so their results arrive through the
        // ClaimView and ClaimMOTView callbacks further down.
        claimPresenter = new ClaimPresenterImps(this);
        claimMOTPresentor = new ClaimMOTPresentorImp(this);

        ((AppCompatEditText) findViewById(R.id.activity_clame_entry_date_id)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.activity_claim_entry_button_id)).setOnClickListener(this);
        claimTypeChipGroup = (ChipGroup) findViewById(R.id.activity_claim_type_chip_group_id);
        localMotChipGroup = (ChipGroup) findViewById(R.id.activity_claim_mot_chip_group_id);
        outstationMotChipGroup = (ChipGroup) findViewById(R.id.activity_claim_outstation_mot_chip_group_id);
        localTypeChip = (Chip) findViewById(R.id.activity_claim_local_type_chip_id);
        outstationTypeChip = (Chip) findViewById(R.id.activity_claim_outstation_type_chip_id);
        foodTypeChip = (Chip) findViewById(R.id.activity_claim_food_type_chip_id);
        hotelTypeChip = (Chip) findViewById(R.id.activity_claim_hotel_type_chip_id);
        localExpandCollapseImage = (AppCompatImageView) findViewById(R.id.activity_claim_local_expand_colapse_image_id);
        outstationExpandCollapseImage = (AppCompatImageView) findViewById(R.id.activity_claim_out_station_expand_colapse_image_id);
        foodExpandCollapseImage = (AppCompatImageView) findViewById(R.id.activity_claim_food_expand_colapse_image_id);
        hotelExpandCollapseImage = (AppCompatImageView) findViewById(R.id.activity_claim_hotel_expand_colapse_image_id);


        findViewById(R.id.activity_claim_entry_colapse_local_title_view_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_entry_colapse_outstation_title_view_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_entry_colapse_food_title_view_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_entry_colapse_hotel_title_view_id).setOnClickListener(this);

        // Checked before the listeners are attached on the next lines, so this does not run
        // onCheckedChanged; the local card's visibility at launch comes from the layout itself.
        localTypeChip.setChecked(true);

        localTypeChip.setOnCheckedChangeListener(this);
        outstationTypeChip.setOnCheckedChangeListener(this);
        foodTypeChip.setOnCheckedChangeListener(this);
        hotelTypeChip.setOnCheckedChangeListener(this);

        // These group listeners keep localMOTId and travelMOTId in step with whichever chip is
        // checked.
        localMotChipGroup.setOnCheckedChangeListener(this);
        outstationMotChipGroup.setOnCheckedChangeListener(this);

        // Starts the mode-of-travel request; the chips appear only once downloadMOTListSuccess
        // runs.
        claimMOTPresentor.getMOTFromPresenter(this);

        // downloadMOTListSuccess needs this database to store the lists and read them back.
        if (offlineDatabase == null) offlineDatabase = new OfflineDatabase(this);

        ((AppCompatEditText) findViewById(R.id.activity_clame_entry_date_id)).setText(CommonFunc.getTodayDate());

        // Tapping a section's image opens the gallery-or-camera choice; the delete icons below
        // clear that section's attachment.
        findViewById(R.id.activity_claim_local_image_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_outstation_image_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_food_image_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_hotel_image_id).setOnClickListener(this);

        findViewById(R.id.activity_claim_local_delete_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_outstation_delete_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_food_delete_id).setOnClickListener(this);
        findViewById(R.id.activity_claim_hotel_delete_id).setOnClickListener(this);


    }

    /**
     * Adds one checkable chip to the local group for type 1 or to the outstation group for type 2;
     * any other type builds a chip and attaches it nowhere. Selection is later matched by the
     * chip's text.
     */
    private void addMotChip(String text, int type) {
        Chip chip = new Chip(this);
        chip.setText(text);
        chip.setCheckable(true);
        chip.setGravity(Gravity.CENTER);
        switch (type) {
            case 1:
                localMotChipGroup.addView(chip);
                break;
            case 2:
                outstationMotChipGroup.addView(chip);
                break;
        }
    }

    /**
     * Replaces the local list with the "Local" rows from the database and adds a chip per row, so
     * the list order matches the order the chips were added.
     */
    private void loadLocalModeOfTravelTypes() {
        localModeOfDataListGlobel = offlineDatabase.getAllMotList("Local");
        for (ClaimMotData data : localModeOfDataListGlobel) {
            addMotChip(data.getMotName(), 1);
        }
    }

    /**
     * Same as the local loader, for the "OutSource" category and the outstation group.
     */
    private void loadOutSourceModeOfTravelTypes() {
        outSourceModeOfDataListGlobel = offlineDatabase.getAllMotList("OutSource");
        for (ClaimMotData data : outSourceModeOfDataListGlobel) {
            addMotChip(data.getMotName(), 2);
        }
    }

    /**
     * Loads the picked or captured image with Glide, asynchronously, and handles it in
     * onResourceReady: the preview shows a resized copy, while the Base64 kept for upload is made
     * from the full decoded bitmap. The request code picks the section; an unknown code returns
     * before any view or field is touched.
     */
    private void loadImageFromUri(Uri uri, int requestCode) {
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // Resized copy from ImageUtility.getResizedBitmap with 400, used only
                            // for display.
                            Bitmap resizedBitmap = ImageUtility.getResizedBitmap(resource,400);
                            // Encoding uses resource rather than resizedBitmap, so the upload
                            // keeps the size Glide decoded.
                            String encodedbitmap = ImageUtility.convertImageToBase64(resource,ClaimEntryAct.this);
                            AppCompatImageView imageView = null;
                            int deleteBtnResId = 0;
                            // The camera and gallery codes of one section share a case, so both
                            // sources fill the same field and preview.
                            switch (requestCode) {
                                case REQUEST_CAMERA_LOCAL:
                                case REQUEST_GALLERY_LOCAL:
                                    imageView = findViewById(R.id.activity_claim_local_image_id);
                                    image_64Byte_local = encodedbitmap;
                                    deleteBtnResId = R.id.activity_claim_local_delete_id;
                                    break;
                                case REQUEST_CAMERA_TRAVEL:
                                case REQUEST_GALLERY_TRAVEL:
                                    imageView = findViewById(R.id.activity_claim_outstation_image_id);
                                    image_64Byte_travel = encodedbitmap;
                                    deleteBtnResId = R.id.activity_claim_outstation_delete_id;
                                    break;
                                case REQUEST_CAMERA_FOOD:
                                case REQUEST_GALLERY_FOOD:
                                    imageView = findViewById(R.id.activity_claim_food_image_id);
                                    image_64Byte_food = encodedbitmap;
                                    deleteBtnResId = R.id.activity_claim_food_delete_id;
                                    break;
                                case REQUEST_CAMERA_HOTEL:
                                case REQUEST_GALLERY_HOTEL:
                                    imageView = findViewById(R.id.activity_claim_hotel_image_id);
                                    image_64Byte_hotel = encodedbitmap;
                                    deleteBtnResId = R.id.activity_claim_hotel_delete_id;
                                    break;
                                default:
                                    return;
                            }
                            // Showing the delete icon lets the user clear the attachment; the
                            // delete cases in onClick hide it again.
                            imageView.setImageBitmap(resizedBitmap);
                            ((AppCompatImageView)findViewById(deleteBtnResId)).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * The camera writes to the EXTRA_OUTPUT file rather than returning image data, so the image is
     * read from the URI saved by openCamera.
     */
    private void onCaptureImageResult(int requestCode) {
        loadImageFromUri(uriCachedBuffer, requestCode);
    }

    /**
     * The content picker returns the chosen item's URI in the result intent.
     */
    private void onSelectFromGalleryResult(Intent data, int requestCode) {
        Uri selectedImageUri = data.getData();
        loadImageFromUri(selectedImageUri, requestCode);
    }


    /**
     * Creates a cache file named by the current time in whole seconds (milliseconds divided by
     * 1000, remainder dropped) and asks a camera app to write the photo there.
     */
    private void openCamera(int requestCode) {
        uriCachedBuffer = null;
        long timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        String timeStampStr = "" + timestamp;
        uriCachedBuffer = ImageUtility.saveImageInCachaFolder(timeStampStr, this);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Read and write grants let the camera app open the URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCachedBuffer);
        // The result comes back to onActivityResult under the section's camera code.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a chooser for any image content; the result returns under the section's gallery code.
     */
    private void openGalary(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), requestCode);
    }


    /**
     * Shows a date picker starting on today and writes the picked date into the date field as
     * day/month/year, with day and month zero-padded to two digits.
     */
    private void opendatePickerToGetTheClaimStartDate() {
        String dateFormat = "yyyy-mm-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        String dateTemp = sdf.format(date);

        String dob_year;
        String dob_month;
        String dob_day;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dob_year = Integer.toString(calendar.get(Calendar.YEAR));
        // Calendar months are 0-based, which is what DatePickerDialog expects, so the value is
        // passed on unchanged.
        dob_month = Integer.toString(calendar.get(Calendar.MONTH));
        dob_day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String day = String.valueOf(dayOfMonth);
                // monthOfYear is 0-based, so 1 is added before padding; for example dayOfMonth 5
                // and monthOfYear 2 give "05" and "03".
                String month = String.valueOf(monthOfYear + 1);

                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }
                if ((monthOfYear + 1) < 10) {
                    month = "0" + (monthOfYear + 1);
                    Log.e("month ", " " + (monthOfYear + 1));
                }
                ((AppCompatEditText) findViewById(R.id.activity_clame_entry_date_id)).setText(day + "/" + month + "/" + year);
            }
        }, Integer.parseInt(dob_year), Integer.parseInt(dob_month), Integer.parseInt(dob_day));
        // Cancelling does nothing, so the field keeps its previous date.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        // only the last three days can be picked
        datePickerDialog.getDatePicker().setMinDate(CommonFunc.getCurrentSystemTimeStamp() - (86400000 * 3));
        // The upper limit is now and the lower one is now minus 3 × 86,400,000 = 259,200,000 ms,
        // which still fits in an int, so the picker spans from three days back up to the current
        // instant.
        datePickerDialog.getDatePicker().setMaxDate(CommonFunc.getCurrentSystemTimeStamp());
        datePickerDialog.setTitle("Date");
        datePickerDialog.show();
    }

    /**
     * Asks whether to attach from the gallery (positive button) or the camera (negative button)
     * for the section named by type: "local", "travel", "food" or "hotel"; any other value opens
     * nothing.
     */
    private void selectUploadImage(final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload Pictures Option");
        builder.setMessage("How do you want to set your picture?");

        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Without storage permission only the permission dialog is shown, and the user has
                // to tap the image again once permission is granted.
                if (PermissionUtils.checkStoragePermission(ClaimEntryAct.this)) {
                    switch (type) {
                        case "local":
                            openGalary(REQUEST_GALLERY_LOCAL);
                            break;
                        case "travel":
                            openGalary(REQUEST_GALLERY_TRAVEL);
                            break;
                        case "food":
                            openGalary(REQUEST_GALLERY_FOOD);
                            break;
                        case "hotel":
                            openGalary(REQUEST_GALLERY_HOTEL);
                            break;
                    }
                } else
                    PermissionUtils.openPermissionDialog(ClaimEntryAct.this, "Please grant Storage Permission");
            }
        });
        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The camera path needs both camera and storage permission.
                if (PermissionUtils.checkCameraPermissionAndStoragePermission(ClaimEntryAct.this)) {
                    switch (type) {
                        case "local":
                            openCamera(REQUEST_CAMERA_LOCAL);
                            break;
                        case "travel":
                            openCamera(REQUEST_CAMERA_TRAVEL);
                            break;
                        case "food":
                            openCamera(REQUEST_CAMERA_FOOD);
                            break;
                        case "hotel":
                            openCamera(REQUEST_CAMERA_HOTEL);
                            break;
                    }
                } else
                    PermissionUtils.openPermissionDialog(ClaimEntryAct.this, "Please grant Camera and Storage Permission");
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Only RESULT_OK is handled, so a cancelled capture or pick keeps the previous attachment.
     * Codes 21–24 read the camera file and 25–28 read the intent's URI; any other code is ignored
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode >= REQUEST_CAMERA_LOCAL && requestCode <= REQUEST_CAMERA_HOTEL)
                onCaptureImageResult(requestCode);
            if (requestCode >= REQUEST_GALLERY_LOCAL && requestCode <= REQUEST_GALLERY_HOTEL)
                onSelectFromGalleryResult(data, requestCode);
        }
    }

    /**
     * Single click handler for the date field, the submit button, four image slots, four delete
     * icons and four section headers, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        AppCompatImageView imageView = null;
        View expandView = null, mainView = null;
        String typeStr = "";
        // Locals are filled per case: the delete and header cases use imageView and
        // deleteBtnResId, the image cases typeStr.
        int deleteBtnResId = 0;
        switch (v.getId()) {
            case R.id.activity_clame_entry_date_id:
                opendatePickerToGetTheClaimStartDate();
                break;
            case R.id.activity_claim_entry_button_id:
                // Nothing is built or sent unless every checked section passes validateEntries.
                if (validateEntries()) {
                    ClaimEntryModel claimEntryModel = new ClaimEntryModel();
                    claimEntryModel.setClaimDate(((AppCompatEditText) findViewById(R.id.activity_clame_entry_date_id)).getText().toString());
                    // The current system timestamp, as text, becomes the claim's reference number.
                    claimEntryModel.setReferenceNo(CommonFunc.getCurrentSystemTimeStamp() + "");
                    claimEntryModel.setUserID(PreferenceUtils.getUserIdFromThePreference(this));
                    // Each section is read only when its type chip is checked; an unchecked
                    // section sends empty amount, attachment and mode id. Entered values are
                    // parsed as doubles and formatted by CommonFunc.getTwoDecimals.
                    if (((Chip) findViewById(R.id.activity_claim_local_type_chip_id)).isChecked()) {
                        if (((AppCompatEditText) findViewById(R.id.fragment_clames_local_rate_id)).getText().toString().isEmpty())
                            claimEntryModel.setLocalRate("");
                        else
                            claimEntryModel.setLocalRate(CommonFunc.getTwoDecimals(Double.parseDouble(((AppCompatEditText) findViewById(R.id.fragment_clames_local_rate_id)).getText().toString())));
                        claimEntryModel.setLocalAttachments(image_64Byte_local);
                        claimEntryModel.setLocalMOTId(localMOTId);

                    } else {
                        claimEntryModel.setLocalRate("");
                        claimEntryModel.setLocalMOTId("");
                        claimEntryModel.setLocalAttachments("");
                    }
                    if (((Chip) findViewById(R.id.activity_claim_outstation_type_chip_id)).isChecked()) {
                        if (((AppCompatEditText) findViewById(R.id.activity_clames_outstation_amount_id)).getText().toString().isEmpty())
                            claimEntryModel.setTravelAmount("");
                        else
                            claimEntryModel.setTravelAmount(CommonFunc.getTwoDecimals(Double.parseDouble(((AppCompatEditText) findViewById(R.id.activity_clames_outstation_amount_id)).getText().toString())));
                        claimEntryModel.setTravelAttachments(image_64Byte_travel);
                        claimEntryModel.setTravelMOTId(travelMOTId);

                    } else {
                        claimEntryModel.setTravelAmount("");
                        claimEntryModel.setTravelAttachments("");
                        claimEntryModel.setTravelMOTId("");
                    }
                    if (((Chip) findViewById(R.id.activity_claim_food_type_chip_id)).isChecked()) {
                        if (((AppCompatEditText) findViewById(R.id.activity_clames_food_amount_id)).getText().toString().isEmpty())
                            claimEntryModel.setFoodAmount("");
                        else
                            claimEntryModel.setFoodAmount(CommonFunc.getTwoDecimals(Double.parseDouble(((AppCompatEditText) findViewById(R.id.activity_clames_food_amount_id)).getText().toString())));
                        claimEntryModel.setFoodAttachments(image_64Byte_food);
                    } else {
                        claimEntryModel.setFoodAmount("");
                        claimEntryModel.setFoodAttachments("");
                    }
                    if (((Chip) findViewById(R.id.activity_claim_hotel_type_chip_id)).isChecked()) {
                        if (((AppCompatEditText) findViewById(R.id.activity_clames_hotel_amount_id)).getText().toString().isEmpty())
                            claimEntryModel.setHotelAmount("");
                        else
                            claimEntryModel.setHotelAmount(CommonFunc.getTwoDecimals(Double.parseDouble(((AppCompatEditText) findViewById(R.id.activity_clames_hotel_amount_id)).getText().toString())));
                        claimEntryModel.setHotelAttachments(image_64Byte_hotel);
                    } else {
                        claimEntryModel.setHotelAmount("");
                        claimEntryModel.setHotelAttachments("");
                    }

                    // A claim whose date text exactly equals CommonFunc.getTodayDate() is refused
                    // while the user is checked in manually, with a prompt to check out; any other
                    // date, or no manual check-in, goes to the presenter.
                    if( CommonFunc.getTodayDate().equals(((AppCompatEditText) findViewById(R.id.activity_clame_entry_date_id)).getText().toString())
                            && PreferenceUtils.getIsUserCheckedInManually(this,
                            false, null, null, null, null)) {
                        CommonFunc.commonDialog(this, getString(R.string.alert),
                                "Please check-out for today to add claim", false, this, findViewById(R.id.activity_claim_entry_topview_id));
                    } else {
                        // The presenter reports back through afterClaimAppliedSuccess or
                        // afterClaimAppliedFailed.
                        claimPresenter.syncClaimsToserverFromPresenter(this, claimEntryModel);
                    }
                }
                break;
            // Each image slot passes its section's type string to selectUploadImage.
            case R.id.activity_claim_local_image_id:
                typeStr = "local";
                selectUploadImage(typeStr);
                break;
            case R.id.activity_claim_outstation_image_id:
                typeStr = "travel";
                selectUploadImage(typeStr);
                break;
            case R.id.activity_claim_food_image_id:
                typeStr = "food";
                selectUploadImage(typeStr);
                break;
            case R.id.activity_claim_hotel_image_id:
                typeStr = "hotel";
                selectUploadImage(typeStr);
                break;
            // Delete resets the preview to the placeholder icon, clears the stored Base64 so
            // validation sees no attachment, and hides the delete icon itself.
            case R.id.activity_claim_local_delete_id:
                imageView = findViewById(R.id.activity_claim_local_image_id);
                deleteBtnResId = R.id.activity_claim_local_delete_id;
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file));
                image_64Byte_local = "";
                ((AppCompatImageView) findViewById(deleteBtnResId)).setVisibility(View.GONE);
                break;
            case R.id.activity_claim_outstation_delete_id:
                imageView = findViewById(R.id.activity_claim_outstation_image_id);
                deleteBtnResId = R.id.activity_claim_outstation_delete_id;
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file));
                image_64Byte_travel = "";
                ((AppCompatImageView) findViewById(deleteBtnResId)).setVisibility(View.GONE);
                break;
            case R.id.activity_claim_food_delete_id:
                imageView = findViewById(R.id.activity_claim_food_image_id);
                deleteBtnResId = R.id.activity_claim_food_delete_id;
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file));
                image_64Byte_food = "";
                ((AppCompatImageView) findViewById(deleteBtnResId)).setVisibility(View.GONE);
                break;
            case R.id.activity_claim_hotel_delete_id:
                imageView = findViewById(R.id.activity_claim_hotel_image_id);
                deleteBtnResId = R.id.activity_claim_hotel_delete_id;
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file));
                image_64Byte_hotel = "";
                ((AppCompatImageView) findViewById(deleteBtnResId)).setVisibility(View.GONE);
                break;
            // Header taps toggle the section's body inside its card; any exception is logged and
            // the tap is otherwise ignored.
            case R.id.activity_claim_entry_colapse_local_title_view_id:
                try {
                    imageView = localExpandCollapseImage;
                    expandView = findViewById(R.id.activity_claim_local_view_id);
                    mainView = findViewById(R.id.local_claim_card_id);
                    setExpandOrColapseViews(imageView, expandView, mainView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.activity_claim_entry_colapse_outstation_title_view_id:
                try {
                    imageView = outstationExpandCollapseImage;
                    expandView = findViewById(R.id.activity_claim_out_station_view_id);
                    mainView = findViewById(R.id.outstation_claim_card_id);
                    setExpandOrColapseViews(imageView, expandView, mainView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.activity_claim_entry_colapse_food_title_view_id:
                try {
                    imageView = foodExpandCollapseImage;
                    expandView = findViewById(R.id.activity_claim_food_view_id);
                    mainView = findViewById(R.id.food_claim_card_id);
                    setExpandOrColapseViews(imageView, expandView, mainView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.activity_claim_entry_colapse_hotel_title_view_id:
                try {
                    imageView = hotelExpandCollapseImage;
                    expandView = findViewById(R.id.activity_claim_hotel_view_id);
                    mainView = findViewById(R.id.hotel_claim_card_id);
                    setExpandOrColapseViews(imageView, expandView, mainView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * Toggles expandView: a visible body collapses over 100 ms and a gone one expands over 500 ms,
     * with the icon swapped to match. Any other visibility leaves the view unchanged and runs
     * ChangeBounds with its default duration. beginDelayedTransition on mainView animates the
     * resulting bound changes on the next layout pass.
     */
    private void setExpandOrColapseViews(AppCompatImageView imageView, View expandView, View mainView) {
        androidx.transition.Transition transition = new ChangeBounds();
        if (expandView.getVisibility() == View.VISIBLE) {
            transition.setDuration(100);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));
            expandView.setVisibility(View.GONE);
        } else if (expandView.getVisibility() == View.GONE) {
            transition.setDuration(500);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
            expandView.setVisibility(View.VISIBLE);
        }
        TransitionManager.beginDelayedTransition((ViewGroup) mainView, transition);
    }

    /**
     * Shows a section's card when its type chip is checked and hides it when unchecked; focus
     * moves to the card only on check. Unknown ids return early.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        View mainView = null;
        switch (buttonView.getId()) {
            case R.id.activity_claim_local_type_chip_id:
                mainView = findViewById(R.id.local_claim_card_id);
                mainView.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
                if (!buttonView.isChecked()) return;
                break;
            case R.id.activity_claim_outstation_type_chip_id:
                mainView = findViewById(R.id.outstation_claim_card_id);
                mainView.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
                if (!buttonView.isChecked()) return;
                break;
            case R.id.activity_claim_food_type_chip_id:
                mainView = findViewById(R.id.food_claim_card_id);
                mainView.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
                if (!buttonView.isChecked()) return;
                break;
            case R.id.activity_claim_hotel_type_chip_id:
                mainView = findViewById(R.id.hotel_claim_card_id);
                mainView.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
                if (!buttonView.isChecked()) return;
                break;
            default:
                return;
        }
        mainView.requestFocus();
    }

    /**
     * Maps the checked chip's label to its mode-of-travel id by scanning the rows read from the
     * database. The scan does not stop at a match, so if two rows share a name the last one's id
     * wins. Clearing the selection resets both label and id.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int id) {
        Chip chipData;
        int index = 0;
        switch (group.getId()) {
            case R.id.activity_claim_mot_chip_group_id:
                chipData = findViewById(group.getCheckedChipId());
                if (chipData != null) {
                    localMOTStr = chipData.getText().toString();
                    index = 0;
                    for (ClaimMotData data : localModeOfDataListGlobel) {
                        if (localMOTStr.equals(data.getMotName())) {
                            // index advances in both branches, so it always equals data's position
                            // and get(index++) returns the same row as data.
                            localMOTId = "" + localModeOfDataListGlobel.get(index++).getMotId();
                        } else {
                            index++;
                        }
                    }
                } else {
                    localMOTStr = "";
                    localMOTId = "";
                }
                break;
            case R.id.activity_claim_outstation_mot_chip_group_id:
                chipData = findViewById(group.getCheckedChipId());
                if (chipData != null) {
                    travelMOTStr = chipData.getText().toString();
                    index = 0;
                    for (ClaimMotData data : outSourceModeOfDataListGlobel) {
                        if (travelMOTStr.equals(data.getMotName())) {
                            travelMOTId = "" + outSourceModeOfDataListGlobel.get(index++).getMotId();
                        } else {
                            index++;
                        }
                    }
                } else {
                    travelMOTStr = "";
                    travelMOTId = "";
                }
                break;
        }
    }

    /**
     * Checks the sections in the order local, outstation, food, hotel and stops at the first
     * problem, showing one alert and returning false. At least one type must be checked. Local
     * needs a mode of travel, a rate within the price bounds and a photo; outstation needs a mode,
     * an amount and a photo; food and hotel need an amount and a photo.
     */
    private boolean validateEntries() {
        boolean result = false;
        String message = "", messageType = "";
        View viewIn = null;
        int counter = 0;
        // With no type chip checked there is nothing to claim.
        if (!((Chip) findViewById(R.id.activity_claim_local_type_chip_id)).isChecked() &&
                !((Chip) findViewById(R.id.activity_claim_outstation_type_chip_id)).isChecked() &&
                !((Chip) findViewById(R.id.activity_claim_food_type_chip_id)).isChecked() &&
                !((Chip) findViewById(R.id.activity_claim_hotel_type_chip_id)).isChecked()) {
            message = getString(R.string.alert);
            messageType = "Select claim type";
            viewIn = findViewById(R.id.activity_claim_entry_topview_id);
            CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
            return result;
        }

        if (((Chip) findViewById(R.id.activity_claim_local_type_chip_id)).isChecked()) {
            // No checked chip in the group means no local mode of travel was chosen.
            if ((Chip) findViewById(localMotChipGroup.getCheckedChipId()) == null) {
                message = getString(R.string.alert);
                messageType = "Select local Mode of travel";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            }
            if (((AppCompatEditText) findViewById(R.id.fragment_clames_local_rate_id)).getText().toString().isEmpty()) {
                ((AppCompatEditText) findViewById(R.id.fragment_clames_local_rate_id)).setError("Empty!!");
                message = getString(R.string.alert);
                messageType = "Enter local claim rate";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            }
            else if(!(Double.parseDouble(((AppCompatEditText) findViewById(R.id.fragment_clames_local_rate_id)).getText().toString()) >= lowerClaimPrice)
                    || !(Double.parseDouble(((AppCompatEditText) findViewById(R.id.fragment_clames_local_rate_id)).getText().toString()) <= upperClaimPrice)){
                ((AppCompatEditText) findViewById(R.id.fragment_clames_local_rate_id)).setError("Enter Actual Fuel Rate per Liter");
                // The rate is parsed as a double and must lie in [lowerClaimPrice,
                // upperClaimPrice]; with 51 and 95, a rate of 96 fails here.
                message = getString(R.string.alert);
                messageType = "Enter Actual Fuel Rate per Liter";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            }
            else if (image_64Byte_local.isEmpty()) {
                message = getString(R.string.alert);
                messageType = "Upload local claim attachment";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            } else {
                // counter counts the sections that passed every check.
                counter++;
            }
        }
        if (((Chip) findViewById(R.id.activity_claim_outstation_type_chip_id)).isChecked()) {
            if ((Chip) findViewById(outstationMotChipGroup.getCheckedChipId()) == null) {
                message = getString(R.string.alert);
                messageType = "Select travel Mode of travel";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            }
            if (((AppCompatEditText) findViewById(R.id.activity_clames_outstation_amount_id)).getText().toString().isEmpty()) {
                ((AppCompatEditText) findViewById(R.id.activity_clames_outstation_amount_id)).setError("Empty!!");
                message = getString(R.string.alert);
                messageType = "Enter travel claim amount";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            } else if (image_64Byte_travel.isEmpty()) {
                message = getString(R.string.alert);
                messageType = "Upload travel claim attachment";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            } else {
                counter++;
            }
        }

        if (((Chip) findViewById(R.id.activity_claim_food_type_chip_id)).isChecked()) {
            if (((AppCompatEditText) findViewById(R.id.activity_clames_food_amount_id)).getText().toString().isEmpty()) {
                ((AppCompatEditText) findViewById(R.id.activity_clames_food_amount_id)).setError("Empty!!");
                message = getString(R.string.alert);
                messageType = "Enter food claim amount";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            } else if (image_64Byte_food.isEmpty()) {
                message = getString(R.string.alert);
                messageType = "Upload food claim attachment";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            } else {
                counter++;
            }
        }

        if (((Chip) findViewById(R.id.activity_claim_hotel_type_chip_id)).isChecked()) {
            if (((AppCompatEditText) findViewById(R.id.activity_clames_hotel_amount_id)).getText().toString().isEmpty()) {
                ((AppCompatEditText) findViewById(R.id.activity_clames_hotel_amount_id)).setError("Empty!!");
                message = getString(R.string.alert);
                messageType = "Enter hotel claim amount";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            } else if (image_64Byte_hotel.isEmpty()) {
                message = getString(R.string.alert);
                messageType = "Upload hotel claim attachment";
                viewIn = findViewById(R.id.activity_claim_entry_topview_id);
                CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
                return result;
            } else {
                counter++;
            }
        }

        // Counts the checked type chips again and returns true only when each of them added to
        // counter; since every failing branch above has already returned, the two counts match
        // whenever this point is reached.
        int selectedItemSize = 0;
        if (((Chip) findViewById(R.id.activity_claim_hotel_type_chip_id)).isChecked()) {
            selectedItemSize = selectedItemSize + 1;
        }
        if (((Chip) findViewById(R.id.activity_claim_food_type_chip_id)).isChecked()) {
            selectedItemSize = selectedItemSize + 1;
        }
        if (((Chip) findViewById(R.id.activity_claim_outstation_type_chip_id)).isChecked()) {
            selectedItemSize = selectedItemSize + 1;
        }
        if (((Chip) findViewById(R.id.activity_claim_local_type_chip_id)).isChecked()) {
            selectedItemSize = selectedItemSize + 1;
        }
        if (selectedItemSize != counter) return result;

        result = true;
        return result;
    }

    /**
     * Claim-list callbacks of ClaimView; this screen only posts claims, so they are left empty.
     */
    @Override
    public void onDownloadSuccessClaimsList(ArrayList<ClaimDetails> claimDetailsList) {

    }

    @Override
    public void onDownloadFailClaimsList(String toastMsg, String message, boolean isAppFinish) {

    }

    /**
     * Shows the success message as a toast and as a dialog, then finishes the activity 1500 ms
     * later.
     */
    @Override
    public void afterClaimAppliedSuccess(String success) {
        String message = "", messageType = "nothing";
        View viewIn = null;
        Toast.makeText(this, success, Toast.LENGTH_SHORT).show();
        message = getString(R.string.success);
        messageType = success;
        viewIn = findViewById(R.id.activity_claim_entry_topview_id);
        CommonFunc.commonDialog(ClaimEntryAct.this, message, messageType, false, ClaimEntryAct.this, viewIn);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);

    }

    /**
     * Shows the failure in a dialog, passing isAppFinish straight to CommonFunc.commonDialog; the
     * form keeps its entries, so the user can submit again.
     */
    @Override
    public void afterClaimAppliedFailed(String message, String toastMsg, boolean isAppFinish) {
        String messageStr = "", messageType = "nothing";
        View viewIn = null;
        messageStr = toastMsg;
        messageType = message;
        viewIn = findViewById(R.id.activity_claim_entry_topview_id);
        CommonFunc.commonDialog(ClaimEntryAct.this, messageStr, messageType, isAppFinish, ClaimEntryAct.this, viewIn);
    }

    /**
     * Shows a non-cancelable loading dialog on a transparent window background; each call makes a
     * new Dialog and replaces the field.
     */
    @Override
    public void showProgressDialog() {
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.loaging_layout);
        dialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Stores every downloaded mode of travel: a row with the same id and category is updated,
     * otherwise one is added. Chips are then built from the database rows, outstation first, so
     * the chip labels and the lists used for id lookup come from the same read.
     */
    @Override
    public void downloadMOTListSuccess(ModeOfTravelResModel modeOfTravelResModel) {
        dismissProgressDialog();
        for (LocalMOT mot : modeOfTravelResModel.getLocalMOT()) {
            if (!offlineDatabase.isClaimMOTAlreadyPresent("" + mot.getLocalMOTID(), "Local"))
                offlineDatabase.addMotDetails(mot.getLocalMOT(), "" + mot.getLocalMOTID(), "Local");
            else
                offlineDatabase.updateMOTDetails(mot.getLocalMOT(), "" + mot.getLocalMOTID(), "Local");
        }

        for (OutSourceMOT mot : modeOfTravelResModel.getOutSourceMOP()) {
            if (!offlineDatabase.isClaimMOTAlreadyPresent("" + mot.getOutSourceMOPId(), "OutSource"))
                offlineDatabase.addMotDetails(mot.getOutSourceMOP(), "" + mot.getOutSourceMOPId(), "OutSource");
            else
                offlineDatabase.updateMOTDetails(mot.getOutSourceMOP(), "" + mot.getOutSourceMOPId(), "OutSource");
        }
        loadOutSourceModeOfTravelTypes();
        loadLocalModeOfTravelTypes();
    }

    /**
     * On failure only a notification is raised and no chips are built, so a checked local or
     * outstation section cannot pass validation until modes arrive.
     */
    @Override
    public void downloadMOTListFailure(String toastMsg, String message, boolean isAppFinish) {
        CommonFunc.showTheServiceClassErrorNotification(toastMsg, toastMsg, "NOTIFICATION_TYPE_NOTHING", this, true, false);

    }

    /**
     * The loading dialog is dismissed whenever the screen stops; any exception from this is logged
     * and ignored.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            dismissProgressDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The claim presenter is stopped only here; onStop leaves it running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A claim already posted goes on while the screen is stopped.
        claimPresenter.stopClaimMvp();
    }

    /**
     * Each resume configures Remote Config with a one-hour minimum fetch interval and runs
     * fetchAndActivate; the completion listener is registered with this activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600).build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    try {
                        // A missing or non-integer value makes parseInt throw and keeps the
                        // current bound; for example "90" sets the upper bound to 90, after which
                        // a rate of 92 fails validation.
                        upperClaimPrice = Integer.parseInt(remoteConfig.getString("CLAIM_UPPER_PRICE_VALUE"));
                    } catch (Exception e) {
                        // keep the current upper price
                    }

                    try {
                        lowerClaimPrice = Integer.parseInt(remoteConfig.getString("CLAIM_LOWER_PRICE_VALUE"));
                    } catch (Exception e) {
                        // keep the current lower price
                    }

                    // reset runs only after a successful fetch and after both bounds are read, so
                    // the values already parsed stay in the fields.
                    remoteConfig.reset();
                }
            }
        });

    }
}
