/*
 * Detects and reads a raw AC-3 stream. sniff skips leading ID3 tags, then needs four sync words in
 * a row, each reached by jumping one computed frame length, before 8192 bytes of scanning run out.
 * init publishes one track and an unseekable map. read passes chunks of up to 2786 bytes through
 * the shared scratch buffer to the reader, and seek makes the next read restart the reader's clock
 * at zero.
 */
package unnamed;

public final class Ac3Extractor implements Extractor {

    private static final int AC3_SYNC_WORD = 2935;
    private static final int ID3_SYNC_WORD = 4801587;
    public final Ac3Reader ac3Reader;
    public final ParsableByteArray scratch;
    public boolean firstSampleWritten;

    public Ac3Extractor() {
        this.ac3Reader = new Ac3Reader("audio/ac3");
        this.scratch = new ParsableByteArray(2786);
    }

    @Override
    public final boolean sniff(final ExtractorInput input) {
        final ParsableByteArray scratch = new ParsableByteArray(10);
        byte[] data;
        int read = 0;

        while (true) {
            data = scratch.data;
            DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
            defaultExtractorInput.peekFully(data, 0, 10, false);

            scratch.setPosition(0);
            int value = scratch.readUnsignedInt24();
            if (value == ID3_SYNC_WORD) {
                // Skip the ID3 tag.
                scratch.skipBytes(3);
                int tagSize = scratch.readSynchSafeInt();
                // The 10 peeked header bytes plus tagSize body bytes; the peek already moved 10,
                // so advancing by tagSize lands just after the tag.
                read += (tagSize + 10);
                defaultExtractorInput.advancePeekPosition(tagSize, false);
            } else {
                // Rewinding and then advancing by read starts the sync search at the first byte
                // after all tags.
                defaultExtractorInput.peekBufferPosition = 0;
                defaultExtractorInput.advancePeekPosition(read, false);
                break;
            }
        }
        int peekedSyncBytesCount = 0;
        int peekedBytesCount = read;

        int length;

        while (true) {
            DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
            defaultExtractorInput.peekFully(scratch.data, 0, 6, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedShort() != AC3_SYNC_WORD) {
                // A miss restarts one byte further on and clears the run of found frames; e.g.
                // with read = 0 the tries start at offsets 1, 2, 3 and so on, until 8192 offsets
                // are used.
                defaultExtractorInput.peekBufferPosition = 0;
                peekedBytesCount += 1;
                int bytesSearchedFromStart = peekedBytesCount - read;
                if (bytesSearchedFromStart < 8192) {
                    defaultExtractorInput.advancePeekPosition(peekedBytesCount, false);
                    peekedSyncBytesCount = 0;
                    continue;
                }
            } else {
                peekedSyncBytesCount += 1;
                if (peekedSyncBytesCount >= 4) {
                    return true;
                }
                byte[] frame = scratch.data;
                if (frame.length < 6) {
                    length = -1;
                } else {
                    int high = (frame[5] & 248) >> 3;
                    if (high > 10) {
                        // When the top five bits of byte 5 exceed 10, the size comes from 11 bits
                        // of bytes 2-3 as (n + 1) << 1, since + binds before <<; e.g. n = 95 gives
                        // 192 bytes.
                        length = ((frame[2] & 7) << 8 | frame[3] & 255) + 1 << 1;
                    } else {
                        length = Ac3Util.getAc3SyncframeSize((frame[4] & 192) >> 6, frame[4] & 63);
                    }
                }

                if (length == -1) {
                    return false;
                }

                // Six frame bytes are already peeked, so this lands on the next expected sync
                // word.
                defaultExtractorInput.advancePeekPosition(length - 6, false);
                continue;
            }
            return false;
        }
    }

    @Override
    public final void init(final ExtractorOutput output) {
        TrackIdGenerator trackIdGenerator = new TrackIdGenerator(0, 1);
        this.ac3Reader.createTracks(output, trackIdGenerator);
        output.endTracks();
        output.seekMap(new UnseekableSeekMap(-9223372036854775807L));
    }

    @Override
    public final int read(final ExtractorInput input, final PositionHolder seekPosition) {
        ParsableByteArray source = this.scratch;
        int bytesRead = input.read(source.data, 0, 2786);

        if (bytesRead == -1) {
            return -1;
        } else {

            ParsableByteArray buffer = this.scratch;
            buffer.setPosition(0);
            // The limit hides stale bytes left by an earlier, longer read.
            buffer.setLimit(bytesRead);

            if (!this.firstSampleWritten) {
                // Only the first read after construction or seek sets the timestamp to zero.
                ac3Reader.timeUs = 0L;
                firstSampleWritten = true;
            }

            Ac3Reader reader = this.ac3Reader;
            reader.consume(this.scratch);
            return 0;
        }
    }

    @Override
    public final void seek(final long position, final long timeUs) {
        firstSampleWritten = false;
        ac3Reader.seek();
    }

    @Override
    public final void release() {
    }
}
