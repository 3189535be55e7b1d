/*
 * Collects the values entered for a new claim: its date, reference number and user, plus amounts,
 * attachments and mode ids for each category. Every field is a String that starts as null and is
 * filled through setters with no checks or conversion. It has no Gson annotations, so if Gson
 * serializes it, the JSON keys are the field names exactly, such as "claimDate", and fields still
 * null are omitted by default.
 */
package com.jalrera.travelizeclassicnew.model;

/**
 * Amounts and ids here are Strings, unlike the doubles in ClaimDetails, so the caller must format
 * numbers before setting them.
 */
public class ClaimEntryModel {

    /**
     * Nothing here orders or validates the values, so any combination of fields may be null when
     * the object is read.
     */
    public String claimDate = null;
    public String foodAmount = null;
    public String foodAttachments = null;
    public String hotelAmount = null;
    public String hotelAttachments = null;
    public String localAttachments = null;
    /**
     * Holds a mode id as text, while ClaimDetails keeps the same kind of id as a double.
     */
    public String localMOTId = null;
    /**
     * The only field for a rate, and it is kept beside the local mode fields.
     */
    public String localRate = null;
    public String referenceNo = null;
    public String travelAmount = null;
    public String travelAttachments = null;
    public String travelMOTId = null;
    /**
     * Spelled userID, so an unannotated Gson mapping produces the key "userID".
     */
    public String userID = null;

    /**
     * Getters return the raw stored value, which can be null if the matching setter was never
     * called.
     */
    public String getClaimDate() {
        return claimDate;
    }

    public String getFoodAmount() {
        return foodAmount;
    }

    public String getFoodAttachments() {
        return foodAttachments;
    }

    public String getHotelAmount() {
        return hotelAmount;
    }

    public String getHotelAttachments() {
        return hotelAttachments;
    }

    public String getLocalAttachments() {
        return localAttachments;
    }

    public String getLocalMOTId() {
        return localMOTId;
    }

    public String getLocalRate() {
        return localRate;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getTravelAmount() {
        return travelAmount;
    }

    public String getTravelAttachments() {
        return travelAttachments;
    }

    public String getTravelMOTId() {
        return travelMOTId;
    }

    public String getUserID() {
        return userID;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public void setFoodAmount(String foodAmount) {
        this.foodAmount = foodAmount;
    }

    public void setFoodAttachments(String foodAttachments) {
        this.foodAttachments = foodAttachments;
    }

    public void setHotelAmount(String hotelAmount) {
        this.hotelAmount = hotelAmount;
    }

    public void setHotelAttachments(String hotelAttachments) {
        this.hotelAttachments = hotelAttachments;
    }

    public void setLocalAttachments(String localAttachments) {
        this.localAttachments = localAttachments;
    }

    public void setLocalMOTId(String localMOTId) {
        this.localMOTId = localMOTId;
    }

    public void setLocalRate(String localRate) {
        this.localRate = localRate;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setTravelAmount(String travelAmount) {
        this.travelAmount = travelAmount;
    }

    public void setTravelAttachments(String travelAttachments) {
        this.travelAttachments = travelAttachments;
    }

    public void setTravelMOTId(String travelMOTId) {
        this.travelMOTId = travelMOTId;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
