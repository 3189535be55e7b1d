/*
 * Shows the signed-in user's profile and meeting-reminder settings and passes the user's changes
 * to the presenter. On create, the presenter loads the profile and calls setTheMyprofileData to
 * fill the name, email, mobile, reminder switch, reminder minutes and avatar. Tapping the switch
 * or the change-time row goes back to the presenter. The change-time row first opens a minute
 * picker dialog. The presenter answers with OnMeetingReminderSetSucccess or
 * OnMeetingReminderSetFail, or calls forceCloseTheUser to wipe app data and restart at the splash
 * screen.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.SplashScreen;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.mvp.presentor.MyProfilePresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.MyProfilePresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.MyProfileView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

public class MyProfile extends SupportActivity implements View.OnClickListener,MyProfileView {

         /**
          * Set in onCreate before any click listener is registered, so the handlers can use it.
          */
         public MyProfilePresentor myProfilePresentor = null;

        @Override
         public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                RelativeLayout relativeLayout = findViewById(R.id.content_support);
                getLayoutInflater().inflate(R.layout.activity_my_profile, relativeLayout);
                getSupportActionBar().setTitle("My Profile");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                       public void onClick(View v) {
                        onBackPressed();
                    }
                });

                myProfilePresentor=new MyProfilePresentorImp(this);

                 // Loads the profile; the data arrives later through setTheMyprofileData.
                 myProfilePresentor.getTheUserProfile(this);
                findViewById(R.id.activity_my_profile_change_time_id).setOnClickListener(this);
                findViewById(R.id.activity_reminder_switch_id).setOnClickListener(this);
            }





          /**
           * Opens a dialog for choosing how many minutes before a meeting the reminder fires. A
           * tap outside won't close it, and the close icon dismisses it without saving.
           */
          private void showPeriodDialog() {
                final Dialog dialog = new Dialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.period_dialog);
                dialog.findViewById(R.id.period_dialog_close_imageview).setOnClickListener(new View.OnClickListener() {
                    @Override
                       public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.period_dialog_min_numpicker);
                // Allowed range is 10 to 120 minutes. The picker starts at the value saved in
                // PreferenceUtils.
                picker.setMinValue(10);
                picker.setMaxValue(120);
                picker.setFocusable(false);
                picker.setFocusableInTouchMode(false);
                picker.setValue(PreferenceUtils.getMeetingReminderMin(this));

                dialog.findViewById(R.id.period_dialog_done).setOnClickListener(new View.OnClickListener() {
                    @Override
                       public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog closes first, then the chosen minutes go to the presenter.
                        // The saved label changes only when the success callback arrives.
                        myProfilePresentor.setTheReminderMinValue(picker.getValue(),MyProfile.this);
                    }
                });
                dialog.show();

            }

            /**
             * Fills the profile views. The reminder label reads, for example, "15 min early " for
             * 15.
             */
            @Override
        public void setTheMyprofileData(String fullName, String email, String mobileNumber, boolean reminderActivated, final int reminderMin, String imageUrl) {
                ((AppCompatTextView)findViewById(R.id.activity_my_profile_user_name_id)).setText(""+fullName);
                ((AppCompatTextView)findViewById(R.id.activity_my_profile_email_id)).setText(""+email);
                ((AppCompatTextView)findViewById(R.id.activity_my_profile_mobile_id)).setText(""+mobileNumber);
                ((SwitchCompat)findViewById(R.id.activity_reminder_switch_id)).setChecked(reminderActivated);
                ((AppCompatTextView)findViewById(R.id.activity_my_profile_reminder_time_id)).setText(""+reminderMin+" min early ");

                // The avatar loads asynchronously as a bitmap and becomes the button image only
                // when it arrives. A failed load leaves the button unchanged.
                Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable ob = new BitmapDrawable(getResources(), resource);
                        ((FloatingActionButton)findViewById(R.id.activity_my_profile_floating_action_button_id)).setImageDrawable(ob);
                    }
                });
            }

            @Override
        public void OnMeetingReminderSetSucccess(String message, int timeInMinutesRemindBefore) {
                Toast.makeText(this,""+message,Toast.LENGTH_LONG).show();
                ((AppCompatTextView)findViewById(R.id.activity_my_profile_reminder_time_id)).setText(""+timeInMinutesRemindBefore+" min early ");

            }

            @Override
        public void OnMeetingReminderSetFail(String message, String title, boolean isForceCraash) {
                // The title, message and force flag are passed to CommonFunc.commonDialog as
                // received.
                CommonFunc.commonDialog(this,title,message,isForceCraash,this,findViewById(R.id.activity_my_profile_top_view_id));

            }

            @Override
        public void forceCloseTheUser(String message) {
                Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
                // The splash screen is started, and every activity in this task is finished, only
                // when CommonFunc.resetTheAppData returns true. Otherwise the user stays on this
                // screen after the toast.
                if (CommonFunc.resetTheAppData(this)) {
                    startActivity(new Intent(this, SplashScreen.class));
                    finishAffinity();
                }
            }

            @Override
        public void onClick(View v) {
                switch (v.getId()){
                    case  R.id.activity_reminder_switch_id: {
                        // The switch has already changed its checked state when this runs. The
                        // presenter gets only the context and works out the new setting itself.
                        myProfilePresentor.onReminderSwitchButtonChecked(this);
                    }
                    break;
                    case R.id.activity_my_profile_change_time_id: {
                        showPeriodDialog();
                    }
                    break;
                }
            }
        }
