/*
 * Offers a single button for starting or ending a meeting route without showing map directions.
 * The starting intent must carry a serializable MeetingModel under "MEETING_MODEL", plus the
 * current position, "MOT", "ismock", "MOT_Id" and an "alertmessage" to show. The presenter
 * supplies the button's label. A tap sends the position, meeting and those extras to the
 * presenter, which replies through performStartRoute, performEndRoute or their fail versions. A
 * started route sends a geofence broadcast with the meeting's coordinates, and an ended route
 * opens MeetingStatus.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.DirectionPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.DirectionPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.DirectionView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

public class SkipDirection extends SupportActivity implements DirectionView {

  public DirectionPresentor directionPresentor = null;
  /**
   * Loading dialog. It is null whenever it is not on screen, because dismissProgressDialog clears
   * it.
   */
  public Dialog dialog = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RelativeLayout relativeLayout = findViewById(R.id.content_support);
    getLayoutInflater().inflate(R.layout.activity_skip_direction, relativeLayout);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("Skip direction");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
         public void onClick(View v) {
        onBackPressed();
      }
    });
    ((AppCompatTextView) findViewById(R.id.skipDirection_text_message_id)).setText(getIntent().getStringExtra("alertmessage"));
    directionPresentor = new DirectionPresentorImp(this);
    // The label comes back later through setTheButtonText.
    directionPresentor.getTheButtontext(this);
    findViewById(R.id.skipDirection_button_id).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A missing position extra defaults to 0 for that coordinate.
        LatLng srcLatlng = new LatLng(getIntent().getDoubleExtra("currentLat", 0), getIntent().getDoubleExtra("currentLng", 0));
        // The meeting model is read from the intent extras on each tap, supplying the meeting ID
        // and full name sent with the other extras.
        directionPresentor.OnMapButtonClickHappened(SkipDirection.this, srcLatlng, ((MeetingModel) getIntent().getExtras().getSerializable("MEETING_MODEL")).getMeetingID(), getIntent().getStringExtra("MOT"), ((MeetingModel) getIntent().getExtras().getSerializable("MEETING_MODEL")).getFullName(), getIntent().getBooleanExtra("ismock", false), getIntent().getIntExtra("MOT_Id", 0));
      }
    });
  }

  @Override
  public void performStartRoute(String successMsg) {
    // Asks again for the label so the button reflects the route now being under way.
    this.directionPresentor.getTheButtontext(this);
    Intent intent = new Intent("GEO_FENCE_BROADCAST_ACTION");
    intent.putExtra("IS_GEO_FENCE_EVENT_FOR_START_GEOFENCE", true);
    // The meeting's latitude and longitude are stored as text and must parse as doubles, or
    // Double.parseDouble throws NumberFormatException here.
    intent.putExtra("LAT", Double.parseDouble(((MeetingModel) getIntent().getExtras().getSerializable("MEETING_MODEL")).getLatitude()));
    intent.putExtra("LNG", Double.parseDouble(((MeetingModel) getIntent().getExtras().getSerializable("MEETING_MODEL")).getLongitude()));
    sendBroadcast(intent);
    Toast.makeText(this, "" + successMsg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void performStartRouteFail(String message, String title, boolean isForceCraash) {
    CommonFunc.commonDialog(this, title, message, false, this, (View) findViewById(R.id.activity_skip_direction_top_view_id));
  }

  @Override

  public void performEndRoute(String successMsg) {
    // Opens the meeting status screen with the same meeting model. This activity stays on the back
    // stack.
    Intent intent = new Intent(this, MeetingStatus.class);
    intent.putExtra("MEETING_MODEL", getIntent().getExtras().getSerializable("MEETING_MODEL"));
    startActivity(intent);
  }

  @Override
   public void performEndRouteFail(String message, String title, boolean isForceCraash) {
    CommonFunc.commonDialog(this , title , message ,  false , this , findViewById(R.id.activity_skip_direction_top_view_id));
  }

  @Override
  public void setTheButtonText(String btnText) {
    // Maps the presenter's text to the label on screen: "End Route" becomes "Reached", and any
    // other text becomes "Go".
    if (btnText.equals("End Route")) {
      btnText = "Reached";
    }
    else {
      btnText = "Go";
    }
    ((AppCompatButton) findViewById(R.id.skipDirection_button_id)).setText(btnText);
  }

  @Override

  public void onStop() {
    super.onStop();
    // Stops the presenter's work and closes the loading dialog; onDestroy below then gives the
    // presenter its final teardown call.
    if (this.directionPresentor != null) {
      this.directionPresentor.onStopMvpPresentor();
    }
    dismissProgressDialog();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.directionPresentor != null) {
      this.directionPresentor.onDestroyMvpPresentor();
    }
  }

  @Override
  public void showProgressDialog() {

    // Built on first use, not cancelable, with a transparent window background. The isShowing
    // check stops a second show.
    if (this.dialog == null) {

      this.dialog = new Dialog(this);
      this.dialog.setCancelable(false);
      this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.dialog.setContentView(R.layout.loaging_layout);
    }
    if (!SkipDirection.this.dialog.isShowing()) {
      this.dialog.show();
    }
  }

  @Override
  public void dismissProgressDialog() {
    if (this.dialog != null) {
      if (this.dialog.isShowing()) {
        this.dialog.dismiss();
      }
      // Clearing the field means the next showProgressDialog builds a new Dialog.
      this.dialog = null;
    }
  }
}
