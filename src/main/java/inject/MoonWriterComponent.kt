/*
 * Singleton component combining Android injection with the database, preferences and lunar
 * modules, matching their @Singleton providers.
 */
package inject

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class, DatabaseModule::class,
    PreferencesModule::class, LunarDatabaseModule::class] )
interface MoonWriterComponent : AndroidInjector<MoonWriterApp> {

    @Component.Builder
    interface Builder {

        /**
         * Puts the MoonWriterApp into the graph; the providers' application parameters come from
         * here.
         */
        @BindsInstance
        fun application(application: MoonWriterApp): Builder
        fun build(): MoonWriterComponent
    }
}
