/*
 * Lets the user pick a product from a downloaded list and return it, with a quantity and total
 * price, to the activity that started this one. onCreate builds the presenter and sets up the
 * search box; each onResume asks the presenter to download products, and a success replaces the
 * full list in productsDataModelsOriginal and reapplies the current search text. onQueryTextChange
 * filters that full list by name and installs a new ProductsAdapter, and tapping a row opens a
 * quantity dialog whose save button finishes with RESULT_OK and extras, while going back finishes
 * with RESULT_CANCELED. searchView must be set before the first download result, because the
 * success callback reads its query.
 */
package com.jalrera.travelizeclassicnew.activitysforresults;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.ProductsDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.BusinessAddProductsPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.BusinessAddproductsPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.BusinessAddProductsView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import java.util.ArrayList;

/**
 * Serves as the presenter's view and as the listener for its own search box.
 */
public class BusinessAddProducts extends SupportActivity implements BusinessAddProductsView, SearchView.OnQueryTextListener{

    public BusinessAddProductsPresentor businessAddProductsPresentor = null;
    /**
     * The unfiltered product list; filtering always starts from it, so narrowing and then widening
     * the search text brings hidden products back.
     */
    public ArrayList<ProductsDataModel> productsDataModelsOriginal = new ArrayList<>();
    public SearchView searchView = null;
    /**
     * Single progress dialog, reused while it exists and set back to null on dismiss.
     */
    public Dialog dialogprogress = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout frameLayout = (RelativeLayout)findViewById(R.id.content_support);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_business_add_products,frameLayout);
        getSupportActionBar().setTitle("Add Products");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Presentor initilizing
        businessAddProductsPresentor = new BusinessAddproductsPresentorImp(BusinessAddProducts.this);

        // Must run here, before onResume starts the download, so searchView is assigned when
        // afterProductsModelDownlodeSuccess reads its query.
        settingTheSearchView();

        CommonFunc.hideKeyboard(BusinessAddProducts.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Products are downloaded on every resume, and each success refills the copy and shows the
        // products that match the text in the search box.
        businessAddProductsPresentor.reqToDownlodeBusinessProducts(BusinessAddProducts.this,BusinessAddProducts.this,findViewById(R.id.activity_business_top_view_id));
    }

    @Override
    public void afterProductsModelDownlodeSuccess(ArrayList<ProductsDataModel> productsDataModels) {
        // Clearing first replaces the copy rather than appending to it, so reloading on each
        // resume does not duplicate products.
        productsDataModelsOriginal.clear();
        productsDataModelsOriginal.addAll(productsDataModels);
        // Reapplying the current query keeps the user's filter after a reload; an empty query
        // shows every product.
        onQueryTextChange(searchView.getQuery().toString());
    }

    @Override
    public void afterProductsModelDownlodeFail(String title, String message, boolean cancellable) {
        // On failure only a dialog is shown; the list and productsDataModelsOriginal keep whatever
        // the last success put there.
        CommonFunc.commonDialog(BusinessAddProducts.this, message, title, cancellable, BusinessAddProducts.this,findViewById(R.id.activity_business_top_view_id));
    }

    @Override
    public void onBackPressed() {

        // super is not called, and the toolbar's up arrow also ends here, so every way back out of
        // the screen reports RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the presenter before the dialog is dismissed; the null check lets onStop run even
        // if the presenter was never assigned.
        if( businessAddProductsPresentor != null){
            businessAddProductsPresentor.onStopMvp();
        }

        dismissProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // No activity check is made here; the dialog is built once, has a transparent background
        // and cannot be cancelled by the user.
        if(dialogprogress == null){
            dialogprogress = new Dialog(BusinessAddProducts.this);
            dialogprogress.setCancelable(false);
            dialogprogress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogprogress.setContentView(R.layout.loaging_layout);
        }
        if(!dialogprogress.isShowing()){
            dialogprogress.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if(dialogprogress != null){
            if(dialogprogress.isShowing()){
                dialogprogress.dismiss();
            }
            // Clearing the reference means the next showProgressDialog builds a fresh dialog.
            dialogprogress=null;
        }
    }

    /**
     * Shows one filtered list; onQueryTextChange creates a new adapter for every change of the
     * search text instead of updating this one.
     */
    public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public ArrayList<ProductsDataModel> productsDataModels = null;

        public ProductsAdapter(ArrayList<ProductsDataModel> productsDataModels){
            this.productsDataModels = productsDataModels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BusinessAddProducts.this).inflate(R.layout.product_list_row,parent,false);
            return  new ProductsHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final ProductsHolder productHolder = (ProductsHolder)holder;
            (((ProductsHolder) holder)).productNameView.setText(productsDataModels.get(productHolder.getAdapterPosition()).getProductName());
            (((ProductsHolder) holder)).productCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // a recycled holder opens the product it currently shows.
                    openDialogTogetQtyPrice(productsDataModels.get(productHolder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return productsDataModels.size();
        }

        public class ProductsHolder extends RecyclerView.ViewHolder{
            public AppCompatTextView productNameView = null;
            public CardView productCardView = null;

            public ProductsHolder(View itemView) {
                super(itemView);
                productNameView = (AppCompatTextView) itemView.findViewById(R.id.product_list_row_radiobutton_id);
                productCardView = (CardView) itemView.findViewById(R.id.product_list_cardview_id);
            }
        }


    }

    /**
     * Opens a dialog with the product's price and unit of measure, recomputes the total in the
     * price field on every edit of the quantity, and returns the choice to the caller on save.
     */
    private void openDialogTogetQtyPrice(final ProductsDataModel model){
        final Dialog dialog = new Dialog(BusinessAddProducts.this);
        dialog.setContentView(R.layout.select_qty_dialog);
        dialog.setTitle("Select quantity");
        ((AppCompatTextView)dialog.findViewById(R.id.select_qty_dialog_price_id)).setText(model.getPrice());
        ((AppCompatTextView)dialog.findViewById(R.id.select_qty_dialog_uom_id)).setText(model.getUOM());
        ((AppCompatEditText)dialog.findViewById(R.id.select_qty_dialog_qty_edittext_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty quantity clears the total. Otherwise the quantity must parse as an int
                // and the model price as a double, and any other text clears the total.
                // Example: quantity "3" with price "12.5" gives 37.5.
                if( !charSequence.toString().equals("")){
                    try {
                        int qtyinInt = Integer.valueOf(charSequence.toString());
                        double pricodouble = Double.valueOf(model.getPrice());
                        double totalPriceToDisplay = qtyinInt*pricodouble;
                        ((AppCompatEditText)dialog.findViewById(R.id.select_qty_dialog_qty_price_id)).setText(String.valueOf(totalPriceToDisplay));
                    } catch (NumberFormatException e) {
                        ((AppCompatEditText)dialog.findViewById(R.id.select_qty_dialog_qty_price_id)).setText("");
                    }
                }else{
                    ((AppCompatEditText)dialog.findViewById(R.id.select_qty_dialog_qty_price_id)).setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        dialog.findViewById(R.id.select_qty_dialog_save_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save needs a quantity first and then a non-empty total; the total is empty when
                // the quantity does not parse as an int, when the price does not parse as a
                // double, or when that field's text was cleared.
                if(((AppCompatEditText)dialog.findViewById(R.id.select_qty_dialog_qty_edittext_id)).getText().toString().isEmpty()){
                    Toast.makeText(BusinessAddProducts.this,"Please enter quantity",Toast.LENGTH_SHORT).show();
                }else if(((AppCompatEditText)dialog.findViewById(R.id.select_qty_dialog_qty_price_id)).getText().toString().isEmpty()){
                    Toast.makeText(BusinessAddProducts.this,"Please enter price",Toast.LENGTH_SHORT).show();
                }else{
                    // PRICE carries the total field's text, not the unit price: quantity "3" at
                    // price "12.5" returns QTY "3" and PRICE "37.5", both as strings.
                    Intent intent = new Intent();
                    intent.putExtra("PRODUCT_NAME",model.getProductName());
                    intent.putExtra("PRODUCT_ID",model.getProductID());
                    intent.putExtra("QTY",((AppCompatEditText)dialog.findViewById(R.id.select_qty_dialog_qty_edittext_id)).getText().toString());
                    intent.putExtra("PRICE",((AppCompatEditText)dialog.findViewById(R.id.select_qty_dialog_qty_price_id)).getText().toString());
                    // The dialog is closed before the result is set and the activity finishes.
                    dialog.dismiss();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        dialog.show();
    }

    private void settingTheSearchView(){
        searchView = (SearchView) findViewById(R.id.activity_business_add_products_searchview_id);
        {
            // Html.fromHtml with a mode flag exists from API 24; older devices use the
            // one-argument form, which is deprecated on newer ones.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                searchView.setQueryHint(Html.fromHtml("<font color = #0000>" + "Search by product name" + "</font>",Html.FROM_HTML_MODE_LEGACY));
            } else {
                searchView.setQueryHint(Html.fromHtml("<font color = #0000>" + "Search by product name" + "</font>"));
            }
        }
        // Looks up the platform's internal id for the SearchView's query text field so that the
        // typed text can be made black.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(Color.BLACK);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        ArrayList<ProductsDataModel> filterList = new ArrayList<>();
        for(int i=0;i<productsDataModelsOriginal.size();i++){
            // Case-insensitive substring match on the product name: "PEN" matches "Blue pen", and
            // the empty string matches every product.
            if(productsDataModelsOriginal.get(i).getProductName().toLowerCase().contains(newText.toLowerCase())){
                filterList.add(productsDataModelsOriginal.get(i));
            }
        }
        ((RecyclerView)findViewById(R.id.activity_business_add_products_recycleview_id)).setLayoutManager(new LinearLayoutManager(BusinessAddProducts.this,RecyclerView.VERTICAL,false));
        ((RecyclerView)findViewById(R.id.activity_business_add_products_recycleview_id)).setAdapter(new ProductsAdapter(filterList));
        // A new layout manager and adapter are set on every call, so the list always shows exactly
        // filterList; returning true marks the change as handled.
        return true;

    }
}
