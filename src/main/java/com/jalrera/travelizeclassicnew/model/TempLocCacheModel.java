/*
 * Holds one location sample with its device context: coordinates, battery strength and
 * temperature, network details, meeting and start/end markers, a mock-location value and the user
 * activity. Every value is a String and there are no JSON annotations. The object is built through
 * its single constructor, then read or changed through the getters and setters.
 */
package com.jalrera.travelizeclassicnew.model;

public class TempLocCacheModel {

    /**
     * The capitalised field names match the JSON keys used by UserLocDataModel, which holds these
     * same thirteen values plus a Unix time stamp. The null initialisers are always replaced,
     * because the only constructor assigns every field.
     */
    public String UserId=null;
    public String Longitude=null;
    public String Latitude=null;
    public String BatteryStrength=null;
    public String MobileNetwork=null;
    public String Location=null;
    public String MeetingID=null;
    public String StartPoint=null;
    public String EndPoint=null;
    public String MockLocation=null;
    public String UserActivity=null;
    public String BatteryTemp =null;
    public String NetworkType=null;



    /**
     * All thirteen arguments are positional Strings, with longitude before latitude, so swapping
     * two of them still compiles. Each one is stored unchanged with no parsing or validation, so
     * numeric readings keep whatever text format the caller gives them.
     */
    public TempLocCacheModel(String userId, String longitude, String latitude, String batteryStrength, String mobileNetwork, String location, String meetingID, String startPoint, String endPoint, String mockLocation, String userActivity, String batteryTemp, String networkType) {
        UserId = userId;
        Longitude = longitude;
        Latitude = latitude;
        BatteryStrength = batteryStrength;
        MobileNetwork = mobileNetwork;
        Location = location;
        MeetingID = meetingID;
        StartPoint = startPoint;
        EndPoint = endPoint;
        MockLocation = mockLocation;
        UserActivity = userActivity;
        BatteryTemp = batteryTemp;
        NetworkType = networkType;
    }

    public String getBatteryStrength() {
        return BatteryStrength;
    }

    public String getBatteryTemp() {
        return BatteryTemp;
    }

    public String getEndPoint() {
        return EndPoint;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLocation() {
        return Location;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    public String getMobileNetwork() {
        return MobileNetwork;
    }

    public String getMockLocation() {
        return MockLocation;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    public String getStartPoint() {
        return StartPoint;
    }

    public String getUserActivity() {
        return UserActivity;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * Each setter replaces a single value and leaves the rest alone, so a sample can be corrected
     * in place after construction.
     */
    public void setBatteryStrength(String batteryStrength) {
        BatteryStrength = batteryStrength;
    }

    public void setBatteryTemp(String batteryTemp) {
        BatteryTemp = batteryTemp;
    }

    public void setEndPoint(String endPoint) {
        EndPoint = endPoint;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public void setMobileNetwork(String mobileNetwork) {
        MobileNetwork = mobileNetwork;
    }

    public void setMockLocation(String mockLocation) {
        MockLocation = mockLocation;
    }

    public void setNetworkType(String networkType) {
        NetworkType = networkType;
    }

    public void setStartPoint(String startPoint) {
        StartPoint = startPoint;
    }

    public void setUserActivity(String userActivity) {
        UserActivity = userActivity;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
