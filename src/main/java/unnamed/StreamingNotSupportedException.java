/*
 * ArchiveException with a fixed message saying that 7z archives cannot be read as a stream.
 */
package unnamed;

import org.apache.commons.compress.archivers.ArchiveException;

public final class StreamingNotSupportedException extends ArchiveException {

    public StreamingNotSupportedException() {
        super("The 7z doesn\'t support streaming.");
    }
}
