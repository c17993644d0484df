/*
 * Tracks frame boundaries in a video byte stream to decide each sample's keyframe flag and size,
 * and passes finished samples to a SampleSink. trackEndOfFrame looks for a header byte, which may
 * sit in a later data chunk. outputSample writes the sample info and moves the start position used
 * to measure the next sample.
 */
package unnamed;

public final class VideoSampleReader {
    public int cutoffOffset;
    public long frameTimeUs;
    public int lastNalType;
    public long lastPosition;
    public final SampleSink output;
    public boolean sampleIsKeyframe;
    public boolean searchingStart;
    public boolean keyframeSeen;

    public VideoSampleReader(SampleSink output) {
        this.output = output;
    }

    public final void trackEndOfFrame(int start, int end, byte[] data) {
        if (this.searchingStart) {
            int offset = this.cutoffOffset;
            // The header byte lies one past start, less any carried-over offset. For example,
            // start 11 and end 12 give index 12, which is outside this chunk, so cutoffOffset
            // becomes 1. In the next chunk, start 0 gives index 0 + 1 - 1 = 0.
            int headerIndex = start + 1 - offset;
            if (headerIndex < end) {
                // Zero in the top two bits of the header byte marks a keyframe.
                this.sampleIsKeyframe = ((data[headerIndex] & 192) >> 6) == 0;
                this.searchingStart = false;
            } else {
                this.cutoffOffset = end - start + offset;
            }
        }
    }

    public final void outputSample(int offset, long position, boolean bEndOfFrame) {
        // Requires frameTimeUs to differ from Long.MIN_VALUE + 1.
        ErrorLogger.checkStateNoMessage(this.frameTimeUs != -9223372036854775807L);
        // A sample is written only when all three conditions hold. Its size is the distance from
        // lastPosition to position.
        if (this.lastNalType == 182 && bEndOfFrame && this.keyframeSeen) {
            this.output.writeSampleInfo(this.frameTimeUs, this.sampleIsKeyframe ? 1 : 0, (int) (position - this.lastPosition), offset, null);
        }

        // After a 179 unit, lastPosition is left where it was, so that unit's bytes count toward
        // the following sample's size.
        if (this.lastNalType != 179) {
            this.lastPosition = position;
        }
    }
}
