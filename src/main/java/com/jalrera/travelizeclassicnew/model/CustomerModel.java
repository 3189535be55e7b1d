package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Customer list response under the lowercase "data" key.
 */
public class CustomerModel {

    @SerializedName("data")
    @Expose
    public List<CustomerDataModel> data = null;
    @SerializedName("Msg")
    @Expose
    public String errorMsg;
    /**
     * Unlike the other responses, Success is a String here. A JSON number 1 arrives as "1", so
     * compare it as text.
     */
    @SerializedName("Success")
    @Expose
    public String success;

    /**
     * @return The data
     */
    public List<CustomerDataModel> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<CustomerDataModel> data) {
        this.data = data;
    }

    /**
     * @return The errorMsg
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * @param errorMsg The Msg
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * @return The success
     */
    public String getSuccess() {
        return success;
    }

    /**
     * @param success The Success
     */
    public void setSuccess(String success) {
        this.success = success;
    }


}
