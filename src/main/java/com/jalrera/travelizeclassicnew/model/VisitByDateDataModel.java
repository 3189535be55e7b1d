/*
 * One day's visit entry from JSON, with a date under "OnDate" and a distance under "Distance".
 * Both are kept as unparsed strings, so any arithmetic on the distance needs parsing first.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitByDateDataModel {

    @SerializedName("Distance")
    @Expose
    public String distance;
    @SerializedName("OnDate")
    @Expose
    public String onDate;

    public String getDistance() {
        return distance;
    }

    public String getOnDate() {
        return onDate;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }
}
