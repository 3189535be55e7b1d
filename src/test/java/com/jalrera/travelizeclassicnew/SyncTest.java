package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.SyncActivity;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.fragments.HomeFragment;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.dbModels.DirectVisitModel;
import com.jalrera.travelizeclassicnew.services.apipostservices.DirectVisitSaveService;
import com.jalrera.travelizeclassicnew.services.apipostservices.DownloadDataService;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private NavigationActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /** A test that took the server down leaves it running again for the tests after it. */
    @After
    public void serverBack() {
        AppTestSupport.freshServer();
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
        return AppTestSupport.text(row(sync, position), R.id.configuration_row_textview_id);
    }

    @Test
    public void downloadFillsTheClientList() {
        SyncActivity sync = openSyncScreen();
        assertEquals("Clients and purposes (0 clients, 0 purposes)", rowText(sync, 3));

        ShadowToast.reset();
        row(sync, 3).findViewById(R.id.configuration_row_button_id).performClick();
        AppTestSupport.runStartedService(DownloadDataService.class);
        AppTestSupport.waitFor(() -> "Clients downloaded, purposes downloaded".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // one status once both lists are stored, not one for each list
        assertEquals(1, ShadowToast.shownToastCount());

        assertEquals("Clients and purposes (6 clients, 4 purposes)", rowText(sync, 3));
        ArrayList<String> names = new ArrayList<>();
        for (CustomerDataModel client : new OfflineDatabase(sync).getClientsFromDB()) {
            names.add(client.getCustomerName());
        }
        assertTrue(names.toString(), names.contains("Sri Lakshmi Traders") && names.contains("Coastal Foods"));

        // a second download updates the stored clients rather than adding them again
        ShadowToast.reset();
        row(sync, 3).findViewById(R.id.configuration_row_button_id).performClick();
        AppTestSupport.runStartedService(DownloadDataService.class);
        AppTestSupport.waitFor(() -> "Clients downloaded, purposes downloaded".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Clients and purposes (6 clients, 4 purposes)", rowText(sync, 3));
    }

    @Test
    public void visitQueuedWhileTheServerWasDownIsSyncedFromTheSyncScreen() throws Exception {
        AppTestSupport.moveDeviceTo(12.9716, 77.5946);
        AppTestSupport.checkIn(home);
        home.findViewById(R.id.fragment_home_my_visit_button_id).performClick();
        HomeFragment homePage = (HomeFragment) home.adapter.getItem(0);
        AppTestSupport.waitFor(() -> homePage.getChildFragmentManager().findFragmentByTag("MyVisitFragment") != null, 10000);
        AppTestSupport.idle(0);
        View sheet = homePage.getChildFragmentManager().findFragmentByTag("MyVisitFragment").getView();
        ((LabelledSpinner) sheet.findViewById(R.id.fragment_my_visit_travel_by_spinner_id)).getSpinner().setSelection(1);
        ((EditText) sheet.findViewById(R.id.fragment_my_visit_editetxt_id)).setText("To the distributor");

        AppTestSupport.stopServer();
        sheet.findViewById(R.id.fragment_my_visit_dialog_button_id).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // the saved leg's sheet is closed, not left to show again
        AppTestSupport.idle(0);
        assertNull(homePage.getChildFragmentManager().findFragmentByTag("MyVisitFragment"));
        AppTestSupport.runStartedService(DirectVisitSaveService.class);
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
        AppTestSupport.runStartedService(DirectVisitSaveService.class);

        AppTestSupport.waitFor(() -> "Direct visit synced.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, database.getDirectVisitCount(true));
        assertEquals("Synced", AppTestSupport.text(row(sync, 0), R.id.configuration_row_fixed_text_id));
    }

    @Test
    public void oneSyncSendsEveryVisitQueuedOffline() {
        // three legs were saved while the server was down
        OfflineDatabase database = new OfflineDatabase(home);
        for (int leg = 1; leg <= 3; leg++) {
            database.addDirectvisitToDatabase(new DirectVisitModel("{\"UserId\":\"" + PreferenceUtils.getUserIdFromThePreference(home)
                    + "\",\"Latitude\":\"12.9716\",\"Longitude\":\"77.5946\",\"ModeOfTravel\":\"Bike\",\"MotID\":\"1\"}", true, "2026-01-01 10:0" + leg));
        }
        SyncActivity sync = openSyncScreen();
        assertEquals("Direct visits (3 pending)", rowText(sync, 0));
        row(sync, 0).findViewById(R.id.configuration_row_button_id).performClick();
        AppTestSupport.runStartedService(DirectVisitSaveService.class);

        AppTestSupport.waitFor(() -> "Direct visit synced.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, database.getDirectVisitCount(true));
    }

    @Test
    public void databaseStillOpensAfterAnUpdateRaisesItsVersion() {
        OfflineDatabase installed = new OfflineDatabase(home);
        installed.getWritableDatabase().setVersion(OfflineDatabase.DATABASE_VERSION - 1);
        installed.close();

        OfflineDatabase updated = new OfflineDatabase(home);
        assertEquals(OfflineDatabase.DATABASE_VERSION, updated.getWritableDatabase().getVersion());
        assertEquals(0, updated.getDirectVisitCount(true));
    }
}
