package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One city of the claims city list ("data" in CitiesDataModel). toString gives the city name,
 * which is what a closed spinner shows.
 */
public class CitiesListArray {

    @SerializedName("ID")
    @Expose
    public String id;
    @SerializedName("City")
    @Expose
    public String city;

    public String getID() {
        return id;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return city;
    }
}
