/*
 * Holds one check-out record as eight public fields, set all at once by the constructor or one at
 * a time through getter and setter pairs. Callers can read and write the same values directly or
 * through the accessors. Coordinates, dates and the stored timestamp are plain strings, so nothing
 * here parses them or checks their range.
 */
package com.jalrera.travelizeclassicnew.model.dbModels;

public class CheckOutModels {

    /**
     * These null and false defaults are overwritten by the only constructor, so a field is null
     * only if the caller passes null or a setter stores it later.
     */
    public String LOCATION = null;
    public String LAT = null;
    public String LNG = null;
    public String ATTENDENCE = null;
    public String USER_ID = null;
    public String FROM_DATE = null;
    public boolean IS_ATTEMPTED_ONCE = false;
    public String STORED_TIME_STAMP = null;

    /**
     * Arguments are assigned by position, and LAT and LNG are both strings, so passing them
     * swapped compiles without warning.
     */
    public CheckOutModels(String LOCATION, String LAT, String LNG, String ATTENDENCE, String USER_ID, String FROM_DATE, boolean IS_ATTEMPTED_ONCE, String STORED_TIME_STAMP) {
        this.LOCATION = LOCATION;
        this.LAT = LAT;
        this.LNG = LNG;
        this.ATTENDENCE = ATTENDENCE;
        this.USER_ID = USER_ID;
        this.FROM_DATE = FROM_DATE;
        this.IS_ATTEMPTED_ONCE = IS_ATTEMPTED_ONCE;
        this.STORED_TIME_STAMP = STORED_TIME_STAMP;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }

    public String getLAT() {
        return LAT;
    }

    public void setLAT(String LAT) {
        this.LAT = LAT;
    }

    public String getLNG() {
        return LNG;
    }

    public void setLNG(String LNG) {
        this.LNG = LNG;
    }

    public String getATTENDENCE() {
        return ATTENDENCE;
    }

    public void setATTENDENCE(String ATTENDENCE) {
        this.ATTENDENCE = ATTENDENCE;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getFROM_DATE() {
        return FROM_DATE;
    }

    public void setFROM_DATE(String FROM_DATE) {
        this.FROM_DATE = FROM_DATE;
    }

    public boolean isIS_ATTEMPTED_ONCE() {
        return IS_ATTEMPTED_ONCE;
    }

    public void setIS_ATTEMPTED_ONCE(boolean IS_ATTEMPTED_ONCE) {
        this.IS_ATTEMPTED_ONCE = IS_ATTEMPTED_ONCE;
    }

    public String getSTORED_TIME_STAMP() {
        return STORED_TIME_STAMP;
    }

    public void setSTORED_TIME_STAMP(String STORED_TIME_STAMP) {
        this.STORED_TIME_STAMP = STORED_TIME_STAMP;
    }
}
