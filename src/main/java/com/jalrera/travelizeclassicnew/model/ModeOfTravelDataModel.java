/*
 * Holds one entry of the "data" list in ModeOfTravelModel, a name and an optional Integer id,
 * which Gson fills from JSON and Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order: the string, then a presence
 * byte, then the id only when it is present.
 */
package com.jalrera.travelizeclassicnew.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModeOfTravelDataModel implements Parcelable {

    public static final Creator<ModeOfTravelDataModel> CREATOR = new Creator<ModeOfTravelDataModel>() {
        @Override
        public ModeOfTravelDataModel createFromParcel(Parcel in) {
            return new ModeOfTravelDataModel(in);
        }

        @Override
        public ModeOfTravelDataModel[] newArray(int size) {
            return new ModeOfTravelDataModel[size];
        }
    };
    @SerializedName("ModeOfTravel")
    @Expose
    public String modeOfTravel;
    @SerializedName("ID")
    @Expose
    public Integer motId;

    public ModeOfTravelDataModel(String modeOfTravel) {
        this.modeOfTravel = modeOfTravel;
    }

    /**
     * Mirrors writeToParcel. For motId 7 the parcel holds the name, byte 1 and int 7; for null it
     * holds the name and byte 0, so no int is read.
     */
    public ModeOfTravelDataModel(Parcel in) {
        modeOfTravel = in.readString();
        if (in.readByte() == 0) {
            motId = null;
        } else {
            motId = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getModeOfTravel() {
        return modeOfTravel;
    }

    public Integer getMotId() {
        return motId;
    }

    public void setModeOfTravel(String modeOfTravel) {
        this.modeOfTravel = modeOfTravel;
    }

    public void setMotId(Integer motId) {
        this.motId = motId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modeOfTravel);
        if (motId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(motId);
        }
    }
}
