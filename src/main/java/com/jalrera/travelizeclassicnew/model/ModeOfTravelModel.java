/*
 * Wraps the response whose "data" array holds ModeOfTravelDataModel entries, with success read
 * from "Success" and errorMessage from "Msg", all reachable through the getters.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModeOfTravelModel {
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
    public List<ModeOfTravelDataModel> data = null;
    /**
     * A boxed Integer, so callers can tell a missing "Success" key, which gives null, from an
     * explicit 0.
     */
    @SerializedName("Success")
    @Expose
    public Integer success;
    /**
     * Explicitly set to null, so it stays null unless the response carries "Msg".
     */
    @SerializedName("Msg")
    @Expose
    public String errorMessage = null;

    public List<ModeOfTravelDataModel> getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setData(List<ModeOfTravelDataModel> data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
