/*
 * Groups one track's format, sample table and output sink with mutable sample state and a sample
 * count. A TrueHdSampleBuffer exists only for the audio/true-hd MIME type and is null for every
 * other format.
 */
package unnamed;

public final class TrackBundle {
    public final SampleTable binder;
    public SampleState sampleState;
    public final TrueHdSampleBuffer trueHdBuffer;
    public final TrackFormat format;
    public int sampleCount;
    public final SampleSink sink;

    public TrackBundle(TrackFormat format, SampleTable binder, SampleSink sink) {
        this.format = format;
        this.binder = binder;
        this.sink = sink;
        this.trueHdBuffer = "audio/true-hd".equals(format.format.mimeType) ? new TrueHdSampleBuffer() : null;
    }
}
