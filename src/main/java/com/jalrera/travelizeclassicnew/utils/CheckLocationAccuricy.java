package com.jalrera.travelizeclassicnew.utils;

import android.location.Location;

import java.util.Objects;

/**
 * Decides whether a new fix should replace the current best one.
 */
public class CheckLocationAccuricy {

    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /**
     * A fix is better when there is no current best, when it is more than two minutes newer, when
     * it is more accurate, or when it is newer and not less accurate (or, from the same provider,
     * not more than 200 m less accurate). A fix more than two minutes older is never better.
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        if (timeDelta > TWO_MINUTES) {
            return true;
        } else if (timeDelta < -TWO_MINUTES) {
            return false;
        }
        boolean isNewer = timeDelta > 0;
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = Objects.equals(location.getProvider(), currentBestLocation.getProvider());
        return isMoreAccurate || isNewer && (!isLessAccurate || !isSignificantlyLessAccurate && isFromSameProvider);
    }
}
