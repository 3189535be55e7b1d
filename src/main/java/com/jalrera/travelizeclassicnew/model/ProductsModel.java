/*
 * Wraps a product-list response: Gson reads "data" into a list of ProductsDataModel, "Success"
 * into success and "Msg" into errorMsg.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsModel {

    /**
     * The list is null until it is set or decoded, and it stays null if the response lacks "data".
     */
    @SerializedName("data")
    @Expose
    public List<ProductsDataModel> data = null;
    @SerializedName("Success")
    @Expose
    public Integer success;
    @SerializedName("Msg")
    @Expose
    public String errorMsg;

    public List<ProductsDataModel> getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setData(List<ProductsDataModel> data) {
        this.data = data;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
