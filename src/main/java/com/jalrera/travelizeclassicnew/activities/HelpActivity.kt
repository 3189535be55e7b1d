/*
 * Builds the help screen inside a container from SupportActivity and wires four actions: reset the
 * app, open a store page, send data to the developer, and open a prefilled support email form. It
 * then shows the app version and loads a video list from Firebase Remote Config into a
 * RecyclerView. The help layout is inflated before any lookups of its ids, so those views exist
 * when the listeners and the loader touch them. The loader runs last and switches between loading,
 * error and list states as the fetch completes.
 */
package com.jalrera.travelizeclassicnew.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.jalrera.travelizeclassicnew.R
import com.jalrera.travelizeclassicnew.SplashScreen
import com.jalrera.travelizeclassicnew.adapters.YoutubeVideosAdapter
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity
import com.jalrera.travelizeclassicnew.model.YoutubeVideosModels
import com.jalrera.travelizeclassicnew.services.TrackingService
import com.jalrera.travelizeclassicnew.utils.CommonFunc
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils
import com.varshavikshith.utilsfunctions.SupportEmailForm

class HelpActivity : SupportActivity() {

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container belongs to SupportActivity's layout; the ids looked up below only exist
        // once activity_support2 has been inflated into it.
        val activitySupport: RelativeLayout =
            findViewById<View>(R.id.content_support) as RelativeLayout
        layoutInflater.inflate(R.layout.activity_support2, activitySupport)
        // The !! calls assume SupportActivity has already set a toolbar as the action bar; without
        // one they throw.
        supportActionBar!!.setTitle("Help")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The cast requires the toolbar's parent to be an AppBarLayout; these flags let the
        // toolbar scroll off and come back as soon as the user scrolls up.
        val params = toolbar.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        findViewById<View>(R.id.activity_support_reset_button_id).setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Alert!!")
                .setMessage("Do you want reset ${this.getString(R.string.app_name)} ?")
                .setCancelable(true)
                .setPositiveButton("yes") { dialog, _ ->
                    dialog.dismiss()
                    // Steps run in this order: wipe the app data, stop TrackingService if
                    // CommonFunc reports it running, close every activity in this task, then
                    // relaunch SplashScreen so the app starts fresh.
                    CommonFunc.resetTheAppData(this)
                    if (CommonFunc.isServiceRunning(this)) {
                        val stopTrackingIntent = Intent(this, TrackingService::class.java)
                        stopTrackingIntent.flags = 1
                        this.stopService(stopTrackingIntent)
                    }
                    finishAffinity()
                    // startActivity still runs after finishAffinity, because finishing only takes
                    // effect after this click handler returns.
                    startActivity(Intent(this, SplashScreen::class.java))

                }
                .setNegativeButton("No") { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
        findViewById<View>(R.id.activity_support_download_quick_support_button_id).setOnClickListener {
            val quickSupportIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.anydesk.anydeskandroid&hl=en_IN")
            )
            // NEW_TASK opens the store page in its own task, separate from this app's back stack.
            quickSupportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(quickSupportIntent)
        }
        findViewById<AppCompatButton>(R.id.activity_support_send_data_button_id).setOnClickListener {
            CommonFunc.sendEmailToDeveloper(this)
        }
        findViewById<View>(R.id.activity_support_subbmit_query_id).setOnClickListener {
            // The SUBJECT value joins a fixed prefix to a random number from CommonFunc and ends
            // with a space.
            var emailFormIntent = Intent(this, SupportEmailForm::class.java)
            emailFormIntent.putExtra(
                "SUBJECT",
                "TRV_PRM_${CommonFunc.generateRamdomNoForAlaram()} "
            )
            // The MESSAGE has one line per detail: version name, version code, then subscription
            // id and user fields read from PreferenceUtils.
            emailFormIntent.putExtra(
                "MESSAGE",
                "Travelize Classic App \n"
                        + " version Name:-${CommonFunc.getTheCUrrentAppVersionOfTheDevice(this)}\n"
                        + " App Version Code:-${CommonFunc.getCurrentAppVersionCode(this)}\n"
                        + "Subscription Id:-${PreferenceUtils.getsubscriptionIdFromThePreference(this)}\n"
                        + "User Id:-${PreferenceUtils.getUserIdFromThePreference(this)}\n"
                        + "User Name:-${PreferenceUtils.getUserNameFromThePreference(this)}\n"
                        + "User Phone:-${PreferenceUtils.getUserMobileFromThePreference(this)}\n"
                        + "User Email:-${PreferenceUtils.getUserEmailFromThePreference(this)}\n"
            )
            startActivity(emailFormIntent)
        }
        val appVersion = findViewById<AppCompatTextView>(R.id.activity_support_app_version_id)
        appVersion.setText("App Version~ ${CommonFunc.getTheCUrrentAppVersionOfTheDevice(this)}")

