/*
 * Holds one customer record that Gson fills from JSON, that travels between Android components as
 * a Parcelable, and that the Maps clustering utility can place as a ClusterItem. The Parcel
 * constructor and writeToParcel share one layout: a presence byte and optional int for the ID,
 * then eight strings in field order. getPosition turns the coordinate strings into a LatLng, while
 * getTitle and getSnippet supply the name and location as marker text.
 */
package com.jalrera.travelizeclassicnew.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

public class CustomerDataModel implements Parcelable, ClusterItem {

  /**
   * Used by Android to rebuild a customer from a Parcel and to allocate arrays when unparcelling
   * lists.
   */
  public static final Parcelable.Creator<CustomerDataModel> CREATOR = new Parcelable.Creator<CustomerDataModel>() {
        @Override
        public CustomerDataModel createFromParcel(Parcel source) {
            return new CustomerDataModel(source);
        }

        @Override
        public CustomerDataModel[] newArray(int size) {
            return new CustomerDataModel[size];
        }
    };
    @SerializedName("CustomerID")
    @Expose
    public Integer customerID;
    @SerializedName("CustomerName")
    @Expose
    public String customerName;
    @SerializedName("Mobile")
    @Expose
    public String mobile;
    @SerializedName("Location")
    @Expose
    public String location;
    @SerializedName("Email")
    @Expose
    public String email;
    /**
     * Coordinates arrive as strings, not numbers, and are parsed only when getPosition is called.
     */
    @SerializedName("Longitude")
    @Expose
    public String Longitude;
    @SerializedName("Latitude")
    @Expose
    public String Latitude;
    @SerializedName("Status")
    @Expose
    public String Status;
    @SerializedName("Flag")
    @Expose
    public String Flag;

    /**
     * Must mirror writeToParcel step for step: the ID is consumed as an int only when the flag
     * byte is non-zero, then the eight strings follow in the same order; for example, ID 42 is
     * read as byte 1, then int 42.
     */
    public CustomerDataModel(Parcel source) {

        // a leading byte of 0 marks a null customerID
        this.customerID = source.readByte() == 0 ? null : source.readInt();
        this.customerName = source.readString();
        this.mobile = source.readString();
        this.location = source.readString();
        this.email = source.readString();
        this.Longitude = source.readString();
        this.Latitude = source.readString();
        this.Status = source.readString();
        this.Flag = source.readString();

    }

    /**
     * Leaves every field null, for callers that fill fields through the setters.
     */
    public CustomerDataModel() {
    }

    public CustomerDataModel(Integer customerID, String customerName, String mobile,
                             String location, String email, String longitude, String latitude,
                             String status, String flag) {
        super();
        this.customerID = customerID;
        this.customerName = customerName;
        this.mobile = mobile;
        this.location = location;
        this.email = email;
        this.Longitude = longitude;
        this.Latitude = latitude;
        this.Status = status;
        this.Flag = flag;
    }

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        this.Flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt would fail unboxing a null Integer, so a flag byte of 0 or 1 says whether an
        // int follows.
        if (this.customerID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.customerID);
        }
        // Strings go in the same order the Parcel constructor reads them; writeString accepts
        // null.
        dest.writeString(this.customerName);
        dest.writeString(this.mobile);
        dest.writeString(this.location);
        dest.writeString(this.email);
        dest.writeString(this.Longitude);
        dest.writeString(this.Latitude);
        dest.writeString(this.Status);
        dest.writeString(this.Flag);

    }

    @Override
    public LatLng getPosition() {
        // Missing coordinates, null or empty, fall back to LatLng(0,0), so such customers appear
        // at that point rather than being skipped.
        if(Latitude == null || Longitude == null)
            return new LatLng(0,0);
        else{
            // Otherwise the strings are parsed with Double.valueOf, e.g. "12.97" and "77.59" give
            // LatLng(12.97, 77.59); text that is not a number throws NumberFormatException.
            if(Latitude.isEmpty() || Longitude.isEmpty())
                return new LatLng(0,0);
            else
                return new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));

        }
    }

    @Override
    public String getTitle() {
        return customerName;
    }

    @Override
    public String getSnippet() {
        // Returns an empty string instead of null when no location is set.
        if(location != null)
            return location;

        else
            return "";
    }


}
