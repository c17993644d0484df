/*
 * Handles a levelled info record through a TaggedHolder. The header step writes nothing, and the
 * body step writes the embedded info when one is set. The trailer step reads three ints from the
 * holder's secondary input: level 1 twice, then a flag saying whether an info object follows.
 */
package unnamed;

import java.io.IOException;
import java.rmi.UnmarshalException;

public abstract class LevelInfoRecord implements ChunkWriter {
    public LevelInfo info;

    @Override
    public final void writeHeader(final TaggedHolder holder) {
    }

    @Override
    public final void writeBody(final TaggedHolder holder) throws IOException {
        final var body = this.info;
        if (body != null) {
            holder.writeEmbedded(body);
        }
    }

    @Override
    public final void writeTrailer(final TaggedHolder holder) throws IOException {
        // Aligns to a four-byte boundary before the three int reads.
        holder.align(PowerOfTwo.FOUR);
        final var dataIn = (PacketInput) holder.secondary;
        final var level = dataIn.readInt();
        if (level != 1) {
            throw new UnmarshalException(
                    String.format("Expected info level %d, got: %d", 1, level)
            );
        }
        final var enumLevel = dataIn.readInt();
        // The second int must repeat the first. Any mismatch throws UnmarshalException.
        if (enumLevel != level) {
            throw new UnmarshalException(
                    String.format(
                            "Expected info level %d to match enum level, got: %d",
                            level,
                            enumLevel
                    )
            );
        }
        final var bodyHash = dataIn.readInt();
        // A non-zero third int stores a new LevelInfo, which writeBody later passes to
        // writeEmbedded. Zero clears info, so writeBody then writes nothing.
        if (bodyHash != 0) {
            info = new LevelInfo();
        } else {
            info = null;
        }
    }
}
