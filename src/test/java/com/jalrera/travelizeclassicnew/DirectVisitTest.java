package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.LastSubmitedModel;
import com.jalrera.travelizeclassicnew.model.VisitByDateDataModel;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.apipostservices.DirectVisitSaveService;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DirectVisitTest {

    /** Where the user checks in (Bengaluru centre), and the seed's first client, Sri Lakshmi Traders (MG Road). */
    private static final double START_LAT = 12.9716, START_LNG = 77.5946;
    private static final double CLIENT_LAT = 12.9756, CLIENT_LNG = 77.6066;

    private NavigationActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        AppTestSupport.downloadData(home);
        AppTestSupport.moveDeviceTo(START_LAT, START_LNG);
        AppTestSupport.checkIn(home);
    }

    /** The Direct visit tab filled in for the seed's first client; then the device is at the given place and Submit is tapped. */
    private void submitVisitFrom(double lat, double lng) {
        home.findViewById(R.id.navigation_directvisit).performClick();
        LabelledSpinner travelBy = home.findViewById(R.id.fragment_direct_vist_travel_by_spinner_id);
        AppTestSupport.waitFor(() -> travelBy.getSpinner().getCount() > 1, 10000);
        AppTestSupport.pick(home, R.id.fragment_direct_vist_customer_name_edittext_id, "Sri Lakshmi Traders");
        AppTestSupport.pick(home, R.id.fragment_directvisit_meeting_purpose_id, "Product demo");
        travelBy.getSpinner().setSelection(2);
        ((EditText) home.findViewById(R.id.fragment_direct_vist_notes_edittext_id)).setText("Showed the new range");
        AppTestSupport.moveDeviceTo(lat, lng);
        home.findViewById(R.id.fragment_direct_vist_button_id).performClick();
        AppTestSupport.waitFor(() -> !AppTestSupport.alertMessage().isEmpty(), 15000);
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

    /** A phone whose geocoder answers, with one name for every place. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address place = new Address(Locale.getDefault());
            place.setAddressLine(0, "MG Road, Bengaluru");
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = AnsweringGeocoder.class)
    public void visitNearTheClientIsSavedAndUploaded() throws Exception {
        submitVisitFrom(CLIENT_LAT + 0.001, CLIENT_LNG);

        assertEquals("Saved", AppTestSupport.alertMessage());
        LastSubmitedModel last = PreferenceUtils.getThelastSubmitedAddress(home);
        assertEquals(String.valueOf(CLIENT_LAT + 0.001), last.getLastSubmitedAddressLat());
        assertEquals("MG Road, Bengaluru", last.getLastSubmitedAddress());
        assertEquals("MG Road, Bengaluru", new JSONObject(new OfflineDatabase(home).getDirectVisitsFromDB(true).get(0).getHashmap()).getString("EndLocation"));
        assertEquals("", ((TextView) home.findViewById(R.id.fragment_direct_vist_customer_name_edittext_id)).getText().toString());

        AppTestSupport.runStartedService(DirectVisitSaveService.class);
        AppTestSupport.waitFor(() -> new OfflineDatabase(home).getDirectVisitCount(true) == 0, 10000);
        List<VisitByDateDataModel> days = kmsThisMonth();
        assertEquals(1, days.size());
        assertEquals(1.5, Double.parseDouble(days.get(0).getDistance()), 0.3);
    }

    @Test
    public void visitFarFromTheClientIsRefused() {
        submitVisitFrom(12.9698, 77.75);

        assertTrue(AppTestSupport.alertMessage(), AppTestSupport.alertMessage().startsWith("Can not submit because you are 15."));
        assertEquals(0, new OfflineDatabase(home).getDirectVisitCount(true));
        assertEquals(String.valueOf(START_LAT), PreferenceUtils.getThelastSubmitedAddress(home).getLastSubmitedAddressLat());
    }

    @Test
    public void visitWithoutAutomaticTimeZoneIsNotQueued() {
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);

        submitVisitFrom(CLIENT_LAT, CLIENT_LNG);

        assertTrue(AppTestSupport.alertMessage(), AppTestSupport.alertMessage().endsWith(home.getString(R.string.time_zone_alert)));
        assertEquals(0, new OfflineDatabase(home).getDirectVisitCount(true));
    }
}
