package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.SyncActivity;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.services.apipostservices.BUsinessSaveService;
import com.jalrera.travelizeclassicnew.services.apipostservices.DownloadDataService;
import com.jalrera.travelizeclassicnew.services.apipostservices.PostCheckInServices;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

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

    /** Runs the started service of the given kind as the system would, until it stops itself. */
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

    /** Overflow menu, Sync, and the download row's Sync button: the clients come into SQLite. */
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
        AppTestSupport.moveDeviceTo(12.9716, 77.5946);
        home.findViewById(R.id.fragment_home_check_in_out_button_id).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle(0);
        runStartedService(PostCheckInServices.class);
        AppTestSupport.waitFor(() -> PreferenceUtils.getIsUserCheckedIn(home), 10000);
    }

    /** Taps the client field, the named client in the picker, and hands the result back. */
    private void pickClient(String name) {
        home.findViewById(R.id.fragment_business_client_name_edittext_id).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        Activity picker = AppTestSupport.launch(request.intent).get();
        RecyclerView list = picker.findViewById(R.id.activity_business_add_products_recycleview_id);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.selection_row_textview_id);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                break;
            }
        }
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void collectionWithItsPaymentModeIsQueuedAndUploaded() throws Exception {
        home.findViewById(R.id.fragment_home_business_button_id).performClick();
        AppTestSupport.idle(0);
        pickClient("Green Leaf Stores");
        ((LabelledSpinner) home.findViewById(R.id.fragment_business_spinner_id)).getSpinner().setSelection(3);
        AppTestSupport.idle(0);
        ((LabelledSpinner) home.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).getSpinner().setSelection(2);
        AppTestSupport.idle(0);
        ((EditText) home.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).setText("2500");
        ((EditText) home.findViewById(R.id.fragment_business_notes_edittext_id)).setText("Cheque for March");
        home.findViewById(R.id.fragment_business_submit_button_id).performClick();

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        assertEquals(NavigationActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        OfflineDatabase database = new OfflineDatabase(home);
        JSONObject queued = new JSONObject(database.getBusinessFromDB(true).get(0).getHashmap());
        assertEquals("Collection", queued.getString("Purpose"));
        assertEquals("Cheque", queued.getString("MOP"));
        assertEquals("2500", queued.getString("Amount"));
        assertEquals("2", queued.getString("ClientID"));

        runStartedService(BUsinessSaveService.class);
        assertEquals(0, database.getBusinessCount(true));
    }
}
