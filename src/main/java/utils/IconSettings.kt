/*
 * Reads the minimalistic icon preference, false when it was never set.
 */
package utils

import android.content.SharedPreferences

class IconSettings(private val prefs: SharedPreferences) {
    fun isMinimalisticIcons(): Boolean = prefs.getBoolean("minimalistic_icons", false)
}
