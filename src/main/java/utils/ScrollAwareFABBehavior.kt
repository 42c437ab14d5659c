/*
 * Hides a floating action button while content scrolls one way and shows it again the other way;
 * only vertical nested scrolls are accepted, so onNestedScroll sees just those.
 */
package utils

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

class ScrollAwareFABBehavior(context: Context, attrs: AttributeSet) :
    FloatingActionButton.Behavior(context, attrs) {

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton, target: View, dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, type
        )
        // Positive consumed dy hides the button and, once hidden, forces it INVISIBLE; negative dy
        // shows it; zero leaves it as is.
        if (dyConsumed > 0) {
            //may use ForceInvisibleListener to force hide behavior
            child.hide(ForceInvisibleListener())
        } else if (dyConsumed < 0) {
            child.show()
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton, directTargetChild: View, target: View, nestedScrollAxes: Int
    ): Boolean {
        // Exact match: a scroll reporting both axes is rejected.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
