package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.AddLeadsAct;
import com.jalrera.travelizeclassicnew.activities.LeadsAct;
import com.jalrera.travelizeclassicnew.activities.UpdateLead;
import com.jalrera.travelizeclassicnew.activities.ViewLeadHistory;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.varshavikshith.commonplacepicker.PlacePickMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LeadsTest {

    private NavigationActivity navigation;
    private ActivityController<LeadsAct> leads;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        AppTestSupport.moveDeviceTo(12.9756, 77.6066);
        navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    private void openLeads() {
        navigation.findViewById(R.id.fragment_home_leads_button_id).performClick();
        leads = AppTestSupport.launch(AppTestSupport.nextStarted(navigation));
        AppTestSupport.waitFor(() -> leads.get().dialogProgress == null, 10000);
    }

    /** Starts the screen the given one opened, stopping the given one as the system does. */
    private <T extends Activity> ActivityController<T> follow(ActivityController<? extends Activity> from) {
        Intent next = AppTestSupport.nextStarted(from.get());
        from.pause().stop();
        return AppTestSupport.launch(next);
    }

    /** Closes a finished screen and brings the list back to the front. */
    private void backToLeads(ActivityController<? extends Activity> finished) {
        finished.pause().stop().destroy();
        leads.restart().resume();
        AppTestSupport.waitFor(() -> leads.get().dialogProgress == null, 10000);
    }

    private View leadRow(int position) {
        return AppTestSupport.row(leads.get().findViewById(R.id.fragment_leave_recycleview_id), position);
    }

    /** Adds a lead through the FAB: name, mobile, a place from the picker and the first product. */
    private void addLead(String name, String mobile) {
        leads.get().findViewById(R.id.fragment_leave_add_leave_floatbutton).performClick();
        ActivityController<AddLeadsAct> form = follow(leads);
        AddLeadsAct add = form.get();
        AppTestSupport.waitFor(() -> !add.productsDataModelsGlobel.isEmpty(), 10000);
        ((EditText) add.findViewById(R.id.add_leads_lead_name)).setText(name);
        ((EditText) add.findViewById(R.id.add_leads_lead_mobile_no)).setText(mobile);

        add.findViewById(R.id.add_leads_lead_address).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        ActivityController<PlacePickMap> picker = AppTestSupport.launch(pick);
        picker.get().latitudeField.setText("12.9352");
        picker.get().longitudeField.setText("77.6245");
        picker.get().confirmButton.performClick();
        AppTestSupport.waitFor(() -> picker.get().isFinishing(), 10000);
        shadowOf(add).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        AppTestSupport.waitFor(() -> add.dialogProgress == null, 10000);

        add.findViewById(R.id.add_leads_leads_select_products).performClick();
        Dialog products = ShadowDialog.getLatestDialog();
        AppTestSupport.row(products.findViewById(R.id.products_dialog_recycleview_id), 0)
                .findViewById(R.id.products_dialog_row_cardview_id).performClick();
        products.findViewById(R.id.products_dialog_buttton_id).performClick();

        add.findViewById(R.id.add_leads_submit_button).performClick();
        AppTestSupport.waitFor(add::isFinishing, 10000);
        assertEquals("Lead added successfully", ShadowToast.getTextOfLatestToast());
        backToLeads(form);
    }

    /** Opens the lead's update screen and waits for its statuses. */
    private ActivityController<UpdateLead> openUpdate(int position) {
        leadRow(position).findViewById(R.id.jaldi_leads_row_update_button_id).performClick();
        ActivityController<UpdateLead> update = follow(leads);
        AppTestSupport.waitFor(() -> update.get().dialog == null && !update.get().statusDataModelsGlobal.isEmpty(), 10000);
        return update;
    }

    private static void chooseStatus(UpdateLead update, int position) {
        ((LabelledSpinner) update.findViewById(R.id.activity_jaldi_leads_lead_history_leads_status)).getSpinner().setSelection(position);
        AppTestSupport.idle(0);
    }

    /** The camera writes its photo to the address the app gave it and answers RESULT_OK. */
    private static void takePhoto(UpdateLead update) throws Exception {
        update.findViewById(R.id.activity_jaldi_leads_lead_history_imageview_id).performClick();
        Intent camera = shadowOf(update).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = update.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(update).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppTestSupport.waitFor(() -> !update.tempImageB64.isEmpty(), 10000);
    }

    /** Picks the day after tomorrow as the follow-up date and answers the date shown. */
    private static String pickFollowUpDate(UpdateLead update) {
        update.findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
        return ((EditText) update.findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date)).getText().toString();
    }

    /** Opens the first lead's history and answers its one entry once listed. */
    private View historyEntry() {
        leadRow(0).findViewById(R.id.jaldi_leads_row_history_button_id).performClick();
        ActivityController<ViewLeadHistory> history = follow(leads);
        RecyclerView entries = history.get().findViewById(R.id.fragment_leave_recycleview_id);
        AppTestSupport.waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 1, 10000);
        return AppTestSupport.row(entries, 0);
    }

    @Test
    public void leadIsAddedUpdatedAndItsHistoryListed() throws Exception {
        AppTestSupport.checkIn(navigation);
        openLeads();
        addLead("Nagesh Stores", "9845011111");
        View lead = leadRow(0);
        assertEquals("Nagesh Stores", AppTestSupport.text(lead, R.id.jaldi_leads_row_name_id));
        assertEquals("Koramangala 5th Block, Bengaluru, Karnataka 560095, India", AppTestSupport.text(lead, R.id.jaldi_leads_row_address_id));
        assertEquals("New", AppTestSupport.text(lead, R.id.jaldi_leads_row_status_id));
        assertEquals("Asha Rao", AppTestSupport.text(lead, R.id.jaldi_leads_row_generated_by_id));

        ActivityController<UpdateLead> update = openUpdate(0);
        UpdateLead screen = update.get();
        chooseStatus(screen, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date_inputlayout).getVisibility());
        String followUp = pickFollowUpDate(screen);
        takePhoto(screen);
        ((EditText) screen.findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks)).setText("Call after the demo");
        screen.findViewById(R.id.activity_jaldi_leads_lead_history_leads_update).performClick();
        AppTestSupport.waitFor(screen::isFinishing, 10000);
        assertEquals("Lead updated successfully", ShadowToast.getTextOfLatestToast());
        backToLeads(update);
        assertEquals("Follow up", AppTestSupport.text(leadRow(0), R.id.jaldi_leads_row_status_id));

        View entry = historyEntry();
        assertEquals("Follow up", AppTestSupport.text(entry, R.id.jaldi_leads_his_row_status_id));
        assertEquals(followUp, AppTestSupport.text(entry, R.id.jaldi_leads_his_row_followdate_id));
        assertEquals("Call after the demo", AppTestSupport.text(entry, R.id.jaldi_leads_his_row_remark_id));
    }

    @Test
    public void closedLeadCannotBeUpdated() throws Exception {
        AppTestSupport.checkIn(navigation);
        openLeads();
        addLead("Ravi Agencies", "9845022222");
        ActivityController<UpdateLead> update = openUpdate(0);
        chooseStatus(update.get(), 0);
        pickFollowUpDate(update.get());
        chooseStatus(update.get(), 2);
        assertEquals(View.GONE, update.get().findViewById(R.id.activity_jaldi_leads_lead_history_follow_up_date_inputlayout).getVisibility());
        ((EditText) update.get().findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks)).setText("Order placed");
        update.get().findViewById(R.id.activity_jaldi_leads_lead_history_leads_update).performClick();
        AppTestSupport.waitFor(update.get()::isFinishing, 10000);
        backToLeads(update);
        assertEquals("Closed", AppTestSupport.text(leadRow(0), R.id.jaldi_leads_row_status_id));

        leadRow(0).findViewById(R.id.jaldi_leads_row_update_button_id).performClick();
        assertEquals("This lead is already closed", AppTestSupport.alertMessage());
        assertNull(AppTestSupport.nextStarted(leads.get()));
        // The date picked under Follow up before choosing Closed is not sent.
        assertEquals("NA", AppTestSupport.text(historyEntry(), R.id.jaldi_leads_his_row_followdate_id));
    }

    @Test
    public void updateTappedAfterTheStatusesFailedToLoadKeepsTheScreen() throws Exception {
        // The server is down when the user opens a lead's update screen; the user fills the date and remark and taps update.
        AppTestSupport.checkIn(navigation);
        openLeads();
        addLead("Ravi Agencies", "9845022222");
        AppTestSupport.stopServer();
        leadRow(0).findViewById(R.id.jaldi_leads_row_update_button_id).performClick();
        ActivityController<UpdateLead> update = follow(leads);
        String noInternet = update.get().getString(R.string.noInternetMessage) + " 106";
        AppTestSupport.waitFor(() -> noInternet.equals(AppTestSupport.alertMessage()), 10000);

        pickFollowUpDate(update.get());
        ((EditText) update.get().findViewById(R.id.activity_jaldi_leads_lead_history_leads_remarks)).setText("Call next week");
        update.get().findViewById(R.id.activity_jaldi_leads_lead_history_leads_update).performClick();
        AppTestSupport.idle(1000);
        assertFalse(update.get().isFinishing());
    }

    /** A lead another phone of the subscription added, sent through the app's own API. */
    private static void leadAddedBy(String userId, String name) throws Exception {
        String lead = "{\"LeadList\":[{\"UserID\":\"" + userId + "\",\"StatusID\":\"1\",\"LeadName\":\"" + name
                + "\",\"LeadMobile\":\"9845000000\",\"LeadAddress\":\"Majestic\",\"GPSLocation\":\"Yes\","
                + "\"LeadLongitude\":\"77.5713\",\"LeadLatitude\":\"12.9767\",\"LeadAddedBy\":\"" + userId + "\",\"ProductList\":[]}]}";
        assertEquals(Integer.valueOf(1), ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostAddLeadDetails/")
                .postToAddLeadsToServer(RequestBody.create(MediaType.parse("application/json"), lead))
                .execute().body().getSuccess());
    }

    private List<String> listedNames() {
        RecyclerView list = leads.get().findViewById(R.id.fragment_leave_recycleview_id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(AppTestSupport.text(AppTestSupport.row(list, i), R.id.jaldi_leads_row_name_id));
        }
        return names;
    }

    @Test
    public void aManagerListsTheWholeSubscriptionsLeadsAndSearchesThemByName() throws Exception {
        leadAddedBy("101", "Ravi Agencies");
        leadAddedBy("102", "Bharat Traders");
        leadAddedBy("102", "Sri Ganesh Stores");
        AppTestSupport.loginAs("9876543211");
        navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        openLeads();
        assertEquals(Arrays.asList("Ravi Agencies", "Bharat Traders", "Sri Ganesh Stores"), listedNames());

        ((SearchView) leads.get().findViewById(R.id.fragment_leave_searchview)).setQuery("RA", false);
        assertEquals(Arrays.asList("Ravi Agencies", "Bharat Traders"), listedNames());
    }

    @Test
    public void addingALeadIsRefusedWhenNotCheckedIn() {
        openLeads();
        leads.get().findViewById(R.id.fragment_leave_add_leave_floatbutton).performClick();
        ActivityController<AddLeadsAct> form = follow(leads);
        AddLeadsAct add = form.get();
        AppTestSupport.waitFor(() -> add.dialogProgress == null, 10000);
        ((EditText) add.findViewById(R.id.add_leads_lead_name)).setText("Walk-in");
        add.findViewById(R.id.add_leads_submit_button).performClick();
        AppTestSupport.idle(1000);

        assertFalse(add.isFinishing());
        backToLeads(form);
        RecyclerView list = leads.get().findViewById(R.id.fragment_leave_recycleview_id);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
