/*
 * Builds the add-lead screen inside the support layout. It collects a lead's name, mobile number,
 * map-picked address and a multi-select product list, and sends them through AddLeadsPresentor.
 * Products are fetched on every onResume and held in productsDataModelsGlobel, whose per-item
 * selected flags are shared by the product dialog, its adapter and the download callback. Picking
 * the address launches PlacePickMap, and onActivityResult stores the returned coordinates in lat
 * and lng. On submit, two check-in gates and validate must pass before the presenter is called,
 * and its replies come back through the AddLeadsView callbacks, which show dialogs or toasts or
 * finish the screen.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.ProductsDataModel;
import com.jalrera.travelizeclassicnew.model.StatusDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.AddLeadsPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.AddLeadsPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.AddLeadsView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.varshavikshith.commonplacepicker.PlacePickMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLeadsAct extends SupportActivity implements AddLeadsView, View.OnClickListener {

    /**
     * Created lazily by showProgressDialog and set back to null by dismissProgressDialog, so every
     * show after a dismiss builds a new Dialog.
     */
    public Dialog dialogProgress=null;
    /**
     * Replaced wholesale by each successful status download.
     */
    public ArrayList<StatusDataModel>statusDataModelsGlobel=new ArrayList<>();
    /**
     * Source list for the product dialog and its adapter. Each item's selected flag is the only
     * record of what the user has ticked, and it survives reloads through the merge in
     * afterProductsModelDownlodeSuccess.
     */
    public ArrayList<ProductsDataModel>productsDataModelsGlobel=new ArrayList<>();
    public AddLeadsPresentor addLeadsPresentor=null;
    /**
     * JSON array text of the chosen product codes, rebuilt each time the dialog button is pressed,
     * and empty when nothing is selected.
     */
    public String tempSelectedProductId="";
    /**
     * Matched in onActivityResult to recognise the place picker's result.
     */
    public int PLACE_AUTOCOMPLETE_REQUEST_CODE = 111;
    /**
     * Kept as text and parsed with Double.valueOf on submit. If no place was picked, both stay
     * "0.0", giving a LatLng of (0, 0).
     */
    public String lat="0.0",lng="0.0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into SupportActivity's content_support container rather than set
        // with setContentView, so the toolbar and action bar come from the parent activity.
        RelativeLayout contentFrameLayout = findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_add_imt_leads, contentFrameLayout);
        getSupportActionBar().setTitle("Add lead");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The presenter must exist before onResume, which calls it straight away.
        addLeadsPresentor=new AddLeadsPresentorImp(this);
        findViewById(R.id.add_leads_leads_select_products).setOnClickListener(this);
        findViewById(R.id.add_leads_submit_button).setOnClickListener(this);
        findViewById(R.id.add_leads_lead_address).setOnClickListener(this);

        ((AppCompatEditText)findViewById(R.id.add_leads_lead_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the name error as soon as editing starts, so an error set by validate
                // disappears on the first keystroke.
                if(((TextInputLayout)findViewById(R.id.add_leads_lead_name_input_id)).isErrorEnabled()){
                    ((TextInputLayout)findViewById(R.id.add_leads_lead_name_input_id)).setErrorEnabled(false);
                }

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((AppCompatEditText)findViewById(R.id.add_leads_lead_mobile_no)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same error reset for the mobile number field.
                if(((TextInputLayout)findViewById(R.id.add_leads_lead_mobile_no_input_id)).isErrorEnabled()){
                    ((TextInputLayout)findViewById(R.id.add_leads_lead_mobile_no_input_id)).setErrorEnabled(false);
                }

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the place picker, so the product list is
        // fetched again each time. Earlier ticks are kept by the merge in
        // afterProductsModelDownlodeSuccess.
        addLeadsPresentor.reqODownloadBusinessProductsFromServer
                (this,this,findViewById(R.id.add_leads_lead_name_scroolview_id));
    }
    @Override
    public void onStop() {
        super.onStop();
        if(addLeadsPresentor!=null){
            addLeadsPresentor.reqTOStopMvp();
        }
        // Dismissing here keeps the loading dialog from staying up while the screen is hidden.
        dismissProgressDialog();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(addLeadsPresentor!=null){
            addLeadsPresentor.reqTODestroyMvp();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_leads_leads_select_products:
                // The dialog needs downloaded products; an empty list means no product download
                // has succeeded yet.
                if(productsDataModelsGlobel.isEmpty()){
                    CommonFunc.commonDialog(this,getString(R.string.alert),
                            "Products not loaded please refresh the screen",false,this,
                            findViewById(R.id.add_leads_lead_name_scroolview_id));
                }else {
                    ShowProductsDialog();
                }
                break;
            case R.id.add_leads_lead_address:
                // Launching the picker is wrapped so that any exception shows an alert instead of
                // ending the activity.
                try {
                    Intent intent = new Intent(this, PlacePickMap.class);
                    // The picker gets the maps key from resources through the GOOGLE_MAPS_KEY
                    // extra.
                    intent.putExtra("GOOGLE_MAPS_KEY", getString(R.string.google_maps_key));
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    CommonFunc.commonDialog(this, getString(R.string.alert),
                            "Google play service is not available", false, this,
                            findViewById(R.id.add_leads_lead_name_scroolview_id));
                }
                break;
            case R.id.add_leads_submit_button:
                // First gate: the user must have checked in. A false result ends the click before
                // validation or sending.
                if(!PreferenceUtils.getIsUserCheckedInManually(this,
                        true,this,findViewById(R.id.add_leads_lead_name_scroolview_id),
                        getString(R.string.please_check_in),
                        getString(R.string.checkin_button_name))){
                    return;
                }
                // Second gate: the stored check-in must belong to today. Both gates run before
                // validate, so field errors only appear once these pass.
                if(!PreferenceUtils.isCheckInDataMatchTodayDate(this,
                        null,true,this, findViewById(R.id.add_leads_lead_name_scroolview_id),
                        getString(R.string.previous_day_not_check_out_message),
                        getString(R.string.checkout_button_name))
                ){
                    return;
                }
                 if(validate()){
                     // Coordinates come from the strings written by onActivityResult.
                     LatLng latLng=new LatLng(Double.valueOf(lat),Double.valueOf(lng));
                     // Sends the raw, untrimmed field text along with the product code JSON
                     // string. The result arrives in afterLeadAddsuccess or afterLeadAddFail.
                     addLeadsPresentor.reqToAddLeadsToTheServer(this,
                             "1",
                             ((AppCompatEditText)findViewById(R.id.add_leads_lead_name)).getText().toString(),
                             ((AppCompatEditText)findViewById(R.id.add_leads_lead_mobile_no)).getText().toString(),
                             ((AppCompatEditText)findViewById(R.id.add_leads_lead_address)).getText().toString(),
                             latLng,null,
                             tempSelectedProductId,this,findViewById(R.id.add_leads_lead_name_scroolview_id));
                 }
                break;
        }
    }
    /**
     * Checks the fields in a fixed order and reports only the first failure: name, empty mobile,
     * mobile shorter than 5 characters, address, then products. For example, a filled name with
     * mobile "1234" stops at the length check and shows "Please enter valid mobile no" on the
     * mobile layout. Returns true only when every check passes.
     */
    private boolean validate() {
       int viewid=R.id.add_leads_lead_name;
       int inputLayoutId=R.id.add_leads_lead_name_input_id;
       String errorMessage="";
        if (((AppCompatEditText)findViewById(R.id.add_leads_lead_name)).getText().toString().trim().isEmpty()) {
            viewid=R.id.add_leads_lead_name;
            inputLayoutId=R.id.add_leads_lead_name_input_id;
            errorMessage="Please enter lead name";
        }else if(((AppCompatEditText)findViewById(R.id.add_leads_lead_mobile_no)).getText().toString().trim().isEmpty()) {
           viewid=R.id.add_leads_lead_mobile_no;
           inputLayoutId=R.id.add_leads_lead_mobile_no_input_id;
           errorMessage="Please enter mobile no";
        }else if(((AppCompatEditText)findViewById(R.id.add_leads_lead_mobile_no)).getText().toString().length()<5) {
            viewid=R.id.add_leads_lead_mobile_no;
            inputLayoutId=R.id.add_leads_lead_mobile_no_input_id;
            errorMessage="Please enter valid mobile no";
        }else if (((AppCompatEditText)findViewById(R.id.add_leads_lead_address)).getText().toString().trim().isEmpty()) {
            viewid=R.id.add_leads_lead_address;
            inputLayoutId=R.id.add_leads_lead_address_input_id;
            errorMessage="Please enter address";
        }else if (((AppCompatEditText)findViewById(R.id.add_leads_leads_select_products)).getText().toString().trim().isEmpty()) {
            viewid=R.id.add_leads_leads_select_products;
            inputLayoutId=R.id.add_leads_leads_select_products_input_id;
            errorMessage="Please select products";
        }else {
            return true;
        }
        ((TextInputLayout)findViewById(inputLayoutId)).setError(errorMessage);
        ((AppCompatEditText)findViewById(viewid)).requestFocus();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A missing extra falls back to 0.0.
                lat = String.valueOf(data.getDoubleExtra("SELECT_LOCATION_LATITUDE",0.0));
                lng = String.valueOf(data.getDoubleExtra("SELECT_LOCATION_LONGITUDE",0.0));
                String address = data.getStringExtra("PLACE_PICKER_ADDRESS");

                ((AppCompatEditText)findViewById(R.id.add_leads_lead_address)).setText(""+address);
                ((TextInputLayout)findViewById(R.id.add_leads_lead_address_input_id)).setErrorEnabled(false);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void showProgressDialog() {
        // The dialog is non-cancelable and has a transparent window background around the loading
        // layout.
        if (dialogProgress == null) {
            dialogProgress = new Dialog(this);
            dialogProgress.setCancelable(false);
            dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogProgress.setContentView(R.layout.loaging_layout);
        }
        // Prevents a second show when progress is requested while the dialog is already visible.
        if(!dialogProgress.isShowing()){
            dialogProgress.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if(dialogProgress!=null){
            if(dialogProgress.isShowing()){
                dialogProgress.dismiss();
            }
            // Setting the field to null forces a fresh dialog on the next show.
            dialogProgress=null;
        }
    }

    @Override
    public void afterStatusModelDownloadFail(String message, String title, boolean isSticky) {
        CommonFunc.commonDialog(this, title, message,
                isSticky, this,findViewById(R.id.add_leads_lead_name_scroolview_id));
    }

    @Override
    public void afterStatusModelDownlodeSuccess(ArrayList<StatusDataModel> statusDataModels) {
        // Replaces the stored statuses rather than appending to them.
        statusDataModelsGlobel.clear();
        statusDataModelsGlobel.addAll(statusDataModels);
        int size=statusDataModels.size();
        String[] statuses=new String[size];
        for(int i=0;i<size;i++){
            statuses[i]=statusDataModels.get(i).getStatus();
        }
        // Once statuses arrive, a product download is requested, chaining the two downloads.
        addLeadsPresentor.reqODownloadBusinessProductsFromServer(this,this, findViewById(R.id.add_leads_lead_name_scroolview_id));
    }

    @Override
    public void afterUpdateLeadFail(String title, String message, boolean isSticky) {
    }

    @Override
    public void afterUpdateLeadSuccess(String msg) {
    }

    @Override
    public void afterLeadAddsuccess(String message) {
        Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
        // A successful add closes the screen after the toast.
        finish();
    }

    @Override
    public void afterLeadAddFail(String message, String title, boolean isStiky) {
        CommonFunc.commonDialog(this, title, message,
                isStiky, this,findViewById(R.id.add_leads_lead_name_scroolview_id));
    }

    @Override
    public void afterProductsModelDownlodeSuccess(ArrayList<ProductsDataModel> productsDataModelsIn) {
        // Replaced wholesale, so the dialog always lists the latest download. Selections made
        // before the reload are carried over by product id.
        for(ProductsDataModel fresh:productsDataModelsIn){
            for(ProductsDataModel old:productsDataModelsGlobel){
                if(old.isProductsSelected() && String.valueOf(old.getProductID()).equals(String.valueOf(fresh.getProductID()))){
                    fresh.setProductsSelected(true);
                }
            }
        }
        // The clear must come after the merge loop, because that loop reads the old items.
        productsDataModelsGlobel.clear();
        productsDataModelsGlobel.addAll(productsDataModelsIn);
   }

    @Override
    public void afterProductsModelDownlodeFail(String message, String title,boolean isSticky) {
        CommonFunc.commonDialog(this,title, message,isSticky,this,
                findViewById(R.id.add_leads_lead_name_scroolview_id));
    }
    /**
     * Shows a cancelable dialog listing productsDataModelsGlobel through ProductsAdapter. Ticks
     * change the shared model flags directly, so they stay set even if the dialog is closed with
     * back or an outside touch. Only the button rewrites tempSelectedProductId and the field text.
     */
    private void ShowProductsDialog() {
        final Dialog dialog = new Dialog(this, R.style.comm_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.products_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.products_dialog_buttton_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the selection from the model flags. For example, with three products
                // where the first and third are ticked, productsIds gets two objects, each holding
                // a ProductCode. productNames becomes the first name, a comma and space, then the
                // third name.
                tempSelectedProductId="";
                JSONArray productsIds= new JSONArray();
                String productNames="";
                boolean isNameEmpty=true;
                for(int i=0;i<productsDataModelsGlobel.size();i++){
                    if(productsDataModelsGlobel.get(i).isProductsSelected()){
                        JSONObject productIdO=new JSONObject();
                        try {
                            productIdO.put("ProductCode",productsDataModelsGlobel.get(i).getProductID());
                            productsIds.put(productIdO);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The first selected name starts the string, and each later one is
                        // appended after a comma and space.
                        if(isNameEmpty) {
                            productNames=productsDataModelsGlobel.get(i).getProductName();
                            isNameEmpty=false;
                        }else {
                            if(i==productsDataModelsGlobel.size()-1) {
                                productNames = productNames + ""+", " + productsDataModelsGlobel.get(i).getProductName();
                            }else {
                                productNames = productNames + ", " + productsDataModelsGlobel.get(i).getProductName();
                            }
                        }
                    }
                }
                // With nothing ticked, the id string stays empty rather than holding the text of
                // an empty JSON array.
                if(productsIds.length()>0){
                    tempSelectedProductId=productsIds.toString();
                }else {
                    tempSelectedProductId="";
                }
                 ((AppCompatEditText)findViewById(R.id.add_leads_leads_select_products)).setText(productNames);
                ((TextInputLayout)findViewById(R.id.add_leads_leads_select_products_input_id)).setErrorEnabled(false);
                dialog.dismiss();
            }
        });
        ((AppCompatTextView)dialog.findViewById(R.id.products_dialog_textview_id)).setText("Select products");
        ((RecyclerView)dialog.findViewById(R.id.products_dialog_recycleview_id)).setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        ((RecyclerView)dialog.findViewById(R.id.products_dialog_recycleview_id)).setAdapter(new ProductsAdapter());
        dialog.show();
    }
    /**
     * Reads productsDataModelsGlobel live, so rows show the current list and flags, including any
     * reload that finished before the dialog opened.
     */
    public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AddLeadsAct.this).inflate(R.layout.products_dialod_row, parent, false);
            return new ProductsHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ProductsAdapter.ProductsHolder productsHolder = ((ProductsAdapter.ProductsHolder) viewHolder);
            // Both text and check state are set on every bind, so a recycled row never keeps
            // another product's state.
            productsHolder.appCompatCheckBox.setText(""+productsDataModelsGlobel.get(viewHolder.getAdapterPosition()).getProductName());
            productsHolder.appCompatCheckBox.setChecked(productsDataModelsGlobel.get(viewHolder.getAdapterPosition()).isProductsSelected());
            // The whole card toggles the item. The checkbox is updated together with the model
            // flag, so a later rebind shows the same state.
            productsHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The position is read again at click time rather than captured at bind time,
                   // so it follows the holder's current position.
                   if(productsDataModelsGlobel.get(viewHolder.getAdapterPosition()).isProductsSelected()){
                        productsDataModelsGlobel.get(viewHolder.getAdapterPosition()).setProductsSelected(false);
                        productsHolder.appCompatCheckBox.setChecked(false);
                    }else {
                        productsDataModelsGlobel.get(viewHolder.getAdapterPosition()).setProductsSelected(true);
                       productsHolder.appCompatCheckBox.setChecked(true);
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            return productsDataModelsGlobel.size();
        }
        /**
         * Looks up the row's checkbox and card once per created row.
         */
        public class ProductsHolder extends RecyclerView.ViewHolder {
            public AppCompatCheckBox appCompatCheckBox =null;
            public CardView cardView = null;
            public ProductsHolder(View itemView) {
                super(itemView);
                appCompatCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.products_dialog_row_check_box_id);
                cardView = (CardView) itemView.findViewById(R.id.products_dialog_row_cardview_id);
            }
        }
    }
    /**
     * Opens a date picker that starts at today and writes the picked date into the edit text with
     * the given id as dd/MM/yyyy.
     */
    private void myDatePicker(final int viewId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");
        Date date = new Date();
        sdf.format(date);
        final Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                int day=d;
                // DatePicker months are zero-based, so 1 is added. For example, day 5 with month
                // index 2 becomes "05/03/" followed by the year.
                int month=m+1;
                int year=y;
                String dayS=String.valueOf(day);
                String monthS=String.valueOf(month);
                // A single-digit day or month gets a leading zero.
                if(day<10){
                    dayS="0"+day;
                }if(month<10){
                    monthS="0"+month;
                }
                ((AppCompatEditText) findViewById(viewId)).setText(dayS + "/" + monthS + "/" + year);
                ((AppCompatEditText) findViewById(viewId)).clearFocus();
            }
        }, year, month, day);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        datePickerDialog.show();
        // The minimum is set to the current time on the shown picker, so earlier days cannot be
        // picked.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
    }
}
