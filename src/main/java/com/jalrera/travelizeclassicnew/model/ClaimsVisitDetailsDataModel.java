package com.jalrera.travelizeclassicnew.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

/**
 * One visit row for the claims screen. Gson fills it from the MeetingDetails list, and it is
 * passed between components as a Parcelable.
 */
public class ClaimsVisitDetailsDataModel implements Parcelable {

    /**
     * BigInteger holds a phone sent as a JSON number of any length, even beyond the range of long.
     * A quoted value also parses if it holds only digits.
     */
    @SerializedName("Phone")
    @Expose
    public BigInteger phone;
    @SerializedName("UserId")
    @Expose
    public String userId;
    @SerializedName("MeetingID")
    @Expose
    public String meetingID;
    @SerializedName("CompanyName")
    @Expose
    public String companyName;
    @SerializedName("InTime")
    @Expose
    public String inTime;
    @SerializedName("OutTime")
    @Expose
    public String outTime;
    @SerializedName("MeetingType")
    @Expose
    public String meetingType;
    @SerializedName("ModeOfTravel")
    @Expose
    public String modeOfTravel;
    @SerializedName("TimeSpent")
    @Expose
    public String timeSpent;
    @SerializedName("Status")
    @Expose
    public String status;
    /**
     * Coordinates are Strings. Gson also accepts a bare JSON number here and keeps its text, so
     * 12.97 is stored as "12.97".
     */
    @SerializedName("StartLatitude")
    @Expose
    public String startLatitude;
    @SerializedName("EndLatitude")
    @Expose
    public String endLatitude;
    @SerializedName("StartLongitude")
    @Expose
    public String startLongitude;
    @SerializedName("EndLongitude")
    @Expose
    public String endLongitude;
    @SerializedName("StartLocation")
    @Expose
    public String startLocation;
    @SerializedName("EndLocation")
    @Expose
    public String endLocation;
    @SerializedName("DistanceTravelled")
    @Expose
    public String distanceTravelled;
    @SerializedName("ClaimFlag")
    @Expose
    public String claimFlag;
    /**
     * Primitive double, so an absent BaseFare reads as 0.0 and cannot be told apart from a real
     * zero fare.
     */
    @SerializedName("BaseFare")
    @Expose
    public double baseFare;
    @SerializedName("OnDate")
    @Expose
    public String OnDate;
    /**
     * Primitive int, so an absent MotID reads as 0. The key "MotID" is matched case-sensitively,
     * unlike "MOTID" in ClaimMOTModel.
     */
    @SerializedName("MotID")
    @Expose
    public int MotID;

    public static final Parcelable.Creator<ClaimsVisitDetailsDataModel> CREATOR = new Parcelable.Creator<ClaimsVisitDetailsDataModel>() {
        @Override
        public ClaimsVisitDetailsDataModel createFromParcel(Parcel in) {
            return new ClaimsVisitDetailsDataModel(in);
        }

        @Override
        public ClaimsVisitDetailsDataModel[] newArray(int size) {
            return new ClaimsVisitDetailsDataModel[size];
        }
    };

    public ClaimsVisitDetailsDataModel(Parcel in) { // read in the same order as writeToParcel writes



        userId = in.readString();
        meetingID = in.readString();
        companyName = in.readString();
        inTime = in.readString();
        outTime = in.readString();
        meetingType = in.readString();
        modeOfTravel = in.readString();
        timeSpent = in.readString();
        status = in.readString();
        startLatitude = in.readString();
        endLatitude = in.readString();
        startLongitude = in.readString();
        endLongitude = in.readString();
        startLocation = in.readString();
        endLocation = in.readString();
        distanceTravelled = in.readString();
        claimFlag = in.readString();
        // This is the only double slot. readDouble must sit at the same position as writeDouble,
        // or every later field is misread.
        baseFare = in.readDouble();
        OnDate = in.readString();
        // The phone is the last value read. New fields go after it here and after
        // writeSerializable in writeToParcel.
        MotID = in.readInt();
        phone = (BigInteger) in.readSerializable();

    }

    /**
     * @return The phone
     */
    public BigInteger getPhone() {
        return phone;
    }

