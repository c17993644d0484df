/*
 * Callback receiving an exception together with an accompanying object.
 */
package unnamed;

public interface ErrorCallback2 {
    void onError(Exception exc, Object obj);
}
