/*
 * Shows the app's settings screen by placing MainSettingsFragment in the window's content area. If
 * the icon setting asks for it, the screen first switches to the minimal bar theme. The base
 * context is wrapped through ViewPump before the activity uses it.
 */
package activity

import android.content.Context
import android.os.Bundle
import com.mwriter.moonwriter.R
import dagger.android.support.DaggerAppCompatActivity
import app.editor.MainSettingsFragment
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import utils.IconSettings

class NewSettingActivity: DaggerAppCompatActivity() {

    @Inject
    lateinit var minimalisticUI: IconSettings

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the fragment is added, so the fragment's views are inflated with
        // it.
        if (minimalisticUI.isMinimalisticIcons()) {
            setTheme(R.style.MinimalisticBar)
        }
        supportActionBar?.elevation = 0f
        // Using android.R.id.content means the fragment fills the window without any layout file.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MainSettingsFragment()).commit()
    }
}
