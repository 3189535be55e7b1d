/*
 * Wraps a lead-list response: Gson fills data from the "data" array of JaldiLeadsDataModel
 * entries, success from "Success" and errorMessage from "Msg", and callers read them through the
 * getters.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JaldiLeadsModel {
    /**
     * Starts as null and stays null when the response has no "data" key, so callers must check for
     * null before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<JaldiLeadsDataModel> data = null;
    @SerializedName("Success")
    @Expose
    public Integer success;
    @SerializedName("Msg")
    @Expose
    public String errorMessage;

    public List<JaldiLeadsDataModel> getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setData(List<JaldiLeadsDataModel> data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
