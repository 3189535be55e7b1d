/*
 * Bundles an app's UsageStats with its icon and display name. Sorting these wrappers puts the most
 * recently used app first and those without stats last. All three fields are final and set once by
 * the constructor.
 */
package com.jalrera.travelizeclassicnew.model;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class UsageStatsWrapper implements Comparable<UsageStatsWrapper> {

    public final UsageStats usageStats;
    public final Drawable appIcon;
    public final String appName;

    public UsageStatsWrapper(UsageStats usageStats, Drawable appIcon, String appName) {
        this.usageStats = usageStats;
        this.appIcon = appIcon;
        this.appName = appName;
    }

    /**
     * Suppresses the lint API-level warning for getLastTimeUsed, so callers must build these only
     * where UsageStats is available.
     */
    @SuppressLint("NewApi")
    @Override
    public int compareTo(@NonNull UsageStatsWrapper usageStatsWrapper) {

        if (usageStats == null && usageStatsWrapper.getUsageStats() != null) {
            return 1;
        } else if (usageStatsWrapper.getUsageStats() == null && usageStats != null) {
            return -1;
        } else if (usageStatsWrapper.getUsageStats() == null && usageStats == null) {
            return 0;
        } else {
            final long currentTimeUsed = usageStats.getLastTimeUsed();
            final long newTimeUsed = usageStatsWrapper.getUsageStats().getLastTimeUsed();
            // Uses < and == instead of subtraction, giving descending order: if this was used at
            // 200 and the other at 100, the result is -1, so this one sorts first.
            return newTimeUsed < currentTimeUsed ? -1 : newTimeUsed == currentTimeUsed ? 0 : 1;
        }

    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public UsageStats getUsageStats() {
        return usageStats;
    }
}
