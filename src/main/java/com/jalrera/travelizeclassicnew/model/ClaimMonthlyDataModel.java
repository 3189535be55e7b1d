package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One claim row of a monthly listing. Every field is typed Object, so Gson picks the Java type
 * from the JSON token: numbers become Double, strings String, nested objects a map, and JSON null
 * stays null.
 */
public class ClaimMonthlyDataModel {

    /**
     * With Object typing, "Amount": 150 arrives as Double 150.0, not Integer. Callers must cast or
     * convert it, and printing it directly shows "150.0".
     */
    @SerializedName("Amount")
    @Expose
    public Object amount;
    @SerializedName("BaseFare")
    @Expose
    public Object baseFare;
    @SerializedName("ClaimAmount")
    @Expose
    public Object claimAmount;
    /**
     * An integer ID such as 42 also comes back as 42.0, so comparing it with an Integer 42 through
     * equals gives false.
     */
    @SerializedName("ClaimID")
    @Expose
    public Object claimID;
    @SerializedName("DistanceTravelled")
    @Expose
    public Object distanceTravelled;
    /**
     * Coordinates follow the same rule. A bare JSON number gives a Double and a quoted value gives
     * a String, so the runtime type follows the token sent.
     */
    @SerializedName("EndLatitude")
    @Expose
    public Object endLatitude;
    @SerializedName("EndLocation")
    @Expose
    public Object endLocation;
    @SerializedName("EndLongitude")
    @Expose
    public Object endLongitude;
    @SerializedName("MeetingID")
    @Expose
    public Object meetingID;
    @SerializedName("ModeOfTravel")
    @Expose
    public Object modeOfTravel;
    /**
     * The date is kept exactly as the JSON token delivers it; nothing here parses it.
     */
    @SerializedName("OnDate")
    @Expose
    public Object onDate;
    @SerializedName("OtherExpenses")
    @Expose
    public Object otherExpenses;
    @SerializedName("Remarks")
    @Expose
    public Object remarks;
    @SerializedName("StartLatitude")
    @Expose
    public Object startLatitude;
    @SerializedName("StartLocation")
    @Expose
    public Object startLocation;
    @SerializedName("StartLongitude")
    @Expose
    public Object startLongitude;
    /**
     * A cast to String fails with ClassCastException when the JSON sends a number here, and a cast
     * to a number type fails on a quoted value, so check the runtime type first.
     */
    @SerializedName("Status")
    @Expose
    public Object status;
    @SerializedName("UserId")
    @Expose
    public Object userId;

    /**
     *
     * @return
     * The amount
     */
    public Object getAmount() {
        return amount;
    }

    /**
     *
     * @param amount
     * The Amount
     */
    public void setAmount(Object amount) {
        this.amount = amount;
    }

    /**
     *
     * @return
     * The baseFare
     */
    public Object getBaseFare() {
        return baseFare;
    }

    /**
     *
     * @param baseFare
     * The BaseFare
     */
    public void setBaseFare(Object baseFare) {
        this.baseFare = baseFare;
    }

    /**
     *
     * @return
     * The claimAmount
     */
    public Object getClaimAmount() {
        return claimAmount;
    }

    /**
     *
     * @param claimAmount
     * The ClaimAmount
     */
    public void setClaimAmount(Object claimAmount) {
        this.claimAmount = claimAmount;
    }

    /**
     *
     * @return
     * The claimID
     */
    public Object getClaimID() {
        return claimID;
    }

    /**
     *
     * @param claimID
     * The ClaimID
     */
    public void setClaimID(Object claimID) {
        this.claimID = claimID;
    }

    /**
     *
     * @return
     * The distanceTravelled
     */
    public Object getDistanceTravelled() {
        return distanceTravelled;
    }

    /**
     *
     * @param distanceTravelled
     * The DistanceTravelled
     */
    public void setDistanceTravelled(Object distanceTravelled) {
        this.distanceTravelled = distanceTravelled;
    }

    /**
     *
     * @return
     * The endLatitude
     */
    public Object getEndLatitude() {
        return endLatitude;
    }

    /**
     *
     * @param endLatitude
     * The EndLatitude
     */
    public void setEndLatitude(Object endLatitude) {
        this.endLatitude = endLatitude;
    }

    /**
     *
     * @return
     * The endLocation
     */
    public Object getEndLocation() {
        return endLocation;
    }

    /**
     *
     * @param endLocation
     * The EndLocation
     */
    public void setEndLocation(Object endLocation) {
        this.endLocation = endLocation;
    }

    /**
     *
     * @return
     * The endLongitude
     */
    public Object getEndLongitude() {
        return endLongitude;
    }

    /**
     *
     * @param endLongitude
     * The EndLongitude
     */
    public void setEndLongitude(Object endLongitude) {
        this.endLongitude = endLongitude;
    }

    /**
     *
     * @return
     * The meetingID
     */
    public Object getMeetingID() {
        return meetingID;
    }

    /**
     *
     * @param meetingID
     * The MeetingID
     */
    public void setMeetingID(Object meetingID) {
        this.meetingID = meetingID;
    }

    /**
     *
     * @return
     * The modeOfTravel
     */
    public Object getModeOfTravel() {
        return modeOfTravel;
    }

    /**
     *
     * @param modeOfTravel
     * The ModeOfTravel
     */
    public void setModeOfTravel(Object modeOfTravel) {
        this.modeOfTravel = modeOfTravel;
    }

    /**
     *
     * @return
     * The onDate
     */
    public Object getOnDate() {
        return onDate;
    }

    /**
     *
     * @param onDate
     * The OnDate
     */
    public void setOnDate(Object onDate) {
        this.onDate = onDate;
    }

    /**
     *
     * @return
     * The otherExpenses
     */
    public Object getOtherExpenses() {
        return otherExpenses;
    }

    /**
     *
     * @param otherExpenses
     * The OtherExpenses
     */
    public void setOtherExpenses(Object otherExpenses) {
        this.otherExpenses = otherExpenses;
    }

    /**
     *
     * @return
     * The remarks
     */
    public Object getRemarks() {
        return remarks;
    }

    /**
     *
     * @param remarks
     * The Remarks
     */
    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    /**
     *
     * @return
     * The startLatitude
     */
    public Object getStartLatitude() {
        return startLatitude;
    }

    /**
     *
     * @param startLatitude
     * The StartLatitude
     */
    public void setStartLatitude(Object startLatitude) {
        this.startLatitude = startLatitude;
    }

    /**
     *
     * @return
     * The startLocation
     */
    public Object getStartLocation() {
        return startLocation;
    }

    /**
     *
     * @param startLocation
     * The StartLocation
     */
    public void setStartLocation(Object startLocation) {
        this.startLocation = startLocation;
    }

    /**
     *
     * @return
     * The startLongitude
     */
    public Object getStartLongitude() {
        return startLongitude;
    }

    /**
     *
     * @param startLongitude
     * The StartLongitude
     */
    public void setStartLongitude(Object startLongitude) {
        this.startLongitude = startLongitude;
    }

    /**
     *
     * @return
     * The status
     */
    public Object getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The Status
     */
    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The userId
     */
    public Object getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The UserId
     */
    public void setUserId(Object userId) {
        this.userId = userId;
    }

}
