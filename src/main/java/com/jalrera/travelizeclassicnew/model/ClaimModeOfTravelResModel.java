/*
 * Gson target for a travel-mode response: a status code, a message, and two lists, one under
 * LocalMOT and one under OSMOT. It has plain getters and setters only, with no parsing or checks
 * of its own.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimModeOfTravelResModel {

    /**
     * Both lists start as null and stay null if the response omits the key, so callers must check
     * before iterating.
     */
    @SerializedName("LocalMOT")
    public List<LocalMOT> localMOT = null;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("OSMOT")
    public List<OutSourceMOT> outSourceMOP = null;
    /**
     * As a primitive int it reads 0 when the key is missing, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("Success")
    public int success;

    /**
     *
     * @return
     * The localMOT
     */
    public List<LocalMOT> getLocalMOT() {
        return localMOT;
    }

    /**
     *
     * @param localMOT
     * The LocalMOT
     */
    public void setLocalMOT(List<LocalMOT> localMOT) {
        this.localMOT = localMOT;
    }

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
     * The outSourceMOP
     */
    public List<OutSourceMOT> getOutSourceMOP() {
        return outSourceMOP;
    }

    /**
     *
     * @param outSourceMOP
     * The OSMOT
     */
    public void setOutSourceMOP(List<OutSourceMOT> outSourceMOP) {
        this.outSourceMOP = outSourceMOP;
    }

    /**
     * @return
     * The success
     */
    public int getSuccess() {
        return success;
    }

    /**
     * @param success
     * The Success
     */
    public void setSuccess(int success) {
        this.success = success;
    }


    /**
     * Writes the same field as setOutSourceMOP.
     */
    public void setOSMOT(List<OutSourceMOT> outSourceMOP) {
        this.outSourceMOP = outSourceMOP;
    }
}
