/*
 * Builds ViewModels from a Dagger-supplied map of ViewModel classes to Providers, and is handed to
 * ViewModelProvider to create instances on request.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Tries an exact key match first. Otherwise it takes the first entry whose key is a
        // subclass of the requested class; for example, asking for ViewModel itself matches any
        // entry.
        var creator = creators[modelClass]
        if (creator == null)
            for ((key, value) in creators) if (modelClass.isAssignableFrom(key)) {
                creator = value
                break
            }
        // An unmapped class fails immediately with IllegalArgumentException.
        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")
        try {
            return creator.get() as T
        } catch (e: Exception) {
            // Any failure inside the provider is rethrown wrapped in a RuntimeException.
            throw RuntimeException(e)
        }
    }

}
