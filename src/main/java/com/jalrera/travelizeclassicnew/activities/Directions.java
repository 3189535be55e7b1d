/*
 * Shows a map route from the device's current position to a meeting's client coordinates, and lets
 * the user start or end that route through a presenter. onCreate reads the MeetingModel and
 * requests the map. onMapReady connects a GoogleApiClient, whose onConnected runs a location
 * settings check, and that check starts fused location updates. Each non-mock update feeds a chain
 * of AsyncTasks on shared fields: reverse geocode, then directions download, then JSON parsing,
 * then camera and markers. The single progress dialog is shown when connecting and dismissed where
 * each path ends, and the presenter reports back through the perform* and setTheButtonText
 * callbacks.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.DirectionPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.DirectionPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.DirectionView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.DirectionsJSONParser;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the map-ready callback, the click listener for both the route button and the
 * navigation button, and the DirectionView the presenter calls back into.
 */
public class Directions extends SupportActivity implements OnMapReadyCallback, View.OnClickListener, DirectionView {
    public GoogleMap mMap;

    /**
     * Besides holding the spinner, this field gates reconnection: connectToGoogleApiClient builds
     * a new client only while it is null, and dismissProgressDialog sets it back to null.
     */
    public Dialog dialog = null;


    /**
     * My position is replaced on every non-mock update, and the client position is parsed from the
     * meeting's latitude and longitude strings; the directions URL and the markers both need the
     * two values to be non-null.
     */
    public LatLng latLngMyLocTemp = null, latLngClientLocTemp = null;
    /**
     * Stays "NA" until a reverse geocode returns a non-empty formatted_address, and is passed on
     * to DistanceTravelled when the route ends.
     */
    public String myLocationAddress = "NA";
    public Marker markerMyLoc = null, markerClientLoc = null;

    /**
     * Filled by ParserTask from the first two entries of a route path and shown as the client
     * marker's snippet.
     */
    public String tempDistanceAndTimeStorage = "";
    /**
     * Reflects the last location of the most recent batch and goes to the presenter when the route
     * button is pressed.
     */
    public boolean isMockLocEnabled = false;
    public DirectionPresentor directionPresentor = null;

    /**
     * Required: without it the activity finishes in onCreate.
     */
    public MeetingModel meetingModel = null;
    /**
     * Set to null when the connection fails, so onResume's null check lets a later resume try
     * again.
     */
    public GoogleApiClient googleApiClient = null;
    public LocationRequest locationRequest = null;
    public FusedLocationProviderClient mFusedLocationClient = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout fl = findViewById(R.id.content_support);
        // Inflates this screen's layout into the container provided by SupportActivity.
        getLayoutInflater().inflate(R.layout.activity_directions, fl);

        findViewById(R.id.activity_direction_button_id).setOnClickListener(this);


        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // The meeting arrives as a Serializable under "MEETING_MODEL", the same key used when
        // forwarding to MeetingStatus and DistanceTravelled.
        meetingModel = (MeetingModel) (getIntent().getExtras()).getSerializable("MEETING_MODEL");
        System.out.println("----------mmmmmmmmmmmmmmmmmmmmmmm---------" + new Gson().toJson(meetingModel));
        // There is nothing to route to without a meeting, so returning here keeps the rest of the
        // setup from running on a finishing activity.
        if (meetingModel == null) {
            finish();
            return;
        }

        getSupportActionBar().setTitle(meetingModel.getFullName() + "'s travel details");
        // Makes the toolbar's up arrow behave like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_direction_maps_id);
        // The map loads asynchronously, and onMapReady continues the setup.
        mapFragment.getMapAsync(this);


