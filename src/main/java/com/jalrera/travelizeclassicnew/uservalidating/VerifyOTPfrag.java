/*
 * Runs the one-time-password screen: a code typed by the user or filled in automatically becomes a
 * phone credential for Firebase sign-in. After sign-in succeeds, the fragment makes sure a push
 * token is stored, then posts the phone number and device details to a login endpoint. From the
 * JSON reply it saves the user profile and opens either the main navigation screen or a
 * subscription-ended screen. A thirty-second countdown gates the resend link, and one shared
 * progress dialog covers the login request. The host activity must be a ReqForMobileNo, and the
 * arguments must carry "mVerificationId" and "mobno".
 */
package com.jalrera.travelizeclassicnew.uservalidating;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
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
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.varshavikshith.utilsfunctions.SupportEmailForm;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//XML -- ------> fragment_verify_otpfrag
public class VerifyOTPfrag extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView; the timer callbacks, onClick and autoFill all find widgets through
     * it, so they only work after the view exists.
     */
    public View viewFragment=null;
    /**
     * 30 * 1000 = 30000 ms, so the resend link stays disabled for 30 seconds.
     */
    public long minOTPWaitTime=30*1000;

    /**
     * Held as a field so onDestroyView can cancel a request still in flight; a cancelled call
     * reaches onFailure, which returns early.
     */
    public Call<ResponseBody> callLoginAfterOtpHasVerified=null;

    /**
     * Ticks once per second; integer division turns the remaining milliseconds into whole seconds,
     * e.g. 12500 ms left shows "Max wait time : 12".
     */
    public CountDownTimer countDownTimer = new CountDownTimer(minOTPWaitTime,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ( (AppCompatTextView)viewFragment.findViewById(R.id.fragment_verify_otp_resend_otp_textview_id)).setText("Max wait time : "+(millisUntilFinished / 1000));

        }

        // The exact text "Resend OTP?" set here is what the resend click handler compares against,
        // so the two strings must stay identical.
        @Override
        @SuppressLint("MissingPermission")
        public void onFinish() {

            ( (AppCompatTextView)viewFragment.findViewById(R.id.fragment_verify_otp_resend_otp_textview_id)).setText("Resend OTP?");

        }

    };


    /**
     * Shared by showProgressDialog and dismissProgressDialog; null means no dialog is currently
     * held.
     */
    public Dialog dialogProgress=null;

    /**
     * Creates the dialog lazily; because dismissProgressDialog clears the field, each show after a
     * dismiss builds a fresh Dialog.
     */
    public void showProgressDialog(){
        if(dialogProgress==null){
            dialogProgress = new Dialog(getActivity());

        }
        // Non-cancelable, so the back key cannot hide the dialog while the login request runs.
        dialogProgress.setCancelable(false);

        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgress.setContentView(R.layout.loaging_layout);

        // Avoids calling show again when a held dialog is already visible.
        if (!dialogProgress.isShowing()){
            dialogProgress.show();
        }
    }

    @Override
    public void onClick(View v) {

        // Handles clicks from the three views registered in onCreateView.
        switch (v.getId()){

            case R.id.fragment_verify_otp_submit_button_id:{

                // Empty or whitespace-only input shows a toast instead of building a credential;
                // when the check passes, the untrimmed text is used.
                if(!( (AppCompatEditText) viewFragment.findViewById(R.id.fragment_verify_otp_enter_otp_edittext_id)).getText().toString().trim().isEmpty()){
                    // Pairs the verification id from the fragment arguments with the entered code.
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(getArguments().getString("mVerificationId") , ( (AppCompatEditText) viewFragment.findViewById(R.id.fragment_verify_otp_enter_otp_edittext_id) ).getText().toString());
                     signInWithPhoneAuthCredential(credential);

                }else{
                    Toast.makeText(getActivity(),"Please enter OTP",Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.fragment_verify_otp_resend_otp_textview_id:{

                // Taps only resend after the countdown has finished; while it runs, the label
                // reads "Max wait time : n", so this test fails and nothing happens.
                if(( (AppCompatTextView) viewFragment.findViewById(R.id.fragment_verify_otp_resend_otp_textview_id)).getText().toString().equals("Resend OTP?")){
                    ( (ReqForMobileNo)  getActivity()).trigerFireBaseOTP();
                }

                break;
            }

            // Opens a support email form whose subject carries a generated number and whose
            // message carries the app version name and code.
            case R.id.fragment_verify_otpfrag_screen_share_indicator:{

                Intent intent = new  Intent(getActivity(), SupportEmailForm.class);

                intent.putExtra("SUBJECT", "TRV_PRM_"+CommonFunc.generateRamdomNoForAlaram()
                        +" ");
                intent.putExtra("MESSAGE", "Travelize Classic App Not Login \n version Name:-"
                        +CommonFunc.getTheCUrrentAppVersionOfTheDevice(getActivity())
                        +"\n App Version Code:-"
                        +CommonFunc.getCurrentAppVersionCode(getActivity()) );

                startActivity(intent);


                break;
            }


        }
    }

    /**
     * Static entry point called from the Firebase callbacks in signInWithPhoneAuthCredential; it
     * only forwards to the instance method.
     */
    public static void loginAfterOtpMatched(VerifyOTPfrag verifyOTPfrag) {

        verifyOTPfrag.reqForLoginAfterOTPMatched();


    }

    /**
     * Shows the progress dialog, collects device details, builds the Retrofit call and enqueues
     * it; the result is handled asynchronously in the callback below.
     */
    private void reqForLoginAfterOTPMatched() {



        showProgressDialog();


        String deviceManufacturer=Build.MANUFACTURER;
        String deviceModelName= Build.MODEL;
        String sdkVersionNo=String.valueOf(  Build.VERSION.SDK_INT);
        // Stays "NA" if the RAM lookup throws, so the request is still sent.
        String totalRamMemorySize="NA";
        try{
            totalRamMemorySize=String.valueOf(CommonFunc.totalRamMemorySize(getActivity()));
        }catch (Exception ex){
            ex.printStackTrace();
        }

       // Sends the phone number from the arguments, device and platform details, the stored push
       // token, the app version, battery and root fields read from the host activity, and a
       // generated six-digit value.
       callLoginAfterOtpHasVerified= ApiUtils.getAPIService("https://accounts.example/classic/api/user/PostLogin/").postToLoginAfterOtpHasVerified(getArguments().getString("mobno"),
                 deviceManufacturer,
                 deviceModelName,
                 sdkVersionNo,
                 PreferenceUtils.getFirebaseTokenFromTheSharedPreference(getActivity()),
                CommonFunc.getTheCUrrentAppVersionOfTheDevice(getActivity()),
                 "Android"
                 ,totalRamMemorySize,
                 ((ReqForMobileNo)getActivity()).tempBatteryHealth,
                 ((ReqForMobileNo)getActivity()).tempTotalBatteryCapacity,
                 ((ReqForMobileNo)getActivity()).tempBatteryTech,
                 ((ReqForMobileNo)getActivity()).tempIsDeviceRooted,CommonFunc.generateSixDigitOtp(getActivity()));


        System.out.println("yyyyyyyyyyyy-----------"+getArguments().getString("mobno"));
        System.out.println("yyyyyyyyyyyy-----------"+deviceManufacturer);
        System.out.println("yyyyyyyyyyyy-----------"+deviceModelName);
        System.out.println("yyyyyyyyyyyy-----------"+sdkVersionNo);
        System.out.println("yyyyyyyyyyyy-----------"+CommonFunc.getTheCUrrentAppVersionOfTheDevice(getActivity()));
        System.out.println("yyyyyyyyyyyy-----------"+"Android");
        System.out.println("yyyyyyyyyyyy-----------"+totalRamMemorySize);
        System.out.println("yyyyyyyyyyyy-----------"+((ReqForMobileNo)getActivity()).tempBatteryHealth);
        System.out.println("yyyyyyyyyyyy-----------"+((ReqForMobileNo)getActivity()).tempTotalBatteryCapacity);
        System.out.println("yyyyyyyyyyyy-----------"+((ReqForMobileNo)getActivity()).tempBatteryTech);
        System.out.println("yyyyyyyyyyyy-----------"+((ReqForMobileNo)getActivity()).tempIsDeviceRooted);








        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so the UI calls inside them are allowed.
        callLoginAfterOtpHasVerified.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismissed first on every response path, so the dialogs and screen changes below
                // are not covered by it.
                dismissProgressDialog();


                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string; any key missing from it makes
                        // getString throw a JSONException, which is reported by the catch below.
                        JSONObject jsonObject=new JSONObject(response.body().string());

                        System.out.println("yyyyyyyyyyyy-Phone----------"+jsonObject.getString("Phone"));


                        // Every listed key must be present in the reply; the SIM info string and
                        // the constants false and 10 are stored with them.
                        PreferenceUtils.addUserPreferences(
                                getActivity(),
                                jsonObject.getString("Phone"),
                                jsonObject.getString("Email"),
                                jsonObject.getString("FullName"),
                                jsonObject.getString("ProfileIcon"),
                                jsonObject.getString("UserId"),
                                jsonObject.getString("DaysLeft"),
                                jsonObject.getString("RoleID"),
                                jsonObject.getString("RoleName"),
                                jsonObject.getString("RegistrationID"),
                                jsonObject.getString("SubscriptionID"),
                                CommonFunc.formTheSimInfoString(getActivity()),
                                false,10,
                                jsonObject.getString("AppSession")
                        );


                        // DaysLeft is parsed as an integer: "0" opens EndOfSubscription, and any
                        // other value, such as "15" or "-3", opens NavigationActivity.
                        if ((Integer.parseInt(jsonObject.getString("DaysLeft"))!=0)){
                            startActivity(new Intent(getActivity(), NavigationActivity.class));

                        }else {

                            startActivity(new Intent(getActivity(), EndOfSubscription.class));
                        }




                        // Closes this activity and those below it in the task, so pressing back
                        // from the next screen does not return to login.
                        getActivity().finishAffinity();


                    } catch (JSONException | IOException e) {


                        CommonFunc.commonDialog(getActivity(),
                                getString(R.string.internalError),
                                getString(R.string.ServerNotresponding)+" "+
                                        e.getMessage(),
                                false,(AppCompatActivity)getActivity(),viewFragment.findViewById(R.id.fragment_verify_otp_top_view));

                    }
                }else{

                    // A non-2xx reply gets the generic server-error dialog.
                    CommonFunc.commonDialog(getActivity(),
                            getString(R.string.internalError),
                            getString(R.string.ServerNotresponding),
                            false,(AppCompatActivity)getActivity(),viewFragment.findViewById(R.id.fragment_verify_otp_top_view));

                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                // Cancellation from onDestroyView arrives here; returning avoids showing a dialog
                // for a view that is being torn down.
                if (call.isCanceled()) {
                    return;
                }


                // Every other failure is treated as a connectivity problem and shown with the
                // no-internet texts.
                CommonFunc.commonDialog(getActivity(),
                        getString(R.string.noInternetAlert),
                        getString(R.string.noInternetMessage),
                        true,(AppCompatActivity)getActivity(),viewFragment.findViewById(R.id.fragment_verify_otp_top_view));


            }
        });


    }

    /**
     * Signs in with the credential; the listener is scoped to the activity, so it is removed when
     * that activity stops.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {

        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {


                            // With no stored token, a fresh instance token is fetched and saved
                            // before login, so the request never sends an empty token.
                            if(PreferenceUtils.getFirebaseTokenFromTheSharedPreference(getActivity()).equals("")){


                                FirebaseInstanceId.getInstance().getInstanceId()
                                        .addOnSuccessListener(getActivity(), new OnSuccessListener<InstanceIdResult>() {
                                            @Override
                                            public void onSuccess(InstanceIdResult instanceIdResult) {

                                                String newInstanceTokenInAfterOTPMatching=instanceIdResult.getToken();
                                                boolean tokenSaved = PreferenceUtils.addFirebaseTokenToSharedPreference(getActivity(), newInstanceTokenInAfterOTPMatching);
                                                // Login starts only when saving the token reports
                                                // success.
                                                if(tokenSaved){
                                                    loginAfterOtpMatched(VerifyOTPfrag.this);
                                                }


                                            }
                                        }).addOnFailureListener(getActivity(), new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                        // dismissProgressDialog does nothing when no dialog is
                                        // held, so calling it here is harmless.
                                        dismissProgressDialog();
                                        CommonFunc.commonDialog(getActivity(),
                                                getString(R.string.internalError),
                                                getString(R.string.ServerNotresponding),
                                                false,(AppCompatActivity)getActivity(),viewFragment.findViewById(R.id.fragment_verify_otp_top_view));

                                    }
                                });





                            }else{

                                loginAfterOtpMatched(VerifyOTPfrag.this);

                            }


                        } else {
                            // Sign in failed, display a message
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                Toast.makeText(getActivity(), ""+task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Failures other than an invalid code get the generic server
                                // message.
                                Toast.makeText(getActivity(), getString(R.string.ServerNotresponding), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }


    /**
     * Puts a received code into the field and clicks submit in code, so an auto-retrieved code
     * goes through the same empty check and sign-in path as a typed one.
     */
    public void autoFill(String verificationCode){

        (  ( AppCompatEditText) viewFragment.findViewById(R.id.fragment_verify_otp_enter_otp_edittext_id) ).setText(""+verificationCode);

        viewFragment.findViewById(R.id.fragment_verify_otp_submit_button_id).performClick();

    }

    public VerifyOTPfrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewFragment= inflater.inflate(R.layout.fragment_verify_otpfrag, container, false);

        // Restarts the resend countdown each time the view is created.
        countDownTimer.start();



        viewFragment.findViewById(R.id.fragment_verify_otp_submit_button_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_verify_otp_resend_otp_textview_id).setOnClickListener(this);


        viewFragment.findViewById(R.id.fragment_verify_otpfrag_screen_share_indicator).setOnClickListener(this);






        return  viewFragment;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks that would otherwise look up widgets on a destroyed view.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        // Cancelling sends the call to onFailure, where isCanceled makes it return without a
        // dialog.
        if(callLoginAfterOtpHasVerified!=null){
            callLoginAfterOtpHasVerified.cancel();
        }
    }



    @Override
    public void onStop() {
        super.onStop();

        // Removes the dialog when the fragment stops, so its window does not outlive the visible
        // screen; a later response dismisses again without effect.
        dismissProgressDialog();
    }

    /**
     * Dismisses only a showing dialog, then drops the reference so the next showProgressDialog
     * builds a new one.
     */
    public void dismissProgressDialog(){
        if(dialogProgress!=null){
            if(dialogProgress.isShowing()){
                dialogProgress.dismiss();
            }
            dialogProgress=null;
        }
    }
}
