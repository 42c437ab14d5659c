/*
 * Callback for EditTextSelectable: true for a forward selection, false otherwise.
 */
package utils

interface OnSelectionDirectionListener {

    fun onDirectionChanged(isForward: Boolean)

}
