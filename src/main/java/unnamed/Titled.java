/*
 * Contract for objects that expose a title and accept a Callback.
 */
package unnamed;

public interface Titled {
    String getTitle();

    void setCallback(Callback callback);
}
