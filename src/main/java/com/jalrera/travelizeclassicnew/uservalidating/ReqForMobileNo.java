/*
 * Runs a phone-number login screen in three stages. The typed number is first checked against a
 * server endpoint, then verified through Firebase phone authentication, and finally posted to a
 * login endpoint along with device and battery details. Control runs onClick →
 * checkUserIsPresentOrNot → trigerFireBaseOTP, then either onCodeSent, which swaps in
 * VerifyOTPfrag, or onVerificationCompleted → signInWithPhoneAuthCredential →
 * reqForLoginAfterOTPMatched. The static helpers give fragments a way into the private steps. One
 * shared dialogProgress spans these asynchronous steps, and the Retrofit calls are kept in fields
 * so onDestroy can cancel them.
 */
package com.jalrera.travelizeclassicnew.uservalidating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.jalrera.travelizeclassicnew.utils.RootUtil;
import com.varshavikshith.utilsfunctions.SupportEmailForm;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the OTP button and the support indicator, and it
 * hosts every fragment in the req_for_mobile_content_base container.
 */
public class ReqForMobileNo extends AppCompatActivity implements View.OnClickListener{


    /**
     * Pending requests are kept as fields so onDestroy can cancel them; a cancelled call reaches
     * onFailure with isCanceled true, and that callback returns without showing a dialog.
     */
    public Call<ResponseBody> callSendSms = null;
    public Call<ResponseBody> callCheckUserPresentOrNot = null;
    public Call<ResponseBody> callLoginAfterOtpHasVerified = null;

    public String mVerificationId = null; // pass to the other frag
    /**
     * Both values are copied from onCodeSent; only the verification id goes on to the fragment's
     * arguments.
     */
    public PhoneAuthProvider.ForceResendingToken mResendToken = null;
    public PhoneAuthCredential credential = null;


    /**
     * These callbacks are handed to verifyPhoneNumber in trigerFireBaseOTP, and Firebase calls
     * exactly one outcome method per verification attempt.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks onVerificationStateChangedCallbacks =
    new PhoneAuthProvider.OnVerificationStateChangedCallbacks(){

        @Override
        public void onCodeSent(String verificationId,
                               PhoneAuthProvider.ForceResendingToken token) {
            // The spinner is dismissed here because the user must now type the code in the
            // fragment. The bundle keys "mVerificationId" and "mobno" become the fragment's
            // arguments through attachFragment.
            dismissProgressDialog();
            mVerificationId = verificationId;
            mResendToken = token;
            Bundle bundle = new Bundle();
            bundle.putString("mVerificationId",mVerificationId);
            bundle.putString("mobno",((AppCompatEditText)findViewById(R.id.activity_req_for_mobile_no_editext_id)).getText().toString());
            // Passing false keeps this replace off the back stack, so Back does not return to the
            // number form inside this activity.
            showFragment(ReqForMobileNo.this, new VerifyOTPfrag(),false,"Verify OTP",bundle);
            Toast.makeText(ReqForMobileNo.this,"A verification code has been sent to your mobile no."
                    ,Toast.LENGTH_LONG).show();

        }



        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // Firebase has already produced a complete credential here, either through instant
            // verification or SMS auto-retrieval, so sign-in starts straight away with an empty
            // verification id and the progress dialog stays up.
            startPhoneSignIn(ReqForMobileNo.this,phoneAuthCredential
                    ,"",phoneAuthCredential.getSmsCode());
        }



        @Override
        public void onVerificationFailed(FirebaseException e) {
            // The exception text is shown as a short toast; the user can then press the generate
            // button again to retry.
            dismissProgressDialog();
            Toast.makeText(ReqForMobileNo.this,new StringBuilder("")
                    .append(e.getMessage()).toString(),Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * This static bridge lets a holder of the activity reference, such as the OTP fragment, reach
     * the private sign-in method with a credential it built itself.
     */
    public static void startPhoneSignIn(final ReqForMobileNo activity
            , PhoneAuthCredential phoneAuthCredential,String mVerificationId
            ,String smsCode){
        activity.signInWithPhoneAuthCredential(phoneAuthCredential
                ,mVerificationId,smsCode);
    }

