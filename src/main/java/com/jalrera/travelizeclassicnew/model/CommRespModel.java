/*
 * Minimal Gson target for responses that carry only a Msg text and a Success code, read and set
 * through plain accessors.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommRespModel {
    @SerializedName("Msg")
    @Expose
    public String msg;
    /**
     * Boxed, so a missing Success key leaves it null rather than 0.
     */
    @SerializedName("Success")
    @Expose
    public Integer success;

    /**
     *
     * @return
     * The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     *
     * @param msg
     * The Msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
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
     * The Success
     */
    public void setSuccess(Integer success) {
        this.success = success;
    }

}
