/*
 * Shows the time taken and distance travelled for a meeting passed in the intent, then moves on to
 * the meeting status screen with the same meeting. The meeting arrives as a serializable
 * MEETING_MODEL extra, and the screen closes at once without it. Each time the screen resumes, it
 * asks the presenter for the figures, using the current place name and coordinates from the
 * intent. The presenter answers through the success or failure callbacks. onStop notifies the
 * presenter and removes any loading dialog.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.DistanceTravelledPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.DistanceTravelledPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.DistanceTravelledView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

public class DistanceTravelled extends SupportActivity implements DistanceTravelledView, View.OnClickListener {
    public DistanceTravelledPresentor distanceTravelledPresentor = null;
    public Dialog dialog = null;
    /**
     * Meeting read from the intent; it is also forwarded to MeetingStatus.
     */
    public MeetingModel meetingModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout top_view = (RelativeLayout) findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.fragment_distance_travelled, top_view);

        meetingModel = (MeetingModel) getIntent().getExtras().getSerializable("MEETING_MODEL");
        System.out.println("----------mmmmmmmmmmmmmmmmmmmmmmm---------" + new Gson().toJson(meetingModel));
        // A missing meeting ends the activity before the title reads its name.
        if (meetingModel == null) {
            finish();
            return;
        }

        getSupportActionBar().setTitle(meetingModel.getFullName() + "'s travel distance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.fragment_show_time_dest_next_button).setOnClickListener(this);
        distanceTravelledPresentor = new DistanceTravelledPresentorImp(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from MeetingStatus fetches the figures again. Missing
        // coordinates default to 0.0, 0.0.
        distanceTravelledPresentor.getTheDistanceTravelledAndTimetaken(this, getIntent().getStringExtra("currentLoc"), new LatLng(getIntent().getDoubleExtra("currentLat", 0.0), getIntent().getDoubleExtra("currentLng", 0.0)), this, findViewById(R.id.fragment_distance_travelled_top_view));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (distanceTravelledPresentor != null) {
            distanceTravelledPresentor.onStopMvpPresentor();
        }
        // The loading dialog is dropped as well, so a later resume starts without a leftover one.
        dismissProgressDialog();
    }


    @Override
    public void afterDistanceTravelledDownlodeSuccess(String Time, String Distance) {
        ((AppCompatTextView) findViewById(R.id.fragment_show_time_distance_id)).setText(Distance + "");
        ((AppCompatTextView) findViewById(R.id.fragment_show_time_time_id)).setText(Time + "");
        // Empty strings are shown as NA; the texts are set above first and overwritten here.
        if (Time.isEmpty()) {
            ((AppCompatTextView) findViewById(R.id.fragment_show_time_time_id)).setText("NA");
        }
        if (Distance.isEmpty()) {
            ((AppCompatTextView) findViewById(R.id.fragment_show_time_distance_id)).setText("NA");
        }
    }

    @Override
    public void afterDistanceTravelledDownlodeFail(String message, String Title, boolean isSuccess) {
         CommonFunc.commonDialog(this, Title, message, isSuccess, this, findViewById(R.id.fragment_distance_travelled_top_view));
    }

    @Override
    public void showProgressDialog() {
        // Created on first use and not cancelable, so only dismissProgressDialog closes it.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Dropping the reference lets the next show build a fresh dialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_show_time_dest_next_button:
                Intent intent=new Intent(this,MeetingStatus.class);
                // The meeting is passed on under the same key it was read with.
                intent.putExtra("MEETING_MODEL",meetingModel);
                startActivity(intent);
                break;

        }
    }
}
