package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.jalrera.travelizeclassicnew.activities.ClaimEntryAct;
import com.jalrera.travelizeclassicnew.activities.ClaimKnowActivity;
import com.jalrera.travelizeclassicnew.activities.ClaimsVisitDetailsAct;
import com.jalrera.travelizeclassicnew.activities.LocalClaimsDates;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.fragments.ClaimsFragment;
import com.jalrera.travelizeclassicnew.fragments.OneClaimFragment;
import com.jalrera.travelizeclassicnew.model.ClaimDetails;
import com.jalrera.travelizeclassicnew.model.ClaimListRespModel;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {

    private NavigationActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.remoteconfig.file");
    }

    private ClaimsFragment claimsTab() {
        home.findViewById(R.id.navigation_claims).performClick();
        AppTestSupport.idle(500);
        return (ClaimsFragment) home.adapter.getItem(3);
    }

    /** The claim form, opened with the Claims tab's add button once the modes of travel are shown. */
    private ClaimEntryAct openClaimEntry(ClaimsFragment claims) {
        claims.getView().findViewById(R.id.fragment_claim_add_claim).performClick();
        ClaimEntryAct form = AppTestSupport.<ClaimEntryAct>launch(AppTestSupport.nextStarted(home)).get();
        AppTestSupport.waitFor(() -> ((ChipGroup) form.findViewById(R.id.activity_claim_mot_chip_group_id)).getChildCount() > 0, 10000);
        return form;
    }

    private static void pickChip(Activity screen, int groupId, String name) {
        ChipGroup group = screen.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            Chip chip = (Chip) group.getChildAt(i);
            if (chip.getText().toString().equals(name)) {
                chip.performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + name);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a bill from the gallery for the attachment view that was tapped, as a user does. */
    private static void attachBill(Activity screen, int imageViewId) throws Exception {
        File bill = new File(screen.getCacheDir(), "bill" + imageViewId + ".png");
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff0000);
        ImageIO.write(image, "png", bill);
        screen.findViewById(imageViewId).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppTestSupport.idle(100);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bill)));
    }

    private static void pickDate(Calendar day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the claim's row and answers the sheet that opens with its details. */
    private OneClaimFragment openClaim(View row) {
        row.findViewById(R.id.clames_list_linear_layout).performClick();
        AppTestSupport.idle(500);
        return (OneClaimFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OneClaimFragment).findFirst().get();
    }

    /** The user's claims between two dates, as the server answers the app's own list request. */
    private static List<ClaimDetails> serverClaims(String from, String to) throws Exception {
        ClaimListRespModel answer = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/PostClaimDetails/")
                .postReqToGetClaimList(PreferenceUtils.getUserIdFromThePreference(AppTestSupport.app()), from, to).execute().body();
        return answer.getClaims();
    }

    private static String format(Calendar day) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(day.getTime());
    }

    @Test
    public void dayClaimEnteredIsListedForItsDate() throws Exception {
        ClaimsFragment claims = claimsTab();
        ClaimEntryAct form = openClaimEntry(claims);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        form.findViewById(R.id.activity_clame_entry_date_id).performClick();
        pickDate(yesterday);
        pickChip(form, R.id.activity_claim_mot_chip_group_id, "Bike");
        type(form, R.id.fragment_clames_local_rate_id, "80");
        attachBill(form, R.id.activity_claim_local_image_id);
        ((Chip) form.findViewById(R.id.activity_claim_food_type_chip_id)).performClick();
        type(form, R.id.activity_clames_food_amount_id, "250");
        attachBill(form, R.id.activity_claim_food_image_id);
        AppTestSupport.waitFor(() -> !form.image_64Byte_local.isEmpty() && !form.image_64Byte_food.isEmpty(), 10000);
        form.findViewById(R.id.activity_claim_entry_button_id).performClick();
        AppTestSupport.waitFor(form::isFinishing, 10000);

        View list = claims.getView();
        list.findViewById(R.id.fragment_claim_from_date_id).performClick();
        pickDate(yesterday);
        RecyclerView rows = list.findViewById(R.id.fragment_claim_recycleview_id);
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 10000);
        View row = AppTestSupport.row(rows, 0);
        assertEquals(format(yesterday), AppTestSupport.text(row, R.id.clames_list_data_row_date_id));
        assertEquals(home.getString(R.string.rupee) + "250.0",
                AppTestSupport.text(row, R.id.clames_list_data_row_claimed_amount_id));

        OneClaimFragment sheet = openClaim(row);
        assertEquals("Local - Bike", AppTestSupport.text(sheet.getView(), R.id.fragment_one_claim_local_mode_type_id));
        assertEquals("250.0", AppTestSupport.text(sheet.getView(), R.id.fragment_one_claim_food_applied_id));
        sheet.getView().findViewById(R.id.fragment_one_claim_back_button_id).performClick();
        AppTestSupport.idle(100);
        assertFalse(home.getSupportFragmentManager().getFragments().contains(sheet));
    }

    @Test
    public void claimListRefusesARangeThatEndsBeforeItStarts() {
        ClaimsFragment claims = claimsTab();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        claims.getView().findViewById(R.id.fragment_claim_to_date_id).performClick();
        pickDate(yesterday);
        AppTestSupport.idle(500);

        assertEquals("To Date is less than from date", AppTestSupport.alertMessage());
        assertEquals(CommonFunc.getTodayDate(), AppTestSupport.text(claims.getView(), R.id.fragment_claim_from_date_id));
    }

    @Test
    public void claimForTodayIsRefusedWhileCheckedIn() throws Exception {
        checkIn();
        ClaimEntryAct form = openClaimEntry(claimsTab());

        pickChip(form, R.id.activity_claim_mot_chip_group_id, "Bike");
        type(form, R.id.fragment_clames_local_rate_id, "80");
        attachBill(form, R.id.activity_claim_local_image_id);
        AppTestSupport.waitFor(() -> !form.image_64Byte_local.isEmpty(), 10000);
        form.findViewById(R.id.activity_claim_entry_button_id).performClick();
        AppTestSupport.idle(1000);

        assertEquals("Please check-out for today to add claim", AppTestSupport.alertMessage());
        assertTrue(serverClaims(CommonFunc.getTodayDate(), CommonFunc.getTodayDate()).isEmpty());
    }

    @Test
    public void fuelRateOutsideTheRemoteConfigBoundsIsRefused() throws Exception {
        File config = File.createTempFile("remoteconfig", ".json");
        Files.write(config.toPath(), "{\"CLAIM_LOWER_PRICE_VALUE\":\"60\",\"CLAIM_UPPER_PRICE_VALUE\":\"70\"}"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.remoteconfig.file", config.getPath());
        ClaimEntryAct form = openClaimEntry(claimsTab());

        pickChip(form, R.id.activity_claim_mot_chip_group_id, "Car");
        // 75 lies within the code's defaults (51-95) but above the configured upper bound.
        type(form, R.id.fragment_clames_local_rate_id, "75");
        form.findViewById(R.id.activity_claim_entry_button_id).performClick();
        AppTestSupport.idle(1000);

        assertEquals("Enter Actual Fuel Rate per Liter", AppTestSupport.alertMessage());
        assertTrue(serverClaims(CommonFunc.getTodayDate(), CommonFunc.getTodayDate()).isEmpty());
    }

    @Test
    public void perVisitClaimForADayFromTheMonthList() throws Exception {
        checkIn();
        postVisit(12.9716, 77.5946, 13.0100, 77.6200);

        home.findViewById(R.id.fragment_home_local_claims_button_id).performClick();
        LocalClaimsDates months = AppTestSupport.<LocalClaimsDates>launch(AppTestSupport.nextStarted(home)).get();
        months.findViewById(R.id.fragment_leave_month_and_year_cardview_id).performClick();
        MonthPickerDialog picker = (MonthPickerDialog) ShadowDialog.getLatestDialog();
        picker.getMonthPicker().setValue(CommonFunc.getCurrentMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView days = months.findViewById(R.id.fragment_leave_recycleview_id);
        AppTestSupport.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 2, 10000);
        View day = AppTestSupport.row(days, 1);
        assertEquals(CommonFunc.getTodayDate(), AppTestSupport.text(day, R.id.apply_for_claim_date_id));
        String distance = AppTestSupport.text(day, R.id.apply_for_claim_kms);

        day.findViewById(R.id.apply_for_clames_layout_id).performClick();
        ClaimsVisitDetailsAct visitsScreen = AppTestSupport.<ClaimsVisitDetailsAct>launch(AppTestSupport.nextStarted(months)).get();
        RecyclerView visits = visitsScreen.findViewById(R.id.fragment_leave_recycleview_id);
        AppTestSupport.waitFor(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 1, 10000);
        AppTestSupport.row(visits, 0).findViewById(R.id.claims_visit_details_row_claim_kn_button).performClick();
        ClaimKnowActivity claim = AppTestSupport.<ClaimKnowActivity>launch(AppTestSupport.nextStarted(visitsScreen)).get();

        // Bike's base fare in the seed is 4 a km.
        String amount = new BigDecimal(Double.parseDouble(distance) * 4).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        assertEquals(amount, ((EditText) claim.findViewById(R.id.activity_claim_know_amount_editetxt_id)).getText().toString());
        type(claim, R.id.activity_claim_know_other_editetxt_id, "20");
        attachBill(claim, R.id.fragment_travel_image_row_imageview_id);
        AppTestSupport.waitFor(() -> claim.travelImageModels.size() == 2, 10000);
        // A quick second tap on the bill's delete icon, before the row is redrawn, removes only it.
        RecyclerView bills = claim.findViewById(R.id.activity_claim_know_recycleview_id);
        View delete = AppTestSupport.row(bills, 0).findViewById(R.id.fragment_travel_image_row_delete_imageview);
        delete.performClick();
        delete.performClick();
        assertEquals(1, claim.travelImageModels.size());
        AppTestSupport.row(bills, 0);
        attachBill(claim, R.id.fragment_travel_image_row_imageview_id);
        AppTestSupport.waitFor(() -> claim.travelImageModels.size() == 2, 10000);
        double total = Double.parseDouble(amount) + 20;
        assertEquals("" + total, ((EditText) claim.findViewById(R.id.activity_claim_know_total_editetxt_id)).getText().toString());
        claim.findViewById(R.id.activity_claim_save_button_id).performClick();
        AppTestSupport.waitFor(claim::isFinishing, 10000);

        ClaimDetails claimed = serverClaims(CommonFunc.getTodayDate(), CommonFunc.getTodayDate()).get(0);
        assertEquals(total, claimed.getTotalClaimAmount(), 0.001);
        assertEquals(distance, claimed.getkMsTravelled());

        visitsScreen.onRefresh();
        AppTestSupport.waitFor(() -> "Claimed".equals(AppTestSupport.text(AppTestSupport.row(visits, 0), R.id.claims_visit_details_row_claim_kn_button)), 10000);
        AppTestSupport.row(visits, 0).findViewById(R.id.claims_visit_details_row_claim_kn_button).performClick();
        assertEquals("You have already claimed for this visit", AppTestSupport.alertMessage());
        assertNull(shadowOf(visitsScreen).getNextStartedActivity());

        // The claim opens from the Claims tab, and its bill's link shows the image.
        ClaimsFragment claims = claimsTab();
        claims.onRefresh();
        RecyclerView rows = claims.getView().findViewById(R.id.fragment_claim_recycleview_id);
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 10000);
        View link = openClaim(AppTestSupport.row(rows, 0)).getView().findViewById(R.id.fragment_one_claim_local_attachment_id);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        URLConnection bill = new URL(shadowOf(home).getNextStartedActivity().getDataString()).openConnection();
        assertEquals("image/jpeg", bill.getContentType());
        assertNotNull(ImageIO.read(bill.getInputStream()));
    }

    /** Checks the user in through the app's check-in request and keeps the answer as the app does. */
    private static void checkIn() throws Exception {
        CommRespModel answer = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostCheckIn/")
                .postToPerformCheckIn(PreferenceUtils.getUserIdFromThePreference(AppTestSupport.app()), "Start", "12.9716", "77.5946").execute().body();
        PreferenceUtils.setUserHasCheckedIn(AppTestSupport.app(), answer.getMsg());
        PreferenceUtils.addCheckInTimeToSharedPreference(AppTestSupport.app(), CommonFunc.getCurrentSystemTimeStamp());
    }

    /** A direct visit from one point to another, posted with the app's own form post. */
    private static void postVisit(double fromLat, double fromLng, double toLat, double toLng) {
        HashMap<String, String> form = new HashMap<>();
        form.put("UserId", PreferenceUtils.getUserIdFromThePreference(AppTestSupport.app()));
        form.put("Latitude", "" + fromLat);
        form.put("Longitude", "" + fromLng);
        form.put("EndLatitude", "" + toLat);
        form.put("EndLongitude", "" + toLng);
        form.put("ModeOfTravel", "Bike");
        form.put("MotID", "1");
        String answer = ClaimKnowActivity.performPostCall("https://accounts.fieldtrack.example/classic/api/user/PostDirectVisit/", form);
        assertTrue(answer, answer.contains("\"Success\":1"));
    }
}
