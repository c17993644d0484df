package dev.seltadex.apps.anexplorer.provider;

/** Document ids of the form "root:path/to/file". */
public final class DocumentIdUtils {
    private DocumentIdUtils() {
    }

    /** The id of the folder that holds the document; a root's id is its own parent. */
    public static String getParentDocumentId(String documentId) {
        // "primary:a/b" gives "primary:a", "primary:a" gives "primary:", and "primary:" or an id
        // without a colon comes back unchanged.
        int slash = documentId.lastIndexOf('/');
        if (slash >= 0) {
            return documentId.substring(0, slash);
        }
        int colon = documentId.indexOf(':');
        if (colon >= 0 && colon < documentId.length() - 1) {
            return documentId.substring(0, colon + 1);
        }
        return documentId;
    }
}
