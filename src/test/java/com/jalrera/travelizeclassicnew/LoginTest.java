package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalrera.travelizeclassicnew.uservalidating.EndOfSubscription;
import com.jalrera.travelizeclassicnew.uservalidating.ReqForMobileNo;
import com.jalrera.travelizeclassicnew.uservalidating.VerifyOTPfrag;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityController<ReqForMobileNo> controller;
    private ReqForMobileNo screen;

    @Before
    public void setUp() {
        AppTestSupport.grantDeviceSetup();
        AppTestSupport.freshServer();
        controller = Robolectric.buildActivity(ReqForMobileNo.class).setup();
        screen = controller.get();
    }

    private void generateOtpFor(String number) {
        ((EditText) screen.findViewById(R.id.activity_req_for_mobile_no_editext_id)).setText(number);
        screen.findViewById(R.id.activity_req_for_mobile_no_generate_otp_button_id).performClick();
    }

    private VerifyOTPfrag otpScreen() {
        return (VerifyOTPfrag) screen.getSupportFragmentManager().findFragmentById(R.id.req_for_mobile_content_base);
    }

    /** The code the phone-auth stand-in "sent", read from the log as from the Auth emulator. */
    private static String loggedOtp() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuth");
        Matcher code = Pattern.compile("code: (\\d{6})").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(code.find());
        return code.group(1);
    }

    private void submitOtp(String otp) {
        VerifyOTPfrag otpScreen = otpScreen();
        ((EditText) otpScreen.getView().findViewById(R.id.fragment_verify_otp_enter_otp_edittext_id)).setText(otp);
        otpScreen.getView().findViewById(R.id.fragment_verify_otp_submit_button_id).performClick();
    }

    @Test
    public void loginWithTheLoggedOtpEndsOnEndOfSubscription() {
        generateOtpFor("9876543210");
        AppTestSupport.waitFor(() -> otpScreen() != null, 10000);

        submitOtp(loggedOtp());
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EndOfSubscription.class.getName(), next.getComponent().getClassName());
        assertEquals("101", PreferenceUtils.getUserIdFromThePreference(screen));
        assertTrue(PreferenceUtils.checkUserisLogedin(screen));
    }

    @Test
    public void loginGoesOnWhenTheAppIsBackgroundedWhileTheLoginCallIsInFlight() {
        // The user submits the right code and leaves the app before the login answer arrives.
        generateOtpFor("9876543210");
        AppTestSupport.waitFor(() -> otpScreen() != null, 10000);
        submitOtp(loggedOtp());
        AppTestSupport.waitFor(() -> otpScreen().callLoginAfterOtpHasVerified != null, 10000);
        assertNull(shadowOf(screen).peekNextStartedActivity());
        controller.pause().stop();

        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null
                || !AppTestSupport.alertMessage().isEmpty(), 10000);
        assertEquals("", AppTestSupport.alertMessage());
        assertEquals(EndOfSubscription.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceUtils.checkUserisLogedin(screen));
    }

    @Test
    public void wrongOtpIsRefused() {
        generateOtpFor("9876543210");
        AppTestSupport.waitFor(() -> otpScreen() != null, 10000);
        String wrong = String.format("%06d", (Integer.parseInt(loggedOtp()) + 1) % 1000000);

        submitOtp(wrong);
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("invalid"), 10000);

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(PreferenceUtils.checkUserisLogedin(screen));
    }

    @Test
    public void numberTheServerDoesNotKnowIsRefusedWithItsMessage() {
        generateOtpFor("9000000001");
        AppTestSupport.waitFor(() -> AppTestSupport.alertMessage().contains("not registered"), 10000);

        assertNull(otpScreen());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").isEmpty());
    }
}
