/*
 * Holds one entry of the "LocalMOT" list in ModeOfTravelResModel: a name string, and an int id
 * from "LocalMOTID" that is 0 when that key is absent because the type is primitive.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.SerializedName;

public class LocalMOT {

    @SerializedName("LocalMOT")
    public String localMOT;
    @SerializedName("LocalMOTID")
    public int localMOTID;

    public String getLocalMOT() {
        return localMOT;
    }

    public int getLocalMOTID() {
        return localMOTID;
    }

    public void setLocalMOT(String localMOT) {
        this.localMOT = localMOT;
    }

    public void setLocalMOTID(int localMOTID) {
        this.localMOTID = localMOTID;
    }
}
