package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.jalrera.travelizeclassicnew.activities.LeadsAct;
import com.jalrera.travelizeclassicnew.activities.LocalClaimsDates;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.fragments.BusinessFragment;
import com.jalrera.travelizeclassicnew.fragments.HomeFragment;
import com.jalrera.travelizeclassicnew.fragments.MyVisitFragment;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.notifications.PushMessageService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.TrackingService;
import com.jalrera.travelizeclassicnew.services.apipostservices.PostCheckInServices;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.ConstantUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckInOutTest {

    private ActivityController<NavigationActivity> controller;
    private NavigationActivity screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        // the launch creates the sync account before the screens that follow it
        SplashScreen.CreateSyncAccount(AppTestSupport.app());
        AppTestSupport.moveDeviceTo(12.9716, 77.5946);
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        screen = controller.get();
    }

    private Button homeButton() {
        return screen.findViewById(R.id.fragment_home_check_in_out_button_id);
    }

    private boolean homeButtonReads(int text) {
        return homeButton().getText().toString().equals(screen.getString(text));
    }

    /** Taps the Home button and goes on with "Later" when asked about battery optimisation. */
    private void tapCheckIn() {
        homeButton().performClick();
        AppTestSupport.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle(100);
    }

    /** Checks in with the Home button. */
    private void checkIn() {
        tapCheckIn();
        AppTestSupport.startedService(PostCheckInServices.class);
        AppTestSupport.waitFor(() -> homeButtonReads(R.string.checkout_button_name), 10000);
    }

    @Test
    public void checkInThenCheckOutThroughTheHomeButton() throws Exception {
        checkIn();
        String attendanceId = PreferenceUtils.getCheckedInUserAttenceId(screen);
        assertNotNull(attendanceId);
        AppTestSupport.startedService(TrackingService.class);

        homeButton().performClick();
        AppTestSupport.waitFor(() -> "You have successfully checked-Out".equals(ShadowToast.getTextOfLatestToast()), 10000);

        assertTrue(homeButtonReads(R.string.checkin_button_name));
        assertFalse(PreferenceUtils.getIsUserCheckedInManually(screen, false, null, null, null, null));
        assertEquals(TrackingService.class.getName(), shadowOf(AppTestSupport.app()).getNextStoppedService().getComponent().getClassName());
        // the server has closed that attendance: a second check-out of it is refused
        CommRespModel again = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostCheckOut/")
                .postToPerformCheckOut(attendanceId, "NA", "12.9716", "77.5946", "101", CommonFunc.getTodayDate()).execute().body();
        assertEquals(0, (int) again.getSuccess());
    }

    @Test
    public void checkInThatFailsWhileHomeIsStoppedLeavesTheButtonReadyOnReturn() {
        tapCheckIn();
        controller.pause().stop();
        AppTestSupport.stopServer();
        AppTestSupport.runStartedService(PostCheckInServices.class);

        controller.start().resume();
        assertTrue(homeButtonReads(R.string.checkin_button_name));
        assertTrue(homeButton().isEnabled());
    }

    @Test
    public void checkInThatFailsShowsOneAlert() {
        tapCheckIn();
        AppTestSupport.stopServer();
        AppTestSupport.runStartedService(PostCheckInServices.class);
        AppTestSupport.idle(100);

        String message = screen.getString(R.string.noInternetMessage) + " 11";
        assertEquals(message, AppTestSupport.alertMessage());
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && message.equals(AppTestSupport.text(dialog.getWindow().getDecorView(), android.R.id.message))).count());
        assertTrue(homeButtonReads(R.string.checkin_button_name));
    }

    @Test
    public void autoCheckOutPushChecksTheUserOutFromTheHomeTab() {
        checkIn();

        Intent push = new Intent(AppTestSupport.app(), PushMessageService.class).putExtra("type", "AUTO_CHECKOUT");
        Robolectric.buildService(PushMessageService.class, push).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> homeButtonReads(R.string.checkin_button_name), 10000);

        assertFalse(PreferenceUtils.getIsUserCheckedInManually(screen, false, null, null, null, null));
    }

    @Test
    public void logoutIsRefusedWhileCheckedIn() {
        checkIn();

        shadowOf(screen).clickMenuItem(R.id.base_menu_logout);
        AppTestSupport.idle(100);

        assertEquals("Please check-out and perform logout", AppTestSupport.alertMessage());
        assertTrue(PreferenceUtils.checkUserisLogedin(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void logoutWhenCheckedOutEndsTheSessionAndReturnsToSplash() throws Exception {
        shadowOf(screen).clickMenuItem(R.id.base_menu_logout);
        AppTestSupport.waitFor(() -> screen.isFinishing(), 10000);

        assertEquals(SplashScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtils.checkUserisLogedin(screen));
        // the server no longer holds the session
        assertEquals("", ApiUtils.getAPIService("https://accounts.subscriptions.example/classic/api/user/PostExpiryCheck/")
                .postToGetTheUserSubscription("101").execute().body().get(0).getAppSession());
    }

    @Test
    public void homeOpensMyVisitLeadsLocalClaimsAndBusiness() {
        checkIn();

        screen.findViewById(R.id.fragment_home_my_visit_button_id).performClick();
        AppTestSupport.waitFor(() -> homeFragment().getChildFragmentManager().findFragmentByTag("MyVisitFragment") != null, 10000);
        MyVisitFragment myVisit = (MyVisitFragment) homeFragment().getChildFragmentManager().findFragmentByTag("MyVisitFragment");
        assertEquals("12.9716", myVisit.getArguments().getString("ClientLatitude"));
        assertFalse(myVisit.getArguments().getParcelableArrayList("ModeOfTravelData").isEmpty());
        myVisit.getView().findViewById(R.id.fragment_my_visit_back_button_id).performClick();
        AppTestSupport.idle(100);
        assertNull(homeFragment().getChildFragmentManager().findFragmentByTag("MyVisitFragment"));

        screen.findViewById(R.id.fragment_home_leads_button_id).performClick();
        assertEquals(LeadsAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.fragment_home_local_claims_button_id).performClick();
        Intent claims = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocalClaimsDates.class.getName(), claims.getComponent().getClassName());
        assertEquals("Local claims", claims.getAction());

        screen.findViewById(R.id.fragment_home_business_button_id).performClick();
        AppTestSupport.idle(100);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_base_id) instanceof BusinessFragment);
        // the answer to the business screen's enable-location prompt reaches that screen
        screen.onActivityResult(ConstantUtils.REQUEST_CHECK_SETTINGS_BUSINESS_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT, Activity.RESULT_CANCELED, null);
        assertEquals("Please grant Gps access by clicking OK in the shown dialog", ShadowToast.getTextOfLatestToast());
    }

    private HomeFragment homeFragment() {
        return (HomeFragment) screen.adapter.getItem(0);
    }
}
