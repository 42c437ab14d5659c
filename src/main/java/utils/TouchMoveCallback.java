/*
 * Listener contract for row moves and swipes, given as list positions.
 */
package utils;

public interface TouchMoveCallback {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemSwiped(int position);
}
