/*
 * Holds one stored direct-visit payload as text, together with an attempt flag and a stored
 * timestamp. All three are public fields that are also reachable through accessors.
 */
package com.jalrera.travelizeclassicnew.model.dbModels;

public class DirectVisitModel {

    /**
     * Holds a String rather than a map, so any structured data must be turned into text by the
     * caller before it is stored here.
     */
    public String hashmap = null;
    public boolean isAleredyAttempted = false;
    public String storedTimeStamp = null;

    public DirectVisitModel(String hashmap, boolean isAleredyAttempted, String storedTimeStamp) {
        this.hashmap = hashmap;
        this.isAleredyAttempted = isAleredyAttempted;
        this.storedTimeStamp = storedTimeStamp;
    }

    public String getHashmap() {
        return hashmap;
    }

    public void setHashmap(String hashmap) {
        this.hashmap = hashmap;
    }

    public boolean isAleredyAttempted() {
        return isAleredyAttempted;
    }

    public void setAleredyAttempted(boolean aleredyAttempted) {
        isAleredyAttempted = aleredyAttempted;
    }

    public String getStoredTimeStamp() {
        return storedTimeStamp;
    }

    public void setStoredTimeStamp(String storedTimeStamp) {
        this.storedTimeStamp = storedTimeStamp;
    }
}
