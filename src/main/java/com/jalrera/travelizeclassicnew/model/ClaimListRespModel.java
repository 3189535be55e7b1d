/*
 * Maps a JSON claim-list response: a "Claims" array that Gson turns into ClaimDetails objects, a
 * "Msg" text and an integer "Success" flag.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimListRespModel {

    @SerializedName("Claims")
    public List<ClaimDetails> claims;

    @SerializedName("Msg")
    @Expose
    public String msg;

    @SerializedName("Success")
    public int success;

    public List<ClaimDetails> getClaims() {
        return claims;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public void setClaims(List<ClaimDetails> claims) {
        this.claims = claims;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
