/*
 * Holds three final values set once in the constructor: a media Timeline, an int index and a long
 * offset.
 */
package unnamed;

import androidx.media3.common.Timeline;

public final class IndexedRef {
   public final int index;
   public final long offset;
   public final Timeline owner;
   public IndexedRef(Timeline owner, int index, long offset) {
      this.owner = owner;
      this.index = index;
      this.offset = offset;
   }
}
