/*
 * Full-screen alarm screen that can appear over the lock screen, turns the screen on, shows the
 * text of the "message" extra and plays the default alarm sound. The sound is held in a delayed
 * Runnable that onStart posts and onStop cancels, and onStop also stops a playing ringtone.
 * Swiping the SwipeButton opens SplashScreen and finishes this screen.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.SplashScreen;
import com.jalrera.travelizeclassicnew.customwidgits.SwipeButton;
import com.jalrera.travelizeclassicnew.customwidgits.SwipeButtonCustomItems;

public class AlaramShowAct extends AppCompatActivity {
    /**
     * Stays null until the delayed Runnable runs. Once it is set it is never cleared, so onStart
     * does not post the sound again.
     */
    public Ringtone ringtone=null;
    private Handler handler;
    private Runnable alarmStart;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alaram_show);
        Window window = getWindow();
        // Lets the screen appear above the keyguard and dismiss it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Turns the screen on and keeps it on while this screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run in onCreate, before onStart uses handler and alarmStart.
        startTheMediaPlayer();
        ((AppCompatTextView) findViewById(R.id.activity_alaram_show_message_textview_id)).setText(""
                + getIntent().getStringExtra("message"));
        swipeButtonStuff();
    }
    private void swipeButtonStuff() {
        SwipeButton swipeButton=(SwipeButton)findViewById(R.id.activity_alaram_show_ok_button_id);
        // Confirming opens SplashScreen and finishes this screen, which leads to onStop and stops
        // the sound.
        SwipeButtonCustomItems swipeButtonCustomItems=new SwipeButtonCustomItems() {
            @Override
            public void onSwipeConfirm() {
               startActivity(new Intent(AlaramShowAct.this,SplashScreen.class));
               finish();
            }
        };
        swipeButtonCustomItems.setButtonPressText("Swipe right to exit >>")
                .setGradientColor1(-7829368).setGradientColor2(-10066330)
                .setGradientColor2Width(60)
                .setGradientColor3(-13421773)
                .setPostConfirmationColor(-7829368)
                .setActionConfirmDistanceFraction(0.7)
                .setActionConfirmText("Meeting reminder notified");
        // The items are attached only if the button was found in the layout.
        if(swipeButton!=null){
            swipeButton.setSwipeButtonCustomItems(swipeButtonCustomItems);
        }
    }
    private void startTheMediaPlayer() {
        handler = new Handler();
        // The alarm sound starts 3000 ms after the screen opens; onStart posts it.
        alarmStart = new Runnable() {
            public void run() {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                ringtone.play();
            }
        };
    }
    private void stopMediaPlayer() {
        // Acts only when a ringtone was created and is still playing.
        if(ringtone!=null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Posting only while no ringtone exists means that returning to the screen after the sound
        // has started once does not replay it.
        if (ringtone == null) {
            handler.postDelayed(alarmStart, 3000);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Cancels a post that has not run yet, so the sound never starts after the screen is
        // hidden.
        handler.removeCallbacks(alarmStart);
        stopMediaPlayer();
    }
}
