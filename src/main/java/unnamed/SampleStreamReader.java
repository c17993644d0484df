/*
 * Serves a Manifest's events as samples in time order, with readIndex as the cursor into timesUs.
 * readData hands out the format first, then one encoded event per call. skipData jumps forward by
 * time, and update swaps in a new manifest and repositions the cursor.
 */
package unnamed;

public final class SampleStreamReader implements SampleStream {
    public final Allocator allocator;
    public final DropboxApiHolder scratch;
    public long pendingSeek;
    public Manifest manifest;
    public long[] timesUs;
    public boolean finished;
    public boolean formatSent;
    public int readIndex;

    public SampleStreamReader(Manifest manifest, Allocator format, boolean mediaPeriodId) {
        this.allocator = format;
        this.manifest = manifest;
        this.scratch = new DropboxApiHolder(24);
        // update treats this value as meaning no pending seek or no event read.
        this.pendingSeek = -9223372036854775807L;
        this.timesUs = manifest.eventTimesUs;
        this.update(manifest, mediaPeriodId); }

    @Override
    public final boolean isReady() {
        return true; }

    @Override
    public final void maybeThrowError() {}

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int formatRequired) {
        int length = this.readIndex;
        boolean atEnd = length == this.timesUs.length;
        // With finished false, running out of events sets flag 4 and returns -4. With it true, the
        // end returns -3 below, and update may later add events.
        if (atEnd && !this.finished) {
            buffer.setFlags(4);
            return -4; }
        // The format goes out on the first call and whenever bit 2 of formatRequired is set,
        // returning -5.
        if (((formatRequired & 2) == 0 && this.formatSent)) {
            if (atEnd) {
                return -3; }
            // Bit 1 keeps readIndex, so the same event is read again on the next call; bit 4 skips
            // copying its encoded bytes.
            if ((formatRequired & 1) == 0) {
                this.readIndex = length + 1; }
            if ((formatRequired & 4) == 0) {
                byte[] n = this.scratch.encode(this.manifest.events[length]);
                int n0 = n.length;
                buffer.ensureSpaceForWrite(n0);
                buffer.data.put(n); }
            buffer.timeUs = this.timesUs[length];
            buffer.setFlags(1);
            return -4; }
        formatHolder.format = this.allocator;
        this.formatSent = true;
        return -5; }

    @Override
    public final int skipData(long positionUs) {
        int binarySearch = ArrayUtils.binarySearch(this.timesUs, positionUs, true);
        // Never moves backward: the cursor takes the larger of its value and the search result,
        // and the count passed over is returned (0 when the target is behind).
        int length = Math.max(this.readIndex, binarySearch);
        int n = length - this.readIndex;
        this.readIndex += n;
        return n; }

    public final void update(Manifest manifest, boolean eventDispatcher) {
        int i = this.readIndex;
        long j = -9223372036854775807L;
        // The last read event's time is taken from the old array before it is replaced, so the
        // cursor can be found again in the new one.
        long j2 = i == 0 ? -9223372036854775807L : this.timesUs[i - 1];
        this.finished = eventDispatcher;
        this.manifest = manifest;
        long[] jArr = manifest.eventTimesUs;
        this.timesUs = jArr;
        long j3 = this.pendingSeek;
        if (j3 != -9223372036854775807L) {
            int length = ArrayUtils.binarySearch(jArr, j3, true);
            this.readIndex = length;
            // The seek stays pending only when finished is set and it lands past the last event;
            // otherwise it is cleared.
            if (eventDispatcher && length == this.timesUs.length) {
                j = j3; }
            this.pendingSeek = j;
            return; }
        if (j2 != -9223372036854775807L) {
            this.readIndex = ArrayUtils.binarySearch(jArr, j2, false); }
    }
}
