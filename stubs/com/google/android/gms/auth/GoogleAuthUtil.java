// Stand-in for Google sign-in and Play services (play-services-auth/-base), a host that is not rebuilt here:
// the token is the one the replacement Drive server (stubs/drive) accepts for the account.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) throw new GoogleAuthException("No account");
        return "local-token-" + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
