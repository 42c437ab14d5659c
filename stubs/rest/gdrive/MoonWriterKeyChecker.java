// Stand-in for the purchase check behind CloudChecker (a key bought in the store), whose class is
// not in the tree: no key is installed here. Only a test's own call to setKeyInstalled changes that.
package rest.gdrive;

import android.content.Context;

public class MoonWriterKeyChecker {
    private static boolean keyInstalled;

    public MoonWriterKeyChecker(Context context) {
    }

    /** For tests only. */
    public static void setKeyInstalled(boolean installed) {
        keyInstalled = installed;
    }

    public boolean isKeyInstalled() {
        return keyInstalled;
    }
}
