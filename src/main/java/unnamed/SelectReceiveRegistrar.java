/*
 * Implements the three-argument function reference that registers a select clause for receiving on
 * a BufferedChannel. It claims the next receive cell, finds that cell's segment, and either
 * records a result on rtspConnection or stores the segment and index where it was parked. The loop
 * retries when the segment is missing or the cell asks for a retry.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SelectReceiveRegistrar extends FunctionReferenceBase implements Function3 {

    public static final SelectReceiveRegistrar INSTANCE = new SelectReceiveRegistrar(3, BufferedChannel.class, "registerSelectForReceive", "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public SelectReceiveRegistrar(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BufferedChannel bufferedChannel = (BufferedChannel) obj;
        RtspConnection rtspConnection = (RtspConnection) obj2;
        AtomicLongFieldUpdater sendersUpdater = BufferedChannel.sendersCounter;
        // Throws NullPointerException at once if the channel is null.
        bufferedChannel.getClass();
        Segment segment = (Segment) UnsafeAccess.UNSAFE.getObjectVolatile(bufferedChannel, BufferedChannel.receiveSegmentOffset);
        while (true) {
            if (bufferedChannel.isClosedForReceive()) {
                rtspConnection.result = ChannelConstants.CLOSED;
            } else {
                // Each pass claims a fresh cell number; with a segment size of 32, number 70 gives
                // segment 2 and index 6.
                long andIncrement = BufferedChannel.receiversCounter.getAndIncrement(bufferedChannel);
                long j = ChannelConstants.SEGMENT_SIZE;
                long j2 = andIncrement / j;
                int i2 = (int) (andIncrement % j);
                Segment findSegment;
                if (segment.id != j2) {
                    findSegment = bufferedChannel.findSegment(j2, segment);
                    if (findSegment == null) {
                        // A null segment sends the loop back to the closed check and a new cell
                        // number.
                        continue;
                    }
                } else {
                    findSegment = segment;
                }
                Object updateCellReceive = bufferedChannel.updateCellReceive(findSegment, i2, andIncrement, rtspConnection);
                // FAILED leaves the result unset and records the segment and index on
                // rtspConnection instead.
                if (updateCellReceive == ChannelConstants.FAILED) {
                    if (rtspConnection != null) {
                        rtspConnection.segment = findSegment;
                        rtspConnection.index = i2;
                    }
                } else {
                    if (updateCellReceive == ChannelConstants.RETRY) {
                        // The segment is released only when this cell number is below the senders
                        // count.
                        if (andIncrement < bufferedChannel.getSendersCounter()) {
                            findSegment.release();
                        }
                        segment = findSegment;
                        continue;
                    }
                    if (updateCellReceive == ChannelConstants.INVALID) {
                        Assertions.fail("unexpected");
                        return null;
                    }
                    findSegment.release();
                    rtspConnection.result = updateCellReceive;
                }
            }
            return Unit.INSTANCE;
        }
    }
}
