/*
 * Application class that builds the app-wide injector, binding itself as the application the
 * modules' providers receive.
 */
package inject

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

class MoonWriterApp : DaggerApplication() {

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return DaggerAppComponent.builder()
            .application(this)
            .build()
    }
}
