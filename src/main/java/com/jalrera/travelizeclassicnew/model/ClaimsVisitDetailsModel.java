/*
 * Gson target for a visit-details response, wrapping a list of ClaimsVisitDetailsDataModel entries
 * from MeetingDetails with the Msg text and Success code; it only stores and returns these values.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimsVisitDetailsModel {

    /**
     * Named errorMsg in Java but filled from the generic Msg key, so it carries whatever message
     * the response holds.
     */
    @SerializedName("Msg")
    @Expose
    public String errorMsg;
    @SerializedName("Success")
    @Expose
    public Integer success;
    /**
     * Stays null when the key is absent, so check it before iterating.
     */
    @SerializedName("MeetingDetails")
    @Expose
    public List<ClaimsVisitDetailsDataModel> meetingDetails = null;

    /**
     *
     * @return
     * The errorMsg
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     *
     * @param errorMsg
     * The Msg
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     *
     * @return
     * The success
     */
    public Integer getSuccess() {
        return success;
    }

    /**
     *
     * @param success
     * The Success
     */
    public void setSuccess(Integer success) {
        this.success = success;
    }

    /**
     *
     * @return
     * The meetingDetails
     */
    public List<ClaimsVisitDetailsDataModel> getMeetingDetails() {
        return meetingDetails;
    }

    /**
     *
     * @param meetingDetails
     * The MeetingDetails
     */
    public void setMeetingDetails(List<ClaimsVisitDetailsDataModel> meetingDetails) {
        this.meetingDetails = meetingDetails;
    }

}
