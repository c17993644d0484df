/*
 * Immutable result holding a paintable image, whether it was sampled, and the source type it came
 * from, with equality and hashing over all three fields.
 */
package unnamed;

public final class ImageFetchResult implements FetchOutcome {
    public final Paintable image;
    public final boolean isSampled;
    public final SourceType dataSource;

    public ImageFetchResult(Paintable image, boolean isSampled, SourceType dataSource) {
        this.image = image;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ImageFetchResult) {
                ImageFetchResult it = (ImageFetchResult) o;
                // The image is compared with equals but dataSource by reference; a null image
                // throws NullPointerException here and in hashCode.
                if (this.image.equals(it.image) && this.isSampled == it.isSampled && this.dataSource == it.dataSource) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the sampled flag into image hash times 31 through SharedUtils.addHash, then adds
        // the dataSource hash.
        return this.dataSource.hashCode() + SharedUtils.addHash(this.image.hashCode() * 31, 31, this.isSampled);
    }

    @Override
    public final String toString() {
        return "ImageFetchResult(image=" + this.image + ", isSampled=" + this.isSampled + ", dataSource=" + this.dataSource + ")";
    }
}
