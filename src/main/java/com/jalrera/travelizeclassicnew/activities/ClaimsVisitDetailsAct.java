/*
 * Shows one day's visits for the signed-in user as a list in which each row can be claimed. On
 * every resume and on swipe-to-refresh, the user id and the "date" extra are posted to the server,
 * and each reply builds a fresh adapter, or shows the server's message or an alert dialog. While
 * binding, each row uses the visit's coordinates and distance to decide whether to show the update
 * button and whether to print "0 kms". The claim button opens ClaimKnowActivity only for a
 * distance with a nonzero digit on a visit not yet claimed, and otherwise explains why in an
 * alert.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.ClaimsVisitDetailsDataModel;
import com.jalrera.travelizeclassicnew.model.ClaimsVisitDetailsModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds its screen inside the content_support container and toolbar that SupportActivity
 * supplies, and listens for its own swipe-to-refresh.
 */
public class ClaimsVisitDetailsAct extends SupportActivity implements SwipeRefreshLayout.OnRefreshListener {

    public Dialog dialog=null;

/**
 * Static entry point for the row click listeners: it delegates to the given activity's private
 * getaddress, so the result is the first address line for the coordinates or "NA".
 */
public static String lookupAddress(final ClaimsVisitDetailsAct activity, final Context context,final String lt,final String lg){
        return activity.getaddress(context, lt, lg);

    }

/**
 * Reverse-geocodes a latitude/longitude pair given as strings, synchronously on the caller's
 * thread. Both strings must parse as doubles, or the call ends in the catch below and returns
 * "NA".
 */
private String getaddress(Context context, final String lt, final String lg ){
    String loc = null;
    String d = null;


    // Locale.getDefault() makes the address text come back in the device's language.
    Geocoder gcd = new Geocoder(context, Locale.getDefault());
    List<Address> addresses = null;
    try {
        // A limit of 1 asks for at most one candidate, so only index 0 is ever read below.
        addresses = gcd.getFromLocation(Double.parseDouble(lt),
                Double.parseDouble(lg), 1);

        if(addresses != null && addresses.size() > 0){
            loc = addresses.get(0).getAddressLine(0);
            d = addresses.get(0).getLocality();

            if (d==null)
                d="";

            d = d+","+addresses.get(0).getAdminArea();

            d = d+","+addresses.get(0).getCountryName();
        }
        else
        {
            loc = "NA";
            d = "NA";
        }
    } catch (Exception e ) {
        e.printStackTrace();
        // An exception (unparsable coordinates or a geocoder failure) yields the same "NA" as an
        // empty result, so callers cannot tell the two apart.
        loc = "NA";
    }
    return loc;

}

    /**
     * Binds a fixed list of visits. getTheVisitDetails builds a new adapter for each server reply
     * rather than updating this one. It is an inner class so that it can use the activity's
     * context, intent and lookupAddress.
     */
    public class ClaimsVisitDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Must be non-null, since getItemCount calls size() on it; getTheVisitDetails always
         * passes a new list, which is empty when the server reports no visits.
         */
        public ArrayList<ClaimsVisitDetailsDataModel> claimsVisitDetailsDataModels = null;

        public ClaimsVisitDetailsAdapter(ArrayList<ClaimsVisitDetailsDataModel> claimsVisitDetailsDataModels) {
            this.claimsVisitDetailsDataModels = claimsVisitDetailsDataModels;
        }


