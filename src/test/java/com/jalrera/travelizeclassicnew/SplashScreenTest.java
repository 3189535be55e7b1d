package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.jalrera.travelizeclassicnew.uservalidating.ReqForMobileNo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void userWhoIsNotLoggedInReachesTheMobileNumberScreen() {
        AppTestSupport.grantDeviceSetup();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        AppTestSupport.idle(3500);

        Intent next = AppTestSupport.nextStarted(splash);
        assertNotNull("the splash opened no screen", next);
        assertEquals(ReqForMobileNo.class.getName(), next.getComponent().getClassName());
        ReqForMobileNo screen = AppTestSupport.<ReqForMobileNo>launch(next).get();
        assertNotNull(screen.findViewById(R.id.activity_req_for_mobile_no_editext_id));
    }
}
