package unnamed;

import android.net.Uri;

/** Reads archive document ids. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The parts of an id that PathInfo.toDocumentId wrote; the path is the text after the last '#'. */
    public static PathInfo parsePath(String documentId) {
        int pathStart = documentId.lastIndexOf('#');
        int depthStart = documentId.lastIndexOf('#', pathStart - 1);
        return new PathInfo(Uri.parse(documentId.substring(0, depthStart)),
                Integer.parseInt(documentId.substring(depthStart + 1, pathStart)), documentId.substring(pathStart + 1));
    }
}
