/*
 * Lists the clients stored in the offline database, filters them as the user types a name or
 * mobile number, and returns the chosen client to the calling activity as a result. On each
 * resume, AttachTheClientToView reads the database in the background and refills the full list and
 * the filtered list on the main thread, and CustomerAdapter renders the filtered list. A client
 * can be returned only once both coordinates are set; otherwise the place picker is opened, its
 * result is posted by tagTheClient, and getTheUpdatedList fetches the changed clients.
 * AddNewDataToDatabase writes those changes to the database and then either returns the tagged
 * client or, for a pull-to-refresh with no client, reloads the list. One shared progress dialog
 * covers each of these steps.
 */
package com.jalrera.travelizeclassicnew.activitysforresults;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.CustomerModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.varshavikshith.commonplacepicker.PlacePickMap;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientNameActForRes extends SupportActivity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener{

    //request code for the place picker
    public int PLACE_AUTOCOMPLETE_REQUEST_CODE = 111;

    //initialize the searchView
    public SearchView searchView = null;

    //initilize the retrofit call
    public Call<CommRespModel> CallToTagTheUser = null;

    /**
     * Kept in a field so onStop can cancel it. A cancelled call reaches onFailure, which returns
     * early without showing a dialog.
     */
    public Call<CustomerModel> customerDataModelCallToUpdate = null;

    //initlize the add Data to database
    public AddNewDataToDatabase addNewDataToDatabaseAsyncTask = null;

    /**
     * Filled on the main thread from the sync reply. Each AddNewDataToDatabase copies it when
     * constructed, so it must be filled before the task is created.
     */
    public ArrayList<CustomerDataModel> customerDataModelsToPassNewelyAddedDataToAsynctask = new ArrayList<>();

    //initlize the progress dialog
    public Dialog dialogProgress = null;

    //initialize the ArrayList of customerDataModel
    public ArrayList<CustomerDataModel> customerDataModelsInAdapter = new ArrayList<>();
    /**
     * customerDataModelsGlobel holds every client loaded from the database.
     * customerDataModelsInAdapter holds the subset the adapter shows, and each filter pass
     * rebuilds that subset from the full list.
     */
    public ArrayList<CustomerDataModel> customerDataModelsGlobel = new ArrayList<>();

    //instantiate the customerAdapter
    public CustomerAdapter customerAdapter = null;

    //temp CustomerDataModel fo Tag
    public CustomerDataModel tempCustomerDataModelForTag = null;

    //the search textView
    public TextView textViewForSearch = null;

    //initilize the database
    public OfflineDatabase offlineDatabase = null;

    //initilize the AttachTheClientToView
    public AttachTheClientToView attachTheClientToView = null;

    //get the cutomer list from the local database
    private void getTheCustomerListFromTheServer() {
        // A load that is still pending or running is cancelled before the next one starts, so a
        // cancelled task never reaches onPostExecute and only the latest read refills the lists. A
        // finished task is simply replaced, and both branches start a fresh task.
        if(attachTheClientToView != null) {
            if(attachTheClientToView.getStatus() == AsyncTask.Status.PENDING || attachTheClientToView.getStatus() == AsyncTask.Status.RUNNING) {
                attachTheClientToView.cancel(true);
                attachTheClientToView = null;
            }
            attachTheClientToView = new AttachTheClientToView();
            attachTheClientToView.execute(new Void[0]);
        }else {
            attachTheClientToView = new AttachTheClientToView();
            attachTheClientToView.execute(new Void[0]);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // A missing coordinate extra defaults to 0, and String.valueOf(0.0) gives "0.0".
                // The adapter treats that value as untagged.
                String latitudeToPass = String.valueOf(data.getDoubleExtra("SELECT_LOCATION_LATITUDE", 0));
                String longitudeToPass = String.valueOf(data.getDoubleExtra("SELECT_LOCATION_LONGITUDE", 0));

                String Message = data.getStringExtra("PLACE_PICKER_ADDRESS");
                // The picker returns only an address and coordinates, so the client saved in
                // tempCustomerDataModelForTag by openPlacePicker decides who gets tagged.
                tagTheClient(Message, latitudeToPass, longitudeToPass, tempCustomerDataModelForTag);


            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen's layout is inflated into the content_support container of the parent layout
        // rather than set with setContentView.
        int layout_id = R.layout.activity_business_add_products;
        RelativeLayout contentFrameLayout = (RelativeLayout) findViewById(R.id.content_support);
        getLayoutInflater().inflate(layout_id, contentFrameLayout);

        getSupportActionBar().setTitle("Select client name");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Going back sets no result, so the caller receives RESULT_CANCELED.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        settingTheSearchView();


        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_business_add_products_swip_refresh_id);
        swipeRefreshLayout.setOnRefreshListener(ClientNameActForRes.this);

        // onCreate creates the database before onResume, which reads the client list from it.
        offlineDatabase = new OfflineDatabase(ClientNameActForRes.this);

        // The client picked for tagging is restored so the picker result still has its client.
        if (savedInstanceState != null) {
            tempCustomerDataModelForTag = savedInstanceState.getParcelable("temp_tag_client");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("temp_tag_client", tempCustomerDataModelForTag);
    }

    /**
     * Sets the only RESULT_OK reply, carrying the client under "cust_model", and closes the
     * screen. It is reached from a tap on a tagged row or after a sync that was given a client.
     */
    private void setTheRes(CustomerDataModel customerDataModel) {
        Intent result = new Intent();
        result.putExtra("cust_model",customerDataModel);
        setResult(RESULT_OK, result);
        finish();
    }

    private void settingTheSearchView() {

        searchView = (SearchView)findViewById(R.id.activity_business_add_products_searchview_id);
        // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
        // single-argument form.
        searchView.setQueryHint((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml("<font color = #0000>" + "Search by client name or mobile" + "</font>", Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml("<font color = #0000>" + "Search by client name or mobile" + "</font>"));

        // Finds the SearchView's internal text field by its platform id. This lets the text colour
        // be set, and lets the load task write a client name straight into the field.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        textViewForSearch = (TextView) searchView.findViewById(id);
        textViewForSearch.setTextColor(Color.BLACK);

        searchView.setOnQueryTextListener(this);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView. Filtering already happens on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // A client is kept when its lowercased name contains the lowercased query, or its mobile
        // contains the lowercased query. For example, "Ra" keeps "Ravi" and "98" keeps mobile
        // "9845…". An empty query keeps every client because contains("") is true.
        customerDataModelsInAdapter.clear();
        for (int i = 0; i < customerDataModelsGlobel.size(); i++) {
            if (customerDataModelsGlobel.get(i).getCustomerName().toLowerCase().contains(newText.toLowerCase()) || customerDataModelsGlobel.get(i).getMobile().contains(newText.toLowerCase())) {
                customerDataModelsInAdapter.add(customerDataModelsGlobel.get(i));
            }
        }
        // If filtering runs before the load task has attached an adapter, the adapter and
        // RecyclerView are set up here; otherwise the existing adapter is refreshed.
        if (customerAdapter != null) {
            customerAdapter.notifyDataSetChanged();
        } else {
            customerAdapter = new CustomerAdapter();
            RecyclerView recyclerView = findViewById(R.id.activity_business_add_products_recycleview_id);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ClientNameActForRes.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(customerAdapter);
        }
        return false;
    }


    /**
     * Shows the progress dialog, reads the clients from the database off the main thread, then
     * refills the lists and attaches a new adapter on the main thread.
     */
    public class AttachTheClientToView extends AsyncTask {
        private ArrayList<CustomerDataModel> clientsFromDb = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;

            // Only the database read runs here. The lists are refilled on the main thread.
            clientsFromDb = offlineDatabase.getClientsFromDB();
            // The result is true only when at least one client was read. onPostExecute does not
            // branch on it.
            return clientsFromDb != null && !clientsFromDb.isEmpty();
        }

        @Override
        public void onPostExecute(Object o) {
            Boolean is = (Boolean) o;
            super.onPostExecute(is);
            dismissProgressDialog();
            // When the read gave null or no rows, the lists keep their previous contents.
            loadClientsFromDb();

            //attach the RecyclerView adapter
            RecyclerView recyclerView = findViewById(R.id.activity_business_add_products_recycleview_id);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ClientNameActForRes.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // A new adapter is attached on every load. The current query is then reapplied, so the
            // list still matches the search box after a reload.
            customerAdapter = new CustomerAdapter();
            recyclerView.setAdapter(customerAdapter);
            if (searchView.getQuery().length() > 0) {
                onQueryTextChange(searchView.getQuery().toString());
            }

            // Writing the clientName extra into the search field changes the query, and the list
            // is then filtered to that name.
            if (getIntent().getStringExtra("clientName") != null && !getIntent().getStringExtra("clientName").isEmpty()) {
                textViewForSearch.setText(getIntent().getStringExtra("clientName"));
            }
        }

        /**
         * Returns false and leaves both lists untouched for a null or empty read. Otherwise it
         * replaces the full list with the rows read and resets the shown list to all of them. It
         * must run on the main thread, because the adapter reads these lists.
         */
        public Boolean loadClientsFromDb() {
            ArrayList<CustomerDataModel> customerDataModels = clientsFromDb;
            if (customerDataModels == null) {
                return false;
            } else if (customerDataModels.isEmpty()) {
                return false;
            } else {
                customerDataModelsGlobel.clear();
                customerDataModelsInAdapter.clear();
                customerDataModelsGlobel.addAll(customerDataModels);
                customerDataModelsInAdapter.addAll(customerDataModelsGlobel);
                return true;
            }
        }
    }

    /**
     * Requests the clients changed on the server, using the current timestamp and the subscription
     * id. The given client travels on to AddNewDataToDatabase: a non-null client is returned to
     * the caller, and null triggers a reload. When data arrives, the dialog stays up through the
     * database task; every other branch dismisses it here.
     */
    private void getTheUpdatedList(final CustomerDataModel customerDataModel) {
        showProgressDialog();

        customerDataModelCallToUpdate = ApiUtils.getAPIService("https://accounts.app.example/api/user/PostUpdatedAddedClientList/").postToGetTheUpdatedList(String.valueOf(CommonFunc.getCurrentSystemTimeStamp()), PreferenceUtils.getsubscriptionIdFromThePreference(this));
        customerDataModelCallToUpdate.enqueue(new Callback<CustomerModel>() {
            @Override
            public void onResponse(@NonNull Call<CustomerModel> call, @NonNull final Response<CustomerModel> response) {
                if (response.isSuccessful()) {
                    // The success flag in this reply is a string and must equal "1".
                    if (response.body().getSuccess().equals("1")) {
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                            // This shared list is filled on the main thread before the task
                            // starts. Each background task works on its own copy of it.
                            customerDataModelsToPassNewelyAddedDataToAsynctask.clear();
                            customerDataModelsToPassNewelyAddedDataToAsynctask.addAll(response.body().getData());

                            // A sync task that is still pending or running is cancelled before a
                            // new one starts. A finished task is replaced, and all three branches
                            // start a task with the same client.
                            if(addNewDataToDatabaseAsyncTask != null) {
                                if(addNewDataToDatabaseAsyncTask.getStatus() == AsyncTask.Status.RUNNING || addNewDataToDatabaseAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
                                    addNewDataToDatabaseAsyncTask.cancel(true);
                                    addNewDataToDatabaseAsyncTask = null;
                                    addNewDataToDatabaseAsyncTask = new AddNewDataToDatabase();
                                    addNewDataToDatabaseAsyncTask.execute(new CustomerDataModel[]{customerDataModel});
                                }else {
                                    addNewDataToDatabaseAsyncTask = new AddNewDataToDatabase();
                                    addNewDataToDatabaseAsyncTask.execute(new CustomerDataModel[]{customerDataModel});
                                }
                            }else {
                                addNewDataToDatabaseAsyncTask = new AddNewDataToDatabase();
                                addNewDataToDatabaseAsyncTask.execute(new CustomerDataModel[]{customerDataModel});
                            }

                        } else {
                            // An empty change list ends the flow with a dialog, and the screen
                            // stays open.
                            dismissProgressDialog();
                            CommonFunc.commonDialog(ClientNameActForRes.this, getString(R.string.internalError), "No Data Found", false, ClientNameActForRes.this, findViewById(R.id.activity_business_top_view_id));
                        }
                    } else {
                        dismissProgressDialog();
                        CommonFunc.commonDialog(ClientNameActForRes.this, getString(R.string.internalError), getString(R.string.justErrorCode), false, ClientNameActForRes.this, findViewById(R.id.activity_business_top_view_id));
                    }
                } else {
                    dismissProgressDialog();
                    CommonFunc.commonDialog(ClientNameActForRes.this, getString(R.string.internalError), getString(R.string.ServerNotresponding), false, ClientNameActForRes.this, findViewById(R.id.activity_business_top_view_id));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CustomerModel> call, @NonNull Throwable t) {
                // A call cancelled in onStop ends silently, because onStop has already dismissed
                // the dialog.
                if (call.isCanceled()) {
                    return;
                }
                dismissProgressDialog();
                CommonFunc.commonDialog(ClientNameActForRes.this, getString(R.string.noInternetAlert), getString(R.string.noInternetMessage), true, ClientNameActForRes.this, findViewById(R.id.activity_business_top_view_id));
            }
        });
    }


    /**
     * The adapter reads customerDataModelsInAdapter directly, so any change to that list must be
     * followed by notifyDataSetChanged.
     */
    public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ClientNameActForRes.this).inflate(R.layout.selection_row, parent, false);
            return new SelectionHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

            // A client counts as untagged when either coordinate string equals "0.0". For example,
            // latitude "12.97" with longitude "0.0" shows "Tag".
            if (customerDataModelsInAdapter.get(holder.getAdapterPosition()).getLatitude().equals("0.0") || customerDataModelsInAdapter.get(holder.getAdapterPosition()).getLongitude().equals("0.0")) {
                ((SelectionHolder) holder).appCompatTextViewTag.setText("Tag");
            } else {
                ((SelectionHolder) holder).appCompatTextViewTag.setText("Re-tag");
            }

            ((SelectionHolder) holder).linearLayoutCompatTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the click maps to whatever
                    // row the holder shows at that moment.
                    openPlacePicker(holder.getAdapterPosition());
                }
            });

            StringBuilder nameToShow = new StringBuilder();
            nameToShow.append("");
            nameToShow.append(customerDataModelsInAdapter.get(holder.getAdapterPosition()).getCustomerName());

            ((SelectionHolder) holder).textView.setText(nameToShow.toString());
            ((SelectionHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap uses the same rule as the label: both coordinates must differ from
                    // "0.0" to return the client. Otherwise an alert offers to open the picker.
                    if (!customerDataModelsInAdapter.get(holder.getAdapterPosition()).getLatitude().equals("0.0") && !customerDataModelsInAdapter.get(holder.getAdapterPosition()).getLongitude().equals("0.0")) {
                        setTheRes(customerDataModelsInAdapter.get(holder.getAdapterPosition()));
                    } else {
                        new AlertDialog.Builder(ClientNameActForRes.this).setTitle("Alert!!").setMessage(customerDataModelsInAdapter.get(holder.getAdapterPosition()).getCustomerName() + "'s location is not tagged. Please tag to continue.").setCancelable(true).setPositiveButton("Tag", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openPlacePicker(holder.getAdapterPosition());
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the filtered list, not the full list.
            return customerDataModelsInAdapter.size();
        }

        /**
         * Holds the row's name text, its tag label and its tag button, which onBindViewHolder sets
         * for each client.
         */
        public class SelectionHolder extends RecyclerView.ViewHolder {

            public AppCompatTextView textView = null;
            public AppCompatTextView appCompatTextViewTag = null;
            public LinearLayoutCompat linearLayoutCompatTag = null;

            public SelectionHolder(View row) {
                super(row);
                textView = row.findViewById(R.id.selection_row_textview_id);
                linearLayoutCompatTag = row.findViewById(R.id.selection_row_tag_loc_button);
                appCompatTextViewTag = row.findViewById(R.id.selection_row_tag_textview);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, and the progress dialog covers the sync instead.
        // Passing null makes the sync end with a reload rather than a returned client.
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.activity_business_add_products_swip_refresh_id);
        swipeRefreshLayout.setRefreshing(false);
        getTheUpdatedList(null);
    }

    /**
     * The picker opens only after the check-in test and then the location-permission test pass.
     * The chosen client is saved first, because the picker result does not identify it. Any
     * exception while launching shows the Google Play services dialog.
     */
    private void openPlacePicker(int index) {

        if(PreferenceUtils.getIsUserCheckedInManually(this, true, this, findViewById(R.id.activity_business_top_view_id), getString(R.string.please_check_in), getString(R.string.checkin_button_name))) {
            if (PermissionUtils.checkLoactionPermission(ClientNameActForRes.this)) {
                try {
                    tempCustomerDataModelForTag = customerDataModelsInAdapter.get(index);
                    Intent pickMap = new Intent(ClientNameActForRes.this, PlacePickMap.class);
                    pickMap.putExtra("GOOGLE_MAPS_KEY", getString(R.string.google_maps_key));
                    startActivityForResult(pickMap, PLACE_AUTOCOMPLETE_REQUEST_CODE);

                } catch (Exception e) {
                    CommonFunc.commonDialog(ClientNameActForRes.this, getString(R.string.alert), "Google play service is not available", false, ClientNameActForRes.this, findViewById(R.id.activity_business_top_view_id));
                }
            }else {
                PermissionUtils.openPermissionDialog(ClientNameActForRes.this, "Please grant location permission");
            }
        }
    }

    private void tagTheClient(final String location, final String latitude, final String longitude, final CustomerDataModel customerDataModel) {
        showProgressDialog();

        // The API method takes the longitude before the latitude.
        CallToTagTheUser = ApiUtils.getAPIService("https://accounts.app.example/api/user/PostTagClient/").postToTagTheClient(location, longitude, latitude, String.valueOf(customerDataModel.getCustomerID()));
        CallToTagTheUser.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(@NonNull Call<CommRespModel> call, @NonNull Response<CommRespModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // The success flag in this reply is numeric. The client object is the same one
                    // held in the lists, so updating it in place marks that row as tagged before
                    // the sync runs.
                    if (response.body().getSuccess() == 1) {
                        customerDataModel.setLatitude(latitude);
                        customerDataModel.setLongitude(longitude);
                        customerDataModel.setLocation(location);
                        getTheUpdatedList(customerDataModel);
                    } else {
                        CommonFunc.commonDialog(ClientNameActForRes.this, getString(R.string.alert), response.body().getMsg(), false, ClientNameActForRes.this, findViewById(R.id.activity_business_top_view_id));
                    }
                } else {
                    CommonFunc.commonDialog(ClientNameActForRes.this, getString(R.string.internalError), getString(R.string.ServerNotresponding), false, ClientNameActForRes.this, findViewById(R.id.activity_business_top_view_id));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommRespModel> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                dismissProgressDialog();
                CommonFunc.commonDialog(ClientNameActForRes.this, getString(R.string.noInternetAlert), getString(R.string.noInternetMessage), true, ClientNameActForRes.this, findViewById(R.id.activity_business_top_view_id));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getTheCustomerListFromTheServer();
        // One second after each resume, the UNTAGED_CLIENT_NAME extra is set as the query and
        // submitted. If the load has not finished, the query filters an empty list, and the load
        // task reapplies it when it completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().getStringExtra("UNTAGED_CLIENT_NAME") != null && !getIntent().getStringExtra("UNTAGED_CLIENT_NAME").isEmpty()) {
                    searchView.setQuery(getIntent().getStringExtra("UNTAGED_CLIENT_NAME"), true);
                }
            }
        }, 1000);
    }

    /**
     * Clearing the field makes the next showProgressDialog build a new dialog. The method does
     * nothing when no dialog exists.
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
     * The dialog is reused while the field is set, and it is shown only if hidden, so repeated
     * calls never stack dialogs. It cannot be cancelled by the user.
     */
    public void showProgressDialog() {
        if (dialogProgress == null) {
            dialogProgress = new Dialog(this);
            dialogProgress.setCancelable(false);
            // The transparent window leaves only the loading layout visible.
            dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogProgress.setContentView(R.layout.loaging_layout);
        }
        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (CallToTagTheUser != null) {
            CallToTagTheUser.cancel();
        }

        if(customerDataModelCallToUpdate != null) {
            customerDataModelCallToUpdate.cancel();
        }

        dismissProgressDialog();
    }

    /**
     * Applies the server changes to the database. "NewClient" rows are inserted when their id is
     * absent. "UpdatedClient" rows are deleted when their status is "0" and otherwise get their
     * coordinates and location updated. Rows with any other flag are ignored.
     */
    public class AddNewDataToDatabase extends AsyncTask {
        // Copy of the shared list, taken on the main thread when the task is created.
        private final ArrayList<CustomerDataModel> clientsToSync = new ArrayList<>(customerDataModelsToPassNewelyAddedDataToAsynctask);

        @Override
        public Object doInBackground(Object[] params) {

            // The client passed from getTheUpdatedList, which is null after a pull-to-refresh.
            CustomerDataModel customerDataModel = ((CustomerDataModel[]) params)[0];
            // The loop reads this task's own copy, so a later reply can refill the shared list.
            ArrayList<CustomerDataModel> customerDataModelsToPassNewelyAddedDataToAsynctask = clientsToSync;

            for (int i = 0; i < customerDataModelsToPassNewelyAddedDataToAsynctask.size(); i++) {
                if (customerDataModelsToPassNewelyAddedDataToAsynctask.get(i).getFlag().equals("NewClient")) {
                    if (!offlineDatabase.isClientNameAlreadyPresent(customerDataModelsToPassNewelyAddedDataToAsynctask.get(i).getCustomerID())) {
                        offlineDatabase.addClientToDatabase(customerDataModelsToPassNewelyAddedDataToAsynctask.get(i));
                    }
                } else if (customerDataModelsToPassNewelyAddedDataToAsynctask.get(i).getFlag().equals("UpdatedClient")) {
                    if (customerDataModelsToPassNewelyAddedDataToAsynctask.get(i).getStatus().equals("0")) {
                        offlineDatabase.deleteSingleClient(customerDataModelsToPassNewelyAddedDataToAsynctask.get(i).getCustomerID());
                    } else {
                        offlineDatabase.updateClientsLatLngAndLoc(customerDataModelsToPassNewelyAddedDataToAsynctask.get(i));
                    }
                }
            }

            // The client is passed through unchanged so onPostExecute can choose the outcome.
            return customerDataModel;
        }

        @Override
        public void onPostExecute(Object o) {
            CustomerDataModel customerDataModel = (CustomerDataModel) o;
            super.onPostExecute(customerDataModel);
            dismissProgressDialog();
            // With a client the screen returns it and closes. Without one it reloads the list from
            // the database so the synced changes appear.
            if (customerDataModel != null) {
                setTheRes(customerDataModel);
            } else {
                getTheCustomerListFromTheServer();
            }
        }
    }
}
