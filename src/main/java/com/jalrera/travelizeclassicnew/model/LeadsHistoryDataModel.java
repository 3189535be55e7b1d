/*
 * Holds one history entry for a lead, decoded by Gson with each field tied to the JSON key in its
 * @SerializedName. Every accessor reads or writes exactly one field. The "LeadID" key is the same
 * one that JaldiLeadsDataModel uses.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadsHistoryDataModel {

    @SerializedName("AssignedToFullName")
    @Expose
    public String assignedToFullName;
    @SerializedName("Attachment")
    @Expose
    public String attachment;
    /**
     * FollowUpDate and JCOnDate stay as the raw strings from the JSON, and nothing here parses
     * them, so any format check or date arithmetic belongs to the caller.
     */
    @SerializedName("FollowUpDate")
    @Expose
    public String followUpDate;
    @SerializedName("HistoryID")
    @Expose
    public String historyID;
    /**
     * The getter and setter for this field are named getJCOnDate and setJCOnDate, with the leading
     * letter capitalized, unlike the field itself.
     */
    @SerializedName("JCOnDate")
    @Expose
    public String jCOnDate;
    @SerializedName("LeadID")
    @Expose
    public String leadID;
    @SerializedName("Remarks")
    @Expose
    public String remarks;
    /**
     * Read from "StatusName", a different key from the "Status" key that JaldiLeadsDataModel uses,
     * so the two models cannot share a field mapping.
     */
    @SerializedName("StatusName")
    @Expose
    public String statusName;
    @SerializedName("UpdatedBy")
    @Expose
    public String updatedBy;

    public String getAssignedToFullName() {
        return assignedToFullName;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getJCOnDate() {
        return jCOnDate;
    }

    public String getLeadID() {
        return leadID;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setAssignedToFullName(String assignedToFullName) {
        this.assignedToFullName = assignedToFullName;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public void setHistoryID(String historyID) {
        this.historyID = historyID;
    }

    public void setJCOnDate(String jCOnDate) {
        this.jCOnDate = jCOnDate;
    }

    public void setLeadID(String leadID) {
        this.leadID = leadID;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }
}
