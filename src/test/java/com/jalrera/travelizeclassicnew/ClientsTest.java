package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.jalrera.travelizeclassicnew.activities.ClientsNearMap;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.varshavikshith.commonplacepicker.PlacePickMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Clients: tagging an untagged client's location and finding it among the nearest clients. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

    // The user stands at Majestic; of the seed's tagged clients only MG Road lies within 5 km.
    private static final double HERE_LAT = 12.9767, HERE_LNG = 77.5713;
    private static final String UNTAGGED = "Malnad Agencies";

    private NavigationActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        AppTestSupport.moveDeviceTo(HERE_LAT, HERE_LNG);
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // tagging needs a check-in
        AppTestSupport.checkIn(home);
        AppTestSupport.downloadData(home);
    }

    /** The overflow menu's "nearest clients", once its map shows the clients around the device. */
    private ClientsNearMap openNearestClients() {
        shadowOf(home).clickMenuItem(R.id.base_menu_nearest_clients);
        ClientsNearMap map = (ClientsNearMap) AppTestSupport.launch(AppTestSupport.nextStarted(home)).get();
        AppTestSupport.waitFor(() -> map.mClusterManager != null, 10000);
        return map;
    }

    private static Marker marker(ClientsNearMap map, String title) {
        for (Marker marker : map.mMap.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void taggedClientShowsAmongTheNearestClients() {
        ClientsNearMap map = openNearestClients();
        assertNotNull(marker(map, "Sri Lakshmi Traders"));
        assertNull(marker(map, UNTAGGED));
        // the 5 km radius stays drawn once the clients have arrived
        List<Circle> circles = map.mMap.getCircles();
        assertEquals(5000, circles.get(circles.size() - 1).getRadius(), 0);

        // "Show untagged clients", then the client's row in the sheet.
        map.findViewById(R.id.activity_clients_near_map_show_untag_clients_id).performClick();
        AppTestSupport.idle(100);
        Fragment sheet = map.getSupportFragmentManager().getFragments().get(map.getSupportFragmentManager().getFragments().size() - 1);
        RecyclerView untagged = sheet.getView().findViewById(R.id.fragment_un_tag_clients_recycler_view_id);
        ((View) AppTestSupport.shown(untagged, UNTAGGED).getParent()).performClick();
        ActivityController<Activity> clients = AppTestSupport.launch(AppTestSupport.nextStarted(map));

        // The client list opens searched to that client; its Tag button opens the place picker.
        RecyclerView list = clients.get().findViewById(R.id.activity_business_add_products_recycleview_id);
        AppTestSupport.waitFor(() -> AppTestSupport.shown(list, UNTAGGED) != null
                && list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        list.getChildAt(0).findViewById(R.id.selection_row_tag_loc_button).performClick();
        Intent pickIntent = shadowOf(clients.get()).getNextStartedActivityForResult().intent;
        PlacePickMap picker = (PlacePickMap) AppTestSupport.launch(pickIntent).get();
        picker.latitudeField.setText("12.9790");
        picker.longitudeField.setText("77.5740");
        picker.confirmButton.performClick();
        AppTestSupport.waitFor(picker::isFinishing, 10000);
        shadowOf(clients.get()).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestSupport.waitFor(clients.get()::isFinishing, 10000);

        map = openNearestClients();
        Marker tagged = marker(map, UNTAGGED);
        assertNotNull(tagged);
        assertEquals(12.9790, tagged.getPosition().latitude, 1e-6);
        assertEquals(77.5740, tagged.getPosition().longitude, 1e-6);

        // A tap on its marker opens the client's details sheet.
        map.mMap.clickMarker(tagged);
        AppTestSupport.idle(100);
        DialogFragment details = (DialogFragment) map.getSupportFragmentManager().getFragments()
                .get(map.getSupportFragmentManager().getFragments().size() - 1);
        assertEquals(UNTAGGED + "'s Details", AppTestSupport.text(details.getView(), R.id.fragment_client_details_client_name_id));
        assertEquals("Majestic, Bengaluru, Karnataka 560009, India", AppTestSupport.text(details.getView(), R.id.fragment_client_details_location_id));
        details.getView().findViewById(R.id.fragment_client_details_clients_close_id).performClick();
        AppTestSupport.idle(100);
        assertFalse(map.getSupportFragmentManager().getFragments().contains(details));
    }

    @Test
    public void showAllTurnedOnAndOffBeforeTheMapIsReadyKeepsTheScreenOpen() {
        shadowOf(home).clickMenuItem(R.id.base_menu_nearest_clients);
        ClientsNearMap map = Robolectric.buildActivity(ClientsNearMap.class, AppTestSupport.nextStarted(home)).create().start().get();
        Switch showAll = map.findViewById(R.id.activity_clients_near_map_show_clients_switch_id);
        showAll.setChecked(true);
        showAll.setChecked(false);

        AppTestSupport.idle(1000);
        assertFalse(map.isFinishing());
    }
}