        // This runs after every view lookup above, so the progress bar, error text and list it
        // toggles are already in the inflated layout.
        getYoutubeVideosListFromRemoteConfig(this)
    }

    /**
     * Shows the progress bar and error text and hides the list while loading. It then fetches and
     * activates Remote Config, no more than once per hour. On success it parses the JSON into
     * models and fills the list; on failure it shows the retry message.
     */
    private fun getYoutubeVideosListFromRemoteConfig(activity: Activity) {
        val progressbar: ProgressBar =
            findViewById<View>(R.id.activity_support_progressbar_id) as ProgressBar
        progressbar.visibility = View.VISIBLE
        val errorMsg: AppCompatTextView =
            findViewById<View>(R.id.activity_support_error_msg_id) as AppCompatTextView
        // Until the task completes, the error text stays visible alongside the progress bar.
        errorMsg.visibility = View.VISIBLE
        val recyclerView: RecyclerView =
            findViewById<View>(R.id.activity_support_youtube_recyclerview_id) as RecyclerView
        recyclerView.visibility = View.GONE


        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // fetch at most once per hour
        val configSeetings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()

        firebaseRemoteConfig.setConfigSettingsAsync(configSeetings)

        // Passing the activity scopes the listener to its lifecycle, so the listener is removed
        // when the activity stops. The callback runs on the main thread, so it can change views
        // directly.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                (findViewById<View>(R.id.activity_support_progressbar_id) as ProgressBar).visibility =
                    View.GONE
                (findViewById<View>(R.id.activity_support_error_msg_id) as AppCompatTextView).visibility =
                    View.GONE
                (findViewById<View>(R.id.activity_support_youtube_recyclerview_id) as RecyclerView).visibility =
                    View.VISIBLE
                // The key holds a JSON string whose fields must match YoutubeVideosModels for Gson
                // to fill youtubeVideos.
                val jsonObjectYoutubeViodes: String =
                    firebaseRemoteConfig.getString("TRAVELIZE_PRM_YOUTUBE_VIDEOS")
                // Gson maps the JSON fields onto YoutubeVideosModels by name. The adapter then
                // receives its youtubeVideos list plus the RecyclerView itself.
                val youtubeVideosModel =
                    Gson().fromJson(jsonObjectYoutubeViodes, YoutubeVideosModels::class.java)
                (findViewById<View>(R.id.activity_support_youtube_recyclerview_id) as RecyclerView).layoutManager =
                    LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                (findViewById<View>(R.id.activity_support_youtube_recyclerview_id) as RecyclerView).adapter =
                    YoutubeVideosAdapter(
                        this,
                        youtubeVideosModel.youtubeVideos,
                        (findViewById<View>(R.id.activity_support_youtube_recyclerview_id) as RecyclerView)
                    )
                // Resetting clears the fetched and activated values and the config settings. This
                // happens only after the parsed list reaches the adapter, so the videos already on
                // screen stay unchanged.
                firebaseRemoteConfig.reset()

            } else {
                (findViewById<View>(R.id.activity_support_progressbar_id) as ProgressBar).visibility =
                    View.GONE
                (findViewById<View>(R.id.activity_support_error_msg_id) as AppCompatTextView).visibility =
                    View.VISIBLE
                (findViewById<View>(R.id.activity_support_youtube_recyclerview_id) as RecyclerView).visibility =
                    View.GONE
                (findViewById<View>(R.id.activity_support_error_msg_id) as AppCompatTextView).setText(
                    "Error While loading try again!"
                )
            }
        }

    }
}
