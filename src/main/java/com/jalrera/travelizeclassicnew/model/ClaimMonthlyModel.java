/*
 * Gson target for a monthly claims response: a list of ClaimMonthlyDataModel rows under the key
 * data, plus the Msg text and a Success code, exposed through plain getters and setters.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimMonthlyModel {

    @SerializedName("data")
    @Expose
    public List<ClaimMonthlyDataModel> data = null;
    @SerializedName("Msg")
    @Expose
    public String message;
    /**
     * Boxed Integer, so it is null rather than 0 when the response has no Success key; unboxing it
     * into an int then throws NullPointerException.
     */
    @SerializedName("Success")
    @Expose
    public Integer success;

    /**
     *
     * @return
     * The data
     */
    public List<ClaimMonthlyDataModel> getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(List<ClaimMonthlyDataModel> data) {
        this.data = data;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The msg
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The success
     */
    public Integer getSuccess() {
        return success;
    }

    /**
     *
     * @param success
     * The success
     */
    public void setSuccess(Integer success) {
        this.success = success;
    }

}
