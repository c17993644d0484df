package unnamed;

import fi.iki.elonen.NanoHTTPD;

import java.io.Closeable;

/**
 * The shrunk NanoHTTPD under its renamed name: the server itself is the library's. Callers pass a
 * response status as an int, the library's Status ordinal plus one (2 is OK, 16 is NOT_FOUND).
 */
public abstract class BaseService extends NanoHTTPD {

    public BaseService(int port) {
        super(port);
    }

    public static Response.Status status(int code) {
        // Ordinal plus one: code 1 is the first Status. 0 or a code past the last status throws
        // ArrayIndexOutOfBoundsException.
        return Response.Status.values()[code - 1];
    }

    public static Response newResponse(int code, String mimeType, String text) {
        return newFixedLengthResponse(status(code), mimeType, text);
    }

    public static void closeQuietly(Object closeable) {
        try {
            // Anything that isn't Closeable, null among them, is passed over, and a failing close
            // is swallowed.
            if (closeable instanceof Closeable) {
                ((Closeable) closeable).close();
            }
        } catch (Exception ignored) {
        }
    }
}
