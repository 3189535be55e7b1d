package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        AppTestSupport.grantDeviceSetup();
        AppTestSupport.freshServer();
    }

    private Intent screenAfterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppTestSupport.idle(3500);
        AppTestSupport.moveDeviceTo(12.9716, 77.5946);
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        return shadowOf(splash).getNextStartedActivity();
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
    public void sessionTheServerNoLongerHoldsIsSentBackToLogin() throws Exception {
        AppTestSupport.loginAsSeedUser();
        ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostLogout/")
                .postToPerformLogout("101").execute();

        Intent next = screenAfterSplash();

        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceUtils.checkUserisLogedin(AppTestSupport.app()));
    }
}
