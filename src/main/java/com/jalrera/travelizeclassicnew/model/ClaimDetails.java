/*
 * Holds one submitted claim: its date, status, visit count, distance, modes of travel, and the
 * claimed and approved amounts and attachment links for each category. Gson fills the fields from
 * the JSON keys in their annotations. The class also implements Parcelable so one claim can be put
 * into a Bundle and rebuilt elsewhere, as the claim fragment does with its arguments. Parcelling
 * stores values by position only, so the read order in the Parcel constructor must match the write
 * order in writeToParcel exactly.
 */
package com.jalrera.travelizeclassicnew.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are public and also have getters and setters that do no checks, so both routes read and
 * write the same state.
 */
public class ClaimDetails implements Parcelable {

    /**
     * Approved amounts are stored separately from the claimed ones, and the claim fragment shows
     * each next to its claimed amount.
     */
    @SerializedName("ApprovedClaimAmount")
    public double approvedClaimAmount;
    @SerializedName("ApprovedFoodClaimAmount")
    public double approvedFoodClaimAmount;
    @SerializedName("ApprovedHotelClaimAmount")
    public double approvedHotelClaimAmount;
    @SerializedName("ApprovedLocalClaimAmount")
    public double approvedLocalClaimAmount;
    @SerializedName("ApprovedOSClaimAmount")
    public double approvedOSClaimAmount;
    /**
     * Kept as the raw string from JSON, and the claim fragment shows it unparsed.
     */
    @SerializedName("ClaimDate")
    public String claimDate;
    @SerializedName("FoodClaimAmount")
    public double foodClaimAmount;
    /**
     * Attachment fields hold either a link or a marker such as "NA". The claim fragment shows an
     * attachment button only when the value contains "http".
     */
    @SerializedName("FoodClaimAttachment")
    public String foodClaimAttachment;
    @SerializedName("HotelClaimAmount")
    public double hotelClaimAmount;
    @SerializedName("HotelClaimAttachment")
    public String hotelClaimAttachment;
    /**
     * Kept as a String rather than a number, so no unit conversion or formatting happens here.
     */
    @SerializedName("KMsTravelled")
    public String kMsTravelled;
    @SerializedName("LocalClaimAmount")
    public double localClaimAmount;
    @SerializedName("LocalClaimAttachment")
    public String localClaimAttachment;
    @SerializedName("LocalMOT")
    public String localMOT;
    /**
     * The mode ids are doubles, while the mode names beside them are Strings.
     */
    @SerializedName("LocalMOTID")
    public double localMOTID;
    @SerializedName("OSClaimAmount")
    public double oSClaimAmount;
    @SerializedName("OSClaimAttachment")
    public String oSClaimAttachment;
    @SerializedName("OSMOT")
    public String oSMOT;
    @SerializedName("OSMOTID")
    public double oSMOTID;
    @SerializedName("Rate")
    public double rate;
    @SerializedName("RejectedClaimAmount")
    public double rejectedClaimAmount;
    @SerializedName("Status")
    public String status;
    @SerializedName("TotalClaimAmount")
    public double totalClaimAmount;
    /**
     * The only int field, and it is parcelled with writeInt and readInt instead of the double
     * calls.
     */
    @SerializedName("VisitCount")
    public int visitCount;

    /**
     * Reads the 24 fields in the same order and with the same types that writeToParcel wrote them.
     * Adding, removing or swapping a field on only one side shifts every later read and corrupts
     * the values. readString gives back null for a string that was written as null.
     */
    public ClaimDetails(Parcel in) {
        approvedClaimAmount = in.readDouble();
        approvedFoodClaimAmount = in.readDouble();
        approvedHotelClaimAmount = in.readDouble();
        approvedLocalClaimAmount = in.readDouble();
        approvedOSClaimAmount = in.readDouble();
        claimDate = in.readString();
        foodClaimAmount = in.readDouble();
        foodClaimAttachment = in.readString();
        hotelClaimAmount = in.readDouble();
        hotelClaimAttachment = in.readString();
        kMsTravelled = in.readString();
        localClaimAmount = in.readDouble();
        localClaimAttachment = in.readString();
        localMOT = in.readString();
        localMOTID = in.readDouble();
        oSClaimAmount = in.readDouble();
        oSClaimAttachment = in.readString();
        oSMOT = in.readString();
        oSMOTID = in.readDouble();
        rate = in.readDouble();
        rejectedClaimAmount = in.readDouble();
        status = in.readString();
        totalClaimAmount = in.readDouble();
        visitCount = in.readInt();
    }

    /**
     * The Parcelable framework finds this field by the name CREATOR when it rebuilds a claim, for
     * example when getParcelable reads a Bundle.
     */
    public static final Creator<ClaimDetails> CREATOR = new Creator<ClaimDetails>() {
        @Override
        public ClaimDetails createFromParcel(Parcel in) {
            return new ClaimDetails(in);
        }

        @Override
        public ClaimDetails[] newArray(int size) {
            return new ClaimDetails[size];
        }
    };

    public double getApprovedClaimAmount() {
        return approvedClaimAmount;
    }

    public double getApprovedFoodClaimAmount() {
        return approvedFoodClaimAmount;
    }

