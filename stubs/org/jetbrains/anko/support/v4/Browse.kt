// Stand-in for Anko's fragment helpers (org.jetbrains.anko.support.v4), which no registry serves.
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.browse

/** Opens url in a browser from the fragment's activity; false when no app can. */
fun Fragment.browse(url: String): Boolean = requireActivity().browse(url)
