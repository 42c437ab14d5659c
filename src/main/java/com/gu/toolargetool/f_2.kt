package com.gu.toolargetool

/**
 * Receives the formatted size reports and any error raised while building them.
 */
interface f_2 {
    fun a(msg: String)
    /**
     * Gets errors from building a report, so they need not be thrown to the caller.
     */
    fun a(e: Exception)
}
