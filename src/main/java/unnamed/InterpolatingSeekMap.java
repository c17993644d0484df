/*
 * Seek map that converts between two parallel arrays of times and byte positions by linear
 * interpolation, using one shared helper for both directions. Seeking clamps the requested time to
 * the duration and returns the same point twice. When no duration is given, it is derived from the
 * last position.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements SeekableIndex {

    public final long[] timesUs;
    public final long durationUs;
    public final long[] positionsBytes;

    public InterpolatingSeekMap(long durationUs, long[] timesUs, long[] positionsBytes) {
        this.timesUs = timesUs;
        this.positionsBytes = positionsBytes;

        // Both arrays must be non-empty. The sentinel duration value makes the constructor derive
        // the duration from the last entry.
        long lastSamplePositionBytes = positionsBytes[positionsBytes.length - 1];
        this.durationUs = durationUs == -9223372036854775807L
                ? BundleUtils2.scaleTimestamp(lastSamplePositionBytes)
                : durationUs;
    }

    public static Pair interpolate(long value, long[] inputSegments, long[] outputSegments) {
        int startIdx = BundleUtils2.binarySearchFloor(inputSegments, value, true);
        long startValue = inputSegments[startIdx];
        long startResponseValue = outputSegments[startIdx];

        // When the floor index is the last one, the result snaps to the last pair instead of
        // extrapolating.
        int endIdx = startIdx + 1;
        if (endIdx == inputSegments.length) {
            return Pair.create(startValue, startResponseValue);
        }

        long endValue = inputSegments[endIdx];
        long endResponseValue = outputSegments[endIdx];

        // Equal neighbors give ratio 0 instead of dividing by zero. With inputs [0, 100, 200],
        // outputs [0, 1000, 3000], value 150 and startIdx 1, the ratio is 0.5 and the result is
        // (150, 2000).
        double ratio = endValue == startValue 
                ? 0 
                : ((double) value - startValue) / (endValue - startValue);

        long normalizedMs = (long) (ratio * (endResponseValue - startResponseValue)) + startResponseValue;

        return Pair.create(value, normalizedMs);
    }

    @Override
    public final long getTimeUs(long position) { 
        Pair result = interpolate(position, timesUs, positionsBytes);
        return BundleUtils2.scaleTimestamp((Long) result.second);
    }

    @Override
    public final long getRangeStart() {
        return -1L;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        long normalizedTimeUs = BundleUtils2.normalizeTime(BundleUtils2.clampLong(timeUs, 0L, durationUs));
        Pair result = interpolate(normalizedTimeUs, positionsBytes, timesUs);
        long currentMs = BundleUtils2.scaleTimestamp((Long) result.first);
        long positionUs = (Long) result.second;
        SeekPosition seekPoint = new SeekPosition(currentMs, positionUs);
        return new SeekPointPair(seekPoint, seekPoint);
    }

    @Override
    public final int getSeekType() {
        return -2147483647;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
