/*
 * Single-method callback that receives a Task to handle.
 */
package unnamed;

public interface Sink {
    void accept(Task runnable);
}
