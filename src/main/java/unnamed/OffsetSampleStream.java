/*
 * Wraps another SampleStream and shifts its timeline by offsetUs: read timestamps gain the offset
 * and skip positions lose it. Readiness checks and error reporting pass straight through.
 */
package unnamed;

public final class OffsetSampleStream implements SampleStream {
    public final SampleStream source;
    public final long offsetUs;

    public OffsetSampleStream(SampleStream source, long offsetUs) {
        this.source = source;
        this.offsetUs = offsetUs;
    }

    @Override
    public final int readData(ResourceHolder3 formatHolder, DecoderInputBuffer decoderInputBuffer, int flags) {
        int result = this.source.readData(formatHolder, decoderInputBuffer, flags);
        // Only a -4 result shifts the buffer time. For example, with offsetUs 1,000,000, a sample
        // at 500,000 comes out at 1,500,000.
        if (result == -4) {
            long timeUs = decoderInputBuffer.timeUs + this.offsetUs;
            decoderInputBuffer.timeUs = timeUs;
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        return this.source.isReady();
    }

    @Override
    public final void maybeThrowError() throws SampleStreamException {
        this.source.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        // Converts back to the source's timeline, so skipData(1,500,000) with offset 1,000,000
        // asks the source for 500,000.
        long shiftedUs = positionUs - this.offsetUs;
        return this.source.skipData(shiftedUs);
    }
}
