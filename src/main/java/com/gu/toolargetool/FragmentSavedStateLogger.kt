/*
 * Stores the Bundle each fragment saves and, when that fragment next stops or is destroyed,
 * formats and logs it, sending any RuntimeException from formatting or logging to
 * logger.logException instead.
 */
package com.gu.toolargetool

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps the state each fragment saves and logs it on a later callback.
 * Collecting is switched off by [stopLogging] and back on by [startLogging].
 */
class FragmentSavedStateLogger(private val formatter: Formatter, private val logger: Logger) : FragmentManager.FragmentLifecycleCallbacks() {

    private val savedStates = HashMap<Fragment, Bundle>()
    private var isLogging = true

    /**
     * Stop and destroy both drain the map, so a saved Bundle is logged once, by whichever of them
     * comes first after the save.
     */
    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) = logAndRemoveSavedState(fragment, fm)

    override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle) {
        // Only collecting halts here; Bundles already stored are still logged.
        if (isLogging) savedStates[fragment] = outState
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) = logAndRemoveSavedState(fragment, fm)

    private fun logAndRemoveSavedState(fragment: Fragment, fm: FragmentManager) {
        savedStates.remove(fragment)?.let { bundle ->
            try {
                val formatted = formatter.format(fm, fragment, bundle)
                logger.log(formatted)
            } catch (e: RuntimeException) {
                logger.logException(e)
            }
        }
    }

    fun stopLogging() {
        isLogging = false
    }

    fun startLogging() {
        isLogging = true
    }
}
