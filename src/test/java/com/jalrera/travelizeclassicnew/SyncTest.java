package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.SyncActivity;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.fragments.HomeFragment;
import com.jalrera.travelizeclassicnew.fragments.MyVisitFragment;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.services.apipostservices.DirectVisitSaveService;
import com.jalrera.travelizeclassicnew.services.apipostservices.DownloadDataService;
import com.jalrera.travelizeclassicnew.services.apipostservices.PostCheckInServices;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private NavigationActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.grantDeviceSetup();
        AppTestSupport.freshServer();
        AppTestSupport.loginAsSeedUser();
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /** A test that took the server down leaves it running again for the tests after it. */
    @After
    public void serverBack() {
        AppTestSupport.freshServer();
    }

    /**
     * The server stand-in goes down: it stops listening, so the app's calls meet a refused
     * connection. AppTestSupport.freshServer() starts it again.
     */
    private static void stopServer() throws Exception {
        Runnable reset = (Runnable) System.getProperties().get("stubserver.reset");
        Field captured = reset.getClass().getDeclaredFields()[0];
        captured.setAccessible(true);
        Object server = captured.get(reset);
        server.getClass().getMethod("stop").invoke(server);
        System.getProperties().remove("stubserver.reset");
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

    private SyncActivity openSyncScreen() {
        shadowOf(home).clickMenuItem(R.id.base_menu_sync);
        return AppTestSupport.<SyncActivity>launch(AppTestSupport.nextStarted(home)).get();
    }

    private static View row(SyncActivity sync, int position) {
        RecyclerView rows = sync.findViewById(R.id.activity_sync_recycleview_id);
        AppTestSupport.idle(0);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(SyncActivity sync, int position) {
        return ((TextView) row(sync, position).findViewById(R.id.configuration_row_textview_id)).getText().toString();
    }

    @Test
    public void downloadFillsTheClientList() {
        SyncActivity sync = openSyncScreen();
        assertEquals("Clients and purposes (0 clients, 0 purposes)", rowText(sync, 3));

        row(sync, 3).findViewById(R.id.configuration_row_button_id).performClick();
        runStartedService(DownloadDataService.class);
        AppTestSupport.waitFor(() -> "Clients downloaded, purposes downloaded".equals(ShadowToast.getTextOfLatestToast()), 10000);

        assertEquals("Clients and purposes (6 clients, 4 purposes)", rowText(sync, 3));
        ArrayList<String> names = new ArrayList<>();
        for (CustomerDataModel client : new OfflineDatabase(sync).getClientsFromDB()) {
            names.add(client.getCustomerName());
        }
        assertTrue(names.toString(), names.contains("Sri Lakshmi Traders") && names.contains("Coastal Foods"));
    }

    @Test
    public void visitQueuedWhileTheServerWasDownIsSyncedFromTheSyncScreen() throws Exception {
        checkIn();
        home.findViewById(R.id.fragment_home_my_visit_button_id).performClick();
        HomeFragment homePage = (HomeFragment) home.adapter.getItem(0);
        AppTestSupport.waitFor(() -> homePage.getChildFragmentManager().findFragmentByTag("MyVisitFragment") != null, 10000);
        AppTestSupport.idle(0);
        View sheet = homePage.getChildFragmentManager().findFragmentByTag("MyVisitFragment").getView();
        ((LabelledSpinner) sheet.findViewById(R.id.fragment_my_visit_travel_by_spinner_id)).getSpinner().setSelection(1);
        ((EditText) sheet.findViewById(R.id.fragment_my_visit_editetxt_id)).setText("To the distributor");

        stopServer();
        sheet.findViewById(R.id.fragment_my_visit_dialog_button_id).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        runStartedService(DirectVisitSaveService.class);
        OfflineDatabase database = new OfflineDatabase(home);
        assertEquals(1, database.getDirectVisitCount(true));
        assertEquals("My Visit", new JSONObject(database.getDirectVisitsFromDB(true).get(0).getHashmap()).getString("FullName"));

        AppTestSupport.freshServer();
        home.findViewById(R.id.navigation_claims).performClick();
        AppTestSupport.idle(0);
        home.findViewById(R.id.fragment_claim_add_claim).performClick();
        AppTestSupport.idle(0);
        home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        SyncActivity sync = AppTestSupport.<SyncActivity>launch(AppTestSupport.nextStarted(home)).get();
        assertEquals("Direct visits (1 pending)", rowText(sync, 0));
        row(sync, 0).findViewById(R.id.configuration_row_button_id).performClick();
        runStartedService(DirectVisitSaveService.class);

        AppTestSupport.waitFor(() -> "Direct visit synced.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, database.getDirectVisitCount(true));
        assertEquals("Synced", ((TextView) row(sync, 0).findViewById(R.id.configuration_row_fixed_text_id)).getText().toString());
    }
}
