/*
 * Holds one reimbursement claim as read from JSON through Gson, with each field bound to a
 * capitalised key by @SerializedName. Dates stay as raw strings and amounts as doubles. Every
 * field has a plain getter and setter with no checks or derived logic, so the object is a passive
 * record filled by deserialisation or by the setters.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.SerializedName;

public class ReimbursmentList {

    /**
     * The identifier and the three dates are strings with no parsing, so their format is whatever
     * the source supplies, and nothing here checks that FromDate comes before ToDate.
     */
    @SerializedName("ReimbursementID")
    public String reimbursementID;

    @SerializedName("ClaimDate")
    public String claimDate;

    @SerializedName("ToDate")
    public String toDate;

    @SerializedName("FromDate")
    public String fromDate;

    /**
     * Each expense category has an Applied and an Approved amount. Being primitives, they read 0.0
     * when the JSON omits the key rather than null, so a missing amount cannot be told apart from
     * a zero claim.
     */
    @SerializedName("LocalConveyanceApplied")
    public double localConveyanceApplied;

    @SerializedName("HotelStayApplied")
    public double hotelStayApplied;

    @SerializedName("FoodApplied")
    public double foodApplied;

    @SerializedName("TravellingApplied")
    public double travellingApplied;

    /**
     * Totals are stored as delivered, not summed here, so TotalClaimApplied need not equal the
     * four applied amounts added together.
     */
    @SerializedName("TotalClaimApplied")
    public double totalClaimApplied;

    @SerializedName("LocalConveyanceApproved")
    public double localConveyanceApproved;

    @SerializedName("HotelStayApproved")
    public double hotelStayApproved;

    @SerializedName("FoodApproved")
    public double foodApproved;

    @SerializedName("TravellingApproved")
    public double travellingApproved;

    @SerializedName("TotalClaimApproved")
    public double totalClaimApproved;

    /**
     * The Java name differs from its JSON key: generatedDate is filled from "OnDate", while its
     * getter and setter follow the Java name, so renaming either side needs care.
     */
    @SerializedName("OnDate")
    public String generatedDate;

    /**
     * Flag is passed through as received, and this class gives it no meaning.
     */
    @SerializedName("Flag")
    public String flag;


    /**
     * The explicit no-argument constructor lets Gson create the object through it, so keys missing
     * from the JSON keep their default values (null or 0.0).
     */
    public ReimbursmentList() {
    }

    public String getClaimDate() {
        return claimDate;
    }

    public String getFlag() {
        return flag;
    }

    public double getFoodApplied() {
        return foodApplied;
    }

    public double getFoodApproved() {
        return foodApproved;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getGeneratedDate() {
        return generatedDate;
    }

    public double getHotelStayApplied() {
        return hotelStayApplied;
    }

    public double getHotelStayApproved() {
        return hotelStayApproved;
    }

    public double getLocalConveyanceApplied() {
        return localConveyanceApplied;
    }

    public double getLocalConveyanceApproved() {
        return localConveyanceApproved;
    }

    public String getReimbursementID() {
        return reimbursementID;
    }

    public String getToDate() {
        return toDate;
    }

    public double getTotalClaimApplied() {
        return totalClaimApplied;
    }

    public double getTotalClaimApproved() {
        return totalClaimApproved;
    }

    public double getTravellingApplied() {
        return travellingApplied;
    }

    public double getTravellingApproved() {
        return travellingApproved;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFoodApplied(double foodApplied) {
        this.foodApplied = foodApplied;
    }

    public void setFoodApproved(double foodApproved) {
        this.foodApproved = foodApproved;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setGeneratedDate(String generatedDate) {
        this.generatedDate = generatedDate;
    }

    public void setHotelStayApplied(double hotelStayApplied) {
        this.hotelStayApplied = hotelStayApplied;
    }

    public void setHotelStayApproved(double hotelStayApproved) {
        this.hotelStayApproved = hotelStayApproved;
    }

    public void setLocalConveyanceApplied(double localConveyanceApplied) {
        this.localConveyanceApplied = localConveyanceApplied;
    }

    public void setLocalConveyanceApproved(double localConveyanceApproved) {
        this.localConveyanceApproved = localConveyanceApproved;
    }

    public void setReimbursementID(String reimbursementID) {
        this.reimbursementID = reimbursementID;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTotalClaimApplied(double totalClaimApplied) {
        this.totalClaimApplied = totalClaimApplied;
    }

    public void setTotalClaimApproved(double totalClaimApproved) {
        this.totalClaimApproved = totalClaimApproved;
    }

    public void setTravellingApplied(double travellingApplied) {
        this.travellingApplied = travellingApplied;
    }

    public void setTravellingApproved(double travellingApproved) {
        this.travellingApproved = travellingApproved;
    }
}
