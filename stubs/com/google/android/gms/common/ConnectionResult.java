// Stand-in for Google sign-in and Play services (play-services-auth/-base), a host that is not rebuilt here: Play services are available.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
