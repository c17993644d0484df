/*
 * Contract for a sink that checks, flushes and writes StreamTarget objects at given positions and
 * receives DataChunk values.
 */
package unnamed;

public interface StreamSink {
   int getCount();

   boolean isReady(StreamTarget target);

   void flush(StreamTarget target);

   void write(StreamTarget target, long position, WriteOptions options, int flags, boolean last);

   void onChunk(DataChunk chunk);

   /**
    * Defaults to true, so implementations accept every chunk unless they override this.
    */
   default boolean accepts(DataChunk chunk) {
      return true;
   }
}
