/*
 * Collects two option lists from one response: "LocalMOT" into LocalMOT entries and "OSMOT" into
 * OutSourceMOT entries, alongside a "Success" int and "Msg" text.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModeOfTravelResModel {


    @SerializedName("LocalMOT")
    public List<LocalMOT> localMOT;

    @SerializedName("Success")
    public int success;

    /**
     * The JSON key "OSMOT" fills the field outSourceMOP, and setOSMOT and setOutSourceMOP both
     * replace this same list.
     */
    @SerializedName("OSMOT")
    public List<OutSourceMOT> outSourceMOP;

    @Expose
    @SerializedName("Msg")
    public String msg;

    public List<LocalMOT> getLocalMOT() {
        return localMOT;
    }

    public String getMsg() {
        return msg;
    }

    public List<OutSourceMOT> getOutSourceMOP() {
        return outSourceMOP;
    }

    public int getSuccess() {
        return success;
    }

    public void setLocalMOT(List<LocalMOT> localMOT) {
        this.localMOT = localMOT;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOSMOT(List<OutSourceMOT> outSourceMOP) {
        this.outSourceMOP = outSourceMOP;
    }

    public void setOutSourceMOP(List<OutSourceMOT> outSourceMOP) {
        this.outSourceMOP = outSourceMOP;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
