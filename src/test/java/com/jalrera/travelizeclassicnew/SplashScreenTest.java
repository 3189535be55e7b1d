package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.uservalidating.EndOfSubscription;
import com.jalrera.travelizeclassicnew.uservalidating.ReqForMobileNo;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        AppTestSupport.grantDeviceSetup();
        AppTestSupport.freshServer();
    }

    /** Lets a second pass on the main looper, so that a late answer would still open its screen. */
    private static void aSecondLater() {
        long settled = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled, 2000);
    }

    /** The one screen that a start opens; the splash is watched a second longer for another. */
    private Intent screenAfterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppTestSupport.idle(3500);
        AppTestSupport.moveDeviceTo(12.9716, 77.5946);
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        aSecondLater();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        return next;
    }

    @Test
    public void userWhoIsNotLoggedInReachesTheMobileNumberScreen() {
        Intent next = screenAfterSplash();

        assertEquals(ReqForMobileNo.class.getName(), next.getComponent().getClassName());
        ReqForMobileNo screen = AppTestSupport.<ReqForMobileNo>launch(next).get();
        assertNotNull(screen.findViewById(R.id.activity_req_for_mobile_no_editext_id));
    }

    @Test
    public void loggedInUserIsStoppedByTheSubscriptionCheck() throws Exception {
        AppTestSupport.loginAsSeedUser();

        Intent next = screenAfterSplash();

        assertEquals(EndOfSubscription.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void checkDroppedWhenTheSplashStopsOpensNothing() throws Exception {
        AppTestSupport.loginAsSeedUser();
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        AppTestSupport.idle(3500);
        AppTestSupport.moveDeviceTo(12.9716, 77.5946);
        AppTestSupport.waitFor(() -> controller.get().callSubscription != null, 10000);
        controller.pause().stop();

        aSecondLater();
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sessionTheServerNoLongerHoldsIsSentBackToLogin() throws Exception {
        AppTestSupport.loginAsSeedUser();
        ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostLogout/")
                .postToPerformLogout("101").execute();

        Intent next = screenAfterSplash();

        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceUtils.checkUserisLogedin(AppTestSupport.app()));
    }
}
