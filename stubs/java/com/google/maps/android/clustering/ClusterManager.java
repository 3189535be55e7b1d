// Stand-in for android-maps-utils' ClusterManager: puts its items on a GoogleMap stand-in as markers,
// one marker per item, or one marker titled with the count for items lying within
// CLUSTER_DISTANCE_METRES of each other, and routes marker taps to the item-click listener.
package com.google.maps.android.clustering;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    static final float CLUSTER_DISTANCE_METRES = 30f;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, T> itemMarkers = new HashMap<>();
    private final List<Marker> clusterMarkers = new ArrayList<>();
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    /** Replaces the markers this manager placed before with markers for the current items. */
    public void cluster() {
        for (Marker marker : itemMarkers.keySet()) {
            marker.remove();
        }
        for (Marker marker : clusterMarkers) {
            marker.remove();
        }
        itemMarkers.clear();
        clusterMarkers.clear();

        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            T first = left.remove(0);
            List<T> group = new ArrayList<>();
            group.add(first);
            for (int i = left.size() - 1; i >= 0; i--) {
                if (metresBetween(first.getPosition(), left.get(i).getPosition()) <= CLUSTER_DISTANCE_METRES) {
                    group.add(left.remove(i));
                }
            }
            if (group.size() == 1) {
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(first.getPosition())
                        .title(first.getTitle()));
                itemMarkers.put(marker, first);
            } else {
                clusterMarkers.add(map.addMarker(new MarkerOptions()
                        .position(first.getPosition())
                        .title(String.valueOf(group.size()))));
            }
        }
    }

    /** The grouping does not depend on the zoom, so a camera change leaves the markers as they are. */
    @Override
    public void onCameraIdle() {
    }

    /** A tap on an item's marker goes to the item-click listener; taps on other markers are not consumed. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = itemMarkers.get(marker);
        if (item != null && onClusterItemClickListener != null) {
            return onClusterItemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    /** No info-window listener can be set on this manager, so a tap on an info window does nothing. */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    private static float metresBetween(LatLng a, LatLng b) {
        float[] results = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, results);
        return results[0];
    }
}
