package com.jalrera.travelizeclassicnew.utils;

/**
 * Request codes for the location settings resolution (startResolutionForResult). They must stay
 * distinct, fit in 16 bits and differ from the other codes the same activities handle
 * (5, 10, 11, 12, 20, 21 and 111).
 */
public class ConstantUtils {

    public static final int REQUEST_CHECK_SETTINGS_ADDMEETING = 1001;
    public static final int REQUEST_CHECK_SETTINGS_BUSINESS_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT = 1002;
    public static final int REQUEST_CHECK_SETTINGS_DIRECTVISIT_FRAGMENT_AT_THE_TIME_OF_ADD_NEW_CLIENT = 1003;
    public static final int REQUEST_CHECK_SETTINGS_DIRECTVISIT_FRAGMENT_AT_THE_TIME_OF_DIRECT_VISIT = 1004;
    public static final int REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_CHECK_IN_OUT = 1005;
    public static final int REQUEST_CHECK_SETTINGS_HOME_FRAGMENT_AT_THE_TIME_OF_MY_VISIT = 1006;
    public static final int REQUEST_CHECK_SETTINGS_IN_MEETING_STATUS_ACTIVITY = 1007;
    public static final int REQUEST_CHECK_SETTINGS_NAVIGATION_ACTIVITY = 1008;
}
