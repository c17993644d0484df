/*
 * Seek map built from parallel arrays of byte positions and times in microseconds. A seek time is
 * answered with the stored point at or below it and, if there is one, the next point above it.
 * When the first time is after zero, a (0, 0) point is put in front so that seeks before it have a
 * lower bound. Positions and times are always added together, so the same index refers to the same
 * point in both arrays.
 */
package unnamed;

public final class InterpolatingSeekMap2 implements RtspMessage {
    public final GrowableLongArray timesUs;
    public final GrowableLongArray positions;
    public long durationUs;

    public InterpolatingSeekMap2(long durationUs, long[] positions, long[] times) {
        // The two arrays must be the same length, or construction fails before anything is stored.
        ErrorLogger.checkState(positions.length == times.length);
        int pointCount = times.length;
        // a leading (0, 0) point is added when the first time is after zero
        if (pointCount > 0 && times[0] > 0) {
            this.positions = new GrowableLongArray(pointCount + 1);
            this.timesUs = new GrowableLongArray(pointCount + 1);

            this.positions.add(0L);
            this.timesUs.add(0L);
        } else {
            this.positions = new GrowableLongArray(pointCount);
            this.timesUs = new GrowableLongArray(pointCount);
        }
        // Example: times [1000, 2000] with positions [500, 900] are stored as times [0, 1000,
        // 2000] and positions [0, 500, 900].
        this.positions.addAll(positions);
        this.timesUs.addAll(times);
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        int timeCount = this.timesUs.size;
        // True as soon as one point exists, including the added (0, 0) point.
        return timeCount > 0;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {

        GrowableLongArray timesUs = this.timesUs;
        if (timesUs.size == 0) {
            SeekPoint point;
            // With no points at all, both sides of the answer are SeekPoint.START.
            return new SeekPoints(point = SeekPoint.START, point);
        }
        int index = BundleUtils.binarySearchFloor(timesUs, timeUs);
        SeekPoint point;
        // An exact time match, or the last stored point, gives a single point on both sides,
        // because there is no later point to pair with it.
        if (timesUs.get(index) == timeUs || index == timesUs.size - 1) {

            point = new SeekPoint(timesUs.get(index), this.positions.get(index));

            return new SeekPoints(point, point);
        }

        // Otherwise the point at index and the one after it bracket timeUs. With the stored arrays
        // above, an index of 1 for 1500 gives (1000, 500) and (2000, 900).
        return new SeekPoints(point = new SeekPoint(timesUs.get(index), this.positions.get(index)),
                        new SeekPoint(timesUs.get(index + 1), this.positions.get(index + 1)));
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
