// Stand-in for Google Play Services' CommonStatusCodes: status codes shared by all the APIs.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
