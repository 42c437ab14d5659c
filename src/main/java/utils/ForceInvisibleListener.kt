package utils

import android.annotation.SuppressLint
import android.view.View

import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A visibility listener to make sure that FloatingActionButton is invisible
 */
class ForceInvisibleListener : FloatingActionButton.OnVisibilityChangedListener() {
    /**
     * INVISIBLE rather than GONE keeps the scroll behavior receiving nested scrolls, so show() can
     * run again.
     */
    @SuppressLint("RestrictedApi")
    override fun onHidden(fab: FloatingActionButton?) {
        super.onHidden(fab)
        //Just force the view invisibility once it's hidden
        fab?.visibility = View.INVISIBLE
    }
}
