/*
 * Holds the outcome of fetching an image source: the source itself, an optional MIME type and the
 * kind of data source. It has value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class ResultWrapper2 implements FetchResult {
    public final ImageSource source;
    public final String mimeType;
    public final SourceType dataSource;

    public ResultWrapper2(ImageSource source, String mimeType, SourceType dataSource) {
        this.source = source;
        this.mimeType = mimeType;
        this.dataSource = dataSource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // dataSource is compared by reference, while source and mimeType go through areEqual.
        return obj instanceof ResultWrapper2 && ActivityOptionsFactory.areEqual(this.source, ((ResultWrapper2) obj).source) && ActivityOptionsFactory.areEqual(this.mimeType, ((ResultWrapper2) obj).mimeType) && this.dataSource == ((ResultWrapper2) obj).dataSource;
    }

    @Override
    public final int hashCode() {
        // The hash is (source·31 + mimeType)·31 + dataSource. A null mimeType counts as 0, but a
        // null source or dataSource throws.
        int hashCode = this.source.hashCode() * 31;
        String mimeType = this.mimeType;
        return this.dataSource.hashCode() + ((hashCode + (mimeType == null ? 0 : mimeType.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "SourceFetchResult(source=" + this.source + ", mimeType=" + this.mimeType + ", dataSource=" + this.dataSource + ")";
    }
}
