/*
 * Holds one leave record decoded by Gson, with the day count as a number and the dates, status,
 * type and ids as raw strings. Each accessor maps one-to-one onto a public field.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveDataModel {

    /**
     * A primitive double, so a missing "DaysOnLeave" key leaves 0.0 rather than null, and
     * fractional values such as 0.5 are kept as sent.
     */
    @SerializedName("DaysOnLeave")
    @Expose
    public double daysOnLeave;
    /**
     * FromDate and ToDate are unparsed strings, and nothing here relates them to daysOnLeave, so
     * any range or ordering check must parse them first.
     */
    @SerializedName("FromDate")
    @Expose
    public String fromDate;
    @SerializedName("LeaveID")
    @Expose
    public String leaveID;
    @SerializedName("Remarks")
    @Expose
    public String remarks;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("ToDate")
    @Expose
    public String toDate;
    @SerializedName("Type")
    @Expose
    public String type;
    /**
     * The key here is "UserId" with a lowercase d, unlike "UserID" in JaldiLeadsDataModel, and
     * JSON keys are matched case-sensitively.
     */
    @SerializedName("UserId")
    @Expose
    public String userId;

    public double getDaysOnLeave() {
        return daysOnLeave;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLeaveID() {
        return leaveID;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getToDate() {
        return toDate;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setDaysOnLeave(double daysOnLeave) {
        this.daysOnLeave = daysOnLeave;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLeaveID(String leaveID) {
        this.leaveID = leaveID;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
