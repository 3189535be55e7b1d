/*
 * Holds a meeting record as Gson reads it from JSON, mixing the response flags "Success" and "Msg"
 * with meeting details such as purpose, contact, date, time, place and coordinates in one flat
 * object. It implements Serializable, and every field is a String or an Integer, so the whole
 * object can go through Java serialization. Each accessor reads or writes one field, and mOT has
 * two getter and setter pairs that both use it.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MeetingModel implements Serializable {

    @SerializedName("Success")
    @Expose
    public Integer success;
    @SerializedName("MeetingID")
    @Expose
    public String meetingID;
    @SerializedName("Purpose")
    @Expose
    public String purpose;
    /**
     * The JSON key "Contact" fills the field phone, so the accessor names follow phone while the
     * payload says Contact.
     */
    @SerializedName("Contact")
    @Expose
    public String phone;
    @SerializedName("Email")
    @Expose
    public String email;
    /**
     * OnDate and OnTime are separate raw strings, and combining them into a single point in time
     * is left to the caller.
     */
    @SerializedName("OnDate")
    @Expose
    public String onDate;
    @SerializedName("OnTime")
    @Expose
    public String onTime;
    @SerializedName("Location")
    @Expose
    public String location;
    /**
     * Read from "MOT"; getMOT/setMOT and getmOT/setmOT all use this one field, so either pair may
     * be called.
     */
    @SerializedName("MOT")
    @Expose
    public String mOT;
    @SerializedName("FullName")
    @Expose
    public String fullName;
    /**
     * The coordinates are kept as strings, so map or distance code must parse them, for example
     * with Double.parseDouble, and must handle null when the keys are absent.
     */
    @SerializedName("Latitude")
    @Expose
    public String Latitude;
    @SerializedName("Longitude")
    @Expose
    public String Longitude;
    @SerializedName("UserId")
    @Expose
    public String userId;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Msg")
    @Expose
    public String msg;


    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMOT() {
        return mOT;
    }

    public String getMeetingID() {
        return meetingID;
    }

    public String getMsg() {
        return msg;
    }

    public String getOnDate() {
        return onDate;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getStatus() {
        return status;
    }

    public Integer getSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public String getmOT() {
        return mOT;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Assigns without this because the field name Latitude differs in case from the parameter
     * latitude.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMOT(String mOT) {
        this.mOT = mOT;
    }

    public void setMeetingID(String meetingID) {
        this.meetingID = meetingID;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setmOT(String mOT) {
        this.mOT = mOT;
    }
}
