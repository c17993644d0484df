/*
 * Declares what a chunk source offers its caller: reset and release, seeking to a time, reading
 * the next chunk into a slot, deciding whether and how many chunks to skip, and offering loaded
 * chunks.
 */
package unnamed;

import java.util.List;

public interface ChunkQueue {
    void reset();

    void release();

    long seekToUs(long timeUs, SeekParams seekParams);

    void readChunk(Snapshot mediaInfo, long positionUs, List nextChunkQueue, ChunkSlot knownBytesQueue);

    void setEventListener(LoadedChunk eventListener);

    boolean canSkip(long positionUs, LoadedChunk baseRepresentation, List nextChunkQueue);

    int skipCount(long positionUs, List mediaChunks);

    boolean offerSample(LoadedChunk eventTime, boolean cancelable, LoadFailure sparseMediaTrack, DurationHolder timeStampAdjusterProvider);
}