        // onMapReady and onClick both call into this presenter.
        directionPresentor = new DirectionPresentorImp(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.setBuildingsEnabled(true);

        connectToGoogleApiClient();

        directionPresentor.getTheButtontext(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMap != null && (googleApiClient == null || !googleApiClient.isConnected())) {
            connectToGoogleApiClient();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLocationUpdates();
        if (directionPresentor != null) {
            directionPresentor.onStopMvpPresentor();
        }
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (directionPresentor != null) {
            directionPresentor.onDestroyMvpPresentor();
        }
    }

    /**
     * Asks the settings client whether the device can satisfy a default LocationRequest. On
     * success with both permission and network, updates start; otherwise a dialog is shown, for
     * the permission first if it is missing, else for the network. On failure, RESOLUTION_REQUIRED
     * opens the GPS settings, SETTINGS_CHANGE_UNAVAILABLE shows an error dialog, and any other
     * status only dismisses the spinner.
     */
    private void checkForLocationSettings() {
        // Stored in the field because getLastLocation subscribes with this same request, so this
        // must run first.
        locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the settings check fails, which routes
                    // control into the catch below.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    if (PermissionUtils.checkLoactionPermission(Directions.this) && NetworkUtils.isConnected(Directions.this)) {
                        startLocationUpdates(Directions.this);
                    } else {
                        // Each path that does not start updates dismisses the non-cancelable
                        // spinner so the screen is not left blocked.
                        dismissProgressDialog();
                        if (PermissionUtils.checkLoactionPermission(Directions.this) == false)
                            PermissionUtils.openPermissionDialog(Directions.this, "Please grant location permission");
                        else
                            NetworkUtils.checkInternetAndOpenDialog(Directions.this, Directions.this, findViewById(R.id.activity_direction_content));
                    }

                } catch (ApiException exception) {
                    dismissProgressDialog();
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                NetworkUtils.openGpsSettings(Directions.this);
                            } catch (ClassCastException e) {
                                // Falls back to an error dialog with a numbered code if opening
                                // the settings throws.
                                CommonFunc.commonDialog(Directions.this, getString(R.string.alert), getString(R.string.justErrorCode) + " " + 39, false, Directions.this, findViewById(R.id.activity_direction_content));
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            CommonFunc.commonDialog(Directions.this, "GPS not working", getString(R.string.justErrorCode) + " " + 40, false, Directions.this, findViewById(R.id.activity_direction_content));
                            break;
                    }


                }
            }
        });

    }

    /**
     * Proceeds only when the network check passes (it shows its own dialog otherwise), Play
     * services are available, and no spinner is up. This keeps repeated calls from onMapReady and
     * onResume from building a second client while one is connecting.
     */
    private void connectToGoogleApiClient() {
        if (NetworkUtils.checkInternetAndOpenDialog(this, Directions.this, findViewById(R.id.activity_direction_content))) {
            if (CommonFunc.isGooglePlayServicesAvailable(Directions.this)) {
                if (dialog == null) {
                    showProgressDialog();
                    connectGoogleApiClient();
                }
            }
        }
    }

    private void connectGoogleApiClient() {
        // Each call builds a new client with the location API. onConnected moves on to the
        // settings check, and on failure the client is discarded and the spinner dismissed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        startLocationSettingsCheck(Directions.this);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Toast.makeText(Directions.this, "Google play service not responding... " +
                                "please refresh your mobile", Toast.LENGTH_LONG).show();
                        googleApiClient = null;
                        dismissProgressDialog();
                    }
                })
                .build();
        googleApiClient.connect();
    }

    /**
     * Subscribes to repeating updates with the request saved by checkForLocationSettings. The null
     * Looper delivers callbacks on the calling thread, which is the main thread here because it
     * runs from a task completion listener.
     */
    private void getLastLocation() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                null /* Looper */);
    }


    /**
     * Each update runs the whole chain again, so the route, camera and markers are redrawn on
     * every new position. A mock location shows a warning dialog and stops there, and a missing
     * client position shows an error and dismisses the spinner.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {

                // The mock flag comes from the batch's last location, not from the loop's current
                // one. Below API 18 the check does not exist, so the flag is false.
                isMockLocEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                        locationResult.getLastLocation().isFromMockProvider() : false;

                if (isMockLocEnabled) {
                    CommonFunc.commonFakeGpsDialog(Directions.this, getString(R.string.alert), getString(R.string.disable_fake_loc));
                } else {

                    latLngMyLocTemp = new LatLng(location.getLatitude(), location.getLongitude());


                    if (meetingModel != null) {
                        // An empty latitude or longitude string counts as no client address.
                        // Otherwise both strings are parsed with Double.parseDouble.
                        if (!meetingModel.getLatitude().isEmpty() && !meetingModel.getLongitude().isEmpty()) {
                            latLngClientLocTemp = new LatLng(Double.parseDouble(meetingModel.getLatitude()), Double.parseDouble(meetingModel.getLongitude()));
                            decodeLocationAddress(Directions.this, location);
                        } else {
                            dismissProgressDialog();
                            CommonFunc.commonDialog(Directions.this, getString(R.string.justErrorCode), "No client address found.", false, Directions.this, findViewById(R.id.activity_direction_content));
                        }
                    } else {
                        dismissProgressDialog();
                        CommonFunc.commonDialog(Directions.this, getString(R.string.justErrorCode), "No client address found", false, Directions.this, findViewById(R.id.activity_direction_content));
                    }

                }
            }
        }
    };

    private void stopLocationUpdates() {
        // Both steps are guarded, so this may run before the fused client or the API client was
        // ever created.
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }

    }

    /**
     * Kept so that a new update does not start a second geocode while one is still RUNNING. A
     * finished AsyncTask cannot be executed again, so a new instance is made each time.
     */
    public AsyncTaskToGetTheAddress asyncTaskToGetTheAddress = null;

    /**
     * Builds the reverse-geocode URL; for example, a position at 12.97, 77.59 gives
     * "...geocode/json?latlng=12.97,77.59&key=" followed by the resource key. An update that
     * arrives while a request is running is dropped, but latLngMyLocTemp has already been
     * replaced, so the running task's directions step uses the newest position.
     */
    private void decodeAddress(Location location) {
        //Reverse GeoCoding
        String geoCodeUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
                + location.getLatitude() + "," + location.getLongitude()
                + "&key=" + getString(R.string.google_maps_key);

        if (asyncTaskToGetTheAddress != null) {
            if (asyncTaskToGetTheAddress.getStatus() != AsyncTask.Status.RUNNING) {
                asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
                asyncTaskToGetTheAddress.execute(new String[]{geoCodeUrl});
            }
        } else {
            asyncTaskToGetTheAddress = new AsyncTaskToGetTheAddress();
            asyncTaskToGetTheAddress.execute(new String[]{geoCodeUrl});
        }
    }


    /*Map Section*/
    public class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... url) {
            String data = "";
            try {
                data = makeserverConnection(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
                Toast.makeText(Directions.this, "Network error... check internet", Toast.LENGTH_LONG).show();
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing starts from the UI thread once the download has finished.
            ParserTask parserTask = new ParserTask();
            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }

    }

    /**
     * Turns the directions JSON into a list of routes, each a list of string maps, using
     * DirectionsJSONParser. Any exception yields null; for example, an empty download makes the
     * JSONObject constructor throw, and the result is null.
     */
    public class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        public void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Clears the previous polyline and markers, then tells apart a null result (parse
            // failed) from an empty one (no routes), and gives each a different numbered error
            // dialog.
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;

            dismissProgressDialog();

            mMap.clear();
            String distance = "";
            String duration = "";
            if (result == null) {
                CommonFunc.commonDialog(Directions.this, getString(R.string.alert), getString(R.string.justErrorCode) + " " + 121, false,
                        Directions.this, findViewById(R.id.activity_direction_content));

            } else if (result.isEmpty()) {
                CommonFunc.commonDialog(Directions.this, getString(R.string.alert), getString(R.string.justErrorCode) + " " + 122, false,
                        Directions.this, findViewById(R.id.activity_direction_content));
            } else {
                // Traversing through all the routes
                for (int i = 0; i < result.size(); i++) {
                    points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();

                    // Fetching i-th route
                    List<HashMap<String, String>> path = result.get(i);

                    // Fetching all the points in i-th route
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        // Going by these indexes, a path's first map holds the distance, its
                        // second the duration, and every later map holds a "lat"/"lng" pair.
                        if (j == 0) {    // Get distance from the list
                            distance = point.get("distance");
                            continue;
                        } else if (j == 1) { // Get duration from the list
                            duration = point.get("duration");
                            continue;
                        }

                        // Coordinates arrive as strings and are parsed to doubles here.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);

                        points.add(position);
                    }

                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(points);
                    // The route is drawn as a 5 px red line.
                    lineOptions.width(5);
                    lineOptions.color(Color.RED);
                }

                // Drawing and camera positioning are wrapped together, so an exception here is
                // printed and skipped rather than ending the callback.
                try {
                    mMap.addPolyline(lineOptions);
                    List<LatLng> points2 = lineOptions.getPoints();
                    // The points go to PostioinCamara, which works out their bounding box off the
                    // UI thread; execute receives the List array directly as its varargs array.
                    new PostioinCamara().execute(new List[]{points2});
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // For example, a path starting with distance "5 km" and duration "12 mins" gives
                // "Distance : 5 km, Time : 12 mins". It is set before PostioinCamara's
                // onPostExecute can run on the UI thread, so the client marker snippet sees this
                // value.
                tempDistanceAndTimeStorage = "Distance : " + distance + ", Time : " + duration;
            }

        }
    }

    /**
     * Both arguments must be non-null. For example, origin 12.9, 77.5 and destination 13.0, 77.6
     * give ".../directions/json?origin=12.9,77.5&destination=13.0,77.6&key=" followed by the
     * resource key.
     */
    public String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        // Key
        String key = "key=" + getString(R.string.google_maps_key);

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + key;

        String format = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + format + "?" + parameters;

        return url;
    }

    /**
     * Performs a blocking GET, so it must run off the UI thread, as both AsyncTasks do. Any
     * exception is printed and "" is returned, and the connection is disconnected in finally
     * whenever it was opened.
     */
    public String makeserverConnection(String strUrl) {

        String data = "";
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(strUrl);
            //Creating an http connection to communcate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            //Connecting to url
            urlConnection.setReadTimeout(15000 /*milliseconds*/);
            // Connect and read timeouts are 15000 ms each.
            urlConnection.setConnectTimeout(15000 /* milliseconds */);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setDoOutput(false);
            int statusCode = urlConnection.getResponseCode();

            //Connected
            if (statusCode == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                String line;
                try {
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without their line breaks, which does not change how
                        // the JSON parses.
                        data += line;
                    }
                } finally {
                    br.close();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return data;
    }


    @Override
    public void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;

        }
    }

    @Override
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCancelable(false);
            // transparent dialog background
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);

        }
        if (dialog.isShowing() == false) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_direction_button_id:
                directionPresentor.OnMapButtonClickHappened(Directions.this, latLngMyLocTemp,
                        meetingModel.getMeetingID(), getIntent().getStringExtra("MOT"), meetingModel.getFullName(), isMockLocEnabled, getIntent().getIntExtra("MOT_Id", 0));
                break;

            case R.id.activity_direction_navigat_float_button:
                // Stays null until an update has produced a client position.
                if (latLngClientLocTemp != null) {
                    try {
                        // A geo URI with a q= query places the pin at the given coordinates, and
                        // the text in parentheses becomes its label, for example
                        // "geo:0,0?q=12.9,77.5(<name>'s location)".
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + "0" + "," + "0" + "?" +
                                "q=" + latLngClientLocTemp.latitude + "," + latLngClientLocTemp.longitude + "(" + meetingModel.getFullName() + "'s location)"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Shown when no installed app handles the geo intent.
                        CommonFunc.commonDialog(Directions.this, getString(R.string.alert), getString(R.string.justErrorCode) + " " + 83, false,
                                Directions.this, findViewById(R.id.activity_direction_content));
                    }

                } else {
                    CommonFunc.commonDialog(Directions.this, getString(R.string.alert), "Location not routed... but you can continue..", false, Directions.this, findViewById(R.id.activity_direction_content));
                }
                break;

        }

    }


    @Override
    public void performStartRouteFail(String textToBeSet, String title, boolean singleButton) {
        // Both presenter failure callbacks just show the dialog text they are given.
        CommonFunc.commonDialog(Directions.this, title, textToBeSet, singleButton, Directions.this, findViewById(R.id.activity_direction_content));
    }

    @Override
    public void performEndRouteFail(String textToBeSet, String title, boolean singleButton) {
        CommonFunc.commonDialog(Directions.this, title, textToBeSet, singleButton, Directions.this, findViewById(R.id.activity_direction_content));
    }


    @Override
    public void performStartRoute(String message) {

        // Asks for the label again so the button reflects the route's new state.
        directionPresentor.getTheButtontext(this);

        // The client coordinates go out with the geofence broadcast, which is sent only once
        // latLngClientLocTemp is set. That only happens after a fix with a non-empty client position.
        if (latLngClientLocTemp != null) {
            // The action and extra keys must match what the geofence receiver reads.
            Intent broadcastIntentForGeoFence = new Intent("GEO_FENCE_BROADCAST_ACTION");
            broadcastIntentForGeoFence.putExtra("IS_GEO_FENCE_EVENT_FOR_START_GEOFENCE", true);
            broadcastIntentForGeoFence.putExtra("LAT", latLngClientLocTemp.latitude);
            broadcastIntentForGeoFence.putExtra("LNG", latLngClientLocTemp.longitude);
            sendBroadcast(broadcastIntentForGeoFence);
        }


        // Besides here, the navigation button is revealed only by PostioinCamara when the route
        // button reads "END ROUTE".
        findViewById(R.id.activity_direction_navigat_float_button).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_direction_navigat_float_button).setOnClickListener(this);



        Toast.makeText(Directions.this, "" + message, Toast.LENGTH_SHORT).show();


    }

    @Override
    public void performEndRoute(String message) {
        Intent intent;
        // The presenter's message is compared with the already_ended_route string. A match opens
        // MeetingStatus; any other message opens DistanceTravelled with the geocoded address and
        // coordinates, which needs latLngMyLocTemp to be non-null.
        if (message.equals(getString(R.string.already_ended_route))) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();


            intent = new Intent(Directions.this, MeetingStatus.class);
            intent.putExtra("MEETING_MODEL", meetingModel);

        } else {
            intent = new Intent(Directions.this, DistanceTravelled.class);
            intent.putExtra("MEETING_MODEL", meetingModel);
            intent.putExtra("currentLoc", myLocationAddress);
            intent.putExtra("currentLat", latLngMyLocTemp.latitude);
            intent.putExtra("currentLng", latLngMyLocTemp.longitude);
        }
        startActivity(intent);
    }

    @Override
    public void setTheButtonText(String text) {
        // PostioinCamara later reads this label, comparing it case-insensitively with "END ROUTE",
        // so the presenter's text decides whether the navigation button appears after a redraw.
        AppCompatButton appCompatButton = findViewById(R.id.activity_direction_button_id);
        appCompatButton.setText(text);
    }

    /**
     * Static forwarder called from the API client's onConnected callback.
     */
    public static void startLocationSettingsCheck(Directions directions) {
        directions.checkForLocationSettings();
    }

    /**
     * Static forwarder called after a successful settings check.
     */
    public static void startLocationUpdates(Directions directions) {
        directions.getLastLocation();
    }

    // decode address of the given location
    public static void decodeLocationAddress(Directions directions, Location location) {
        // Static forwarder called for each non-mock update that has a client position.
        directions.decodeAddress(location);
    }

    /*Small Classes*/
    public class AsyncTaskToGetTheAddress extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            // The cast to String[] holds because decodeAddress passes a String[] directly as
            // execute's varargs array.
            return makeserverConnection(((String[]) objects)[0]);
        }

        @Override
        public void onPostExecute(Object o) {
            String jsonResults = (String) o;

            // makeserverConnection returns "" rather than null. An empty body makes the JSONObject
            // constructor throw, and the catch leaves myLocationAddress unchanged.
            if (jsonResults != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResults);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // Only the first result's formatted_address is used; with no results the
                    // previous address, "NA" at first, is kept.
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObjectAddressComp = jsonArray.getJSONObject(0);
                        String addres = jsonObjectAddressComp.
                                getString("formatted_address");
                        if (addres != null && !addres.isEmpty()) {
                            myLocationAddress = addres;
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // Reads the current fields, which may be newer than the position that was geocoded.
            String url = getDirectionsUrl(latLngMyLocTemp, latLngClientLocTemp);

            DownloadTask downloadTask = new DownloadTask();
            // Start downloading json data from Google Directions API
            downloadTask.execute(url);
        }
    }

    /**
     * Finds the bounding box of the route points in the background, then on the UI thread fits and
     * limits the camera to it, places both markers, and may reveal the navigation button.
     */
    public class PostioinCamara extends AsyncTask {

        public Double maxLatitude = null;
        public Double minLatitude = null;
        public Double minLongitude = null;
        public Double maxLongitude = null;


        @Override
        public Object doInBackground(Object[] objects) {
            List<LatLng> list = ((List[]) objects)[0];
            for (LatLng singleCoordinate : list) {
                // Example: points (12.9, 77.5), (13.1, 77.4) and (13.0, 77.7) give latitudes 12.9
                // to 13.1 and longitudes 77.4 to 77.7, so the corners become (13.1, 77.7) and
                // (12.9, 77.4).
                maxLatitude = maxLatitude != null ? Math.max(singleCoordinate.latitude, maxLatitude) : singleCoordinate.latitude;
                minLatitude = minLatitude != null ? Math.min(singleCoordinate.latitude, minLatitude) : singleCoordinate.latitude;
                maxLongitude = maxLongitude != null ? Math.max(singleCoordinate.longitude, maxLongitude) : singleCoordinate.longitude;
                minLongitude = minLongitude != null ? Math.min(singleCoordinate.longitude, minLongitude) : singleCoordinate.longitude;
            }

            return true;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object o) {
            // The result is the true returned by doInBackground.
            super.onPostExecute((Boolean) o);
            dismissProgressDialog();


            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(maxLatitude, maxLongitude));
            builder.include(new LatLng(minLatitude, minLongitude));

            LatLngBounds bounds = builder.build();

            // Jumps straight to the box and then animates to the same bounds, with 15 px padding
            // both times.
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));

            // second line : move camera
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));

            // third line : limites max visibles
            mMap.setLatLngBoundsForCameraTarget(bounds);

            // The first run only adds my marker. Later runs take the old client marker off and add
            // a fresh my-location marker.
            if (markerMyLoc == null) {
                markerMyLoc = mMap.addMarker(new MarkerOptions()
                        .position(latLngMyLocTemp)
                        .draggable(true)
                        .title("My Location")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                );
            } else {
                if (markerClientLoc.isVisible()) {
                    markerClientLoc.remove();
                }
                markerClientLoc = null;
                markerMyLoc = mMap.addMarker(new MarkerOptions()
                        .position(latLngMyLocTemp)
                        .draggable(true)
                        .title("My Location")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                );

                markerMyLoc.setPosition(latLngMyLocTemp);
            }

            if (markerClientLoc == null) {
                // The client marker carries the distance and time snippet, and showInfoWindow
                // opens it so that text is visible at once.
                markerClientLoc = mMap.addMarker(new MarkerOptions()
                        .position(latLngClientLocTemp)
                        .draggable(true)
                        .title("Client Location")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                        .snippet(tempDistanceAndTimeStorage)
                );
                markerClientLoc.showInfoWindow();
            } else {
                if (markerClientLoc.isVisible()) {
                    markerClientLoc.remove();
                    markerClientLoc = null;
                }
                markerClientLoc = mMap.addMarker(new MarkerOptions()
                        .position(latLngClientLocTemp)
                        .draggable(true)
                        .title("Client Location")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                        .snippet(tempDistanceAndTimeStorage)
                );
                markerClientLoc.setPosition(latLngClientLocTemp);
            }




            // The navigation button is shown only while the presenter's label reads END ROUTE, in
            // any letter case.
            if (((AppCompatButton) findViewById(R.id.activity_direction_button_id)).getText().toString().equalsIgnoreCase("END ROUTE")) {
                findViewById(R.id.activity_direction_navigat_float_button).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_direction_navigat_float_button).setOnClickListener(Directions.this);
            }
        }


    }

    //Supports Classes
    public void attachFragment(Fragment fragment, boolean addToBackStack, String tagForFragment, Bundle bundle) {
        // Replaces whatever is in activity_direction_content with the fragment. Arguments are set
        // only when a bundle is given, and the back-stack entry reuses the fragment's tag.
        if (bundle != null)
            fragment.setArguments(bundle);

        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.activity_direction_content, fragment, tagForFragment);
        if (addToBackStack)
            ft.addToBackStack(tagForFragment);
        // Commit the transaction
        ft.commit();

    }


}
