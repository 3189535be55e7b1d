/*
 * Shows the status history of one lead in a vertical list, fetched by a presenter for the id in
 * the starting intent's "leadId" extra. onCreate inflates the screen into the content_support
 * container, makes this activity the swipe-to-refresh listener and builds the presenter. Each
 * onResume and each swipe asks the presenter to download again. The presenter reports back through
 * afterLeadHistoryDownloadSuccess, which installs a fresh JaldiLeadHisAdapter, or
 * afterLeadHistoryDownloadFail, which shows a dialog and empties the list, while onStop stops the
 * presenter and dismisses the single reused progress dialog.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.LeadsHistoryDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.ViewLeadsHistoryPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.ViewLeadsHistoryPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.ViewLeadsHistoryView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import java.util.ArrayList;

/**
 * Acts both as the swipe listener and as the view the presenter calls back, which is why it passes
 * itself twice to reqToDOwnloadLeadHistory.
 */
public class ViewLeadHistory extends SupportActivity implements SwipeRefreshLayout.OnRefreshListener,ViewLeadsHistoryView{

    public ViewLeadsHistoryPresentor viewLeadsHistoryPresentor = null;
    /**
     * Holds the one progress dialog; it is set back to null on dismiss so the next
     * showProgressDialog builds a new one.
     */
    public Dialog dialogProgress = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout frameLayout = (RelativeLayout)findViewById(R.id.content_support);
        LayoutInflater inflater = getLayoutInflater();
        // The lead history screen reuses the activity_leave_info layout, so every view id used
        // below carries the leave names.
        inflater.inflate(R.layout.activity_leave_info,frameLayout);
        // The title comes from the action string of the starting intent, not from an extra.
        getSupportActionBar().setTitle(getIntent().getAction());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((SwipeRefreshLayout)findViewById(R.id.fragment_leave_swipe_refresh_id)).setOnRefreshListener(this);

        //Hiding the FAB
        findViewById(R.id.fragment_leave_add_leave_floatbutton).setVisibility(View.GONE);

