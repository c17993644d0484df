package unnamed;

import java.io.IOException;

/**
 * IOException subtype, so existing IOException handlers also catch it.
 */
public class StreamException extends IOException {
    public StreamException(String str) {
        super(str);
    }

    public StreamException(String str, Throwable th) {
        super(str, th);
    }

    public StreamException(Throwable th) {
        super(th);
    }
}
