/*
 * Shows the settings screen built from the preferences XML. While resumed, it listens for
 * preference changes so that changing the minimalistic icons or dayNight setting marks
 * MainActivity as needing recreation.
 */
package app.editor

import activity.MainActivity
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.mwriter.moonwriter.R
import org.jetbrains.anko.AnkoLogger

class MainSettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener, AnkoLogger {

    override fun onPause() {
        super.onPause()
        // Registration happens in onResume and removal here, so changes are only seen while this
        // screen is in the foreground.
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            MINIMALISTIC_ICON -> {
                // This only sets the flag; nothing is recreated from this method.
                MainActivity.needsRecreate = true
            }
            "dayNight" -> {
                MainActivity.needsRecreate = true
            }
        }
    }

    companion object {
        private const val MINIMALISTIC_ICON = "minimalistic_icons"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
    }
}
