/*
 * Shows the changelog page in a WebView, choosing the page by the device's primary language. While
 * this fragment is in front, it hides the main screen's floating button and collapses its app bar.
 * onCreateView loads the page and hides these controls the first time. onPause shows the button
 * and expands the bar again, and onResume hides and collapses them once more, so the two lifecycle
 * methods must stay paired.
 */
package app.editor

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mwriter.moonwriter.R
import java.util.Locale

class WhatsNewFragment : Fragment() {

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var fab: FloatingActionButton

    private fun resolveLocale(context: Context): Locale {
        val locale: Locale
        // From API 24 the configuration holds a locale list whose first entry is the primary one;
        // older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.resources.configuration.locales.get(0)
        } else {
            locale = context.resources.configuration.locale
        }
        return locale
    }

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_whats_new, container, false)
        val webView = view.findViewById<WebView>(R.id.whats_new_web_view)
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening an
        // external browser.
        webView.webViewClient = WebViewClient()
        val locale = resolveLocale(context!!)
        val validLocale : String
        val localeCode = locale.language
            // For example, language ru or uk loads the changelog URL with "ru" appended, while de
            // or any other language gets "en".
            validLocale = when (localeCode) {
                "ru" -> {
                    getString(R.string.changelog_url) + "ru"
                }
                "uk" -> {
                    getString(R.string.changelog_url) + "ru"
                }
                else -> {
                    getString(R.string.changelog_url) + "en"
                }
            }

        webView.loadUrl(validLocale)
        val activity = activity
        fab = activity!!.findViewById(R.id.fab_main)
        fab.hide()
        appBarLayout = activity.findViewById(R.id.app_bar_in_main)
        appBarLayout.setExpanded(false, false)
        return view
    }

    override fun onPause() {
        super.onPause()
        fab.show()
        appBarLayout.setExpanded(true, true)
    }

    override fun onResume() {
        super.onResume()
        // Hidden again when the fragment comes back to the foreground.
        fab.hide()
        appBarLayout.setExpanded(false, false)
    }
}
