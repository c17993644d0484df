/*
 * Adapts a subtitle parser to a pooled decoder: the bytes of each queued input buffer are parsed
 * into a subtitle, which is stored with its timing in an output buffer. Parse failures come back
 * as the returned decoder failure instead of being thrown.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferDecoder extends PooledDecoder implements TextDecoder {
    public final SubtitleParser decoder;
    public final String name;

    public ByteBufferDecoder(String name, SubtitleParser parser) {
        // Arrays of length two size the input and output buffer pools.
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        this.name = name;
        setInitialInputBufferSize(1024);
        this.decoder = parser;
    }

    @Override
    public final void setPosition(long j) {
    }

    @Override
    public final InputBufferBase createInputBuffer() {
        return new SubtitleInputBuffer();
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final OutputBufferBase createOutputBuffer() {
        return new PoolReleasable(this);
    }

    @Override
    public final DecoderFailure createUnexpectedDecodeException(Throwable th) {
        return new TextDecodeException("Unexpected decode error", th);
    }

    @Override
    public final DecoderFailure decode(InputBufferBase inputBuffer, OutputBufferBase outputBuffer, boolean reset) {
        SubtitleInputBuffer input = (SubtitleInputBuffer) inputBuffer;
        SubtitleOutputBuffer output = (SubtitleOutputBuffer) outputBuffer;
        try {
            ByteBuffer data = input.data;
            // A missing data buffer throws NullPointerException here, and the catch below does not
            // handle it.
            data.getClass();
            byte[] bytes = data.array();
            int limit = data.limit();
            if (reset) {
                this.decoder.reset();
            }
            // Parses bytes from index 0 of the backing array up to the limit, so the buffer must
            // be array-backed or array() throws.
            ParsedSubtitle subtitle = this.decoder.parse(0, limit, bytes);
            long j = input.presentationTimeUs;
            long j2 = input.subsampleOffsetUs;
            output.timeUs = j;
            output.subtitle = subtitle;
            // A subsample offset of Long.MAX_VALUE is treated as absent, and the presentation time
            // is used instead: input at 5000000 with offset MAX_VALUE gives an offset of 5000000.
            if (j2 != Long.MAX_VALUE) {
                j = j2;
            }
            output.subsampleOffsetUs = j;
            output.shouldBeSkipped = false;
            return null;
        } catch (TextDecodeException e) {
            return e;
        }
    }
}
