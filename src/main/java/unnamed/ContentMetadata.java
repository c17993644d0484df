package unnamed;

/** A document's row: its name, size, time, type and flags. */
public final class ContentMetadata {
    public final String name;
    public final long size;
    public final long lastModified;
    public final String mimeType;
    public final int flags;

    /**
     * ContentMetadataLoader fills this from a DocumentRow.
     */
    public ContentMetadata(String name, long size, long lastModified, String mimeType, int flags) {
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
        this.mimeType = mimeType;
        this.flags = flags;
    }
}
