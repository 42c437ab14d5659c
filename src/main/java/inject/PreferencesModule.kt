/*
 * Provides the app's default SharedPreferences and one Editor from it, both singletons.
 */
package inject

import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PreferencesModule {

    @Singleton
    @Provides
    fun providePreferences(application: MoonWriterApp): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    @Singleton
    @Provides
    fun provideEditor(preferences: SharedPreferences): SharedPreferences.Editor = preferences.edit()
}
