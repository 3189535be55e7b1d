/*
 * Receives a server response through Gson: a message under Msg, a success code under Success and a
 * list of PurposeList entries under PurposeList.
 */
package com.jalrera.travelizeclassicnew.model.dbModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurposeListResModel {

    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("PurposeList")
    public List<PurposeList> purposeList = null;
    @SerializedName("Success")
    public int success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<PurposeList> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(List<PurposeList> purposeList) {
        this.purposeList = purposeList;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

}
