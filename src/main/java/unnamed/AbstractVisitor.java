/*
 * Base visitor whose hooks all default to doing nothing, so subclasses override only what they
 * need; onExecute is the one hook every subclass must implement.
 */
package unnamed;

public abstract class AbstractVisitor {
    public void onStart() {
    }

    public void onFinish() {
    }

    public void onPause() {
    }

    public void onEnter(MediaManager view, MediaState state) {
    }

    public abstract void onExecute(MediaManager view, MediaState state);

    public void onSwap(MediaState state1, MediaState state2) {
    }

    public void onMove(MediaState state1, MediaState state2, int index) {
    }

    public void onLeave(MediaManager view, MediaState state) {
    }

    public void onItem(MediaState state) {
    }

    /**
     * Ignores the other arguments and passes just the first state to onItem.
     */
    public void onSpan(MediaManager view, MediaState state, int index, MediaState state1) {
        onItem(state);
    }

    public void onClear() {
    }

    /**
     * Ignores all its arguments and calls onClear, so overriding onClear also changes what onRange
     * does.
     */
    public void onRange(MediaManager view, MediaState state, int index) {
        onClear();
    }

    public void onEntry(MediaState state) {
    }

    public void onEdge(Edge edge) {
    }
}
