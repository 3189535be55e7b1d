/*
 * A location sample in JSON form: the thirteen device and position values of TempLocCacheModel
 * plus a Unix time stamp, each bound to a capitalised key by @SerializedName and marked @Expose.
 * The single constructor sets all fourteen fields, and the getters and setters then read or
 * replace one value at a time.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLocDataModel {

    /**
     * Every field is a String, including the coordinates, battery readings and time stamp. Numbers
     * therefore travel as text in whatever format the caller gave them, and nothing here checks
     * them.
     */
    @SerializedName("UserId")
    @Expose
    public String userId;
    @SerializedName("Longitude")
    @Expose
    public String longitude;
    @SerializedName("Latitude")
    @Expose
    public String latitude;
    @SerializedName("BatteryStrength")
    @Expose
    public String batteryStrength;
    @SerializedName("MobileNetwork")
    @Expose
    public String mobileNetwork;
    @SerializedName("Location")
    @Expose
    public String location;
    @SerializedName("MeetingID")
    @Expose
    public String meetingID;
    @SerializedName("StartPoint")
    @Expose
    public String startPoint;
    @SerializedName("EndPoint")
    @Expose
    public String endPoint;
    /**
     * The mock-location value is only carried through as a string, and this class gives it no
     * meaning.
     */
    @SerializedName("MockLocation")
    @Expose
    public String mockLocation;
    @SerializedName("UserActivity")
    @Expose
    public String userActivity;
    @SerializedName("BatteryTemp")
    @Expose
    public String batteryTemp;
    @SerializedName("NetworkType")
    @Expose
    public String networkType;

    /**
     * The time stamp is the one field TempLocCacheModel lacks. It is also a String, so its unit
     * and format come from whoever fills it, not from this class.
     */
    @SerializedName("UnixTimeStamp")
    @Expose
    public String unixTimeStamp;

    /**
     * Takes fourteen positional String arguments, with longitude before latitude and the time
     * stamp last. A swapped pair still compiles, so call sites must match this order. With no
     * no-argument constructor, Java code creating an instance must pass every value, even if only
     * as null.
     */
    public UserLocDataModel(String userId, String longitude, String latitude, String batteryStrength, String mobileNetwork, String location, String meetingID, String startPoint, String endPoint, String mockLocation, String userActivity, String batteryTemp, String networkType,String unixTimeStamp) {
        this.userId = userId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.batteryStrength = batteryStrength;
        this.mobileNetwork = mobileNetwork;
        this.location = location;
        this.meetingID = meetingID;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.mockLocation = mockLocation;
        this.userActivity = userActivity;
        this.batteryTemp = batteryTemp;
        this.networkType = networkType;
        this.unixTimeStamp=unixTimeStamp;
    }

    public String getBatteryStrength() {
        return batteryStrength;
    }

    public String getBatteryTemp() {
        return batteryTemp;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMeetingID() {
        return meetingID;
    }

    public String getMobileNetwork() {
        return mobileNetwork;
    }

    public String getMockLocation() {
        return mockLocation;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getUnixTimeStamp() {
        return unixTimeStamp;
    }

    public String getUserActivity() {
        return userActivity;
    }

    public String getUserId() {
        return userId;
    }

    public void setBatteryStrength(String batteryStrength) {
        this.batteryStrength = batteryStrength;
    }

    public void setBatteryTemp(String batteryTemp) {
        this.batteryTemp = batteryTemp;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMeetingID(String meetingID) {
        this.meetingID = meetingID;
    }

    public void setMobileNetwork(String mobileNetwork) {
        this.mobileNetwork = mobileNetwork;
    }

    public void setMockLocation(String mockLocation) {
        this.mockLocation = mockLocation;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * Setting the time stamp after construction lets a sample be re-stamped without being rebuilt.
     */
    public void setUnixTimeStamp(String unixTimeStamp) {
        this.unixTimeStamp = unixTimeStamp;
    }

    public void setUserActivity(String userActivity) {
        this.userActivity = userActivity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
