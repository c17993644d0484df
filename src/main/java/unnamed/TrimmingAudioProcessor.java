/*
 * Trims PCM audio: it drops trimStartFrames frames from the start of the stream and holds back the
 * newest trimEndFrames frames, counting dropped frames in trimmedFrameCount. configure sets
 * active, and the next flush sizes paddingBuffer and the skip counter from the input format.
 * queueInput skips bytes first, then emits everything except the newest paddingBuffer.length
 * bytes, which it keeps in paddingBuffer. getOutput releases held bytes only after the base
 * processor has ended, while queueEndOfStream discards them when active.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TrimmingAudioProcessor extends BufferedAudioProcessor {

    public int trimStartFrames;
    public int trimEndFrames;
    public boolean active;
    public byte[] paddingBuffer;
    public int pendingBytes;
    public int remainingSkipBytes;
    public long trimmedFrameCount;

    @Override
    public final StreamFormat configure(StreamFormat inputAudioFormat) throws UnsupportedFormatException {
        if (!BundleUtils2.isPcmEncoding(inputAudioFormat.encoding)) {
            throw new UnsupportedFormatException(inputAudioFormat);
        }
        this.active = true;
        // With nothing to trim it returns NOT_SET instead of the format, though active is still
        // set.
        if (this.trimStartFrames == 0 && this.trimEndFrames == 0) {
            return StreamFormat.NOT_SET;
        }
        return inputAudioFormat;
    }

    @Override
    public final void flush() {
        // Sizing happens only on the first flush after configure: trimEndFrames 2 with 16-bit
        // stereo, which is 4 bytes per frame, gives an 8-byte paddingBuffer.
        if (this.active) {
            this.active = false;
            int i = this.trimEndFrames;
            int bytesPerFrame = this.inputAudioFormat.bytesPerFrame;
            this.paddingBuffer = new byte[i * bytesPerFrame];
            this.remainingSkipBytes = this.trimStartFrames * bytesPerFrame;
        }
        this.pendingBytes = 0;
    }

    @Override
    public final boolean isEnded() {
        // The processor is not ended while held-back bytes remain to be released by getOutput.
        return super.isEnded() && this.pendingBytes == 0;
    }

    @Override
    public final ByteBuffer getOutput() {
        if (super.isEnded()) {
            int i = this.pendingBytes;
            if (i > 0) {
                ByteBuffer replaceOutputBuffer = replaceOutputBuffer(i);
                replaceOutputBuffer.put(this.paddingBuffer, 0, this.pendingBytes).flip();
                this.pendingBytes = 0;
            }
        }
        return super.getOutput();
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int i = limit - position;
        if (i != 0) {
            // Skipping comes first: with remainingSkipBytes 100 and 60 bytes queued, all 60 are
            // skipped, 40 remain, and nothing is output.
            int min = Math.min(i, this.remainingSkipBytes);
            this.trimmedFrameCount += min / this.inputAudioFormat.bytesPerFrame;
            this.remainingSkipBytes -= min;
            inputBuffer.position(position + min);
            // With an 8-byte paddingBuffer that is full and 12 new bytes, length is 8+12-8=12. All
            // 8 held bytes and the first 4 new bytes are emitted, and the last 8 new bytes become
            // the held tail.
            if (this.remainingSkipBytes <= 0) {
                int i2 = i - min;
                int length = (this.pendingBytes + i2) - this.paddingBuffer.length;
                ByteBuffer replaceOutputBuffer = replaceOutputBuffer(length);
                int clamp = BundleUtils2.clamp(length, 0, this.pendingBytes);
                replaceOutputBuffer.put(this.paddingBuffer, 0, clamp);
                int clamp2 = BundleUtils2.clamp(length - clamp, 0, i2);
                // Lowering the limit makes put copy only clamp2 bytes; restoring it leaves the
                // rest of the input for the held tail.
                inputBuffer.limit(inputBuffer.position() + clamp2);
                replaceOutputBuffer.put(inputBuffer);
                inputBuffer.limit(limit);
                int i3 = i2 - clamp2;
                int i4 = this.pendingBytes - clamp;
                this.pendingBytes = i4;
                byte[] padding = this.paddingBuffer;
                // Moves the held bytes that were not sent to the front, so new bytes are appended
                // after them and the oldest stay first.
                System.arraycopy(padding, clamp, padding, 0, i4);
                inputBuffer.get(this.paddingBuffer, this.pendingBytes, i3);
                this.pendingBytes += i3;
                replaceOutputBuffer.flip();
            }
        }
    }

    @Override
    public final long getAdjustedTimeUs(long j) {
        // Subtracts the BundleUtils2.usToFrames result for the combined trim frame count at the
        // input sample rate, and clamps the result at zero.
        return Math.max(0L, j - BundleUtils2.usToFrames(this.inputAudioFormat.sampleRate, this.trimEndFrames + this.trimStartFrames));
    }

    @Override
    public final void queueEndOfStream() {
        if (this.active) {
            int i = this.pendingBytes;
            if (i > 0) {
                // When active, the held-back tail is counted as trimmed and discarded instead of
                // emitted.
                this.trimmedFrameCount += i / this.inputAudioFormat.bytesPerFrame;
            }
            this.pendingBytes = 0;
        }
    }

    @Override
    public final void reset() {
        // The shared empty buffer stays in place until a flush that follows configure sizes a new
        // one.
        this.paddingBuffer = BundleUtils2.EMPTY_BUFFER;
    }
}
