// Stand-in for Google Play Services' ConnectionResult: the reason a GoogleApiClient could not connect.
package com.google.android.gms.common;

public class ConnectionResult {
}
