/*
 * Shows purposes stored in OfflineDatabase as a searchable list and returns the one the user taps
 * to the calling activity. Each resume starts an AsyncTask that reads the rows on a background
 * thread and then, on the main thread, fills the master list and the shown list and attaches a new
 * adapter. Typing in the search view rebuilds the shown list from the master list.
 * Swipe-to-refresh asks the presenter to download purposes, which are upserted into the database
 * before the local load runs again. On a download failure the presenter's message is shown
 * instead.
 */
package com.jalrera.travelizeclassicnew.activitysforresults;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeList;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClientListDownloadPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.ClientListDownloadPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.ClientListDownloadView;

import java.util.ArrayList;

/**
 * Of the ClientListDownloadView callbacks, only the two purpose ones do any work here; the four
 * client ones are empty.
 */
public class PurposeAddActForRes extends SupportActivity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener, ClientListDownloadView {


    public SearchView searchView = null;
    public TextView textViewForSearch = null;
    public OfflineDatabase offlineDatabase = null;
    public Dialog dialogProgress = null;

    /**
     * Holds the rows the adapter reads; onQueryTextChange and onPostExecute clear and refill it
     * from purposeDataModelsGlobel, which keeps every row from the last successful load.
     */
    public ArrayList<PurposeList> purposeDataModelsInAdapter = new ArrayList<>();
    public ArrayList<PurposeList> purposeDataModelsGlobel = new ArrayList<>();
    /**
     * Stays null until the first successful load or the first query change, and both of those
     * create it.
     */
    public CustomerAdapter customerAdapter = null;
    public ClientListDownloadPresentor clientListDownloadPresentor = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The screen layout is inflated into the content_support container, and the toolbar comes
        // from SupportActivity, so super.onCreate must run first.
        RelativeLayout contentFrameLayout = (RelativeLayout) findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_business_add_products, contentFrameLayout);

        getSupportActionBar().setTitle("Select purpose name");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        settingTheSearchView();

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_business_add_products_swip_refresh_id);
        swipeRefreshLayout.setOnRefreshListener(this);


        // The database is created here, and onResume runs after onCreate, so it exists before the
        // first load reads it.
        offlineDatabase = new OfflineDatabase(this);
        clientListDownloadPresentor = new ClientListDownloadPresentorImp(PurposeAddActForRes.this);
    }

    private void settingTheSearchView() {
        searchView = (SearchView) findViewById(R.id.activity_business_add_products_searchview_id);


        // The two-argument Html.fromHtml needs API 24 (N), so older devices use the one-argument
        // form.
        searchView.setQueryHint(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N?
                Html.fromHtml("<font color = #0000>" + "Search by purpose name" +"</font>",Html.FROM_HTML_MODE_LEGACY) :
                 Html.fromHtml("<font color = #0000>" + "Search by purpose name" +  "</font>"));

        // The search box's inner text view is looked up by its framework id to colour the typed text
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        textViewForSearch = (TextView) searchView.findViewById(id);
        textViewForSearch.setTextColor(Color.BLACK);
        searchView.setOnQueryTextListener(PurposeAddActForRes.this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returns false so the SearchView keeps its default submit handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters with a case-insensitive substring match. With a master list of "Sales Visit" and
        // "Demo", the query "DE" keeps only "Demo". An empty query keeps every row, because any
        // string contains "". If no load has built an adapter yet, one is created and attached
        // here.
        purposeDataModelsInAdapter.clear();
        for (int i = 0; i < purposeDataModelsGlobel.size(); i++) {
            if (purposeDataModelsGlobel.get(i).getPurpose().toLowerCase().contains(s.toLowerCase())) {
                purposeDataModelsInAdapter.add(purposeDataModelsGlobel.get(i));
            }
        }
        if (customerAdapter != null) {
            customerAdapter.notifyDataSetChanged();
        } else {
            customerAdapter = new CustomerAdapter();
            RecyclerView recycler = (RecyclerView) findViewById(R.id.activity_business_add_products_recycleview_id);
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recycler.setAdapter(customerAdapter);
        }
        return false;
    }




    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once, and the progress dialog takes its place until the
        // download fails or the reload that follows a success finishes.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_business_add_products_swip_refresh_id);
        swipeRefreshLayout.setRefreshing(false);
        showProgressDialog();
        clientListDownloadPresentor.reqTOGetPurposeListFromPresenter(this);
    }


    /**
     * Reloads from the database on every return to the foreground, so the list shows rows saved
     * while the activity was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        getThePurposeListFromTheServer();
    }

    /**
     * A pending or running load is cancelled before the new one starts, so its onPostExecute does
     * not run and cannot overwrite the lists after the newer load. A finished task is simply
     * replaced.
     */
    private void getThePurposeListFromTheServer() {
        if (attachThePurposeToView != null) {
            if (attachThePurposeToView.getStatus() == AsyncTask.Status.PENDING || attachThePurposeToView.getStatus() == AsyncTask.Status.RUNNING) {
                attachThePurposeToView.cancel(true);
                attachThePurposeToView = null;
            }
            attachThePurposeToView = new AttachThePurposeToView();
            attachThePurposeToView.execute();
        } else {
            attachThePurposeToView = new AttachThePurposeToView();
            attachThePurposeToView.execute();
        }
    }

    @Override
    public void onStop() {
        // The dialog is dismissed and dropped so that it is not left on a stopped window; the next
        // show builds a new one.
        super.onStop();
        dismissProgressDialog();
    }

    /**
     * Builds one non-cancelable dialog with a transparent window and shows it only if it is
     * hidden. Back-to-back calls, such as onRefresh followed by onPreExecute, therefore keep a
     * single dialog.
     */
    public void showProgressDialog() {
        if (dialogProgress == null) {
            dialogProgress = new Dialog(this);
            dialogProgress.setCancelable(false);
            dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogProgress.setContentView(R.layout.loaging_layout);
        }
        if (!dialogProgress.isShowing())
            dialogProgress.show();
    }

    public void dismissProgressDialog() {
        if (dialogProgress != null) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
            // Clearing the reference makes showProgressDialog build a fresh Dialog next time.
            dialogProgress = null;
        }
    }


    public AttachThePurposeToView attachThePurposeToView = null;

    /**
     * A raw AsyncTask: doInBackground returns a Boolean as Object, and onPostExecute casts it
     * back.
     */
    public class AttachThePurposeToView extends AsyncTask {

        private ArrayList<PurposeList> loadedPurposes = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            dismissProgressDialog();
            // The cast unboxes the Boolean returned by loadPurposesFromDatabase.
            boolean fullfilled = (boolean) o;
            if (fullfilled) {
                purposeDataModelsGlobel.clear();
                purposeDataModelsInAdapter.clear();
                purposeDataModelsGlobel.addAll(loadedPurposes);
                purposeDataModelsInAdapter.addAll(purposeDataModelsGlobel);
                TextView tvNoDataFound = (TextView) findViewById(R.id.activity_business_add_products_no_dta_found_text_id);
                tvNoDataFound.setVisibility(View.GONE);
                RecyclerView recycler = (RecyclerView) findViewById(R.id.activity_business_add_products_recycleview_id);
                recycler.setLayoutManager(new LinearLayoutManager(PurposeAddActForRes.this, LinearLayoutManager.VERTICAL, false));
                // A new adapter is attached after every successful load, so the RecyclerView binds
                // the refilled list from scratch.
                customerAdapter = new CustomerAdapter();
                recycler.setAdapter(customerAdapter);
            } else {
                // On a null or empty database result the lists keep their earlier rows, and the
                // text prompts the user to swipe for a download.
                TextView tvNoDataFound = (TextView) findViewById(R.id.activity_business_add_products_no_dta_found_text_id);
                tvNoDataFound.setVisibility(View.VISIBLE);
                tvNoDataFound.setText("Swipe down to refresh data");
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return loadPurposesFromDatabase();
        }

        /**
         * Runs on the background thread. When the database returns null or an empty list, both
         * lists are left untouched. Otherwise the rows are kept, and onPostExecute replaces both
         * lists with them on the main thread, so any typed filter is reset to the full list.
         */
        public Boolean loadPurposesFromDatabase() {
            ArrayList<PurposeList> purs = offlineDatabase.getPurposeFromDB();
            if (purs == null) {
                return false;
            } else if (purs.isEmpty()) {
                return false;
            }
            loadedPurposes = purs;
            return true;
        }
    }


    /**
     * Each downloaded purpose is updated if its ID is already stored and inserted if not, so
     * repeated downloads do not duplicate rows. The list is then reloaded from the database, not
     * from the downloaded list, and that reload's onPostExecute dismisses the dialog shown by
     * onRefresh.
     */
    @Override
    public void downloadMeetingPurposeListSuccess(ArrayList<PurposeList> purpose) {


        for (PurposeList purposeModel : purpose) {
            if (offlineDatabase.isPurposeAlreadyPresent(purposeModel.getPurposeID())) {
                offlineDatabase.updatePurposeDetails(purposeModel);
            } else {
                offlineDatabase.addPurposeToDatabase(purposeModel);
            }
        }

        getThePurposeListFromTheServer();

    }

    @Override
    public void downloadMeetingPurposeListFailed(String failTag, String message, boolean intetnetConnection) {
        dismissProgressDialog();
        TextView tvNoDataFound = (TextView) findViewById(R.id.activity_business_add_products_no_dta_found_text_id);
        tvNoDataFound.setVisibility(View.VISIBLE);
        tvNoDataFound.setText(message);

    }

    /**
     * Reads purposeDataModelsInAdapter directly, so any change to that list needs
     * notifyDataSetChanged or a new adapter before the rows update.
     */
    public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            return purposeDataModelsInAdapter.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view1 = LayoutInflater.from(PurposeAddActForRes.this).inflate(R.layout.purpose_selection_row, viewGroup, false);
            return new SelectionHolder(view1);
        }

        /**
         * Uses getAdapterPosition instead of i, and the click listener reads it again at click
         * time, so a tap returns the row shown at that moment.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
            ((SelectionHolder) viewHolder).textView.setText("" + purposeDataModelsInAdapter.get(viewHolder.getAdapterPosition()).getPurpose());

            ((SelectionHolder) viewHolder).textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTheRes(purposeDataModelsInAdapter.get(viewHolder.getAdapterPosition()));
                }
            });

        }


        public class SelectionHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView textView = null;

            public SelectionHolder(@NonNull View itemView) {
                super(itemView);
                textView = (AppCompatTextView) itemView.findViewById(R.id.purpose_selection_row_textview_id);


            }
        }


    }




    /**
     * These four client-list callbacks exist only to satisfy ClientListDownloadView and do nothing
     * on this screen.
     */
    @Override
    public void afterClientListDownloadSuccess(ArrayList<CustomerDataModel> customerBelongsToThisEmployeeArrayList) {

    }

    @Override
    public void afterClientListDownloadFail(String failTag, String message, boolean internetConnection) {

    }

    @Override
    public void afterGettingClientCountSuccess(int count) {

    }

    @Override
    public void afterGettingClientCountFail(String failTag, String message, boolean internetConnection) {

    }


    /**
     * Puts the chosen purpose in the result Intent under "purs_model" with RESULT_OK and closes
     * the screen. putExtra accepts the object only because PurposeList is Serializable or
     * Parcelable.
     */
    private void setTheRes(PurposeList purs){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("purs_model",purs);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }



}
