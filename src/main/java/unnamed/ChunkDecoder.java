/*
 * Reassembles chunks that may span several input packets into the window buffer and hands each
 * finished chunk to the sink. chunkPos counts the bytes of the current chunk gathered so far, so a
 * chunk cut off mid-packet resumes on the next process call. After a 255 marker, a failed
 * checksum, an error or finish, pendingReset makes later packets be ignored until one carries the
 * flag bit.
 */
package unnamed;

public final class ChunkDecoder implements Decoder {

    public final ChunkSink output;
    public final ByteBuf window;
    public int chunkLength;
    public boolean compressed;
    public int chunkPos;

    public boolean pendingReset;

    public ChunkDecoder(ChunkSink output) {
        this.output = output;
        this.window = new ByteBuf(32);

    }

    @Override
    public final void process(int flags, ByteBuf input) {
        // Flag bit 1 means the first byte is a pointer. For example, pointer 5 read at position 0
        // leaves position 1, so expectedIndex is 6; without a pending reset, the pointer byte is
        // simply skipped.
        boolean hasIndex = (flags & 1) != 0;
        int expectedIndex = -1;
        if (hasIndex) {
            int len = input.readUnsignedByte();
            expectedIndex = input.position + len;
        }

        if (pendingReset) {
            if (!hasIndex) {
                return;
            }
            pendingReset = false;
            input.setPosition(expectedIndex);
            chunkPos = 0;
        }

        while (input.bytesLeft() > 0) {
            int pos = chunkPos;
            ByteBuf win = window;

            if (pos < 3) {
                if (pos == 0) {
                    int indexByte = input.readUnsignedByte();
                    input.setPosition(input.position - 1); // backtrack 1 byte
                    if (indexByte == 255) {
                        // A first byte of 255 ends the data in this packet;
                        // wait for the next flagged packet
                        pendingReset = true;
                        return;
                    }
                }

                int needed = 3 - chunkPos;
                int toReadN = Math.min(input.bytesLeft(), needed);

                byte[] bytes = win.data;
                input.readBytes(chunkPos, toReadN, bytes);
                chunkPos += toReadN;

                // The first header byte is skipped. The second byte's high bit sets compressed,
                // and its low four bits with the third byte give a 12-bit size: 0x81, 0x20 gives
                // size 288 and chunkLength 291.
                if (chunkPos == 3) {
                    // Header complete, parse it
                    win.setPosition(0);
                    win.setLimit(3);
                    win.skipBytes(1);
                    int h1 = win.readUnsignedByte();
                    int h2 = win.readUnsignedByte();
                    compressed = (h1 & 0x80) != 0;
                    int size = ((h1 & 0xF) << 8) | h2;
                    chunkLength = size + 3;

                    byte[] arr = win.data;
                    if (arr.length < chunkLength) {
                        // The cap of 4098 equals the largest chunkLength (4095 + 3), so growth
                        // never leaves the window too small.
                        win.ensureCapacity(Math.min(4098, Math.max(chunkLength, arr.length * 2)));
                    }
                }
            } else {
                // Reading data
                int needed = chunkLength - chunkPos;
                int toReadN = Math.min(input.bytesLeft(), needed);

                byte[] bytes = win.data;
                input.readBytes(chunkPos, toReadN, bytes);
                chunkPos += toReadN;

                if (chunkPos == chunkLength) {
                    // Chunk complete
                    if (compressed) {
                        // The CRC covers the whole chunk, including its last four bytes, and must
                        // come out 0.
                        int actualChecksum = ChecksumUtil.crc32(0, win.data, chunkLength, -1);

                        if (actualChecksum != 0) {
                            // Checksum mismatch
                            pendingReset = true;
                            return;
                        }
                        // Exclude 4-byte checksum
                        win.setLimit(chunkLength - 4);
                    } else {
                        win.setLimit(chunkLength);
                    }
                    win.setPosition(0);
                    // The sink gets the window from position 0 with the header included.
                    output.consume(win);
                    chunkPos = 0;
                }
            }
        }
    }

    @Override
    public final void onError(TimestampSource wsError, OutputTarget cause, TrackIdSource failedConn) {
        output.onError(wsError, cause, failedConn);
        pendingReset = true;
    }

    @Override
    public final void finish() {

        pendingReset = true;
    }
}
