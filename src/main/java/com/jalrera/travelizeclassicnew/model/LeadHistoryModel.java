/*
 * Wraps a lead-history response, mapping the "data" array to LeadsHistoryDataModel items,
 * "Success" to success and "Msg" to errorMessage, with getters and setters over the same fields.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeadHistoryModel {

    @SerializedName("data")
    @Expose
    public List<LeadsHistoryDataModel> data = null;
    /**
     * A boxed Integer, so a missing "Success" key yields null rather than 0, and unboxing it in an
     * int context would throw a NullPointerException.
     */
    @SerializedName("Success")
    @Expose
    public Integer success;
    @SerializedName("Msg")
    @Expose
    public String errorMessage;

    public List<LeadsHistoryDataModel> getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setData(List<LeadsHistoryDataModel> data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