        @Override
        public int getItemCount() {
            return claimsVisitDetailsDataModels.size();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false gives the row the parent's layout params and
            // leaves attaching to RecyclerView.
            final View rowView = LayoutInflater.from(ClaimsVisitDetailsAct.this).inflate(R.layout
                    .claims_visit_details_row, parent, false);
            return new ClaimsVisitDetailsHolder(rowView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only this holder type.
            final ClaimsVisitDetailsHolder row = (ClaimsVisitDetailsHolder) holder;
            // The adapter position is taken from the holder, which equals position at bind time
            // because the list is never changed after the adapter is built.
            final ClaimsVisitDetailsDataModel currentModel = claimsVisitDetailsDataModels.get(holder.getAdapterPosition());

            // A null company name hides the five company-detail blocks. Both branches set
            // visibility, because a recycled row would otherwise keep the blocks and texts of the
            // visit it showed before.
            if (currentModel.getCompanyName() == null) {
                row.linearLayoutCompatCompanyName.setVisibility(View.GONE);
                row.linearLayoutCompatInTime.setVisibility(View.GONE);
                row.linearLayoutCompatOutTime.setVisibility(View.GONE);
                row.linearLayoutCompatTimeSpent.setVisibility(View.GONE);
                row.linearLayoutCompatPhone.setVisibility(View.GONE);
            } else {
                row.linearLayoutCompatCompanyName.setVisibility(View.VISIBLE);
                row.linearLayoutCompatInTime.setVisibility(View.VISIBLE);
                row.linearLayoutCompatOutTime.setVisibility(View.VISIBLE);
                row.linearLayoutCompatTimeSpent.setVisibility(View.VISIBLE);
                row.linearLayoutCompatPhone.setVisibility(View.VISIBLE);
                // Appending to a StringBuilder turns a null getter result into the text "null"
                // instead of throwing.
                row.textViewCompanyName.setText(new StringBuilder("").append(currentModel.getCompanyName()).toString());
                row.textViewInTime.setText(new StringBuilder("").append(currentModel.getInTime()).toString());
                row.textViewOutTime.setText(new StringBuilder("").append(currentModel.getOutTime()).toString());
                row.textViewTimeSpent.setText(new StringBuilder("").append(currentModel.getTimeSpent()).toString());
                row.textViewPhoneNo.setText(new StringBuilder("").append(currentModel.getPhone()).toString());
            }

            row.textViewMeetingType.setText(new StringBuilder("").append(currentModel.getMeetingType()).toString());
            row.textViewModeOfTravel.setText(new StringBuilder("").append(currentModel.getModeOfTravel()).toString());
            row.textViewStatus.setText(new StringBuilder("").append(currentModel.getStatus()).toString());
            row.textViewStartLoc.setText(new StringBuilder("").append(currentModel.getStartLocation()).toString());

            row.textViewEndLoc.setText(new StringBuilder("").append(currentModel.getEndLocation()).toString());
            // Prints the raw distance with a unit, e.g. "12.5" becomes "12.5 kms". The checks
            // below may overwrite it with "0 kms".
            row.textViewDistTravelled.setText(new StringBuilder("").append(currentModel.getDistanceTravelled()).append(" kms").toString());


            // Only visits with a meeting id get the coordinate checks. A position counts as
            // missing only when both parts are empty or both are "0.00", so a pair such as "0.00"
            // and "77.5" is still parsed.
            if(!currentModel.getMeetingID().equals("")){
                // Coordinates are only parsed when both start and end positions are present
                if(!((currentModel.getEndLatitude().equals("") && currentModel.getEndLongitude().equals(""))||(currentModel.getEndLatitude().equals("0.00") && currentModel.getEndLongitude().equals("0.00")))&&!((currentModel.getStartLatitude().equals("") && currentModel.getStartLongitude().equals(""))||(currentModel.getStartLatitude().equals("0.00") && currentModel.getStartLongitude().equals("0.00")))){
                    double checkdist=0;
                    // An empty distance counts as 0. Any other value must be a plain number,
                    // because parseDouble rejects text such as "12 km".
                    if(!currentModel.getDistanceTravelled().equals("")){
                        checkdist=Double.parseDouble(currentModel.getDistanceTravelled());
                    }

                    // All four coordinates must parse as doubles at this point, since the
                    // condition above only excluded empty and "0.00" pairs.
                    Double elat=Double.parseDouble(currentModel.getEndLatitude());
                    Double slat=Double.parseDouble(currentModel.getStartLatitude());
                    Double elong=Double.parseDouble(currentModel.getEndLongitude());
                    Double slong=Double.parseDouble(currentModel.getStartLongitude());

                    // The update button is hidden when a positive distance exists or when start
                    // and end are the same point. Example: distance "" with start (12.9, 77.6) and
                    // end (13.0, 77.7) gives checkdist 0 and different points, so the button
                    // shows.
                    if(checkdist>0 || ((elat.equals(slat)) && (elong.equals(slong)))){
                        row.appCompatImageButtonUpdate.setVisibility(View.GONE);
                    }else{
                        row.appCompatImageButtonUpdate.setVisibility(View.VISIBLE);
                    }
                    // Identical start and end points force "0 kms" whatever distance was stored,
                    // e.g. "3" becomes "0 kms", and the button stays hidden.
                    if((elat.equals(slat)) && (elong.equals(slong))){
                        row.textViewDistTravelled.setText("0 kms");
                    }
                }else{
                    // With a start or end position missing, only an empty distance is replaced; a
                    // stored value such as "4.2 kms" stays.
                    if(currentModel.getDistanceTravelled().equals("")){
                        row.textViewDistTravelled.setText("0 kms");
                    }
                }
            }else{
                // Without a meeting id, no coordinates are checked and only an empty distance
                // becomes "0 kms".
                if(currentModel.getDistanceTravelled().equals("")){
                    row.textViewDistTravelled.setText("0 kms");
                }
            }

            // Only the exact text "Claimed" marks the visit as claimed; any other flag value
            // labels the button "Claim Now".
            row.appCompatButtonSave.setText(currentModel.getClaimFlag().equals("Claimed")?"Claimed":"Claim Now");
            // Fills in the start and end location texts that are "NA" or empty by geocoding the
            // visit's stored coordinates. Only the views change, not the model, so the next bind
            // shows the model's locations again.
            row.appCompatImageButtonUpdate.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (currentModel.getStartLocation().equals("NA") || currentModel.getStartLocation().equals("")){
                                row.textViewStartLoc.setText(lookupAddress(ClaimsVisitDetailsAct.this, ClaimsVisitDetailsAct.this, currentModel.getStartLatitude(), currentModel.getStartLongitude()));
                                lookupAddress(ClaimsVisitDetailsAct.this, ClaimsVisitDetailsAct.this, currentModel.getStartLatitude(), currentModel.getStartLongitude());
                            }if (currentModel.getEndLocation().equals("NA")|| currentModel.getEndLocation().equals("")){
                                row.textViewEndLoc.setText(lookupAddress(ClaimsVisitDetailsAct.this, ClaimsVisitDetailsAct.this, currentModel.getEndLatitude(), currentModel.getEndLongitude()));
                                lookupAddress(ClaimsVisitDetailsAct.this, ClaimsVisitDetailsAct.this, currentModel.getEndLatitude(), currentModel.getEndLongitude());
                            }if(!currentModel.getStartLocation().equals("") && !currentModel.getStartLocation().equals("NA")) {

                                currentModel.getStartLocation();
                            }if(!currentModel.getEndLocation().equals("NA") && !currentModel.getEndLocation().equals("")){
                                currentModel.getEndLocation();
                            }

                        }
                    }
            );

            // Decides from the distance text and the claim flag whether to open the claim screen
            // or show an alert explaining why it can't.
            row.appCompatButtonSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity activity = null;
                            String alertMessage = null;
                            // These locals are set in each branch just before the shared
                            // commonDialog call; the intent branch does not use them.
                            boolean closedByOkButton = false;
                            AppCompatActivity appCompatActivity = null;
                            View viewToBeAttached = null;
                            if(currentModel.getDistanceTravelled()!=null && !currentModel.getDistanceTravelled().equals("")){
                                // Strips everything but digits, e.g. "12.50 kms" gives "1250" and
                                // "0.00" gives "000".
                                String dist=currentModel.getDistanceTravelled().replaceAll("[^0-9]", "").trim();
                                // The remainder is empty only when the distance has no nonzero
                                // digit. "0.00" leads to the "0.00 can not be claimed" alert,
                                // while "0.5" (digits "05") passes.
                                if(!dist.replaceAll("0", "").isEmpty()){
                                    if (!currentModel.getClaimFlag().equals("Claimed")) {

                                        // The action is built as a title: "Claim " plus the
                                        // company name plus "'s meeting". The whole visit model
                                        // and the screen's own "date" extra are forwarded with it.
                                        Intent intent = new Intent(ClaimsVisitDetailsAct.this, ClaimKnowActivity.class);
                                        intent.setAction(new StringBuilder("Claim ").append(currentModel.getCompanyName()).append("'s meeting").toString());
                                        intent.putExtra("ClaimsVisitDetailsDataModel", currentModel);
                                        intent.putExtra("date", getIntent().getStringExtra("date"));
                                        startActivity(intent);
                                    } else {
                                        // A visit that is already claimed gets an alert instead of
                                        // a second claim screen.
                                        activity = ClaimsVisitDetailsAct.this;
                                        alertMessage = "You have already claimed for this visit";
                                        closedByOkButton = false;
                                        appCompatActivity = ClaimsVisitDetailsAct.this;
                                        // The dialog is tied to the screen's top view found in the
                                        // activity layout, not in the row.
                                        viewToBeAttached = ClaimsVisitDetailsAct.this.findViewById(R.id.fragment_leave_info_top_view);
                                        CommonFunc.commonDialog(activity, getString(R.string.alert), alertMessage, closedByOkButton, appCompatActivity, viewToBeAttached);
                                    }
                                }else{
                                    // A distance made only of zeros is rejected, and the alert
                                    // echoes the distance text as stored.
                                    activity = ClaimsVisitDetailsAct.this;
                                    alertMessage = currentModel.getDistanceTravelled()+" can not be claimed";
                                    closedByOkButton = false;
                                    appCompatActivity = ClaimsVisitDetailsAct.this;
                                    viewToBeAttached = ClaimsVisitDetailsAct.this.findViewById(R.id.fragment_leave_info_top_view);
                                    CommonFunc.commonDialog(activity, getString(R.string.alert), alertMessage, closedByOkButton, appCompatActivity, viewToBeAttached);
                                }
                            }else{
                                // A null or empty distance means the route has nothing to claim.
                                activity = ClaimsVisitDetailsAct.this;
                                alertMessage = "This route can not be claimed";
                                closedByOkButton = false;
                                appCompatActivity = ClaimsVisitDetailsAct.this;
                                viewToBeAttached = ClaimsVisitDetailsAct.this.findViewById(R.id.fragment_leave_info_top_view);
                                CommonFunc.commonDialog(activity, getString(R.string.alert), alertMessage, closedByOkButton, appCompatActivity, viewToBeAttached);
                            }
                        }
                    }
            );
        }

        /**
         * Looks up each row view once when the row is inflated, so binding only sets text and
         * visibility.
         */
        public class ClaimsVisitDetailsHolder extends RecyclerView.ViewHolder {

            public AppCompatTextView textViewCompanyName = null;
            public AppCompatTextView textViewPhoneNo = null;
            public AppCompatTextView textViewInTime = null;
            public AppCompatTextView textViewOutTime = null;
            public AppCompatTextView textViewMeetingType = null;
            public AppCompatTextView textViewModeOfTravel = null;
            public AppCompatTextView textViewTimeSpent = null;
            public AppCompatTextView textViewStatus = null;
            public AppCompatTextView textViewStartLoc = null;
            public AppCompatTextView textViewEndLoc = null;
            public AppCompatTextView textViewDistTravelled = null;

            public AppCompatImageButton appCompatImageButtonUpdate = null;
            public AppCompatButton appCompatButtonSave = null;

            public LinearLayoutCompat linearLayoutCompatCompanyName = null;
            public LinearLayoutCompat linearLayoutCompatInTime = null;
            public LinearLayoutCompat linearLayoutCompatOutTime = null;
            public LinearLayoutCompat linearLayoutCompatTimeSpent = null;
            public LinearLayoutCompat linearLayoutCompatPhone = null;

            /**
             * Every id below must exist in claims_visit_details_row; a missing one leaves its
             * field null, and onBindViewHolder would then throw.
             */
            public ClaimsVisitDetailsHolder(View rowView) {
                super(rowView);
                textViewCompanyName = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_row_company_name);
                textViewPhoneNo = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_row_phone);
                textViewInTime = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_in_time);
                textViewOutTime = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_out_time);
                textViewMeetingType = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_meeting_type);
                textViewModeOfTravel = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_mode_of_travel);
                textViewTimeSpent = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_time_spent);
                textViewStatus = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_status);
                textViewStartLoc = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_start_location);
                textViewEndLoc = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_end_location);
                textViewDistTravelled = (AppCompatTextView) rowView.findViewById(R.id.claims_visit_details_distance_travelled);
                appCompatButtonSave = (AppCompatButton) rowView.findViewById(R.id.claims_visit_details_row_claim_kn_button);
                appCompatImageButtonUpdate = (AppCompatImageButton) rowView.findViewById(R.id.edit_distance_button);

                linearLayoutCompatCompanyName = (LinearLayoutCompat) rowView.findViewById(R.id.claims_visit_details_row_company_name_layoutcompact);
                linearLayoutCompatInTime = (LinearLayoutCompat) rowView.findViewById(R.id.claims_visit_details_in_time_layoutcompact);
                linearLayoutCompatOutTime = (LinearLayoutCompat) rowView.findViewById(R.id.claims_visit_details_out_time_layoutcompact);
                linearLayoutCompatTimeSpent = (LinearLayoutCompat) rowView.findViewById(R.id.claims_visit_details_time_spent_layoutcompact);
                linearLayoutCompatPhone = (LinearLayoutCompat) rowView.findViewById(R.id.claims_visit_details_row_phone_layoutcompact);
            }
        }
    }

    /**
     * No data is loaded here; onResume, which follows onCreate, makes the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into the content_support container, which is looked up
        // only after super.onCreate has run.
        RelativeLayout content = (RelativeLayout) findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_leave_info, content);

        // The opener passes the title as the intent action, the same way this class sets the claim
        // screen's title.
        getSupportActionBar().setTitle(getIntent().getAction());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The floating add button in the reused layout is hidden, since this screen only lists
        // visits.
        findViewById(R.id.fragment_leave_add_leave_floatbutton).setVisibility(View.GONE);

        ((AppCompatTextView) findViewById(R.id.fragment_leave_alert_textview_id)).setText("");
        // The alert text starts empty and hidden. A reply whose success is not 1 fills and shows
        // it.
        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);

        ((SwipeRefreshLayout) findViewById(R.id.fragment_leave_swipe_refresh_id)).setOnRefreshListener(this);
    }

    /**
     * Loads the visits of the date this screen was opened with. The server's message shows in the
     * alert text when there are none; other failures open the alert dialog.
     */
    private void getTheVisitDetails() {
        // The request body has two keys: the stored user id and the "date" extra, the same date
        // later forwarded to the claim screen.
        HashMap<String,String> user=new HashMap<>();
        user.put("UserId",PreferenceUtils.getUserIdFromThePreference(this));
        user.put("OnDate",getIntent().getStringExtra("date"));
        // The request is sent asynchronously. Retrofit on Android delivers the callbacks on the
        // main thread, so they can touch views directly.
        ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostClaimsVisitDetails/").postToGetTheClaimsVisitDetails(user).enqueue(new Callback<ClaimsVisitDetailsModel>() {
            @Override
            public void onResponse(@NonNull Call<ClaimsVisitDetailsModel> call, @NonNull Response<ClaimsVisitDetailsModel> response) {
                // A reply that arrives after the activity has gone away is dropped before any view
                // is touched.
                if (!CommonFunc.isActivityPresent(ClaimsVisitDetailsAct.this)) {
                    return;
                }
                if (response.isSuccessful()) {
                    // A fresh list for every reply: a reply whose success is not 1 still sets an
                    // empty adapter, which clears the rows of an earlier load.
                    ArrayList<ClaimsVisitDetailsDataModel> visits = new ArrayList<>();
                    if (response.body().getSuccess() == 1) {
                        visits.addAll(response.body().getMeetingDetails());
                        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.VISIBLE);
                        ((AppCompatTextView) findViewById(R.id.fragment_leave_alert_textview_id)).setText(response.body().getErrorMsg());
                    }
                    ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).setLayoutManager(new LinearLayoutManager(ClaimsVisitDetailsAct.this, RecyclerView.VERTICAL, false));
                    ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).setAdapter(new ClaimsVisitDetailsAdapter(visits));
                } else {
                    // A non-2xx HTTP status shows the server-not-responding dialog and leaves the
                    // current list as it is.
                    CommonFunc.commonDialog(ClaimsVisitDetailsAct.this, getString(R.string.internalError), getString(R.string.ServerNotresponding), false, ClaimsVisitDetailsAct.this, findViewById(R.id.fragment_leave_info_top_view));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ClaimsVisitDetailsModel> call, @NonNull Throwable t) {
                if (!CommonFunc.isActivityPresent(ClaimsVisitDetailsAct.this)) {
                    return;
                }
                // A transport failure such as no network shows the no-internet dialog. The list is
                // left unchanged.
                CommonFunc.commonDialog(ClaimsVisitDetailsAct.this, getString(R.string.noInternetAlert), getString(R.string.noInternetMessage), true, ClaimsVisitDetailsAct.this, findViewById(R.id.fragment_leave_info_top_view));
            }
        });
    }

    /**
     * The swipe spinner is cleared at once, and the visits are loaded again.
     */
    @Override
    public void onRefresh() {
        ((SwipeRefreshLayout) findViewById(R.id.fragment_leave_swipe_refresh_id)).setRefreshing(false);
        // Each refresh and each resume starts its own request; when replies overlap, each one
        // replaces the adapter, so the last to arrive is the one shown.
        getTheVisitDetails();
    }

    /**
     * Reloads on every return to the foreground, so a visit claimed on the claim screen shows as
     * claimed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Because the list reloads here, the data is refreshed both on first start and on every
        // return from the claim screen.
        getTheVisitDetails();
    }

    @Override
    public void onStop() {
        // Adds nothing beyond the default; a request still in flight keeps running, and its reply
        // is checked by isActivityPresent before any view is touched.
        super.onStop();
    }
}
