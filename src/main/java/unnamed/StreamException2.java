/*
 * IOException with an optional cause and a public retryable flag that both constructors leave
 * false.
 */
package unnamed;

import java.io.IOException;

public class StreamException2 extends IOException {
    public boolean retryable;

    public StreamException2(String message) {
        super(message);
    }

    public StreamException2(String message, Throwable cause) {
        super(message, cause);
    }
}
