// Stand-in for the common place picker's PlacePickMap: instead of a map, two number fields for the
// latitude and longitude (pre-filled with the last known device location); on confirm it looks up the
// address with the Google Geocoding web API and returns SELECT_LOCATION_LATITUDE,
// SELECT_LOCATION_LONGITUDE and PLACE_PICKER_ADDRESS with RESULT_OK. Back returns RESULT_CANCELED.
package com.varshavikshith.commonplacepicker;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlacePickMap extends AppCompatActivity {

    public EditText latitudeField;
    public EditText longitudeField;
    public TextView addressText;
    public Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        latitudeField = new EditText(this);
        latitudeField.setId(View.generateViewId());
        latitudeField.setHint("Latitude");
        latitudeField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        layout.addView(latitudeField);

        longitudeField = new EditText(this);
        longitudeField.setId(View.generateViewId());
        longitudeField.setHint("Longitude");
        longitudeField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        layout.addView(longitudeField);

        addressText = new TextView(this);
        addressText.setId(View.generateViewId());
        addressText.setPadding(0, padding, 0, padding);
        layout.addView(addressText);

        confirmButton = new Button(this);
        confirmButton.setId(View.generateViewId());
        confirmButton.setText("Use this location");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLocation();
            }
        });
        layout.addView(confirmButton);

        setContentView(layout);
        setTitle("Pick a location");

        Location last = lastKnownLocation();
        if (last != null) {
            latitudeField.setText(String.valueOf(last.getLatitude()));
            longitudeField.setText(String.valueOf(last.getLongitude()));
        }
    }

    /** The most recent fix any enabled provider has, or null (also without location permission). */
    private Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    private void confirmLocation() {
        final double latitude;
        final double longitude;
        try {
            latitude = Double.parseDouble(latitudeField.getText().toString().trim());
        } catch (NumberFormatException e) {
            latitudeField.setError("Enter the latitude");
            return;
        }
        try {
            longitude = Double.parseDouble(longitudeField.getText().toString().trim());
        } catch (NumberFormatException e) {
            longitudeField.setError("Enter the longitude");
            return;
        }
        confirmButton.setEnabled(false);
        addressText.setText("Looking up the address...");
        final String key = getIntent().getStringExtra("GOOGLE_MAPS_KEY");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = null;
                String failure = null;
                try {
                    address = lookUpAddress(latitude, longitude, key);
                } catch (Exception e) {
                    failure = e.getMessage();
                }
                final String foundAddress = address;
                final String failureMessage = failure;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (foundAddress != null) {
                            addressText.setText(foundAddress);
                            Intent data = new Intent();
                            data.putExtra("SELECT_LOCATION_LATITUDE", latitude);
                            data.putExtra("SELECT_LOCATION_LONGITUDE", longitude);
                            data.putExtra("PLACE_PICKER_ADDRESS", foundAddress);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            addressText.setText("Could not find the address: " + failureMessage);
                            confirmButton.setEnabled(true);
                        }
                    }
                });
            }
        }).start();
    }

    /** Reverse geocoding; returns results[0].formatted_address or throws with the reason. */
    private static String lookUpAddress(double latitude, double longitude, String key) throws Exception {
        URL url = new URL("https://maps.googleapis.com/maps/api/geocode/json?latlng="
                + BigDecimal.valueOf(latitude).toPlainString() + "," + BigDecimal.valueOf(longitude).toPlainString()
                + "&key=" + key);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("GET");
        try {
            int statusCode = connection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + statusCode);
            }
            StringBuilder body = new StringBuilder();
            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();

            JSONObject json = new JSONObject(body.toString());
            JSONArray results = json.optJSONArray("results");
            if (!"OK".equals(json.optString("status")) || results == null || results.length() == 0) {
                throw new Exception(json.optString("status") + " " + json.optString("error_message"));
            }
            return results.getJSONObject(0).getString("formatted_address");
        } finally {
            connection.disconnect();
        }
    }
}
