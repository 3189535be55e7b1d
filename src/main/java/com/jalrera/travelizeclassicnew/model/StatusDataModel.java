/*
 * Pairs a status label with its numeric id, read from the "Status" and "StatusID" JSON keys;
 * statusID is an Integer, so an absent key leaves it null rather than 0.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusDataModel {
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("StatusID")
    @Expose
    public Integer statusID;

    public String getStatus() {
        return status;
    }

    public Integer getStatusID() {
        return statusID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusID(Integer statusID) {
        this.statusID = statusID;
    }

}
