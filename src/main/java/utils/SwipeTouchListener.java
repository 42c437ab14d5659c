/*
 * Turns horizontal flings on a view into onSwipeLeft or onSwipeRight calls. Every touch event is
 * fed to a GestureDetector, and its inner listener measures each fling and picks a side.
 * Subclasses override the two swipe hooks.
 */
package utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    protected SwipeTouchListener(Context context) {
        // The detector is built once and lives as long as this listener.
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch ends in one click, on its up event; every event reaches the gesture detector.
        if (event.getAction() == MotionEvent.ACTION_UP) v.performClick();
        // The detector's return value decides whether the view keeps sending this gesture's later
        // events here.
        return gestureDetector.onTouchEvent(event);
    }

    protected void onSwipeRight() {
        throw new NullPointerException();
    }

    protected void onSwipeLeft() {
        throw new NullPointerException();
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event makes the detector report true for it, so the view goes on
            // delivering the moves and the up event that a fling needs.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            // A fling counts only when it is mostly horizontal, longer than 100 px and faster than
            // 100 px/s across. For example, going from x=50 to x=250 while y changes by 30, at 400
            // px/s, gives distanceX 200 and fires onSwipeRight.
            if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > 100
                    && Math.abs(velocityX) > 100) {
                if (distanceX > 0)
                    onSwipeRight();
                else
                    onSwipeLeft();
                return true;
            }
            // Vertical, short or slow flings are left unconsumed.
            return false;
        }
    }
}
