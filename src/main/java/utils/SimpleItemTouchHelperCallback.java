/*
 * Connects RecyclerView's ItemTouchHelper to a TouchMoveCallback. The helper asks this callback
 * which gestures are allowed: vertical drag, horizontal swipe and long-press drag. This class then
 * forwards each drag step and each finished swipe to the listener as adapter positions. Each time
 * the helper asks whether long-press drag is enabled, the device gives a short vibration through
 * the context's vibrator service.
 */
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every move and swipe, given only as adapter positions.
     */
    private final TouchMoveCallback listener;
    /**
     * Used only to look up the vibrator service on each long-press query.
     */
    private final Context context;

    public SimpleItemTouchHelperCallback(Context context, TouchMoveCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    // Long-press drag: vibrates briefly and enables dragging
    @Override
    public boolean isLongPressDragEnabled() {
        Log.d("SimpleItemTouchHelper","isLongPressDragEnabled() called");
        // The service is looked up on every call; when it is null, both branches skip the
        // vibration.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // API 26 and later take a VibrationEffect. createOneShot(100, 100) means 100 ms at
        // amplitude 100 on the 1–255 scale, while older releases accept only a duration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Vibrate for 100 milliseconds
            if(v != null)
                v.vibrate(VibrationEffect.createOneShot(100, 100));
        }else {
            if(v != null)
                v.vibrate(100);
        }
        // Returning true lets ItemTouchHelper start a drag on any long-pressed row.
        return true;
    }

    public static boolean isDebuggable(Context context){
        // Masks FLAG_DEBUGGABLE out of the application flags; a non-zero result means the app is
        // marked debuggable.
        return ( 0 != ( context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
    }

    // Item view swipe enabled
    @Override
    public boolean isItemViewSwipeEnabled() {
        Log.d("SimpleItemTouchHelper","isItemViewSwipeEnabled() called");
        // True lets a row be swiped in the directions that getMovementFlags allows.
        return true;
    }

    // Drag and swipe movement flags: rows of the vertical list are dragged up and down and swiped
    // sideways.
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // makeMovementFlags packs the drag bits and the swipe bits into one int. START and END
        // follow layout direction, so they mean left and right in left-to-right layouts and are
        // mirrored in right-to-left ones.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    // Item moved
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while adapter updates are
        // pending, and that value reaches the listener unchanged.
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        Log.d("SimpleItemTouchHelper", "onMove() called with: recyclerView = [" + recyclerView + "], viewHolder = [" + source + "], target = [" + target + "]");
        // The listener's boolean result is not consulted; returning true tells ItemTouchHelper the
        // item has moved to the target's position.
        return true;
    }

    // Item swiped
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Direction is only logged, so left and right swipes reach the listener the same way, as a
        // single position.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
        Log.d("SimpleItemTouchHelper", "onSwiped() called with: viewHolder = [" + viewHolder + "], direction = [" + direction + "]");
    }
}
