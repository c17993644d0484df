/*
 * Callback that moves data from two input streams to an output stream; onDone defaults to doing
 * nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamTransfer {
    void transfer(OutputStream output, InputStream stdoutStream, InputStream stderrStream)
            throws IOException;

    default void onDone() {}
}
