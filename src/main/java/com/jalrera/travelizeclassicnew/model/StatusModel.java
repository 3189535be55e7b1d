/*
 * Wraps a status-list response: a Success code plus the StatusDataModel entries under
 * "StatusList". Both start null, so a response without those keys leaves values that callers must
 * check before unboxing or iterating.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusModel {

    @SerializedName("Success")
    @Expose
    public Integer success;
    @SerializedName("StatusList")
    @Expose
    public List<StatusDataModel> statusList = null;

    public List<StatusDataModel> getStatusList() {
        return statusList;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setStatusList(List<StatusDataModel> statusList) {
        this.statusList = statusList;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
