/*
 * Receives integer value changes of three kinds; the progress callback also carries a float.
 */
package unnamed;

public interface ValueListener {

    void onLayoutChanged(int newValue);

    void onWindowChanged(int newValue);

    void onProgressChanged(int newValue, float progress);
}
