/*
 * Searches a stream by bisection for the byte position that matches a target time. resetToTime
 * puts a SeekState into the shared source field, built from the target time, the SeekTable bounds
 * and a starting position from its index. seekLoop then keeps reading at the state's next position
 * through the SeekReader, narrowing the low or high bound until the window is small enough or the
 * reader reports a match. When the input must move, the target goes into TargetPosition and 1 is
 * returned so the caller seeks and calls again; 0 means reading can continue where it is.
 */
package unnamed;

public abstract class SeekerBase {
   public final Object seekTable;
   public final Object reader;
   public Object source;
   /**
    * Window size in bytes at or below which the search stops and settles on the low bound.
    */
   public final int minSeekDistance;

   /**
    * Reuses the same Object fields for different data: the string goes in seekTable, the config in
    * reader and the launcher in source. The seek methods cast these fields, so they only work on
    * instances built with the other constructor.
    */
   public SeekerBase(String str, int i, ads_mobile_sdk.ReaderConfig readerConfig, MapEntryLauncher launcher) {
      str.getClass();
      readerConfig.getClass();
      launcher.getClass();
      this.seekTable = str;
      this.minSeekDistance = i;
      this.reader = readerConfig;
      this.source = launcher;
   }

   public SeekerBase(SeekIndex converter, SeekReader reader, long l, long j, long j2, long j3, long j4, int i2) {
      this.reader = reader;
      this.minSeekDistance = i2;
      this.seekTable = new SeekTable(converter, l, j, j2, j3, j4);
   }

   /**
    * Returns 0 when the input already sits at the target. Otherwise it records the target in the
    * holder and returns 1, so the caller repositions and calls seekLoop again.
    */
   public static int resolvePosition(RandomAccessInput randomAccessInput, long j, TargetPosition positionHolder) {
      if (j == randomAccessInput.getPosition()) {
         return 0;
      }
      positionHolder.position = j;
      return 1;
   }

   /**
    * resetToTime must have run first. source is cast and dereferenced with no null check, and each
    * finished search sets it back to null.
    */
   public int seekLoop(RandomAccessInput randomAccessInput, TargetPosition positionHolder) {
      SeekReader seekReader = (SeekReader) this.reader;
      SeekState seekState;
      while (true) {
            seekState = (SeekState) this.source;
            long j2 = seekState.lowPosition;
            long j3 = seekState.highPosition;
            long j4 = seekState.nextPosition;
            // Example: low 1000, high 1080 and a minimum distance of 100 give a window of 80 ≤
            // 100, so the search ends at position 1000.
            if (j3 - j2 <= this.minSeekDistance) {
               this.source = null;
               ((SeekReader) this.reader).release();
               return resolvePosition(randomAccessInput, j2, positionHolder);
            } else {
               long j = j4 - randomAccessInput.getPosition();
               // Too far to skip: ask the caller to reposition the input.
               if (j < 0 || j > 262144) {
                  return resolvePosition(randomAccessInput, j4, positionHolder);
               }
               // Forward gaps of up to 262144 bytes are skipped in place rather than asking for a
               // seek. The peek position is then reset so the read starts at the new position.
               randomAccessInput.advancePosition((int) j);
               randomAccessInput.resetPeekPosition();
               SeekResult surfaceControlInputEventReceiver = seekReader.readAt(randomAccessInput, seekState.searchStart);
               int i = surfaceControlInputEventReceiver.type;
               long value = surfaceControlInputEventReceiver.time;
               long j6 = surfaceControlInputEventReceiver.position;
               // Type -3 ends the search at the current next position, releasing the reader the
               // same way as the other finishing branches.
               if (i == -3) {
                  this.source = null;
                  ((SeekReader) this.reader).release();
                  return resolvePosition(randomAccessInput, j4, positionHolder);
               }
               if (i != -2) {
                  if (i == -1) {
                     // Type -1 makes the read point the new upper bound, and the next position is
                     // re-estimated between the bounds.
                     seekState.highTime = value;
                     seekState.highPosition = j6;
                     seekState.nextPosition = SeekState.estimatePosition(
                               seekState.searchStart, seekState.lowTime, seekState.highTime, seekState.lowPosition, seekState.highPosition, seekState.sizeHint);
                  } else if (i != 0) {
                     Failures.failInvalid("Invalid case");
                     return 0;
                  } else {
                     // Type 0 is a match. The input is moved forward to it when the gap fits the
                     // skip limit; otherwise resolvePosition returns 1 to ask for a seek.
                     long j5 = j6 - randomAccessInput.getPosition();
                     if (j5 >= 0 && j5 <= 262144) {
                        randomAccessInput.advancePosition((int) j5);
                     }
                     this.source = null;
                     ((SeekReader) this.reader).release();
                     return resolvePosition(randomAccessInput, j6, positionHolder);
                  }
               } else {
                  // Type -2 makes the read point the new lower bound. The loop then re-reads
                  // source, so the updated state drives the next pass.
                  seekState.lowTime = value;
                  seekState.lowPosition = j6;
                  seekState.nextPosition = SeekState.estimatePosition(seekState.searchStart, seekState.lowTime, seekState.highTime, seekState.lowPosition, seekState.highPosition, seekState.sizeHint);
               }
            }
         }
   }

   public void resetToTime(long j) {
      SeekState seekState = (SeekState) this.source;
      // Calling again with the same target keeps the search state already in progress instead of
      // starting over.
      if (seekState != null && seekState.targetTime == j) {
         return;
      }
      SeekTable seekMap = (SeekTable) this.seekTable;
      this.source = new SeekState(j, seekMap.index.lookup(j), seekMap.startPosition, seekMap.endPosition, seekMap.startTime, seekMap.endTime);
   }
}
