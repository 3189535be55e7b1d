package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.JaldiLeadsDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.JaldiLeadsPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.JaldiLeadsPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.JaldiLeadsView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import java.util.ArrayList;

/*
* this class is used to show the lead list and also used to search the lead by the name.
* */
public class LeadsAct extends SupportActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        JaldiLeadsView {
    /**
     * LeadsDataModelsGlobel holds the whole downloaded list and is the source the search filter
     * reads from. LeadsDataModelsForRecycleview is the filtered subset the adapter shows. Both are
     * cleared and refilled together on every download result.
     */
    public ArrayList<JaldiLeadsDataModel> LeadsDataModelsGlobel = new ArrayList<JaldiLeadsDataModel>();
    public ArrayList<JaldiLeadsDataModel> LeadsDataModelsForRecycleview = new ArrayList<JaldiLeadsDataModel>();
    public JaldiLeadsAdapter LeadsAdapter = null;
    public JaldiLeadsPresentor LeadsPresentor = null;
    public Dialog dialogProgress = null;

    /*
     * this method is used to create the object of lead adapter and set the adapter to recycleview*/
    private void setTheAdapter() {
        // The adapter and layout manager are attached only once. Later calls just redraw the same
        // adapter from the current list contents.
        if (LeadsAdapter==null){
            LeadsAdapter = new JaldiLeadsAdapter();
            ((RecyclerView)findViewById(R.id.fragment_leave_recycleview_id)).setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
            ((RecyclerView)findViewById(R.id.fragment_leave_recycleview_id)).setAdapter(LeadsAdapter);
        }else {
            LeadsAdapter.notifyDataSetChanged();
        }
    }

    /*
     * this method is used to setTheAdapter()
     * */
    public static void updateTheAdapter(LeadsAct mainAct){
        // Static entry point that runs setTheAdapter on the given activity.
        mainAct.setTheAdapter();
    }

