/*
 * Immutable snapshot of upload progress: bytes sent, total bytes and a completion flag, with
 * equals, hashCode and toString all built from these three values.
 */
package unnamed;

public final class UploadProgress {
    public final long bytesUploaded;
    public final long totalBytes;
    public final boolean complete;

    public UploadProgress(long bytesUploaded, long totalBytes, boolean isComplete) {
        this.bytesUploaded = bytesUploaded;
        this.totalBytes = totalBytes;
        this.complete = isComplete;
    }

    /**
     * Two snapshots are equal only when both counters and the completion flag match; instances of
     * other types never compare equal.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object instanceof UploadProgress) {
            UploadProgress progress = (UploadProgress) object;
            if (this.bytesUploaded == progress.bytesUploaded &&
                    this.totalBytes == progress.totalBytes &&
                    this.complete == progress.complete) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from the bytesUploaded hash times 31, folds in totalBytes through mixLong, then adds
     * the flag's hash. Every input is also compared in equals, so equal snapshots always hash
     * alike.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.complete) +
                TemplateUtils.mixLong(Long.hashCode(this.bytesUploaded) * 31, 31, this.totalBytes);
    }

    /**
     * The label in the text reads isComplete, the constructor parameter name, although the field
     * is called complete.
     */
    public final String toString() {
        return TemplateUtils.startBuilder(
                this.bytesUploaded,
                "UploadProgress(bytesUploaded=",
                ", totalBytes="
        ).append(this.totalBytes)
                .append(", isComplete=")
                .append(this.complete)
                .append(")")
                .toString();
    }
}
