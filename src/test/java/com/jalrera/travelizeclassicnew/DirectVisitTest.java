package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.SyncActivity;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.LastSubmitedModel;
import com.jalrera.travelizeclassicnew.model.VisitByDateDataModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.apipostservices.DirectVisitSaveService;
import com.jalrera.travelizeclassicnew.services.apipostservices.DownloadDataService;
import com.jalrera.travelizeclassicnew.services.apipostservices.PostCheckInServices;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectVisitTest {

    /** Where the user checks in (Bengaluru centre), and the seed's first client, Sri Lakshmi Traders (MG Road). */
    private static final double START_LAT = 12.9716, START_LNG = 77.5946;
    private static final double CLIENT_LAT = 12.9756, CLIENT_LNG = 77.6066;

    private NavigationActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.grantDeviceSetup();
        AppTestSupport.freshServer();
        AppTestSupport.loginAsSeedUser();
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        downloadData();
        checkIn();
    }

    /** Runs the started service of the given kind as the system would; other started services are passed over. */
    private static void runStartedService(Class<? extends Service> type) {
        Intent started;
        while ((started = shadowOf(AppTestSupport.app()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(type.getName())) {
                ServiceController<? extends Service> service = Robolectric.buildService(type, started).create().startCommand(0, 1);
                AppTestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf(), 15000);
                service.destroy();
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static AlertDialog shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static String alertMessage() {
        AlertDialog alert = shownAlert();
        return alert == null ? "" : ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Overflow menu, Sync, and the download row's Sync button: the clients and purposes come into SQLite. */
    private void downloadData() {
        shadowOf(home).clickMenuItem(R.id.base_menu_sync);
        SyncActivity sync = AppTestSupport.<SyncActivity>launch(AppTestSupport.nextStarted(home)).get();
        RecyclerView rows = sync.findViewById(R.id.activity_sync_recycleview_id);
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.configuration_row_button_id).performClick();
        runStartedService(DownloadDataService.class);
        AppTestSupport.waitFor(() -> new OfflineDatabase(home).getClientsFromDBCount() > 0, 10000);
    }

    /** The Home page's check-in button, "Later" on the battery prompt, and the check-in service. */
    private void checkIn() {
        AppTestSupport.moveDeviceTo(START_LAT, START_LNG);
        home.findViewById(R.id.fragment_home_check_in_out_button_id).performClick();
        AppTestSupport.waitFor(() -> shownAlert() != null, 10000);
        shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle(0);
        runStartedService(PostCheckInServices.class);
        AppTestSupport.waitFor(() -> PreferenceUtils.getIsUserCheckedIn(home), 10000);
    }

    /** Taps the view that opens a picker, lets the user tap the row with the given text, and hands the result back. */
    private void pick(int fieldId, int rowTextId, String rowText) {
        home.findViewById(fieldId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        Activity picker = AppTestSupport.launch(request.intent).get();
        RecyclerView list = picker.findViewById(R.id.activity_business_add_products_recycleview_id);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(rowTextId);
            if (row.getText().toString().equals(rowText)) {
                row.performClick();
                break;
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The Direct visit tab filled in for the seed's first client; then the device is at the given place and Submit is tapped. */
    private void submitVisitFrom(double lat, double lng) {
        home.findViewById(R.id.navigation_directvisit).performClick();
        LabelledSpinner travelBy = home.findViewById(R.id.fragment_direct_vist_travel_by_spinner_id);
        AppTestSupport.waitFor(() -> travelBy.getSpinner().getCount() > 1, 10000);
        pick(R.id.fragment_direct_vist_customer_name_edittext_id, R.id.selection_row_textview_id, "Sri Lakshmi Traders");
        pick(R.id.fragment_directvisit_meeting_purpose_id, R.id.purpose_selection_row_textview_id, "Product demo");
        travelBy.getSpinner().setSelection(2);
        ((EditText) home.findViewById(R.id.fragment_direct_vist_notes_edittext_id)).setText("Showed the new range");
        AppTestSupport.moveDeviceTo(lat, lng);
        home.findViewById(R.id.fragment_direct_vist_button_id).performClick();
        AppTestSupport.waitFor(() -> shownAlert() != null, 15000);
    }

    private static List<VisitByDateDataModel> kmsThisMonth() throws Exception {
        String[] today = CommonFunc.getTodayDate().split("/");
        HashMap<String, String> month = new HashMap<>();
        month.put("UserId", "101");
        month.put("Month", String.valueOf(Integer.parseInt(today[1])));
        month.put("Year", today[2]);
        return ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostKmsPerDay/")
                .postToGetTheVisitByDateForClaims(month).execute().body().getVisitDetails();
    }

    @Test
    public void visitNearTheClientIsSavedAndUploaded() throws Exception {
        submitVisitFrom(CLIENT_LAT + 0.001, CLIENT_LNG);

        assertEquals("Saved", alertMessage());
        LastSubmitedModel last = PreferenceUtils.getThelastSubmitedAddress(home);
        assertEquals(String.valueOf(CLIENT_LAT + 0.001), last.getLastSubmitedAddressLat());
        assertEquals("", ((TextView) home.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id)).getText().toString());

        runStartedService(DirectVisitSaveService.class);
        AppTestSupport.waitFor(() -> new OfflineDatabase(home).getDirectVisitCount(true) == 0, 10000);
        List<VisitByDateDataModel> days = kmsThisMonth();
        assertEquals(1, days.size());
        assertEquals(1.5, Double.parseDouble(days.get(0).getDistance()), 0.3);
    }

    @Test
    public void visitFarFromTheClientIsRefused() {
        submitVisitFrom(12.9698, 77.75);

        assertTrue(alertMessage(), alertMessage().startsWith("Can not submit because you are 15."));
        assertEquals(0, new OfflineDatabase(home).getDirectVisitCount(true));
        assertEquals(String.valueOf(START_LAT), PreferenceUtils.getThelastSubmitedAddress(home).getLastSubmitedAddressLat());
    }

    @Test
    public void visitWithoutAutomaticTimeZoneIsNotQueued() {
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);

        submitVisitFrom(CLIENT_LAT, CLIENT_LNG);

        assertTrue(alertMessage(), alertMessage().endsWith(home.getString(R.string.time_zone_alert)));
        assertEquals(0, new OfflineDatabase(home).getDirectVisitCount(true));
    }
}
