/*
 * IOException for a broken pipe, always carrying one fixed stalled-endpoint message.
 */
package unnamed;

import java.io.IOException;

public final class BrokenPipeException extends IOException {
    public BrokenPipeException() {
        super("EPIPE, endpoint seems to be stalled");
    }
}
