/*
 * Wraps a leave-list response from Gson: "data" becomes a list of LeaveDataModel, "Success" an
 * Integer flag and "Msg" the errorMsg text, all exposed through getters and setters.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveModel {
    /*
           "data": [
            {

            }
        ],
        "Success": 1,
        "Msg": null
     */
    @SerializedName("data")
    @Expose
    public List<LeaveDataModel> data = null;
    @SerializedName("Success")
    @Expose
    public Integer success;
    /**
     * Explicitly set to null, which is also the default, so an absent "Msg" and a JSON null "Msg"
     * both leave it null.
     */
    @SerializedName("Msg")
    @Expose
    public String errorMsg = null;

    public List<LeaveDataModel> getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setData(List<LeaveDataModel> data) {
        this.data = data;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

}
