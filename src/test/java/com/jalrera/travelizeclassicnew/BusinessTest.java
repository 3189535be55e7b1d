package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.services.TrackingService;
import com.jalrera.travelizeclassicnew.services.apipostservices.BUsinessSaveService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    private NavigationActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        AppTestSupport.downloadData(home);
        AppTestSupport.moveDeviceTo(12.9716, 77.5946);
        AppTestSupport.checkIn(home);
    }

    private void saveCollection() {
        home.findViewById(R.id.fragment_home_business_button_id).performClick();
        AppTestSupport.idle(0);
        AppTestSupport.pick(home, R.id.fragment_business_client_name_edittext_id, "Green Leaf Stores");
        ((LabelledSpinner) home.findViewById(R.id.fragment_business_spinner_id)).getSpinner().setSelection(3);
        AppTestSupport.idle(0);
        ((LabelledSpinner) home.findViewById(R.id.fragment_business_collection_stub_payment_mode_spinner_id)).getSpinner().setSelection(2);
        AppTestSupport.idle(0);
        ((EditText) home.findViewById(R.id.fragment_business_collection_stub_amount_edittext_id)).setText("2500");
        ((EditText) home.findViewById(R.id.fragment_business_notes_edittext_id)).setText("Cheque for March");
        home.findViewById(R.id.fragment_business_submit_button_id).performClick();
    }

    @Test
    public void collectionWithItsPaymentModeIsQueuedAndUploaded() throws Exception {
        saveCollection();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        assertEquals(NavigationActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        OfflineDatabase database = new OfflineDatabase(home);
        JSONObject queued = new JSONObject(database.getBusinessFromDB(true).get(0).getHashmap());
        assertEquals("Collection", queued.getString("Purpose"));
        assertEquals("Cheque", queued.getString("MOP"));
        assertEquals("2500", queued.getString("Amount"));
        assertEquals("2", queued.getString("ClientID"));

        AppTestSupport.runStartedService(BUsinessSaveService.class);
        assertEquals(0, database.getBusinessCount(true));
        // the accepted upload starts duty tracking again for the checked-in user
        AppTestSupport.startedService(TrackingService.class);
    }

    @Test
    public void uploadAfterCheckOutLeavesTrackingStopped() {
        saveCollection();
        home.findViewById(R.id.fragment_home_check_in_out_button_id).performClick();
        AppTestSupport.waitFor(() -> "You have successfully checked-Out".equals(ShadowToast.getTextOfLatestToast()), 10000);

        AppTestSupport.runStartedService(BUsinessSaveService.class);
        assertEquals(0, new OfflineDatabase(home).getBusinessCount(true));
        Intent started;
        while ((started = shadowOf(AppTestSupport.app()).getNextStartedService()) != null) {
            assertNotEquals(TrackingService.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void quantityTooLargeForANumberLeavesTheTotalEmpty() {
        // The user picks Sales, opens the products, taps one and types a quantity beyond int range, then 3.
        home.findViewById(R.id.fragment_home_business_button_id).performClick();
        AppTestSupport.idle(0);
        ((LabelledSpinner) home.findViewById(R.id.fragment_business_spinner_id)).getSpinner().setSelection(1);
        AppTestSupport.idle(0);
        home.findViewById(R.id.fragment_sales_stub_product_name_edittext_id).performClick();
        ActivityController<Activity> products = AppTestSupport.launch(shadowOf(home).getNextStartedActivityForResult().intent);
        RecyclerView list = products.get().findViewById(R.id.activity_business_add_products_recycleview_id);
        AppTestSupport.waitFor(() -> AppTestSupport.shown(list, "Dish bar 200 g") != null, 10000);
        AppTestSupport.row(list, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText quantity = dialog.findViewById(R.id.select_qty_dialog_qty_edittext_id);

        quantity.setText("99999999999");
        assertEquals("", AppTestSupport.text(dialog.getWindow().getDecorView(), R.id.select_qty_dialog_qty_price_id));
        quantity.setText("3");
        assertEquals("120.0", AppTestSupport.text(dialog.getWindow().getDecorView(), R.id.select_qty_dialog_qty_price_id));
    }
}