    /**
     * Replaces whatever fragment is in the container, using tag both as the fragment tag and as
     * the back-stack entry name. The bundle is attached only when it is non-null.
     */
    private void attachFragment(Fragment fragment, boolean addToBackstack, String tag, Bundle bundle) {

        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.req_for_mobile_content_base, fragment, tag);
        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }
        // Commit allowing state loss is used because this runs from asynchronous callbacks that
        // may arrive after the activity saved its state; a plain commit would throw
        // IllegalStateException in that case.
        transaction.commitAllowingStateLoss();
    }


    /* dialog asking the user to enable autostart in the app settings */
    public AlertDialog.Builder autoStartBuilder;
    /**
     * Builds and shows the dialog on every onCreate. "enable" opens the system app-details
     * settings page for this package; if that intent cannot be started, a toast tells the user to
     * go there by hand.
     */
    private void autoStartDialog(){
        autoStartBuilder = new AlertDialog.Builder(this)
                .setTitle("Alert!!")
                .setMessage(new StringBuilder("Dear user, Please enable Autostart for ")
                        .append(getString(R.string.app_name)).append(" , Skip if already enabled.").toString())
                .setCancelable(true)
                .setPositiveButton("enable", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch (Exception e){
                            Toast.makeText(ReqForMobileNo.this,
                                    "Unable to auto start...Goto App settings enable it."
                                    , Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("skip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = autoStartBuilder.create();
        dialog.show();
    }
    /* autostart dialog Ends */


    public static void showFragment(ReqForMobileNo activity,Fragment fragment, boolean addToBackstack, String tag, Bundle bundle) {

        // Static entry point, so code outside the activity can swap fragments through the private
        // attachFragment.
        activity.attachFragment(fragment,addToBackstack,tag,bundle);
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_req_for_mobile_no);

        // Battery and root details are read once, here, so the fields are already filled when the
        // login request later sends them.
        getDeviceBatteryStatus();

        findViewById(R.id.activity_req_for_mobile_no_generate_otp_button_id).setOnClickListener(this);

        findViewById(R.id.activity_req_for_mobile_no_screen_share_indicator).setOnClickListener(this);

        // to show country code by default
        ((AppCompatEditText)findViewById(R.id.activity_req_for_country_code))
                .setText(new StringBuilder("").append(CommonFunc.GetCountryZipCode(this)).toString());


        // Wrapped so that a failure while building or showing the dialog does not abort onCreate
        // after the layout is set.
        try {
            autoStartDialog();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Dismissing on stop keeps the dialog window from outliving the visible activity; the
        // field is also nulled, so the next showProgressDialog builds a new Dialog.
        dismissProgressDialog();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Each call is cancelled only if it was ever created, because the fields start as null
        // until their request is made.
        if (callSendSms!=null){
            callSendSms.cancel();
        }
        if (callCheckUserPresentOrNot!=null){
            callCheckUserPresentOrNot.cancel();
        }
        if (callLoginAfterOtpHasVerified!=null){
            callLoginAfterOtpHasVerified.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Gates run in order: Play Services available, number non-empty, network present (the
            // helper shows its own dialog when offline), SIM present. Only then does the server
            // check start. The emptiness test compares the raw text, so whitespace alone counts as
            // entered.
            case R.id.activity_req_for_mobile_no_generate_otp_button_id:
                if (CommonFunc.isGooglePlayServicesAvailable(this)) {
                    // mobile no field left empty
                    if (String.valueOf(((AppCompatEditText) findViewById(R.id.activity_req_for_mobile_no_editext_id)).getText()).equals("")) {
                        (((AppCompatEditText)findViewById
                                (R.id.activity_req_for_mobile_no_editext_id)))
                                .setError("Please enter mobile no");
                    } else {
                        // before finding the data check the network
                        if (NetworkUtils.checkInternetAndOpenDialog(this
                                ,this,
                                findViewById(R.id.req_for_mobile_content_base))) {
                            // formTheSimInfoString returns the sentinel "NO_SIM_CARD" when no SIM
                            // is found; that case gets a blocking alert instead of the server
                            // check.
                            if (!CommonFunc.formTheSimInfoString(this).equals("NO_SIM_CARD")){
                                checkUserIsPresentOrNot();
                            }else {
                                CommonFunc.commonDialog(this,getString(R.string.alert),
                                        "Without sim card you can not access Travelize",false,
                                        this,findViewById(R.id.req_for_mobile_content_base));
                            }

                        }
                    }
                }
                break;

            case R.id.activity_req_for_mobile_no_screen_share_indicator:

                // Opens the support form with a subject of "TRV_PRM_" followed by a random number
                // and a trailing space, and a body carrying the version name and version code for
                // diagnosis.
                Intent SupportEmailIntent = new Intent(this, SupportEmailForm.class);
                SupportEmailIntent.putExtra("SUBJECT"
                        , new StringBuilder("TRV_PRM_")
                                .append(CommonFunc.generateRamdomNoForAlaram()).append(" ").toString());
                SupportEmailIntent.putExtra("MESSAGE", "Travelize Classic App Not Login" + " \n version Name:-" + CommonFunc.getTheCUrrentAppVersionOfTheDevice(this) + "\n App Version Code:-" +
                        CommonFunc.getCurrentAppVersionCode(this));
                startActivity(SupportEmailIntent);
                break;

            default:
                break;
        }
    }

    /**
     * check the user is present on the server or not and fetch the required information
     */

    private void checkUserIsPresentOrNot() {
        // The spinner started here is meant to stay up through the Firebase step, so it is
        // dismissed only on branches that stop the flow.
        showProgressDialog();
        // The typed number and the country code are sent as separate fields, unlike the Firebase
        // step, which joins them.
        callCheckUserPresentOrNot = ApiUtils.getAPIService("https://accounts.example/classic/api/user/PostCheckUser/")
                .postReqToCheckUserIsPresentOrNot(((AppCompatEditText) findViewById
                (R.id.activity_req_for_mobile_no_editext_id)).getText().toString(),
                CommonFunc.GetCountryZipCode(this));
        callCheckUserPresentOrNot.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Success equal to 1 means the user is known, so the flow moves on to the
                        // OTP. Any other value shows the server's Msg text and stops.
                        if (jsonObject.getInt("Success") == 1){
                            trigerFireBaseOTP();
                        }else {
                            dismissProgressDialog();
                            CommonFunc.commonDialog(ReqForMobileNo.this,getString(R.string.alert)
                                    , jsonObject.getString("Msg"),
                                    false,ReqForMobileNo.this, findViewById(R.id.req_for_mobile_content_base));
                        }
                    } catch (JSONException | IOException e) {
                        // Error code 2 marks a successful response whose body could not be read or
                        // parsed, separating it from code 3, which marks a non-2xx status.
                        dismissProgressDialog();
                        CommonFunc.commonDialog(ReqForMobileNo.this,getString(R.string.internalError)
                                ,getString(R.string.justErrorCode)+" 2",
                                false,ReqForMobileNo.this,findViewById(R.id.req_for_mobile_content_base));
                    }
                }else {
                    dismissProgressDialog();
                    CommonFunc.commonDialog(ReqForMobileNo.this,getString(R.string.internalError)
                            ,getString(R.string.justErrorCode)+" 3",
                            false,ReqForMobileNo.this,findViewById(R.id.req_for_mobile_content_base));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismissed before the cancel check, so even a call cancelled in onDestroy leaves
                // no spinner behind.
                dismissProgressDialog();
                if (call.isCanceled()) {
                    return;
                }
                CommonFunc.commonDialog(ReqForMobileNo.this,getString(R.string.noInternetAlert)
                        ,getString(R.string.noInternetMessage)+t.getMessage(),
                        true,ReqForMobileNo.this,findViewById(R.id.req_for_mobile_content_base));
            }
        });

    }

    /*
    *  trigger firebase otp. If success then open the other fragment
    */
    public void trigerFireBaseOTP(){
        // The network is checked again because this also runs from the server callback, some time
        // after the first check.
        if (NetworkUtils.checkInternetAndOpenDialog(this
                ,this,findViewById(R.id.req_for_mobile_content_base))) {
            // The spinner is usually already showing from checkUserIsPresentOrNot;
            // showProgressDialog reuses that instance and does not show it twice.
            showProgressDialog();
            // The full number is the country-code string followed directly by the typed digits
            // with no separator. Firebase waits up to 30 seconds for auto-retrieval, and passing
            // the activity ties the callbacks to its lifecycle.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(/**
             * Mobile No. added here
             */
                            CommonFunc.GetCountryZipCode(this)+((AppCompatEditText) findViewById
                                    (R.id.activity_req_for_mobile_no_editext_id)).getText().toString(),        // Phone number to verify
                    30,                 // Timeout duration
                    TimeUnit.SECONDS,   // Unit of timeout
                    ReqForMobileNo.this,               // Activity (for callback binding)
                    onVerificationStateChangedCallbacks);        // OnVerificationStateChangedCallbacks
        } else {
            dismissProgressDialog();
        }
    }


    private void signInWithPhoneAuthCredential(final PhoneAuthCredential credential
            ,String mVerificationId,String smsCode) {
        // On success, the method makes sure a Firebase instance token is stored before login,
        // because reqForLoginAfterOTPMatched reads that token from preferences. On failure, the
        // dialog is dismissed and a toast separates a wrong code from other errors.
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(ReqForMobileNo.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // firebase
                            if (PreferenceUtils.getFirebaseTokenFromTheSharedPreference(ReqForMobileNo.this).equals("")){
                                FirebaseInstanceId.getInstance().getInstanceId()
                                        .addOnSuccessListener(ReqForMobileNo.this, new OnSuccessListener<InstanceIdResult>() {
                                            @Override
                                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                                String mToken = instanceIdResult.getToken();
                                                // Login continues only when saving the token reports
                                                // true.
                                                if (PreferenceUtils.addFirebaseTokenToSharedPreference(ReqForMobileNo.this,mToken)){
                                                    continueAfterOtpMatched(ReqForMobileNo.this);
                                                }
                                            }
                                        })
                                        .addOnFailureListener(ReqForMobileNo.this, new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                dismissProgressDialog();
                                                CommonFunc.commonDialog(ReqForMobileNo.this,getString(R.string.internalError)
                                                        ,getString(R.string.ServerNotresponding),
                                                        false,ReqForMobileNo.this,findViewById(R.id.req_for_mobile_content_base));

                                            }
                                        });
                            }else {
                                continueAfterOtpMatched(ReqForMobileNo.this);
                            }



                        } else {
                            // Sign in failed
                            dismissProgressDialog();
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                Toast.makeText(ReqForMobileNo.this,"Invalid verification code",Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ReqForMobileNo.this,"Sign in failed, please try again",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    /**
     * Static bridge so a holder of the activity can start the login request, which is private.
     */
    public static void continueAfterOtpMatched(final ReqForMobileNo activity){
        activity.reqForLoginAfterOTPMatched();
    }

    private void reqForLoginAfterOTPMatched() {
        // The dialog is shown only if none is visible, since this step is often reached with the
        // sign-in spinner still up.
        if (dialogProgress==null||(!(dialogProgress.isShowing()))) {
            showProgressDialog();
        }
        String mManufactureDevice1 = Build.MANUFACTURER;
        String mDeviceName1 = Build.MODEL;
        String mOsVersion1 = String.valueOf(Build.VERSION.SDK_INT);
        String mRamSize1;
        // RAM size falls back to "NA" if the helper throws, so the request still carries a value
        // for every field.
        try {
            mRamSize1 = String.valueOf(CommonFunc.totalRamMemorySize(ReqForMobileNo.this));
        } catch (Exception e) {
            mRamSize1 = "NA";
            e.printStackTrace();
        }

        // The login request sends the number, device make, model and SDK level, the stored
        // Firebase token, the app version, the platform name, RAM, the battery and root fields
        // from onCreate, and a six-digit OTP from CommonFunc.
        callLoginAfterOtpHasVerified = ApiUtils.getAPIService("https://accounts.example/classic/api/user/PostLogin/")
                .postToLoginAfterOtpHasVerified
                (((AppCompatEditText) findViewById(R.id.
                        activity_req_for_mobile_no_editext_id)).getText().toString()
                        , mManufactureDevice1
                        , mDeviceName1
                        , mOsVersion1
                        , PreferenceUtils.getFirebaseTokenFromTheSharedPreference(ReqForMobileNo.this)
                        , CommonFunc.getTheCUrrentAppVersionOfTheDevice(ReqForMobileNo.this)
                        , "Android"
                        , mRamSize1
                        , tempBatteryHealth
                        , tempTotalBatteryCapacity
                        , tempBatteryTech
                        , tempIsDeviceRooted
                        ,CommonFunc.generateSixDigitOtp(ReqForMobileNo.this));

        callLoginAfterOtpHasVerified.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so every response branch below leaves the screen free of the
                // spinner.
                dismissProgressDialog();
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        System.out.println("yyyyyyyyyyyy-Phone----------" + jsonObject.getString("Phone"));


                        /**
                         * if successfully retrieve then add all information to the shared preferences
                         * manage the subscription related task
                         */
                        PreferenceUtils.addUserPreferences(ReqForMobileNo.this,jsonObject.getString("Phone")
                                ,jsonObject.getString("Email")
                                ,jsonObject.getString("FullName")
                                ,jsonObject.getString("ProfileIcon")
                                ,jsonObject.getString("UserId")
                                ,jsonObject.getString("DaysLeft")
                                ,jsonObject.getString("RoleID")
                                ,jsonObject.getString("RoleName")
                                ,jsonObject.getString("RegistrationID")
                                ,jsonObject.getString("SubscriptionID")
                                ,CommonFunc.formTheSimInfoString(ReqForMobileNo.this)
                                ,false,10
                                ,jsonObject.getString("AppSession"));
                        // DaysLeft picks the next screen. For example, "0" leads to
                        // EndOfSubscription, while "12" or any other non-zero number leads to
                        // NavigationActivity.
                        if (Integer.parseInt(jsonObject.getString("DaysLeft")) != 0){
                            // go to the main navigation activity
                            startActivity(new Intent(ReqForMobileNo.this,NavigationActivity.class));
                        }else {
                            // go to the end of subscription screen
                            startActivity(new Intent(ReqForMobileNo.this,EndOfSubscription.class));

                        }
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back from the next screen does not land on the login form.
                        finishAffinity();
                    } catch (IOException|JSONException e) {
                        // A missing key or unreadable body stops here, before navigation, with the
                        // exception text added to the message.
                        CommonFunc.commonDialog(ReqForMobileNo.this,getString(R.string.internalError)
                                ,getString(R.string.ServerNotresponding)+" "+e.getMessage(),false
                                ,ReqForMobileNo.this,findViewById(R.id.req_for_mobile_content_base));
                    }
                }else{
                    CommonFunc.commonDialog(ReqForMobileNo.this,getString(R.string.internalError)
                            ,getString(R.string.ServerNotresponding),false
                            ,ReqForMobileNo.this,findViewById(R.id.req_for_mobile_content_base));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                if (call.isCanceled()) {
                    return;
                }
                CommonFunc.commonDialog(ReqForMobileNo.this,getString(R.string.noInternetAlert)
                        ,getString(R.string.noInternetMessage),true,ReqForMobileNo.this,
                        findViewById(R.id.req_for_mobile_content_base));
            }
        });

    }

    // show the progressbar

    public Dialog dialogProgress = null;
    /**
     * A single Dialog instance is reused across steps. Every call reapplies non-cancelable mode, a
     * transparent window and the loading layout, but shows the dialog only when it is hidden, so
     * repeated calls never stack.
     */
    public void showProgressDialog(){
        if (dialogProgress==null){
            dialogProgress = new Dialog(this);
        }
        dialogProgress.setCancelable(false);
        // transparent window background
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgress.setContentView(R.layout.loaging_layout);
        if (!dialogProgress.isShowing()){
            dialogProgress.show();
        }
    }

    /**
     * The field is nulled after dismissal, and reqForLoginAfterOTPMatched treats null as "not
     * showing", so the two methods agree on the dialog's state.
     */
    public void dismissProgressDialog(){
        if (dialogProgress!=null){
            if (dialogProgress.isShowing()){
                dialogProgress.dismiss();
            }
            dialogProgress = null;
        }
    }



    /**
     * Desc: get the current battery status of the device
     */

    public String tempBatteryTech = "NA";
    public String tempBatteryHealth = "NA";
    public String tempTotalBatteryCapacity = "NA";
    public String tempIsDeviceRooted = "NA";
    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED only returns the last sticky battery
     * intent without subscribing. Health defaults to -1 when absent, which getHealthString turns
     * into "Unknown". Root status is stored as "Yes" or "No".
     */
    public void getDeviceBatteryStatus(){
        // Battery technology batteryTech;
        Intent intent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        tempBatteryTech = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // batteryHealth
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        tempBatteryHealth = getHealthString(health);
        // totalBattery capacity
        tempTotalBatteryCapacity = CommonFunc.getTotalBatteryCapacity(this);
        // isDeviceRooted
        tempIsDeviceRooted = RootUtil.isDeviceRooted()?"Yes":"No";
    }



    /**
     * Maps BatteryManager health constants to labels. Any value not listed, such as the -1 default
     * or BATTERY_HEALTH_COLD, falls to the default branch and keeps "Unknown".
     */
    private String getHealthString(int health) {
        String healthString = "Unknown"; // Unknown health state
        switch (health){
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                healthString = "Unknown";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthString = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthString = "Over Heat";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthString = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthString = "Over Voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthString = "Failure";
                break;
            default:
                break;
        }
        return healthString;
    }
}
