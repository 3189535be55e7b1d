/*
 * Represents one purpose entry. Gson fills it from the JSON keys Purpose and PurposeID, and
 * Android can pass it between components as a Parcelable.
 */
package com.jalrera.travelizeclassicnew.model.dbModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PurposeList implements Parcelable {
    @SerializedName("Purpose")
    public String purpose;
    @SerializedName("PurposeID")
    public int purposeID;

    /**
     * Takes the id first and the text second, the reverse of the order in which the fields are
     * declared.
     */
    public PurposeList(int purposeId, String purpose) {
        this.purpose = purpose;
        this.purposeID = purposeId;
    }

    /**
     * Reads the string before the int, matching the order writeToParcel writes them; changing one
     * order without the other would misread every parcelled entry.
     */
    public PurposeList(Parcel in) {
        purpose = in.readString();
        purposeID = in.readInt();
    }

    public static final Creator<PurposeList> CREATOR = new Creator<PurposeList>() {
        @Override
        public PurposeList createFromParcel(Parcel in) {
            return new PurposeList(in);
        }

        @Override
        public PurposeList[] newArray(int size) {
            return new PurposeList[size];
        }
    };

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public int getPurposeID() {
        return purposeID;
    }

    public void setPurposeID(int purposeID) {
        this.purposeID = purposeID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(purpose);
        dest.writeInt(purposeID);
    }
}
