/*
 * A response wrapper for visits by date: a Success code, a list of VisitByDateDataModel entries
 * and a message.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitByDateModel {

    @SerializedName("Success")
    @Expose
    public Integer success;
    /**
     * The Java names differ from the JSON keys: visitDetails reads "Details" and errorMessage
     * reads "Message". The list starts null and stays null when the key is absent, so check it
     * before iterating.
     */
    @SerializedName("Details")
    @Expose
    public List<VisitByDateDataModel> visitDetails = null;
    @SerializedName("Message")
    @Expose
    public String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getSuccess() {
        return success;
    }

    public List<VisitByDateDataModel> getVisitDetails() {
        return visitDetails;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setVisitDetails(List<VisitByDateDataModel> visitDetails) {
        this.visitDetails = visitDetails;
    }
}
