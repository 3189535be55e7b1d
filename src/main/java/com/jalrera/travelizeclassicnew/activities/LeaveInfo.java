package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.adapters.LeaveListAdapter;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.LeaveDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.LeaveFragPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.LeaveFragPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.LeaveFragmentView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import java.util.ArrayList;

/**
 * Screen listing the user's leaves. It lets the user apply for a new leave and cancel an existing
 * one, and it reloads the list on resume, on swipe and after a successful cancel.
 */
public class LeaveInfo extends SupportActivity implements LeaveFragmentView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public Dialog dialog = null;
    public LeaveFragPresentor leaveFragPresentor = null;


    /*
     *this method is used to invoke from the adapter class when user click on cancle button in the Leave
     * */
    public void OnCancelButtonClick(String idString) {
        // The adapter calls this with the leave's id string. It is passed unchanged to the
        // presenter's cancel request.
        leaveFragPresentor.reqToCancelTheLeave(idString, LeaveInfo.this, this, findViewById(R.id.fragment_leave_info_top_view));
    }


    /*
     * this method is called when the leave cancel has failed and shows the error message to the user.
     * */
    @Override
    public void afterLeaveCancelFail(String message, String message2, boolean shouldFinish) {
        // As in the other call sites, the second argument is the dialog title and the third its
        // body. So message2 becomes the title and message the body text.
        CommonFunc.commonDialog(LeaveInfo.this, message2, message, shouldFinish, this,
                findViewById(R.id.fragment_leave_info_top_view));
    }


    /*
     * this method is called when the leave cancel is success, shows the success message to the user and reloads the leave list.
     * */

    @Override
    public void afterLeaveCancelSuccess(String result) {
        Toast.makeText(LeaveInfo.this, result, Toast.LENGTH_SHORT).show();
        // After a successful cancel, the whole list is fetched again so the cancelled leave shows
        // its new state.
        leaveFragPresentor.reqToLodeTheLeaveList(LeaveInfo.this, this,
                findViewById(R.id.fragment_leave_info_top_view));
    }

    /*
     * this method is used to cal when leave list download is fail and show the error message to the user
     * */
    @Override
    public void afterLeavesListDownlodeFail(String message, String message2, boolean shouldFinish) {
        // A dialog appears only when shouldFinish is set. Otherwise the error shows only in the
        // alert text, and any rows already listed stay as they were.
        if (shouldFinish) {
            CommonFunc.commonDialog(LeaveInfo.this, message2, message, shouldFinish, this,
                    findViewById(R.id.fragment_leave_info_top_view));
        }
        if (findViewById(R.id.fragment_leave_alert_textview_id).getVisibility() == View.GONE) {
            findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.VISIBLE);
        }
        ((AppCompatTextView) findViewById(R.id.fragment_leave_alert_textview_id)).setText(message);
    }

    /*
     * this method is used when the leave list download is success and show the list of all the leave.
     * */
    @Override
    public void afterLeavesListDownlodeSuccess(ArrayList<LeaveDataModel> result) {

        // Hides an earlier error text once data arrives.
        if (findViewById(R.id.fragment_leave_alert_textview_id).getVisibility() == View.VISIBLE) {
            findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);
        }
        /*
         * set the leave list to the leave list adapter
         * */
        ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).setLayoutManager(new LinearLayoutManager(LeaveInfo.this, LinearLayoutManager.VERTICAL, false));
        // Every successful load builds a new adapter over the result, rather than updating an
        // existing one.
        LeaveListAdapter adapter = new LeaveListAdapter(LeaveInfo.this, result, LeaveInfo.this);
        ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).setAdapter(adapter);
    }

    /*
     * this method is used to dismiss any dialog or progress bar after the conpletion of the service call and also inalidate the null when we disimiss the dialog and progress bar*/
    @Override
    public void dismissProgressDialog() {
        // This screen stops the swipe spinner only when the load finishes, so the spinner and the
        // progress dialog can both be showing at once.
        if ((SwipeRefreshLayout) findViewById(R.id.fragment_leave_swipe_refresh_id) != null) {
            if (((SwipeRefreshLayout) findViewById(R.id.fragment_leave_swipe_refresh_id)).isRefreshing()) {
                ((SwipeRefreshLayout) findViewById(R.id.fragment_leave_swipe_refresh_id)).setRefreshing(false);
            }
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Dropping the reference makes the next showProgressDialog build a new dialog.
            dialog = null;
        }
    }

    /*
     * this method handles the click on the add leave floating button and moves to the apply for leave activity*/
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_leave_add_leave_floatbutton) {
            Intent intent = new Intent(LeaveInfo.this, ApplyForLeave.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout contentLayout = findViewById(R.id.content_support);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_leave_info, contentLayout);
        getSupportActionBar().setTitle("My leaves"); // set the top title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((SwipeRefreshLayout) findViewById(R.id.fragment_leave_swipe_refresh_id)).setOnRefreshListener(this);
        findViewById(R.id.fragment_leave_add_leave_floatbutton).setOnClickListener(this);
        leaveFragPresentor = new LeaveFragPresentorImp(this);
        /*
         * hide the floating button while the list is dragged and show it again when scrolling stops
         * */
        ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The add button hides while the user drags the list and comes back once scrolling
                // stops. Settling leaves it as it is.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ((FloatingActionButton) findViewById(R.id.fragment_leave_add_leave_floatbutton)).show();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ((FloatingActionButton) findViewById(R.id.fragment_leave_add_leave_floatbutton)).hide();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    /*
     * this method is used to cal from the swipe refresh layout whihc contain the recycle viiew and reload the leave list from the service. */
    @Override
    public void onRefresh() {
        // The spinner started by the swipe is stopped in dismissProgressDialog when the load ends.
        leaveFragPresentor.reqToLodeTheLeaveList(LeaveInfo.this, this, findViewById(R.id.fragment_leave_info_top_view));
    }

    /*
     * this method is used to call the service which hit the server and get al the data from the backend*/
    @Override
    public void onResume() {
        // Reloads on every resume, so a leave applied for on another screen shows up here.
        super.onResume();
        leaveFragPresentor.reqToLodeTheLeaveList(LeaveInfo.this, this,
                findViewById(R.id.fragment_leave_info_top_view));
    }

    /*
     * this method is used to invalidate the presentor and dismiss the dialog and progress bar after the app is stop.*/
    @Override
    public void onStop() {
        super.onStop();
        if (leaveFragPresentor != null) {
            // Stops the presenter before any open dialog is dismissed.
            leaveFragPresentor.reqToMVPOnStop();
        }
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (leaveFragPresentor != null) {
            leaveFragPresentor.reqToMVPOnDestroy();
        }
    }


    /*
     * this method is used to show the progress bar when the service is called*/
    @Override
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = new Dialog(LeaveInfo.this);
            // Not cancellable by the user. Only dismissProgressDialog closes it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
