/*
 * Builds the log lines for saved state. Each line holds the class's simple name, the callback name
 * and the size breakdown that TooLargeTool.bundleBreakdown gives for the bundle.
 */
package com.gu.toolargetool

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class DefaultFormatter : Formatter {
    /**
     * Only the simple class name is used, so two activities with the same name in different
     * packages log alike.
     */
    override fun format(activity: Activity, bundle: Bundle) =
        "${activity.javaClass.simpleName}.onSaveInstanceState wrote: ${TooLargeTool.bundleBreakdown(bundle)}"

    /**
     * Fragment arguments are appended on a new line only when the fragment has any.
     */
    override fun format(fragmentManager: FragmentManager, fragment: Fragment, bundle: Bundle) =
        "${fragment.javaClass.simpleName}.onSaveInstanceState wrote: ${TooLargeTool.bundleBreakdown(bundle)}" +
        (fragment.arguments?.let { arguments ->
            "\n* fragment arguments = ${TooLargeTool.bundleBreakdown(arguments)}"
        } ?: "")
}
