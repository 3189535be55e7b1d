/*
 * Shows the support screen with a toolbar and, between onResume and onStop, listens for two
 * broadcasts from within the app. A check-in/out result either updates the stored attendance state
 * or opens a dialog with the message it carries. A network-restored notice shows a snackbar and
 * cycles both registrations. The isBroadcastRegistred flag is the shared state that keeps
 * registration and unregistration paired, so each receiver is registered at most once at a time.
 */
package com.jalrera.travelizeclassicnew.basicactivities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

public class SupportActivity extends AppCompatActivity {

    public Toolbar toolbar = null;
    public boolean isBroadcastRegistred = false;

    /**
     * Clears the service-running flag on every result first. A null "message" extra means success,
     * and IS_CHECK_IN (false when absent) then picks check-in with the attendance id, or
     * check-out.
     */
    public BroadcastReceiver checkInOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CHECK_IN_OUT_LISNER")) {
                PreferenceUtils.setCheckInOutServiceRunning(SupportActivity.this, false, null);
                if (intent.getStringExtra("message") == null) {
                    if (intent.getBooleanExtra("IS_CHECK_IN", false)) {
                        PreferenceUtils.setUserHasCheckedIn(SupportActivity.this, intent.getStringExtra("ATTENDENCE_ID"));
                    } else {
                        PreferenceUtils.setUserHasCheckedOut(SupportActivity.this);
                    }

                } else {
                    // Any non-null message, including an empty one, takes this path; the dialog is
                    // anchored to content_support, and isInternetError is false when the extra is
                    // absent.
                    CommonFunc.commonDialog(SupportActivity.this, intent.getStringExtra("dialogTitle"), intent.getStringExtra("message"), intent.getBooleanExtra("isInternetError", false), SupportActivity.this, findViewById(R.id.content_support));
                }
            }
        }
    };

    /**
     * Reacts to the action that NetworkChangeReciver sends only while a connection is present.
     */
    public BroadcastReceiver broadcastReceiverForNetwork = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Snackbar
                    .make(findViewById(R.id.content_support_share_indicator), "Internet restored", Snackbar.LENGTH_SHORT)
                    .show();
            // re-register the receivers after the connection is back
            unregisterbroadcast();
            // unregisterbroadcast clears isBroadcastRegistred, so registerBroadCastStuff registers
            // again. Calling it alone would do nothing because the flag is still set.
            registerBroadCastStuff();
        }
    };

    /**
     * Both receivers are not exported, so only broadcasts from this app reach them; the flag stops
     * a second onResume from registering them twice.
     */
    private void registerBroadCastStuff() {
        if (!isBroadcastRegistred) {
            ContextCompat.registerReceiver(this, checkInOutReceiver, new IntentFilter("CHECK_IN_OUT_LISNER"), ContextCompat.RECEIVER_NOT_EXPORTED);
            // network change listner
            ContextCompat.registerReceiver(this, broadcastReceiverForNetwork, new IntentFilter("BROADCAST_ACTION_NAME_OF_NETWORK_CHANGE"), ContextCompat.RECEIVER_NOT_EXPORTED);
            isBroadcastRegistred = true;
        }
    }

    /**
     * Exceptions are printed and not rethrown, so onStop and the network receiver carry on even if
     * unregistering fails.
     */
    private void unregisterbroadcast() {
        // only unregister if the receiver is registered
        try {
            if (isBroadcastRegistred) {
                unregisterReceiver(checkInOutReceiver);
                // network change listner
                unregisterReceiver(broadcastReceiverForNetwork);
                isBroadcastRegistred = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration starts each time the activity comes to the front and is paired with the
        // unregister in onStop.
        registerBroadCastStuff();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag makes this a no-op when nothing is registered.
        unregisterbroadcast();
    }

}