    /**
     * @param phone The Phone
     */
    public void setPhone(BigInteger phone) {
        this.phone = phone;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The UserId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The meetingID
     */
    public String getMeetingID() {
        return meetingID;
    }

    /**
     * @param meetingID The MeetingID
     */
    public void setMeetingID(String meetingID) {
        this.meetingID = meetingID;
    }

    /**
     * @return The companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @param companyName The CompanyName
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * @return The inTime
     */
    public String getInTime() {
        return inTime;
    }

    /**
     * @param inTime The InTime
     */
    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    /**
     * @return The outTime
     */
    public String getOutTime() {
        return outTime;
    }

    /**
     * @param outTime The OutTime
     */
    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    /**
     * @return The meetingType
     */
    public String getMeetingType() {
        return meetingType;
    }

    /**
     * @param meetingType The MeetingType
     */
    public void setMeetingType(String meetingType) {
        this.meetingType = meetingType;
    }

    /**
     * @return The modeOfTravel
     */
    public String getModeOfTravel() {
        return modeOfTravel;
    }

    /**
     * @param modeOfTravel The ModeOfTravel
     */
    public void setModeOfTravel(String modeOfTravel) {
        this.modeOfTravel = modeOfTravel;
    }

    /**
     * @return The timeSpent
     */
    public String getTimeSpent() {
        return timeSpent;
    }

    /**
     * @param timeSpent The TimeSpent
     */
    public void setTimeSpent(String timeSpent) {
        this.timeSpent = timeSpent;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The Status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The startLatitude
     */
    public String getStartLatitude() {
        return startLatitude;
    }

    /**
     * @param startLatitude The StartLatitude
     */
    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    /**
     * @return The endLatitude
     */
    public String getEndLatitude() {
        return endLatitude;
    }

    /**
     * @param endLatitude The EndLatitude
     */
    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    /**
     * @return The startLongitude
     */
    public String getStartLongitude() {
        return startLongitude;
    }

    /**
     * @param startLongitude The StartLongitude
     */
    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    /**
     * @return The endLongitude
     */
    public String getEndLongitude() {
        return endLongitude;
    }

    /**
     * @param endLongitude The EndLongitude
     */
    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    /**
     * @return The startLocation
     */
    public String getStartLocation() {
        return startLocation;
    }

    /**
     * @param startLocation The StartLocation
     */
    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    /**
     * @return The endLocation
     */
    public String getEndLocation() {
        return endLocation;
    }

    /**
     * @param endLocation The EndLocation
     */
    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    /**
     * @return The distanceTravelled
     */
    public String getDistanceTravelled() {
        return distanceTravelled;
    }

    /**
     * @param distanceTravelled The DistanceTravelled
     */
    public void setDistanceTravelled(String distanceTravelled) {
        this.distanceTravelled = distanceTravelled;
    }

    /**
     * @return The claimFlag
     */
    public String getClaimFlag() {
        return claimFlag;
    }

    /**
     * @param claimFlag The ClaimFlag
     */
    public void setClaimFlag(String claimFlag) {
        this.claimFlag = claimFlag;
    }

    /**
     * @return The baseFare
     */
    public double getBaseFare() {
        return baseFare;
    }

    /**
     * @param baseFare The BaseFare
     */
    public void setBaseFare(double baseFare) {
        this.baseFare = baseFare;
    }

    /**
     * @return The OnDate
     */
    public String getOnDate() {
        return OnDate;
    }

    /**
     * @param OnDate
     * The OnDate
     */
    public void setOnDate(String OnDate) {
        this.OnDate = OnDate;
    }


    public int getMotID() {
        return MotID;
    }

    public void setMotID(int motID) {
        MotID = motID;
    }


    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }


    /**
     * Writes 21 values: seventeen strings, the fare as a double, the date string, MotID as an
     * int, then the phone. The Parcel constructor depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
       dest.writeString(userId);
        dest.writeString(meetingID);
        dest.writeString(companyName);
        dest.writeString(inTime);
        dest.writeString(outTime);
        dest.writeString(meetingType);
        dest.writeString(modeOfTravel);
        dest.writeString(timeSpent);
        dest.writeString(status);
        dest.writeString(startLatitude);
        dest.writeString(endLatitude);
        dest.writeString(startLongitude);
        dest.writeString(endLongitude);
        dest.writeString(startLocation);
        dest.writeString(endLocation);
        dest.writeString(distanceTravelled);
        dest.writeString(claimFlag);
        dest.writeDouble(baseFare);
        dest.writeString(OnDate);
        dest.writeInt(MotID);
        dest.writeSerializable(phone);

    }


}
