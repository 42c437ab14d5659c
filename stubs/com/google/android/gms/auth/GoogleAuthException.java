// Stand-in for Google sign-in and Play services (play-services-auth/-base), a host that is not rebuilt here: the members that google-api-client-android calls.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
