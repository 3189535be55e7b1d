// Stand-in for Google Play Services' FusedLocationProviderClient: hands location requests on to
// Android's LocationManager and passes its fixes to the caller's LocationCallback.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    // Keyed by callback across clients, so a callback is registered at most once.
    private static final Map<LocationCallback, ProviderListener> listeners = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Fixes arrive on the given looper; a null looper means the calling thread's looper, or the
     * main looper when that thread has none. The last known location, if any, is delivered first.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeListener(callback);
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        final ProviderListener listener = new ProviderListener(context) {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        listeners.put(callback, listener);
        listener.start(request.getInterval(), request.getSmallestDisplacement(), looper);

        final Location lastKnown = listener.getLastKnownLocation();
        if (lastKnown != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.get(callback) == listener) {
                        listener.onLocationChanged(lastKnown);
                    }
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListener(callback);
        return Tasks.forResult(null);
    }

    private static void removeListener(LocationCallback callback) {
        ProviderListener listener = listeners.remove(callback);
        if (listener != null) {
            listener.stop();
        }
    }
}
