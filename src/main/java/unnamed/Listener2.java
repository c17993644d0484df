package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A document the app reads or writes: a local file, a content uri or another provider's document. */
public abstract class Listener2 {
    public abstract String getDisplayName();

    public abstract String getMimeType();

    public abstract boolean exists();

    public abstract long length();

    /**
     * Both openers declare IOException, so every caller must catch it or pass it on. What a
     * missing document does is up to the subclass.
     */
    public abstract InputStream openInputStream() throws IOException;

    public abstract OutputStream openOutputStream() throws IOException;

    /** Creates a child document in this folder and returns it, or null. */
    public abstract Listener2 createFile(String mimeType, String displayName);
}
