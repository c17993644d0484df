/*
 * Reads top-level boxes from a container stream, one header (32-bit size plus 32-bit type) at a
 * time, and skips each box until it meets the box type tested below. On that box it publishes one
 * track with an "image/heic" format whose metadata records the box offsets. It then hands the box
 * payload to an EmbeddedImageExtractor through a wrapper offset by the payload start. read drives
 * a state machine: it loops through header, skip and sniff states without returning, and returns
 * once it reaches the image state or the end. init must run before read, because both the track
 * setup and end() write to output. seek to position 0 resets to header reading; any other seek is
 * forwarded only while the image is being read.
 */
package unnamed;

import java.util.Objects;

public final class HeifExtractor implements ContainerExtractor {

    private static final int STATE_READING_FILE_TYPE_HEADER = 0;
    private static final int STATE_READING_OTHER_HEADER = 1;
    private static final int STATE_SNIFFING_IMAGE = 2;
    private static final int STATE_READING_IMAGE = 3;
    private static final int STATE_END_OF_INPUT = 4;

    /**
     * Marks an unknown time; used both as a field of the motion-photo metadata and as the duration
     * of the unseekable map.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final ParsableBytes scratch = new ParsableBytes(16);
    public ExtractorSink output;
    /**
     * Input position where the matched box payload begins, just past its header; -1 until that box
     * is found and again after a seek to 0.
     */
    public long atomStart = -1;

    public int state;

    public int boxType;
    public long boxSize;

    /**
     * Header bytes of the current box already taken in: 0 means a new box starts, 8 for a normal
     * header, 16 when an extended size follows.
     */
    public int headerSize;

    public RandomAccessInput input;
    public StartOffsetWrapper bufferedInput;
    public EmbeddedImageExtractor boxReader;

    public HeifExtractor() {
        state = STATE_READING_FILE_TYPE_HEADER;
    }

    @Override
	public final void release() {
        if (boxReader != null) {
            boxReader = null;
        }
    }

    @Override
	public final boolean sniff(RandomAccessInput input) {
        return FileTypeSniffer.sniff((DefaultInput) input, true);
    }

    @Override
	public final void init(ExtractorSink output) {
        this.output = output;
    }

    @Override
	public final void seek(long position, long timeUs) {
        if (position == 0) {
            state = STATE_READING_FILE_TYPE_HEADER;
            headerSize = 0;
            atomStart = -1;
            if (boxReader != null) {
                boxReader = null;
            }
        } else if (state == STATE_READING_IMAGE) {
            boxReader.seek(position, timeUs);
        }
    }

    @Override
	public final int read(RandomAccessInput input, SeekPosition positionHolder) throws RtspParseException {
        while (true) {
            switch (state) {
                case STATE_READING_FILE_TYPE_HEADER:
                    // Reaching the end of input before a full 8-byte header ends all tracks and
                    // reports the input as unseekable.
                    if (headerSize == 0) {
                        if (!input.peekFullyOrEnd(scratch.data, 0, 8, true)) {
                            end();
                            state = STATE_END_OF_INPUT;
                            return -1;
                        }
                        headerSize = 8;
                        scratch.setPosition(0);
                        // Size is read as an unsigned 32-bit value and then the type, so scratch
                        // now sits at position 8.
                        boxSize = scratch.readUnsignedInt();
                        boxType = scratch.readInt();
                    }
                    // A 32-bit size of 1 means the true size is the 64-bit value that follows; it
                    // lands in scratch bytes 8 to 15, which the position left by the earlier reads
                    // picks up, and headerSize becomes 16.
                    if (boxSize == 1) {
                        input.readFully(scratch.data, 8, 8);
                        headerSize += 8;
                        boxSize = scratch.readUnsignedLongToLong();
                    }
                    // 'mpvd' box
                    if (boxType == 1836086884) {
                        atomStart = input.getPosition();
                        // Example: a 1000-byte box with an 8-byte header starting at offset 200
                        // gives atomStart 208, payload size 992, and box start 208 - 8 = 200 for
                        // the metadata.
                        long fileTypeOtherDataSize = boxSize - headerSize;
                        MotionPhotoInfo seekMap = new MotionPhotoInfo(0L, atomStart - headerSize,
                                TIME_UNSET, atomStart, fileTypeOtherDataSize);
                        SampleSink sampleSink =
                                output
                                        .track(
                                                1024,
                                                4);
                        FormatBuilder format = new FormatBuilder();
                        format.mimeType = MimeTypeNormalizer.normalize("image/heic");
                        format.metadata = new TimedEntries(new MetadataEntry[] {seekMap});
                        StringFormatter.outputFormat(format, sampleSink);
                        state = STATE_SNIFFING_IMAGE;
                    } else {
                        state = STATE_READING_OTHER_HEADER;
                    }
                    break;
                case STATE_READING_OTHER_HEADER:
                    // Skips the rest of the box body and clears headerSize, so the next pass reads
                    // a fresh header.
                    input.advancePosition((int) (boxSize - headerSize));
                    headerSize = 0;
                    state = STATE_READING_FILE_TYPE_HEADER;
                    break;
                case STATE_SNIFFING_IMAGE:
                    if (boxReader == null) {
                        // The reader is created once and reused until release() or a seek to 0
                        // drops it.
                        boxReader = new EmbeddedImageExtractor(ImageExtractorConfig.HEIF, 8);
                    }
                    // The wrapper takes atomStart as its start offset, which is why seek positions
                    // the reader returns are shifted by atomStart below.
                    bufferedInput = new StartOffsetWrapper(input, atomStart);
                    // If the payload is not recognised, tracks are ended and the extractor
                    // finishes, just as it does at the end of input.
                    if (boxReader.sniff(bufferedInput)) {
                        boxReader.init(new StartOffsetWrapper(atomStart, Objects.requireNonNull(output), 5));
                        state = STATE_READING_IMAGE;
                    } else {
                        end();
                        state = STATE_END_OF_INPUT;
                        return -1;
                    }
                    break;
                case STATE_READING_IMAGE:
                    // Rebuilds the wrapper when the caller passes a different input object;
                    // this.input starts null, so the first image read always rebuilds it.
                    if (bufferedInput == null || input != this.input) {
                        this.input = input;
                        this.bufferedInput = new StartOffsetWrapper(input, atomStart);
                    }
                    EmbeddedImageExtractor boxReader = this.boxReader;
                    boxReader.getClass();
                    int result = boxReader.read(bufferedInput, positionHolder);
                    // 1 asks the caller to seek
                    if (result == 1) {
                        // The requested position is relative to the payload; for example, 50 with
                        // atomStart 208 becomes absolute position 258.
                        positionHolder.position += atomStart;
                    }
                    return result;
                case STATE_END_OF_INPUT:
                    // Terminal state: every later call returns -1 without touching the input.
                    return -1;
                default:
                    ThrowHelpers.throwIllegalStateDefault();
					return 0;
            }
        }
    }

    /**
     * Shared exit for both failure paths: it closes track creation and installs an unseekable map
     * with an unset duration.
     */
    private void end() {
        output.endTracks();
        output.seekMap(new UnseekableMap(TIME_UNSET));
    }
}
