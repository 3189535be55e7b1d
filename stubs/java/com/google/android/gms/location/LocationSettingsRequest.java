// Stand-in for Google Play Services' LocationSettingsRequest: the location requests whose device
// settings SettingsClient checks. That check only asks whether GPS is on, so nothing is kept.
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }

    private LocationSettingsRequest() {
    }
}
