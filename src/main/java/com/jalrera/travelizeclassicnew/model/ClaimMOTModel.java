/*
 * Holds one travel-mode entry with three string values, filled by Gson from the JSON keys MOTID,
 * MOTName and MOTType, and carried between Android components as a Parcelable. writeToParcel
 * writes the three strings in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two must change together.
 */
package com.jalrera.travelizeclassicnew.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClaimMOTModel implements Parcelable {

    @SerializedName("MOTID")
    @Expose
    public String claimmotID;
    @SerializedName("MOTName")
    @Expose
    public String claimmotName;
    @SerializedName("MOTType")
    @Expose
    public String claimmotType;

    /**
     * Android uses this factory to rebuild instances from a Parcel and to size typed arrays when a
     * list of them is unparcelled.
     */
    public static final Parcelable.Creator<ClaimMOTModel> CREATOR = new Parcelable.Creator<ClaimMOTModel>() {
        @Override
        public ClaimMOTModel createFromParcel(Parcel in) {
            return new ClaimMOTModel(in);
        }

        @Override
        public ClaimMOTModel[] newArray(int size) {
            return new ClaimMOTModel[size];
        }
    };

    /**
     * Reads ID, then name, then type; because all three are strings, swapping two reads would put
     * one value in the other's field with no error.
     */
    public ClaimMOTModel(Parcel in) {
        claimmotID = in.readString();
        claimmotName = in.readString();
        claimmotType = in.readString();
    }

    /**
     *
     * @return
     * The claimmotID
     */
    public String getClaimmotID() {
        return claimmotID;
    }

    /**
     *
     * @param claimmotID
     * The MOTID
     */
    public void setClaimmotID(String claimmotID) {
        this.claimmotID = claimmotID;
    }

    /**
     *
     * @return
     * The MOTName
     */
    public String getClaimmotName() {
        return claimmotName;
    }

    /**
     *
     * @param claimmotName
     * The MOTName
     */
    public void setClaimmotName(String claimmotName) {
        this.claimmotName = claimmotName;
    }

    /**
     *
     * @return
     * The MOTType
     */
    public String getClaimmotType() {
        return claimmotType;
    }

    /**
     *
     * @param claimmotType
     * The MOTType
     */
    public void setClaimmotType(String claimmotType) {
        this.claimmotType = claimmotType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimmotID);
        dest.writeString(claimmotName);
        dest.writeString(claimmotType);
    }

}
