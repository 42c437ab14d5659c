/*
 * Formats the current time for the user's primary locale, choosing 24-hour or 12-hour style from
 * the "24h" preference.
 */
package utils

import android.content.Context
import android.content.SharedPreferences

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeFormatter(private val context: Context, private val prefs: SharedPreferences) {

    fun formatCurrentTime(): String {
        val formatter: SimpleDateFormat
        // The preference defaults to true; in an English locale the bracketed part reads like
        // [14:07:09] here and [02:07:09 PM] below.
        if (prefs.getBoolean("24h", true)) {
            formatter = SimpleDateFormat("E dd MMMM [HH:mm:ss] yyyy", getLocale())
        } else {
            formatter = SimpleDateFormat("E dd MMMM [hh:mm:ss a] yyyy", getLocale())
        }
        return formatter.format(Date())
    }

    private fun getLocale(): Locale {
        val config = context.resources
        val locale: Locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            config.configuration.locales.get(0)
        } else {
            config.configuration.locale
        }
        return locale
    }
}
