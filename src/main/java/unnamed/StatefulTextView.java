/*
 * Declares a contract for a view that exposes its state array, reacts to a new state and is told
 * when its text size changes.
 */
package unnamed;

public interface StatefulTextView {
    int[] getState();

    boolean onStateChange(int[] iArr);

    void onTextSizeChange();
}