        //Hiding the errot message
        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);

        //Presentor initialization
        viewLeadsHistoryPresentor = new ViewLeadsHistoryPresentorImp(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back to the
        // screen always reloads the history for the "leadId" string extra.
        viewLeadsHistoryPresentor.reqToDOwnloadLeadHistory(ViewLeadHistory.this,getIntent().getStringExtra("leadId"),ViewLeadHistory.this,findViewById(R.id.fragment_leave_info_top_view));
    }

    @Override
    public void afterLeadHistoryDownloadSuccess(ArrayList<LeadsHistoryDataModel> leadsHistoryDataModels) {
        // Clears error text left by an earlier failure; a layout manager and a new adapter are set
        // on every success, replacing the old rows.
        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);
        ((RecyclerView)findViewById(R.id.fragment_leave_recycleview_id)).setLayoutManager(new LinearLayoutManager(ViewLeadHistory.this,RecyclerView.VERTICAL,false));
        ((RecyclerView)findViewById(R.id.fragment_leave_recycleview_id)).setAdapter(new JaldiLeadHisAdapter(leadsHistoryDataModels));
    }

    @Override
    public void afterLeadHistoryDownloadFail(String title, String message, boolean cancellable) {
        // The dialog shows the message under the title, while postErrorMessage puts only the title
        // into the screen's alert text.
        CommonFunc.commonDialog(ViewLeadHistory.this, message, title, cancellable, ViewLeadHistory.this,findViewById(R.id.fragment_leave_info_top_view));
        postErrorMessage(title);
    }

    //Posting error message
    private void postErrorMessage(String message){
        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.VISIBLE);
        ((AppCompatTextView)findViewById(R.id.fragment_leave_alert_textview_id)).setText(message);
        // An empty list replaces the adapter so rows from an earlier successful load do not stay
        // visible under the error text.
        ArrayList<LeadsHistoryDataModel> leadsHistoryDataModels = new ArrayList<>();
        ((RecyclerView)findViewById(R.id.fragment_leave_recycleview_id)).setLayoutManager(new LinearLayoutManager(ViewLeadHistory.this,RecyclerView.VERTICAL,false));
        ((RecyclerView)findViewById(R.id.fragment_leave_recycleview_id)).setAdapter(new ViewLeadHistory.JaldiLeadHisAdapter(leadsHistoryDataModels));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check lets onStop run without a presenter; dismissing the dialog here keeps it
        // from staying up while the activity is not visible.
        if( viewLeadsHistoryPresentor!= null)
            viewLeadsHistoryPresentor.OnStopMvp();
        dismissProgressDialog();

    }

    @Override
    public void onRefresh() {

        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);
        ((SwipeRefreshLayout)findViewById(R.id.fragment_leave_swipe_refresh_id)).setRefreshing(false);
        viewLeadsHistoryPresentor.reqToDOwnloadLeadHistory(ViewLeadHistory.this,getIntent().getStringExtra("leadId"),ViewLeadHistory.this,findViewById(R.id.fragment_leave_info_top_view));

    }

    @Override
    public void showProgressDialog() {
        // Nothing is shown unless CommonFunc.isActivityPresent reports this activity as present.
        if( CommonFunc.isActivityPresent(ViewLeadHistory.this)){
            // Built once and reused: not cancellable, with a transparent window background and the
            // loaging_layout content.
            if( dialogProgress == null){
                dialogProgress = new Dialog(ViewLeadHistory.this);
                dialogProgress.setCancelable(false);
                dialogProgress.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                dialogProgress.setContentView(R.layout.loaging_layout);
            }
            // Calling show only when it is not already showing keeps repeated calls from stacking.
            if( dialogProgress.isShowing() == false){
                dialogProgress.show();
            }
        }
    }

    @Override
    public void dismissProgressDialog() {

        // When the activity is not reported present the reference is kept, so a later show reuses
        // the same dialog.
        if( CommonFunc.isActivityPresent(ViewLeadHistory.this)){
            if( dialogProgress != null){
                if( dialogProgress.isShowing()){
                    dialogProgress.dismiss();
                }
                dialogProgress = null;
            }
        }

    }

    /**
     * Binds one history row per LeadsHistoryDataModel and keeps the list it was given, so each
     * download supplies a new adapter rather than changing this one.
     */
    public class JaldiLeadHisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public ArrayList<LeadsHistoryDataModel> jaldiLeadHistoryDataModels = null;

        public JaldiLeadHisAdapter(ArrayList<LeadsHistoryDataModel> jaldiLeadHistoryDataModels){
            this.jaldiLeadHistoryDataModels = jaldiLeadHistoryDataModels;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLeadHistory.this).inflate(R.layout.jaldi_lead_history_row,parent,false);
            return new HisHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HisHolder hisHolder = (HisHolder)holder;

            // Rows read the model through getAdapterPosition rather than the position argument;
            // the empty-string concatenation turns whatever getStatusName returns into text.
            hisHolder.textViewStatus.setText(""+jaldiLeadHistoryDataModels.get(hisHolder.getAdapterPosition()).getStatusName());

            // Both branches set visibility because holders are recycled: a row without a follow-up
            // date must hide a layout that a previous row may have shown. A null or empty date
            // hides it.
            if(jaldiLeadHistoryDataModels.get(hisHolder.getAdapterPosition()).getFollowUpDate() != null && !jaldiLeadHistoryDataModels.get(hisHolder.getAdapterPosition()).getFollowUpDate().isEmpty()){
                hisHolder.linearLayoutFollowupdate.setVisibility(View.VISIBLE);
                hisHolder.textViewFollowUpDate.setText(""+jaldiLeadHistoryDataModels.get(hisHolder.getAdapterPosition()).getFollowUpDate());
            }else{
                hisHolder.linearLayoutFollowupdate.setVisibility(View.GONE);
            }

            hisHolder.textViewRemark.setText(""+jaldiLeadHistoryDataModels.get(hisHolder.getAdapterPosition()).getRemarks());

            hisHolder.textViewAddedOn.setText(""+jaldiLeadHistoryDataModels.get(hisHolder.getAdapterPosition()).getJCOnDate());

        }

        @Override
        public int getItemCount() {
            return jaldiLeadHistoryDataModels.size();
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding only sets text and
         * visibility.
         */
        public class HisHolder extends RecyclerView.ViewHolder{
            public AppCompatTextView textViewStatus = null;
            public AppCompatTextView textViewFollowUpDate = null;
            public AppCompatTextView textViewRemark = null;
            public AppCompatTextView textViewAddedOn = null;
            public LinearLayoutCompat linearLayoutFollowupdate = null;

            public HisHolder(@NonNull View itemView) {
                super(itemView);
                textViewStatus = itemView.findViewById(R.id.jaldi_leads_his_row_status_id);
                textViewFollowUpDate  = itemView.findViewById(R.id.jaldi_leads_his_row_followdate_id);
                textViewRemark = itemView.findViewById(R.id.jaldi_leads_his_row_remark_id);
                textViewAddedOn = itemView.findViewById(R.id.jaldi_leads_his_row_added_on_id);
                linearLayoutFollowupdate = itemView.findViewById(R.id.jaldi_leads_his_row_followdate_layout_id);
            }
        }

    }
}
