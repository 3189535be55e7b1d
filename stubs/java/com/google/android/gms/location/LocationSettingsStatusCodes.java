// Stand-in for Google Play Services' LocationSettingsStatusCodes: status codes of SettingsClient
// (RESOLUTION_REQUIRED comes from CommonStatusCodes).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
