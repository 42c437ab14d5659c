// Stand-in for Anko's logging (org.jetbrains.anko), which no registry serves: the members the app calls.
package org.jetbrains.anko

import android.util.Log

/** A class that logs under its own simple name. */
interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23).ifEmpty { "Anko" }
}

fun AnkoLogger.info(message: Any?) {
    Log.i(loggerTag, message.toString())
}

fun AnkoLogger.debug(message: Any?) {
    Log.d(loggerTag, message.toString())
}

fun AnkoLogger.error(message: Any?) {
    Log.e(loggerTag, message.toString())
}
