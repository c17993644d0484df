/*
 * Creates new android.util.CloseGuard instances and provides a static method that does nothing.
 */
package unnamed;

import android.util.CloseGuard;

public abstract class CloseGuardFactory {
    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static void doNothing() {
    }
}
