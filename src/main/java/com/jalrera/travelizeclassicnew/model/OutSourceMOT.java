/*
 * Holds one entry of the "OSMOT" list in ModeOfTravelResModel: a name from the nested "OSMOT" key,
 * and an int id from "OSMOTID" that stays 0 when the key is absent because the type is primitive.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.SerializedName;

public class OutSourceMOT {

    @SerializedName("OSMOT")
    public String outSourceMOP;

    @SerializedName("OSMOTID")
    public int outSourceMOPId;

    public String getOutSourceMOP() {
        return outSourceMOP;
    }

    public int getOutSourceMOPId() {
        return outSourceMOPId;
    }

    public void setOutSourceMOP(String outSourceMOP) {
        this.outSourceMOP = outSourceMOP;
    }

    public void setOutSourceMOPId(int outSourceMOPId) {
        this.outSourceMOPId = outSourceMOPId;
    }
}
