/*
 * Tracks a nesting depth that close lowers by one. Closing at depth zero reports a mismatched-call
 * error and leaves the depth at zero.
 */
package unnamed;

import java.io.Closeable;

public final class RecursionDepthGuard implements Closeable {
    public static final SharedCounter tracker = new SharedCounter(1);
    public int depth;

    @Override
    public final void close() {
        int current = this.depth;
        if (current > 0) {
            this.depth = current - 1;
        } else {
            Assertions.reportError("Mismatched calls to RecursionDepth (possible error in core library)");
        }
    }
}
