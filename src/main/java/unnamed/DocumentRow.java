/*
 * Holds one listing entry as DocumentRows.read fills it: lastModified in milliseconds, and flags
 * set to -1 where the source keeps none.
 */
package unnamed;

/** One row of a folder's listing. */
public final class DocumentRow {
    public final String documentId;
    public final String name;
    public final long size;
    public final long lastModified;
    public final int flags;
    public final String mimeType;

    public DocumentRow(String documentId, String name, long size, long lastModified, int flags, String mimeType) {
        this.documentId = documentId;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
        this.flags = flags;
        this.mimeType = mimeType;
    }
}
