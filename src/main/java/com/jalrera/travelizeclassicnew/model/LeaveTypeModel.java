/*
 * Wraps the leave-type lookup response: Gson fills data with LeaveTypeDataModel entries from
 * "data", success from "Success" and Msg from "Msg".
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveTypeModel {
    /*
     "data": [
            {
                "Type": "Sick",
                "TypeID": 1
            }
        ],
        "Success": 1,
        "Msg": null
     */
    @SerializedName("data")
    @Expose
    public List<LeaveTypeDataModel> data = null;
    @SerializedName("Success")
    @Expose
    public Integer success;
    /**
     * The field is named Msg with a capital M, so setMsg assigns it without this; Java is
     * case-sensitive, so the parameter msg is a separate identifier.
     */
    @SerializedName("Msg")
    @Expose
    public String Msg;

    public List<LeaveTypeDataModel> getData() {
        return data;
    }

    public String getMsg() {
        return Msg;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setData(List<LeaveTypeDataModel> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
