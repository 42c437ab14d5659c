package com.gu.toolargetool

import android.util.Log

/**
 * Logs output to logcat
 */
class e_2(private val a: Int, private val tag: String) : f_2 {
    /**
     * a is the logcat priority for reports; errors are always logged at warn level.
     */
    override fun a(msg: String) {
        Log.println(a, tag, msg)
    }

    override fun a(e: Exception) {
        Log.w(tag, e.message, e)
    }
}
