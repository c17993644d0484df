/*
 * Two boolean state queries: whether something is closed, and whether it is ready.
 */
package unnamed;

public interface StateFlags {
    boolean isClosed();

    boolean isReady();
}
