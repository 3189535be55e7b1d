/*
 * Maps a JSON response holding a "data" list of city entries and an integer "Success" flag.
 */
package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CitiesDataModel {

    @SerializedName("data")
    public List<CitiesListArray> data;

    /**
     * Read from the "Success" key. A missing key leaves the int default of 0.
     */
    @SerializedName("Success")
    public int success;

    public List<CitiesListArray> getData() {
        return data;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
