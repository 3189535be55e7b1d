/*
 * Holds a response that carries two lists of ReimbursmentList items under different keys, plus a
 * "Success" number and "Msg" text, with accessors for each.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReimburseResModel {

    /**
     * A boxed Long, unlike the Integer flags in the other response models, so it is null when
     * "Success" is absent.
     */
    @SerializedName("Success")
    public Long success;

    /**
     * "Reimbursement" fills reimbursmentSelectList and "ReimbursmentList" fills reimbursmentList.
     * The keys must match the payload exactly, and either list is null when its key is missing.
     */
    @SerializedName("Reimbursement")
    public List<ReimbursmentList> reimbursmentSelectList;
    @SerializedName("ReimbursmentList")
    public List<ReimbursmentList> reimbursmentList;
    @Expose
    @SerializedName("Msg")
    public String msg;

    public String getMsg() {
        return msg;
    }

    public List<ReimbursmentList> getReimbursmentList() {
        return reimbursmentList;
    }

    public List<ReimbursmentList> getReimbursmentSelectList() {
        return reimbursmentSelectList;
    }

    public Long getSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReimbursmentList(List<ReimbursmentList> reimbursmentList) {
        this.reimbursmentList = reimbursmentList;
    }

    public void setReimbursmentSelectList(List<ReimbursmentList> reimbursmentSelectList) {
        this.reimbursmentSelectList = reimbursmentSelectList;
    }

    public void setSuccess(Long success) {
        this.success = success;
    }
}
