/*
 * Holds one app's usage figures for a user, with every value kept as a String. Gson maps six
 * fields to and from the JSON keys named in their annotations. appName carries no annotation, so
 * Gson uses its field name as the key, and a Gson set to require @Expose leaves it out.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All values are passed in through one constructor and can then be changed through the setters.
 */
public class AppUsageModel {

    @Expose
    @SerializedName("PackageName")
    public String PackageName = null;

    @Expose
    @SerializedName("TimeSpentOnCalls")
    public String TimeSpentOnCalls = null;

    @Expose
    @SerializedName("NetworkUsage")
    public String NetworkUsage = null;

    @Expose
    @SerializedName("LastUsed")
    public String LastUsed = null;

    @Expose
    @SerializedName("TimeSpentOnApps")
    public String TimeSpentOnApps = null;

    @Expose
    @SerializedName("UserId")
    public String UserId = null;

    public String appName = null;

    /**
     * All seven parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields.
     */
    public AppUsageModel(String packageName, String timeSpentOnCalls, String networkUsage, String lastUsed, String timeSpentOnApps, String userId, String appName) {
        PackageName = packageName;
        TimeSpentOnCalls = timeSpentOnCalls;
        NetworkUsage = networkUsage;
        LastUsed = lastUsed;
        TimeSpentOnApps = timeSpentOnApps;
        UserId = userId;
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getLastUsed() {
        return LastUsed;
    }

    public String getNetworkUsage() {
        return NetworkUsage;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getTimeSpentOnApps() {
        return TimeSpentOnApps;
    }

    public String getTimeSpentOnCalls() {
        return TimeSpentOnCalls;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLastUsed(String lastUsed) {
        LastUsed = lastUsed;
    }

    public void setNetworkUsage(String networkUsage) {
        NetworkUsage = networkUsage;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setTimeSpentOnApps(String timeSpentOnApps) {
        TimeSpentOnApps = timeSpentOnApps;
    }

    public void setTimeSpentOnCalls(String timeSpentOnCalls) {
        TimeSpentOnCalls = timeSpentOnCalls;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
