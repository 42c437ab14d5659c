/*
 * Opens the FAQ page in a browser, in a language chosen from the primary locale.
 */
package utils

import android.content.Context

import org.jetbrains.anko.browse

import java.util.Locale

class FaqLauncher(private val context: Context) {
    fun openFaq() {
        // Russian and Ukrainian both get "ru"; any other language gets "en".
        val prefixForLang = when (getLocale(context).language) {
            "ru" -> "ru"
            "uk" -> "ru"
            else -> "en"
        }
        val faqUrl = "https://faq-pages.example/apps_web_pages/moon_writer/faq/$prefixForLang/"
        context.browse(faqUrl)
    }

    private fun getLocale(context: Context): Locale {
        val config = context.resources
        // API 24 and later take the first entry of the locale list; earlier releases have one
        // locale.
        val locale: Locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            config.configuration.locales.get(0)
        } else {
            config.configuration.locale
        }
        return locale
    }
}