    public double getApprovedHotelClaimAmount() {
        return approvedHotelClaimAmount;
    }

    public double getApprovedLocalClaimAmount() {
        return approvedLocalClaimAmount;
    }

    public double getApprovedOSClaimAmount() {
        return approvedOSClaimAmount;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public double getFoodClaimAmount() {
        return foodClaimAmount;
    }

    public String getFoodClaimAttachment() {
        return foodClaimAttachment;
    }

    public double getHotelClaimAmount() {
        return hotelClaimAmount;
    }

    public String getHotelClaimAttachment() {
        return hotelClaimAttachment;
    }

    public double getLocalClaimAmount() {
        return localClaimAmount;
    }

    public String getLocalClaimAttachment() {
        return localClaimAttachment;
    }

    public String getLocalMOT() {
        return localMOT;
    }

    public double getLocalMOTID() {
        return localMOTID;
    }

    public double getRate() {
        return rate;
    }

    public double getRejectedClaimAmount() {
        return rejectedClaimAmount;
    }

    public String getStatus() {
        return status;
    }

    public double getTotalClaimAmount() {
        return totalClaimAmount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getkMsTravelled() {
        return kMsTravelled;
    }

    public double getoSClaimAmount() {
        return oSClaimAmount;
    }

    public String getoSClaimAttachment() {
        return oSClaimAttachment;
    }

    public String getoSMOT() {
        return oSMOT;
    }

    public double getoSMOTID() {
        return oSMOTID;
    }

    public void setApprovedClaimAmount(double approvedClaimAmount) {
        this.approvedClaimAmount = approvedClaimAmount;
    }

    public void setApprovedFoodClaimAmount(double approvedFoodClaimAmount) {
        this.approvedFoodClaimAmount = approvedFoodClaimAmount;
    }

    public void setApprovedHotelClaimAmount(double approvedHotelClaimAmount) {
        this.approvedHotelClaimAmount = approvedHotelClaimAmount;
    }

    public void setApprovedLocalClaimAmount(double approvedLocalClaimAmount) {
        this.approvedLocalClaimAmount = approvedLocalClaimAmount;
    }

    public void setApprovedOSClaimAmount(double approvedOSClaimAmount) {
        this.approvedOSClaimAmount = approvedOSClaimAmount;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public void setFoodClaimAmount(double foodClaimAmount) {
        this.foodClaimAmount = foodClaimAmount;
    }

    public void setFoodClaimAttachment(String foodClaimAttachment) {
        this.foodClaimAttachment = foodClaimAttachment;
    }

    public void setHotelClaimAmount(double hotelClaimAmount) {
        this.hotelClaimAmount = hotelClaimAmount;
    }

    public void setHotelClaimAttachment(String hotelClaimAttachment) {
        this.hotelClaimAttachment = hotelClaimAttachment;
    }

    public void setLocalClaimAmount(double localClaimAmount) {
        this.localClaimAmount = localClaimAmount;
    }

    public void setLocalClaimAttachment(String localClaimAttachment) {
        this.localClaimAttachment = localClaimAttachment;
    }

    public void setLocalMOT(String localMOT) {
        this.localMOT = localMOT;
    }

    public void setLocalMOTID(double localMOTID) {
        this.localMOTID = localMOTID;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRejectedClaimAmount(double rejectedClaimAmount) {
        this.rejectedClaimAmount = rejectedClaimAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalClaimAmount(double totalClaimAmount) {
        this.totalClaimAmount = totalClaimAmount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setkMsTravelled(String kMsTravelled) {
        this.kMsTravelled = kMsTravelled;
    }

    public void setoSClaimAmount(double oSClaimAmount) {
        this.oSClaimAmount = oSClaimAmount;
    }

    public void setoSClaimAttachment(String oSClaimAttachment) {
        this.oSClaimAttachment = oSClaimAttachment;
    }

    public void setoSMOT(String oSMOT) {
        this.oSMOT = oSMOT;
    }

    public void setoSMOTID(double oSMOTID) {
        this.oSMOTID = oSMOTID;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored. Every field is written unconditionally in one fixed sequence that the
     * Parcel constructor reads back in the same order.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        dest.writeDouble(approvedClaimAmount);
        dest.writeDouble(approvedFoodClaimAmount);
        dest.writeDouble(approvedHotelClaimAmount);
        dest.writeDouble(approvedLocalClaimAmount);
        dest.writeDouble(approvedOSClaimAmount);
        dest.writeString(claimDate);
        dest.writeDouble(foodClaimAmount);
        dest.writeString(foodClaimAttachment);
        dest.writeDouble(hotelClaimAmount);
        dest.writeString(hotelClaimAttachment);
        dest.writeString(kMsTravelled);
        dest.writeDouble(localClaimAmount);
        dest.writeString(localClaimAttachment);
        dest.writeString(localMOT);
        dest.writeDouble(localMOTID);
        dest.writeDouble(oSClaimAmount);
        dest.writeString(oSClaimAttachment);
        dest.writeString(oSMOT);
        dest.writeDouble(oSMOTID);
        dest.writeDouble(rate);
        dest.writeDouble(rejectedClaimAmount);
        dest.writeString(status);
        dest.writeDouble(totalClaimAmount);
        dest.writeInt(visitCount);
    }
}
