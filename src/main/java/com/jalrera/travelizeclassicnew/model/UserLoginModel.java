/*
 * A login response read from JSON: a Success code and message, the user's identity and contact
 * details, role, registration and subscription ids, days remaining and a profile icon value.
 * Fields map to capitalised keys through @SerializedName and are marked @Expose. Only the default
 * constructor exists, so values come from deserialisation or the setters.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLoginModel {

    @SerializedName("RoleName")
    @Expose
    public String roleName;
    /**
     * Msg holds the message text as received, and nothing here ties it to the Success value.
     */
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("SubscriptionID")
    @Expose
    public String subscriptionID;
    /**
     * DaysLeft, Success and RoleID are Integer wrappers. A key absent from the JSON leaves null,
     * and auto-unboxing that null to an int throws a NullPointerException, so use equals or check
     * for null first.
     */
    @SerializedName("DaysLeft")
    @Expose
    public Integer daysLeft;
    @SerializedName("FullName")
    @Expose
    public String fullName;
    @SerializedName("RegistrationID")
    @Expose
    public String registrationID;
    @SerializedName("Success")
    @Expose
    public Integer success;
    @SerializedName("Email")
    @Expose
    public String email;
    /**
     * The user id is a String, as it is in UserLocDataModel and SubscriptionModel.
     */
    @SerializedName("UserId")
    @Expose
    public String userId;
    @SerializedName("Phone")
    @Expose
    public String phone;
    /**
     * The profile icon is a plain String, and this class neither loads nor decodes it.
     */
    @SerializedName("ProfileIcon")
    @Expose
    public String profileIcon;
    @SerializedName("RoleID")
    @Expose
    public Integer roleID;

    public Integer getDaysLeft() {
        return daysLeft;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public Integer getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public Integer getSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public void setDaysLeft(Integer daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfileIcon(String profileIcon) {
        this.profileIcon = profileIcon;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public void setRoleID(Integer roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSubscriptionID(String subscriptionID) {
        this.subscriptionID = subscriptionID;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
