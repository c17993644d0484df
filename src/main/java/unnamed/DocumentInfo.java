/*
 * Immutable value describing a document by file name, Uri and size, with equality, hashing and a
 * string form over all three fields.
 */
package unnamed;

import android.net.Uri;

public final class DocumentInfo {
    public final String fileName;
    public final Uri uri;
    public final long size;

    public DocumentInfo(String fileName, Uri uri, long size) {
        // Throws a NullPointerException at once when uri is null, so later uses of uri can rely on
        // it.
        uri.getClass();
        this.fileName = fileName;
        this.uri = uri;
        this.size = size;
    }

    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentInfo)) {
            return false;
        }
        DocumentInfo documentInfo = (DocumentInfo) obj;
        return this.fileName.equals(documentInfo.fileName) && java.util.Objects.equals(this.uri, documentInfo.uri) && this.size == documentInfo.size;
    }

    @Override
    public final int hashCode() {
        // Computes (uri hash + fileName hash * 31) * 31 + size hash, so equal instances always get
        // the same value.
        return Long.hashCode(this.size) + ((this.uri.hashCode() + (this.fileName.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("DocInfo(fileName=").append(this.fileName).append(", uri=").append(this.uri).append(", size=").append(this.size)
                .append(")").toString();
    }
}
