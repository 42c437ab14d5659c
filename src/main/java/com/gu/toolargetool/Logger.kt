package com.gu.toolargetool

/**
 * Receives the formatted size reports and any error raised while building them.
 */
interface Logger {
    fun log(msg: String)
    /**
     * Gets errors from building a report, so they need not be thrown to the caller.
     */
    fun logException(e: Exception)
}
