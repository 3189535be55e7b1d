/*
 * Holds one lead entry decoded by Gson, with each public field bound to the capitalized JSON key
 * named in its @SerializedName. The getters and setters only read and write those same fields, so
 * direct field access and accessor calls always see the same state.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Relies on the implicit no-argument constructor, so Gson can create instances, and any field
 * whose key is absent from the JSON stays null.
 */
public class JaldiLeadsDataModel {

    @SerializedName("AddedBy")
    @Expose
    public String addedBy;
    @SerializedName("AddedOn")
    @Expose
    public String addedOn;
    @SerializedName("Address")
    @Expose
    public String address;
    @SerializedName("AssignedToUser")
    @Expose
    public String assignedToUser;
    /**
     * Kept as a String even though it is an identifier, so a numeric JSON value such as 12 arrives
     * as "12" and comparisons must be textual.
     */
    @SerializedName("LeadID")
    @Expose
    public String leadID;
    @SerializedName("LeadMobile")
    @Expose
    public String leadMobile;
    @SerializedName("LeadName")
    @Expose
    public String leadName;
    @SerializedName("Status")
    @Expose
    public String status;
    /**
     * The JSON key is "UserID" with a capital D; JSON keys are matched case-sensitively, so a
     * payload spelling it differently leaves this field null.
     */
    @SerializedName("UserID")
    @Expose
    public String userID;

    public String getAddedBy() {
        return addedBy;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getAddress() {
        return address;
    }

    public String getAssignedToUser() {
        return assignedToUser;
    }

    public String getLeadID() {
        return leadID;
    }

    public String getLeadMobile() {
        return leadMobile;
    }

    public String getLeadName() {
        return leadName;
    }

    public String getStatus() {
        return status;
    }

    public String getUserID() {
        return userID;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAssignedToUser(String assignedToUser) {
        this.assignedToUser = assignedToUser;
    }

    public void setLeadID(String leadID) {
        this.leadID = leadID;
    }

    public void setLeadMobile(String leadMobile) {
        this.leadMobile = leadMobile;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
