/*
 * Pairs a numeric leave-type id from "TypeID" with its label from "Type". An instance can be built
 * by Gson from JSON or directly through the constructor.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveTypeDataModel {
    @SerializedName("TypeID")
    @Expose
    public Integer leaveTypeId;
    @SerializedName("Type")
    @Expose
    public String leaveType;

    /**
     * Gson does not call this constructor when decoding, because it takes parameters; it is for
     * code that builds entries by hand.
     */
    public LeaveTypeDataModel(Integer leaveTypeId, String leaveType) {
        this.leaveTypeId = leaveTypeId;
        this.leaveType = leaveType;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public Integer getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setLeaveTypeId(Integer leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

}
