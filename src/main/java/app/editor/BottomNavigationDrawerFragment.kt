/*
 * Shows a bottom-sheet menu whose items open the settings, about, support and FAQ screens, open a
 * fixed web page, or toggle the dark theme. Dagger fills the injected fields in onAttach. onResume
 * reads the username and the dark_theme and dayNight flags from preferences. The menu listener
 * then acts on those cached flags, so a toggle decides from the values read at the last resume. A
 * toggle writes the new flag and then notifies the host activity through ThemeSwitchListener.
 */
package app.editor

import activity.AboutAppActivity
import activity.NewSettingActivity
import activity.SupportDevActivity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.mwriter.moonwriter.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.browse
import utils.FaqLauncher
import javax.inject.Inject

class BottomNavigationDrawerFragment : BottomSheetDialogFragment(), HasSupportFragmentInjector {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var sharedPrefEditor: SharedPreferences.Editor

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var drawerTextView: TextView
    /**
     * Copy of the dark_theme preference, refreshed only in onResume; saveDarkTheme writes the
     * preference but does not change this field.
     */
    private var darkTheme: Boolean = false
    /**
     * When true, automatic day/night theming is on, so manual switching is refused with a toast.
     */
    private var dayNight: Boolean = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.bottomdheet_fragment, container, false)
        val navigationView: NavigationView = view.findViewById(R.id.navigation_view)
        // Every branch falls through to returning true, which marks the item as handled; an
        // unlisted id does nothing.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.settings -> requireActivity().startActivity<NewSettingActivity>()
                R.id.switch_theme ->
                    if (!dayNight) {
                        if (darkTheme)
                            saveDarkTheme(false)
                        else
                            saveDarkTheme(true)
                    } else {
                        val toast = Toast.makeText(requireActivity(), R.string.toast_automatic_theme_warning, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                R.id.rate -> browse("https://play.google.com/store/apps/details?id=com.mwriter.moonwriter")
                // Does nothing if the fragment is no longer attached and context is null.
                R.id.faq -> context?.let { FaqLauncher(it).openFaq() }
                R.id.about -> requireActivity().startActivity<AboutAppActivity>()
                R.id.support_dev -> requireActivity().startActivity<SupportDevActivity>()
            }
            true
        }
        // Kept as a field because onResume sets its text, and onResume runs after onCreateView, so
        // the lateinit is assigned by then.
        drawerTextView = view.findViewById(R.id.username_drw)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Falls back to "UserName" when no username preference is stored.
        drawerTextView.text = getString(R.string.welcome_messages_drawer, sharedPreferences.getString("username", "UserName"))
        darkTheme = sharedPreferences.getBoolean("dark_theme", false)
        dayNight = sharedPreferences.getBoolean("dayNight", false)
    }

    /**
     * apply() persists the change asynchronously. The following cast requires the host activity to
     * implement ThemeSwitchListener, and throws ClassCastException otherwise.
     */
    private fun saveDarkTheme(state: Boolean) {
        sharedPrefEditor.putBoolean("dark_theme", state)
        sharedPrefEditor.apply()
        (activity as ThemeSwitchListener).onThemeChanged()
    }

    /**
     * Implemented by the host activity so that it can react after the dark_theme preference
     * changes.
     */
    interface ThemeSwitchListener {
        fun onThemeChanged()
    }

    /**
     * Lets child fragments be injected through this fragment's injector.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = childFragmentInjector

    private var cachedViews: HashMap<*, *>? = null

    fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
