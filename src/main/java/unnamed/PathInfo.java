package unnamed;

import android.net.Uri;

/** Where an entry sits in an archive: the archive's uri, how deep the archive is nested and the entry's path. */
public final class PathInfo {
    public final Object uri;
    public final int depth;
    public final Object path;

    public PathInfo(Uri uri, int depth, String path) {
        this.uri = uri;
        this.depth = depth;
        this.path = path;
    }

    /** The archive document id: uri, depth and path joined by '#'; ByteUtils.parsePath reads it back. */
    public String toDocumentId() {
        // For archive uri U, depth 1 and path dir/f.txt, the id is "U#1#dir/f.txt".
        return uri + "#" + depth + "#" + path;
    }
}
