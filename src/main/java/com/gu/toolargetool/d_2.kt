package com.gu.toolargetool

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps the state each fragment saves and logs it on a later callback.
 * Collecting is switched off by [b] and back on by [a].
 */
class d_2(private val formatter: c_2, private val logger: f_2) : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Holds at most one bundle per fragment; a later save replaces the earlier one.
     */
    private val a = HashMap<Fragment, Bundle>()
    private var b = true

    override fun a(fm: FragmentManager, fragment: Fragment) = a(fragment, fm)

    override fun d(fm: FragmentManager, fragment: Fragment, outState: Bundle) {
        // While off, new saves are dropped, but bundles already kept are still logged.
        if (b) a[fragment] = outState
    }

    override fun f(fm: FragmentManager, fragment: Fragment) = a(fragment, fm)

    /**
     * Removing the entry first means each kept bundle is logged at most once.
     */
    private fun a(fragment: Fragment, fm: FragmentManager) {
        a.remove(fragment)?.let { bundle ->
            try {
                val formatted = formatter.a(fm, fragment, bundle)
                logger.a(formatted)
            } catch (e: RuntimeException) {
                logger.a(e)
            }
        }
    }

    fun b() {
        b = false
    }

    fun a() {
        b = true
    }
}
