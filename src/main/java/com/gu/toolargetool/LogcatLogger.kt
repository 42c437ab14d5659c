package com.gu.toolargetool

import android.util.Log

/**
 * Logs output to logcat
 */
class LogcatLogger(private val priority: Int, private val tag: String) : Logger {
    /**
     * priority is the logcat priority for reports; errors are always logged at warn level.
     */
    override fun log(msg: String) {
        Log.println(priority, tag, msg)
    }

    override fun logException(e: Exception) {
        Log.w(tag, e.message, e)
    }
}
