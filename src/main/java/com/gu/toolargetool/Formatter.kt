/*
 * Declares how a bundle is rendered as text, either for an activity or for a fragment within its
 * manager.
 */
package com.gu.toolargetool

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface Formatter {
    fun format(activity: Activity, bundle: Bundle): String
    fun format(fragmentManager: FragmentManager, fragment: Fragment, bundle: Bundle): String
}
