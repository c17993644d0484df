package unnamed;

/** A file or folder, wherever it is held: its name, size, time and kind. */
public abstract class BaseDocumentFile {

    /**
     * Subclasses supply all four; this class holds no state of its own.
     */
    public abstract String getName();

    public abstract boolean isDirectory();

    public abstract long length();

    public abstract long lastModified();
}
