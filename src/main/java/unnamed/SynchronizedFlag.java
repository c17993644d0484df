/*
 * Holds a boolean whose read in getValue is done under the instance lock.
 */
package unnamed;

public final class SynchronizedFlag {
    public boolean value;

    public final synchronized boolean getValue() {
        return this.value;
    }
}
