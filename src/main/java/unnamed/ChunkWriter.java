/*
 * Declares three write steps, header, body and trailer, each taking a TaggedHolder and allowed to
 * throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ChunkWriter {

  void writeHeader(TaggedHolder chunkIndex) throws IOException;

  void writeBody(TaggedHolder chunkIndex) throws IOException;

  void writeTrailer(TaggedHolder chunkIndex) throws IOException;
}
