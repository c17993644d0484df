/*
 * Maps playback time to a byte position by linear interpolation between the segment's start (b)
 * and end (c). The map always reports itself seekable. The duration comes from f and d.i.
 */
package unnamed;

import java.math.BigInteger;

public final class TimeSeekMap implements RtspMessage {

    public final SeekSegment segment;

    public TimeSeekMap(SeekSegment constantBitrateSeekTable) {
        segment = constantBitrateSeekTable;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        SeekSegment table = segment;
        long time = table.d.i;
        // The byte offset uses BigInteger, so the product with c - b cannot overflow before the
        // division. For example, timeUs 2,000,000 with d.i 1000 gives 2000; with b 100, c
        // 1,000,100 and f 10,000 that becomes 200,000, and 100 + 200,000 - 30,000 = 170,100 is
        // passed to BundleUtils.k with b and c - 1.
        SeekPoint seekPoint =
                new SeekPoint(
                        timeUs,
                        BundleUtils.k(
                                table.b +
                                        BigInteger.valueOf(timeUs * time / 1000000L)
                                                .multiply(BigInteger.valueOf(table.c - table.b))
                                                .divide(BigInteger.valueOf(table.f))
                                                .longValue() -
                                        30000L,
                                table.b,
                                table.c - 1L));
        // Both points are the same because only one position is estimated.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getDurationUs() {
        // For example, f 10,000 and d.i 1000 give 10,000,000 µs, and integer division drops any
        // remainder.
        return segment.f * 1000000L / segment.d.i;
    }
}
