/*
 * Callback reporting a boolean state together with an ActivityResult.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(boolean z, ActivityResult result);
}
