/*
 * Discards media sample data instead of keeping it. consumeData skips the bytes in the parsed
 * array, and readData reads into one reusable 4096-byte scratch buffer that each call overwrites.
 * The metadata and format callbacks do nothing.
 */
package unnamed;

public final class ByteBufferReader implements TrackOutput {
    public final byte[] buffer = new byte[4096];

    @Override
    public final void onSampleMetadata(long j, int i, int i2, int i3, CryptoInfo cryptoInfo) {
    }

    @Override
    public final void consumeData(ByteBuf parsableByteArray, int i, int i2) {
        parsableByteArray.skip(i);
    }

    @Override
    public final int readData(InputSource defaultExtractorInput, int i, boolean z) {
        // Reads at most 4096 bytes per call even when more are requested. For example, a request
        // of i=10000 reads up to 4096 bytes into the start of buffer.
        int bytesRead = defaultExtractorInput.read(this.buffer, 0, Math.min(4096, i));
        if (bytesRead != -1) {
            return bytesRead;
        }
        // A -1 from read means end of input. With z set, that end is reported as -1; otherwise the
        // end is signalled to LoadListener and 0 bytes are reported.
        if (z) {
            return -1;
        }
        LoadListener.signalEndOfInput();
        return 0;
    }

    @Override
    public final void onFormat(Format format) {
    }
}
