/*
 * Immutable key of a MediaItem plus start and end values. Equality compares all three and needs a
 * non-null target.
 */
package unnamed;

public final class SessionKey {
    public final MediaItem target;
    public final long start;
    public final long end;

    public SessionKey(MediaItem target, long start, long end) {
        this.target = target;
        this.start = start;
        this.end = end; }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true; }
        if (!(obj instanceof SessionKey)) {
            return false; }
        SessionKey mediaPeriodId = (SessionKey) obj;
        if (this.start == mediaPeriodId.start && this.target.equals(mediaPeriodId.target) && this.end == mediaPeriodId.end) {
            return true; }
        return false; }

    @Override
    public final int hashCode() {
        long j = this.start;
        // Each long is folded to an int as x ^ (x >>> 32). For example, start 0 gives (217 * 31 +
        // target hash) * 31 + folded end.
        int hashCode = (this.target.hashCode() + (217 + ((int) (j ^ (j >>> 32)))) * 31) * 31;
        long end = this.end;
        return hashCode + ((int) (end ^ (end >>> 32))); }
}
