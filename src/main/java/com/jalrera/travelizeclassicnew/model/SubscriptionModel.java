/*
 * Carries subscription and session details read from JSON: whether access is enabled, a session
 * value, the user and admin app versions, the days remaining and the user id, each with a plain
 * getter and setter.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionModel {
    @SerializedName("EnableStatus")
    @Expose
    public String enableStatus;
    @SerializedName("AppSession")
    @Expose
    public String appSession;
    /**
     * Versions are held as strings, so ordering them needs parsing; plain string comparison would
     * put "10" before "9".
     */
    @SerializedName("AppVersion")
    @Expose
    public String appVersion;
    @SerializedName("AdminAppVersion")
    @Expose
    public String adminAppVersion;
    /**
     * This is an Integer, so a missing DaysLeft key yields null, and unboxing that to an int
     * throws a NullPointerException.
     */
    @SerializedName("DaysLeft")
    @Expose
    public Integer daysLeft;
    @SerializedName("UserId")
    @Expose
    public String userId;

    public String getAdminAppVersion() {
        return adminAppVersion;
    }

    public String getAppSession() {
        return appSession;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Integer getDaysLeft() {
        return daysLeft;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdminAppVersion(String adminAppVersion) {
        this.adminAppVersion = adminAppVersion;
    }

    public void setAppSession(String appSession) {
        this.appSession = appSession;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDaysLeft(Integer daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
