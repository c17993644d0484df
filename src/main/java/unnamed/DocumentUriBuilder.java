package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.FileNotFoundException;
import java.util.List;

/** Document uri helpers and the marker that stands for a null value. */
public final class DocumentUriBuilder {
    /** Stored where a value is null, so that null can be told from no value. */
    public static final MarkerSymbol NULL_VALUE = new MarkerSymbol("NULL", 1);

    private DocumentUriBuilder() {
    }

    public static Uri buildDocumentUri(String authority, String documentId) {
        return DocumentsContract.buildDocumentUri(authority, documentId);
    }

    public static Uri buildDocumentUriUsingTree(Uri treeUri, String documentId) {
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
    }

    /** Whether the uri is a tree's ("tree/ID", or a document under it). */
    public static boolean isTreeUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() >= 2 && "tree".equals(segments.get(0));
    }

    /** The new document's uri, or null when the provider made none. */
    public static Uri createDocument(ContentResolver resolver, Uri parentUri, String mimeType, String displayName)
            throws FileNotFoundException {
        return DocumentsContract.createDocument(resolver, parentUri, mimeType, displayName);
    }

    /** The renamed document's uri, or null when the provider failed. */
    public static Uri renameDocument(ContentResolver resolver, Uri uri, String displayName) throws FileNotFoundException {
        return DocumentsContract.renameDocument(resolver, uri, displayName);
    }
}
