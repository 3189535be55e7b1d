// Stand-in for Google Play Services' GeofencingClient: watches Android's LocationManager fixes and
// sends the caller's PendingIntent when a fix crosses the edge of one of its geofences.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeofencingClient {

    private static class Fence {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final int initialTrigger;
        Boolean inside;

        Fence(Geofence geofence, PendingIntent pendingIntent, int initialTrigger) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.initialTrigger = initialTrigger;
        }
    }

    private final Context context;
    private final List<Fence> fences = new ArrayList<>();
    private final ProviderListener listener;
    private boolean listening;

    public GeofencingClient(Context context) {
        this.context = context;
        listener = new ProviderListener(context) {
            @Override
            public void onLocationChanged(Location location) {
                checkFences(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (LocationManager.GPS_PROVIDER.equals(provider)) {
                    sendToEach(GeofencingEvent.toErrorIntent(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
                }
            }
        };
    }

    /** A geofence with the request id of one already added replaces it. */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.geofences) {
            removeFences(null, Collections.singletonList(geofence.requestId));
            fences.add(new Fence(geofence, pendingIntent, request.initialTrigger));
        }
        if (!listening && !fences.isEmpty()) {
            listening = true;
            listener.start(0, 0, Looper.getMainLooper());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        removeFences(pendingIntent, null);
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        removeFences(null, requestIds);
        return Tasks.forResult(null);
    }

    /** Removes the fences sent to pendingIntent, or else those with one of requestIds. */
    private void removeFences(PendingIntent pendingIntent, List<String> requestIds) {
        for (Fence fence : new ArrayList<>(fences)) {
            if (pendingIntent != null ? fence.pendingIntent.equals(pendingIntent)
                    : requestIds.contains(fence.geofence.requestId)) {
                fences.remove(fence);
            }
        }
        if (listening && fences.isEmpty()) {
            listening = false;
            listener.stop();
        }
    }

    private void checkFences(Location location) {
        for (Fence fence : new ArrayList<>(fences)) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.geofence.latitude, fence.geofence.longitude, distance);
            boolean inside = distance[0] <= fence.geofence.radius;

            int transition = 0;
            if (fence.inside == null) {
                if (inside && (fence.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                    transition = Geofence.GEOFENCE_TRANSITION_ENTER;
                }
            } else if (inside != fence.inside) {
                transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            }
            fence.inside = inside;

            if (transition != 0 && (fence.geofence.transitionTypes & transition) != 0) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(fence.geofence.requestId);
                send(fence.pendingIntent, GeofencingEvent.toIntent(transition, ids));
            }
        }
    }

    private void sendToEach(Intent fillIn) {
        List<PendingIntent> sent = new ArrayList<>();
        for (Fence fence : new ArrayList<>(fences)) {
            if (!sent.contains(fence.pendingIntent)) {
                sent.add(fence.pendingIntent);
                send(fence.pendingIntent, fillIn);
            }
        }
    }

    private void send(PendingIntent pendingIntent, Intent fillIn) {
        try {
            pendingIntent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            // Nobody can receive this fence's events any more.
            removeFences(pendingIntent, null);
        }
    }
}
