/*
 * Shows the user's clients on a Google map around the device's current location, with a slider
 * that sets the search radius in kilometres and a switch that asks for all clients instead.
 * Startup runs as a chain of callbacks: the map becomes ready, a GoogleApiClient connects, the
 * location settings are checked, and only then does the fused location provider start sending
 * updates. Each update, slider release or switch change sends a request through the presenter. Its
 * success callback clears the map, redraws the last radius circle and loads the returned clients
 * into a marker cluster manager. Clients without a tag are kept apart and opened in a separate
 * dialog, from a button that shows only when there are some.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.clustering.ClusterManager;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.fragments.ClientDetailsFrag;
import com.jalrera.travelizeclassicnew.fragments.UnTaggedClients;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClientsNearMapPresenter;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.ClientsNearMapPresenterImps;
import com.jalrera.travelizeclassicnew.mvp.views.ClientsNearMapViews;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;

import java.util.ArrayList;

public class ClientsNearMap extends SupportActivity implements OnMapReadyCallback, ClientsNearMapViews, View.OnClickListener {
    /**
     * Loading dialog; it is null whenever none exists, because dismissProgressDialog drops the
     * reference. connectToGoogleApiClient connects only while it is null.
     */
    public Dialog dialog = null;
    public GoogleMap mMap;
    /**
     * Latest device position from locationCallback. It is null until the first update arrives, and
     * until then the slider and switch handlers skip their radius requests.
     */
    public LatLng latLngMyLocTemp = null;
    public ClientsNearMapPresenter clientsNearMapPresenter = null;
    /**
     * Clients from the latest successful download, in the order they were added to the cluster
     * manager. The onMapReady marker listener looks clients up here by the same index as in
     * markers.
     */
    public ArrayList<CustomerDataModel> nearestClientsGloble = new ArrayList<>();
    /**
     * Untagged clients from the latest download; the untagged button hands this list to the
     * UnTaggedClients dialog.
     */
    public ArrayList<CustomerDataModel> unTagClientsGloble = new ArrayList<>();
    /**
     * Set back to null when the connection fails, so onDestroy disconnects it only while it holds
     * a built client.
     */
    public GoogleApiClient googleApiClient = null;
    /**
     * Built in checkForLocationSettings and reused by getLastLocation, so updates can only start
     * after the settings check has run.
     */
    public LocationRequest locationRequest = null;
    /**
     * Created when updates start; onDestroy removes the callback only if this has been set.
     */
    public FusedLocationProviderClient mFusedLocationClient = null;

    /**
     * Every batch of updates re-requests clients at the slider's radius and draws that circle,
     * unless "show all" is on.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A batch may hold several locations. Each one overwrites latLngMyLocTemp and, with
            // show all off, sends its own request and draws its own circle.
            for (Location location : locationResult.getLocations()) {
                // Update UI with location data
                latLngMyLocTemp = new LatLng(location.getLatitude(), location.getLongitude());
                if (!((Switch) findViewById(R.id.activity_clients_near_map_show_clients_switch_id)).isChecked()) {
                    // The slider position is the radius in km, from 0 to 20. At 0 no request is
                    // sent, but a circle with a radius of 0 is still drawn.
                    int kms = ((SeekBar) findViewById(R.id.activity_clients_near_map_seekbar_id)).getProgress();
                    if (kms > 0) {
                        clientsNearMapPresenter.reqToGetNearestClientsFromPresenter(ClientsNearMap.this, kms, latLngMyLocTemp);
                    }
                    drawCircleAt(ClientsNearMap.this, latLngMyLocTemp, kms);
                }

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout top_view = (RelativeLayout) findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_clients_near_map, top_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getSupportActionBar().setTitle("Nearest Clients");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title and back navigation are set, but the action bar is hidden right after, so
        // neither is visible.
        getSupportActionBar().hide();

        // The presenter is given this activity, which implements the view callbacks used further
        // down.
        clientsNearMapPresenter = new ClientsNearMapPresenterImps(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.activity_clients_near_map_id);
        // The rest of the startup chain begins in onMapReady once this asynchronous load finishes.
        mapFragment.getMapAsync(this);
        findViewById(R.id.activity_clients_near_map_show_untag_clients_id).setOnClickListener(this);

        // setMin exists only from API 26; older versions keep the SeekBar's default minimum of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Below Android O, do not call this method
                ((SeekBar) findViewById(R.id.activity_clients_near_map_seekbar_id)).setMin(0);
        }
        ((SeekBar) findViewById(R.id.activity_clients_near_map_seekbar_id)).setMax(20);
        ((SeekBar) findViewById(R.id.activity_clients_near_map_seekbar_id)).setProgress(5);
        ((SeekBar) findViewById(R.id.activity_clients_near_map_seekbar_id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last value seen by onProgressChanged, used only for the label text.
            public int kms = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires on user drags and on programmatic setProgress calls, such as the
                // reset to 5 in the switch listener, so the label follows both.
                kms = progress;
                ((AppCompatTextView) findViewById(R.id.activity_clients_near_map_kms_textView_id)).setText("Clients Shown around " + kms + " Kms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((AppCompatTextView) findViewById(R.id.activity_clients_near_map_kms_textView_id)).setText("Clients Shown around " + kms + " Kms");
                // There is nothing to request until the map is ready and a first location has
                // arrived; the label has still been updated.
                if (latLngMyLocTemp == null || mMap == null) {
                    return;
                }
                // 0 km sends no request and only warns the user.
                if (seekBar.getProgress() == 0) {
                    Toast.makeText(ClientsNearMap.this, "No Clients found on 0 Kms", Toast.LENGTH_SHORT).show();
                } else {
                    clientsNearMapPresenter.reqToGetNearestClientsFromPresenter(ClientsNearMap.this, seekBar.getProgress(), latLngMyLocTemp);
                }
                // Example: releasing the slider at 7 draws a 7000 m circle around the last known
                // position.
                drawCircleAt(ClientsNearMap.this, latLngMyLocTemp, seekBar.getProgress());
            }
        });

        ((Switch) findViewById(R.id.activity_clients_near_map_show_clients_switch_id)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The request passes radius 0 and no position, the case the label calls showing
                // all clients. Hiding the slider row also stops onDownloadClientsLocationSuccess
                // from redrawing the circle.
                if (isChecked) {
                    clientsNearMapPresenter.reqToGetNearestClientsFromPresenter(ClientsNearMap.this, 0, null);
                    findViewById(R.id.activity_clients_near_map_seekbar_layout_id).setVisibility(View.GONE);
                    ((AppCompatTextView) findViewById(R.id.activity_clients_near_map_kms_textView_id)).setText("Showing All Clients");
                } else {
                    // Turning show all off restores the slider at 5 km; setProgress also rewrites
                    // the label through onProgressChanged.
                    findViewById(R.id.activity_clients_near_map_seekbar_layout_id).setVisibility(View.VISIBLE);
                    ((SeekBar) findViewById(R.id.activity_clients_near_map_seekbar_id)).setProgress(5);
                    // Without a location or a map, the 5 km request waits for the next location
                    // update, which reads the slider.
                    if (latLngMyLocTemp != null && mMap != null) {
                        clientsNearMapPresenter.reqToGetNearestClientsFromPresenter(ClientsNearMap.this, 5, latLngMyLocTemp);
                        drawCircleAt(ClientsNearMap.this, latLngMyLocTemp, 5);
                    }
                }
            }
        });
    }


    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // mMap must be set before the connect chain starts, because locationCallback draws circles
        // on it without a null check.
        mMap = googleMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setBuildingsEnabled(true);
        // Starts the chain of connect, settings check and location updates. It only runs after the
        // map exists.
        connectToGoogleApiClient();

        // This listener applies only until the first successful download, which hands marker
        // clicks to the cluster manager.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (int i = 0; i < markers.size(); i++) {
                    // Matches the clicked marker against markers by the identity of its tag and
                    // opens the client at the same index in nearestClientsGloble, so both lists
                    // must stay in the same order.
                    if (markers.get(i).getTag() == marker.getTag()) {
                        ClientDetailsFrag frag = new ClientDetailsFrag();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CLICKED_CLIENT", nearestClientsGloble.get(i));
                        frag.setArguments(bundle);
                        frag.show(getSupportFragmentManager(), frag.getTag());
                        break;
                    }
                }
                // Returning false keeps the map's default behaviour of centring the marker and
                // showing its info window.
                return false;
            }
        });
        // Without either location permission the my-location layer stays off; setMyLocationEnabled
        // throws a SecurityException when no location permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
    }

    private void connectToGoogleApiClient() {
        boolean checkInternet = NetworkUtils.checkInternetAndOpenDialog(this, this, findViewById(R.id.activity_clients_near_map_top_view_id));
        if (checkInternet && CommonFunc.isGooglePlayServicesAvailable(this)) {
            // Connecting is skipped while a loading dialog exists.
            if (dialog == null) {
                // The loading dialog stays up through the settings check and is dismissed there on
                // each failure path.
                showProgressDialog();
                connectGoogleApiClient();
            }
        }
    }

    private void connectGoogleApiClient() {
        // Connects only to the location API; once connected, the chain continues in
        // requestLocationSettings.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        requestLocationSettings(ClientsNearMap.this);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Toast.makeText(ClientsNearMap.this, "Google play service not responding... please refresh your mobile", Toast.LENGTH_LONG).show();
                        googleApiClient = null;
                        dismissProgressDialog();
                    }
                }).build();
        googleApiClient.connect();

    }


    private void checkForLocationSettings() {

        // A default LocationRequest. The same object is later passed to requestLocationUpdates, so
        // the settings that were checked are the ones used.
        locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> responseTask = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        responseTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the device settings do not satisfy the
                    // request, which sends control to the catch below.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // Updates start only with location permission and a network connection; on
                    // this path the loading dialog is left showing.
                    if (PermissionUtils.checkLoactionPermission(ClientsNearMap.this) && NetworkUtils.isConnected(ClientsNearMap.this)) {
                        ClientsNearMap.requestLastLocation(ClientsNearMap.this);
                    } else {
                        dismissProgressDialog();
                        // Permission is checked first, so a device missing both permission and
                        // network sees only the permission prompt.
                        if (!PermissionUtils.checkLoactionPermission(ClientsNearMap.this)) {
                            PermissionUtils.openPermissionDialog(ClientsNearMap.this, "Please grant location permission");
                        } else {
                            NetworkUtils.checkInternetAndOpenDialog(ClientsNearMap.this, ClientsNearMap.this, findViewById(R.id.activity_clients_near_map_top_view_id));
                        }
                    }
                } catch (ApiException exception) {
                    dismissProgressDialog();
                    // Status codes other than the two below only dismiss the loading dialog.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                NetworkUtils.openGpsSettings(ClientsNearMap.this);
                            } catch (ClassCastException e) {
                                CommonFunc.commonDialog(ClientsNearMap.this, getString(R.string.alert), "Google Maps settins exception", false, ClientsNearMap.this, findViewById(R.id.activity_clients_near_map_top_view_id));
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            CommonFunc.commonDialog(ClientsNearMap.this, "GPS not working", "GPS not working", false, ClientsNearMap.this, findViewById(R.id.activity_clients_near_map_top_view_id));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Static entry point used from the GoogleApiClient callback; it runs checkForLocationSettings
     * on the given activity.
     */
    public static void requestLocationSettings(ClientsNearMap clientsNearMap) {
        clientsNearMap.checkForLocationSettings();
    }

    @Override
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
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
    public void onDownloadClientsLocationFailure(String message, String Title, boolean isSuccess) {
        // The untagged clients button is hidden on failure.
        findViewById(R.id.activity_clients_near_map_show_untag_clients_id).setVisibility(View.GONE);
        CommonFunc.commonDialog(this, Title, message, isSuccess, this, findViewById(R.id.activity_clients_near_map_top_view_id));
    }

    /**
     * Rebuilt on every successful download; the previous manager and its items are replaced.
     */
    public ClusterManager<CustomerDataModel> mClusterManager;

    @Override
    public void onDownloadClientsLocationSuccess(ArrayList<CustomerDataModel> nearestClients, ArrayList<CustomerDataModel> sortedClientsNoTag) {
        System.out.println("-----vvvvvvvvvvvvvv----nearestClients------" + nearestClients.size() + "----sortedClientsNoTag-------" + sortedClientsNoTag.size());
        // Results that arrive before the map is ready are dropped, and the stored lists keep their
        // previous contents.
        if (mMap == null) {
            return;
        }
        nearestClientsGloble.clear();
        unTagClientsGloble.clear();
        // mMap.clear removes every marker and circle, which is why the latest circle is added
        // again below.
        mMap.clear();
        markers.clear();
        // The radius of the latest request is drawn again; "show all" has none.
        if (circleOptionsShown != null && findViewById(R.id.activity_clients_near_map_seekbar_layout_id).getVisibility() == View.VISIBLE) {
            mMap.addCircle(circleOptionsShown);
        }
        nearestClientsGloble.addAll(nearestClients);
        unTagClientsGloble.addAll(sortedClientsNoTag);
        // The untagged button is shown only when the download returned at least one untagged
        // client.
        if (unTagClientsGloble.size() > 0) {
            findViewById(R.id.activity_clients_near_map_show_untag_clients_id).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_clients_near_map_show_untag_clients_id).setVisibility(View.GONE);
        }

        // Initialize the manager with the context and the map.
        // (Activity extends context, so we can pass 'this' in the constructor.)
        mClusterManager = new ClusterManager<>(this, mMap);
        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        mMap.setOnCameraIdleListener(mClusterManager);
        // This replaces the marker listener set in onMapReady, so from here on clicks go to the
        // cluster item listener below.
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);
        // Add cluster items (markers) to the cluster manager.

        for (int i = 0; i < nearestClientsGloble.size(); i++) {
            mClusterManager.addItem(nearestClientsGloble.get(i));
        }
        // cluster() runs after all items are added, so the markers are drawn for the full set at
        // once.
        mClusterManager.cluster();
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<CustomerDataModel>() {
            @Override
            public boolean onClusterItemClick(CustomerDataModel customerDataModel) {
                ClientDetailsFrag frag = new ClientDetailsFrag();
                Bundle bundle = new Bundle();
                bundle.putParcelable("CLICKED_CLIENT", customerDataModel);
                frag.setArguments(bundle);
                frag.show(getSupportFragmentManager(), frag.getTag());
                // Returning false lets the default marker handling run after the details dialog
                // opens.
                return false;
            }
        });
        // In show all mode before any location update there is no position, so the camera is left
        // where it is.
        if (latLngMyLocTemp == null) {
            return;
        }
        // Zoom 19 is a close street-level view centred on the user, whatever radius is selected.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLngMyLocTemp)      // Sets the center of the map to location user
                .zoom(19)                   // Sets the zoom
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Adds a tagged marker and records it in markers, whose order must match nearestClientsGloble
     * for the click lookup in onMapReady.
     */
    public void setMarker(LatLng latLng, String title, String tag) {
        MarkerOptions options = new MarkerOptions().title(title).position(latLng);
        Marker marker = mMap.addMarker(options);
        marker.setTag(tag);
        markers.add(marker);
    }

    /**
     * Markers added by setMarker; cleared on each successful download.
     */
    public ArrayList<Marker> markers = new ArrayList<>();

    /**
     * Static wrapper used by the listeners and the location callback to draw on the given
     * activity's map.
     */
    public static void drawCircleAt(ClientsNearMap clientsNearMap, LatLng latLng, double kms) {
        clientsNearMap.drawCircle(latLng, kms);
    }

    /**
     * Options of the last circle drawn, kept so onDownloadClientsLocationSuccess can add it again
     * after clearing the map; null until the first circle is drawn.
     */
    public CircleOptions circleOptionsShown = null;

    private void drawCircle(LatLng position, double kms) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(position);
        // The radius is in metres: 5 km becomes 5000 m, and 20 km becomes 20000 m.
        circleOptions.radius(kms * 1000);
        circleOptions.strokeColor(Color.GREEN);
        circleOptions.fillColor(getResources().getColor(R.color.logo_colour_trns));
        circleOptions.strokeWidth(2);
        // Circles pile up on the map until the next mMap.clear in
        // onDownloadClientsLocationSuccess, which draws only the latest again.
        circleOptionsShown = circleOptions;
        mMap.addCircle(circleOptions);

    }


    /**
     * Starts continuous location updates rather than reading a single position.
     */
    public static void requestLastLocation(ClientsNearMap clientsNearMap) {
        clientsNearMap.getLastLocation();
    }

    private void getLastLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Continuous updates use the locationRequest built in checkForLocationSettings, which must
        // have run first; results go to locationCallback.
        mFusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                null);
    }

    @Override
    public void onDestroy() {
        // Updates are stopped before the activity goes away, so locationCallback no longer runs
        // against this screen.
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_clients_near_map_show_untag_clients_id:
                UnTaggedClients unTaggedClients = new UnTaggedClients();
                Bundle bundle = new Bundle();
                // Passes the list from the latest download; that list is cleared and refilled on
                // each success.
                bundle.putParcelableArrayList("UN_TAG_CLIENTS", unTagClientsGloble);
                unTaggedClients.setArguments(bundle);
                unTaggedClients.show(getSupportFragmentManager(), unTaggedClients.getTag());
                break;
        }
    }
}