    /*
     * this method is used to show and set up the search view on the screen
     * */
    private void setTheSearchView() {
        findViewById(R.id.fragment_leave_searchview).setVisibility(View.VISIBLE);
        SearchView searchView = findViewById(R.id.fragment_leave_searchview);
        String htmlString = "<font color = #c3c3c3>" + "Search by name" + "</font>";
        // From API 24 on, fromHtml takes a flags argument, and LEGACY mode keeps the older
        // parsing. Older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            searchView.setQueryHint(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            searchView.setQueryHint(Html.fromHtml(htmlString));
        }
        // Looks up the platform SearchView's own query text field by its resource name, so the
        // typed text can be coloured gray.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        textView.setTextColor(Color.GRAY);
        ((SearchView) findViewById(R.id.fragment_leave_searchview)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView. Filtering already
                // happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Rebuilds the visible list from the full list with a case-insensitive substring
                // match on the lead name, keeping download order. An empty query matches every
                // lead, since every string contains "". For example, "ra" matches both "Rahul" and
                // "Bharat".
                LeadsDataModelsForRecycleview.clear();
                for (int i = 0; i < LeadsDataModelsGlobel.size(); i++) {
                    if (LeadsDataModelsGlobel.get(i).getLeadName().toLowerCase()
                            .contains(newText.toLowerCase())) {
                        LeadsDataModelsForRecycleview.add(LeadsDataModelsGlobel.get(i));
                    }
                }
                // Typing can come before the first download result, when no adapter exists yet. In
                // that case the adapter is built here instead of notified.
                if (LeadsAdapter!=null) {
                    LeadsAdapter.notifyDataSetChanged();
                }else {
                    updateTheAdapter(LeadsAct.this);
                }
                return false;
            }
        });
    }


    /*
     * this method is used to call after to fail the lead Downlode.
     * Show error to the user when lead downlode fail*/
    @Override
    public void afterJaldiLeadsDownloadFail(String msg, String message, boolean shouldFinish) {
        if (CommonFunc.isActivityPresent(LeadsAct.this)){
            // Empties both lists so neither the screen nor the search filter keeps leads from an
            // earlier download. The adapter refresh below then shows no rows.
            LeadsDataModelsForRecycleview.clear();
            LeadsDataModelsGlobel.clear();
            findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.VISIBLE);
            ((AppCompatTextView)findViewById(R.id.fragment_leave_alert_textview_id)).setText(msg+"");
            setTheAdapter();
        }
    }

    /*
     * this method is called when leads downloded successfully and show the list of the lead.*/
    @Override
    public void afterJaldiLeadsDownloadSuccess(ArrayList<JaldiLeadsDataModel> result) {
        // The activity may be finishing or gone by the time the download answers, so the views are
        // touched only while it is still present.
        if (CommonFunc.isActivityPresent(LeadsAct.this)){//is activity present is used to ensure the activity is still ruuning.
            System.out.println("vvvvvvvvvvvvvv----afterJaldiLeadsDownloadSuccess----------------"+new Gson().toJson(result));
            // Replaces the full list with the new result and refills the visible list with the
            // leads that match the text still in the search box.
            LeadsDataModelsForRecycleview.clear();
            LeadsDataModelsGlobel.clear();
            LeadsDataModelsGlobel.addAll(result);
            String query = ((SearchView) findViewById(R.id.fragment_leave_searchview)).getQuery().toString().toLowerCase();
            for (int i = 0; i < LeadsDataModelsGlobel.size(); i++) {
                if (query.length() == 0 || LeadsDataModelsGlobel.get(i).getLeadName().toLowerCase().contains(query)) {
                    LeadsDataModelsForRecycleview.add(LeadsDataModelsGlobel.get(i));
                }
            }
            findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);
            setTheAdapter();
        }
    }

    /*
     * this method is used to dismiss the progress dialog after the complete process is successfull*/
    @Override
    public void dismissProgressDialog() {
        if (CommonFunc.isActivityPresent(LeadsAct.this)){//is activity present is used to ensure the activity is still ruuning.
            if (dialogProgress!=null){
                if (dialogProgress.isShowing()){
                    dialogProgress.dismiss();
                }
                // Clearing the reference makes the next showProgressDialog build a fresh dialog.
                dialogProgress = null;
            }
        }
    }

    /*
     * this method handles the click on the add lead floating button.*/
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.fragment_leave_add_leave_floatbutton){
            Intent intent = new Intent(LeadsAct.this,AddLeadsAct.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into the base activity's content container. That must
        // happen before any findViewById below can find these views.
        RelativeLayout contentLayout = findViewById(R.id.content_support);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_leads,contentLayout);

        getSupportActionBar().setTitle("Leads"); // set the top title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.fragment_leave_searchview).setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout)findViewById(R.id.fragment_leave_swipe_refresh_id)).setOnRefreshListener(this);
        ((FloatingActionButton)findViewById(R.id.fragment_leave_add_leave_floatbutton)).setOnClickListener(this);
        // The presenter must exist before onResume, which requests the list right after onCreate.
        LeadsPresentor = new JaldiLeadsPresentorImp(this);
        setTheSearchView();
    }

    /**
     * The swipe spinner is stopped at once. Load progress is shown by the progress dialog the
     * presenter drives instead.
     */
    @Override
    public void onRefresh() {
        ((SwipeRefreshLayout)findViewById(R.id.fragment_leave_swipe_refresh_id)).setRefreshing(false);
        LeadsPresentor.reqToGetTheJaldiLeadsFromTheServer(LeadsAct.this, this,findViewById(R.id.leads_act_top_view));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, so leads added or updated on
        // other screens appear here.
        LeadsPresentor.reqToGetTheJaldiLeadsFromTheServer(LeadsAct.this, this,findViewById(R.id.leads_act_top_view));
    }

    /*
     * invalidate the presentor and dismiss the progress dialog*/
    @Override
    public void onStop() {
        super.onStop();
        if (LeadsPresentor!=null){
            // Stops the presenter first, then hides any dialog still on screen.
            LeadsPresentor.OnStopMvp();
        }
        dismissProgressDialog();
    }

    /*
     * call when the downlode is called.
     * this method is used to show the progress dialog when the service call in background*/
    @Override
    public void showProgressDialog() {
        if (CommonFunc.isActivityPresent(LeadsAct.this)){//is activity present is used to ensure the activity is still ruuning.
            // The dialog is built once and reused until dismissProgressDialog clears the
            // reference.
            if (dialogProgress==null){
                dialogProgress = new Dialog(LeadsAct.this);
                // The dialog cannot be cancelled by the user. Only dismissProgressDialog closes
                // it.
                dialogProgress.setCancelable(false);
                dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogProgress.setContentView(R.layout.loaging_layout);
            }
            if (!dialogProgress.isShowing()){
                dialogProgress.show();
            }
        }
    }





    /*
     * This is a adapator class(recycleview) whihc is used to set the lead data to the individual lead.
     * */
    public class JaldiLeadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(LeadsAct.this).inflate(R.layout.jaldi_leads_row, parent, false);
            JaldiLeadsHolder holder = new JaldiLeadsHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderT, int position) {
            JaldiLeadsHolder holder = (JaldiLeadsHolder) holderT;
            // The row is read from the filtered list, at the holder's current adapter position.
            final JaldiLeadsDataModel leadModel = LeadsDataModelsForRecycleview.get(holder.getAdapterPosition());
            // "" + value shows a null field as the text "null".
            holder.textViewName.setText(""+leadModel.getLeadName());
            holder.textViewMobile.setText(""+leadModel.getLeadMobile());
            holder.textViewAddresss.setText(""+leadModel.getAddress());
            holder.textViewAddOn.setText(""+leadModel.getAddedOn());
            holder.textViewGeneratedBy.setText(""+leadModel.getAddedBy());
            holder.textViewStatus.setText(""+leadModel.getStatus());

             /*
      * for the Update Lesd Button().
      * when lead is not closed, so it will take you to the UpdateLead Activity
      * when lead is closed, it show a dialog box which show that the lead is already closed
      * */
            holder.appCompatButtonUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status must equal "Closed" exactly, case included, to block the update
                    // screen. Any other value opens it.
                    if (!leadModel.getStatus().equals("Closed")){
                        Intent intent = new Intent(LeadsAct.this,UpdateLead.class);
                        // The action string carries the title text, for example "Asha's Update
                        // lead". This screen passes the id under "LeadID", while the history
                        // screen below uses "leadId". Each key must match what its target screen
                        // reads.
                        intent.setAction(""+leadModel.getLeadName()+"'s Update lead");
                        intent.putExtra("LeadID",leadModel.getLeadID());
                        startActivity(intent);
                    }else {
                        CommonFunc.commonDialog(LeadsAct.this,getString(R.string.alert), "This lead is already closed", false, LeadsAct.this, findViewById(R.id.leads_act_top_view));
                    }
                }
            });


    /*
     * this method is used to show the lead history of the Lead.
     * set the intent with the lead name and the lead ID and start the ViewLeadHistory Activity.
     * */
            holder.appCompatButtonViewHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LeadsAct.this,ViewLeadHistory.class);
                    intent.setAction(""+leadModel.getLeadName()+"'s Lead history");
                    intent.putExtra("leadId",leadModel.getLeadID());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the filtered list, not the full one.
            return LeadsDataModelsForRecycleview.size();
        }



        /*
         * this is a holder class where all the ui are located and mark as public
         * */
        public class JaldiLeadsHolder extends RecyclerView.ViewHolder{
            public AppCompatTextView textViewName = null;
            public AppCompatTextView textViewMobile = null;
            public AppCompatTextView textViewAddresss = null;
            public AppCompatTextView textViewAddOn = null;
            public AppCompatTextView textViewGeneratedBy = null;
            public AppCompatTextView textViewStatus = null;
            public AppCompatButton appCompatButtonUpdate = null;
            public AppCompatButton appCompatButtonViewHistory = null;
            public JaldiLeadsHolder(View itemView) {
                super(itemView);

                textViewName = itemView.findViewById(R.id.jaldi_leads_row_name_id);
                textViewMobile = itemView.findViewById(R.id.jaldi_leads_row_mobile_id);
                textViewAddresss = itemView.findViewById(R.id.jaldi_leads_row_address_id);
                textViewAddOn = itemView.findViewById(R.id.jaldi_leads_row_added_on_id);
                textViewGeneratedBy = itemView.findViewById(R.id.jaldi_leads_row_generated_by_id);
                textViewStatus = itemView.findViewById(R.id.jaldi_leads_row_status_id);
                appCompatButtonUpdate = itemView.findViewById(R.id.jaldi_leads_row_update_button_id);
                appCompatButtonViewHistory = itemView.findViewById(R.id.jaldi_leads_row_history_button_id);
            }
        }


    }

}
