package app.undo;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Undo and redo over keyed values. push records the latest value of a key, commit makes the pushed
 * values one undo step, and undo and redo hand each key's value of the step they reach to the
 * listener.
 */
public class UndoRedoManager {

    public interface Listener {
        void onValueRestored(String state, Object value);

        void onAvailabilityChanged(boolean isUndoAvailable, boolean isRedoAvailable);
    }

    private final Listener listener;
    private final List<Map<String, Object>> history = new ArrayList<>();
    private final Map<String, Object> pending = new HashMap<>();
    private int index = -1;

    public UndoRedoManager(Context context, Listener listener) {
        this.listener = listener;
    }

    /** Starts the history over from this value. */
    public void saveState(String key, Object value) {
        Map<String, Object> state = new HashMap<>(current());
        state.put(key, value);
        restart(state);
    }

    public void push(String key, Object value) {
        pending.put(key, value);
        notifyAvailability();
    }

    public void commit() {
        if (pending.isEmpty()) return;
        Map<String, Object> state = new HashMap<>(current());
        state.putAll(pending);
        pending.clear();
        history.subList(index + 1, history.size()).clear();
        history.add(state);
        index = history.size() - 1;
        notifyAvailability();
    }

    public boolean canUndo() {
        return index > 0 || (index == 0 && !pending.isEmpty());
    }

    public boolean canRedo() {
        return pending.isEmpty() && index < history.size() - 1;
    }

    public void undo() {
        commit();
        if (index > 0) restore(--index);
    }

    public void redo() {
        if (canRedo()) restore(++index);
    }

    /** Forgets every step; the latest values stay as the one state. */
    public void clearHistory() {
        Map<String, Object> state = new HashMap<>(current());
        state.putAll(pending);
        pending.clear();
        restart(state);
    }

    private Map<String, Object> current() {
        return index < 0 ? new HashMap<>() : history.get(index);
    }

    private void restart(Map<String, Object> state) {
        history.clear();
        history.add(state);
        index = 0;
        notifyAvailability();
    }

    private void restore(int step) {
        for (Map.Entry<String, Object> entry : history.get(step).entrySet()) {
            listener.onValueRestored(entry.getKey(), entry.getValue());
        }
        notifyAvailability();
    }

    private void notifyAvailability() {
        listener.onAvailabilityChanged(canUndo(), canRedo());
    }
}
