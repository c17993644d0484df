package unnamed;

/** A network document id split into its root id and the path inside that root. */
public final class DocumentId {
    public final String rootId;
    public final String path;

    /**
     * Both parts are stored as given, neither checked nor trimmed.
     */
    public DocumentId(String rootId, String path) {
        this.rootId = rootId;
        this.path = path;
    }

    public String getRootId() {
        return rootId;
    }

    public String getPath() {
        return path;
    }
}
