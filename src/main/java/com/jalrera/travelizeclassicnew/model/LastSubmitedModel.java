package com.jalrera.travelizeclassicnew.model;

/**
 * The address and coordinates saved by the last successful check-in or visit submission. The next
 * visit uses them as its start point.
 */
public class LastSubmitedModel {
    private String lastSubmitedAddress;
    private String lastSubmitedAddressLat;
    private String lastSubmitedAddressLng;

    public LastSubmitedModel(String lastSubmitedAddress, String lastSubmitedAddressLat, String lastSubmitedAddressLng) {
        this.lastSubmitedAddress = lastSubmitedAddress;
        this.lastSubmitedAddressLat = lastSubmitedAddressLat;
        this.lastSubmitedAddressLng = lastSubmitedAddressLng;
    }

    public String getLastSubmitedAddress() {
        return lastSubmitedAddress;
    }

    public String getLastSubmitedAddressLat() {
        return lastSubmitedAddressLat;
    }

    public String getLastSubmitedAddressLng() {
        return lastSubmitedAddressLng;
    }
}
