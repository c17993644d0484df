/*
 * Callback that receives a single result value of any type.
 */
package unnamed;

public interface ResultCallback {
    void accept(Object obj);
}
