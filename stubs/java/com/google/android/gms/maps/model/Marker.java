// Stand-in for the Google Maps SDK's Marker: a marker kept by a GoogleMap stand-in. It stays visible
// until it is removed or the map is cleared.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mapMarkers;
    private LatLng position;
    private final String title;
    private Object tag;
    private boolean visible = true;

    /** Made by GoogleMap.addMarker; mapMarkers is the map's list this marker is taken out of on remove(). */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.mapMarkers = mapMarkers;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    // No info window is drawn.
    public void showInfoWindow() {
    }

    public void remove() {
        visible = false;
        mapMarkers.remove(this);
    }
}
