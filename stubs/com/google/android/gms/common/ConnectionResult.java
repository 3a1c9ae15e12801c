// Stand-in for Google Play services' connection result codes (a service of the device).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
