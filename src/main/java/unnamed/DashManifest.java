/*
 * Holds a DASH manifest's timing fields and its ordered list of s56 periods. It works out each
 * period's duration from the b value of adjacent periods, and a(List) builds a copy that keeps
 * only the tracks named by a list of o48 keys. -9223372036854775807L marks an unknown time
 * throughout. Any duration that is known is shifted so the kept periods line up from the start.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DashManifest implements pw2 {
    public final long availabilityStartMs;
    public final long durationMs;
    public final long minBufferMs;
    public final boolean dynamic;
    public final long minUpdatePeriodMs;
    public final long timeShiftBufferMs;
    public final long presentationDelayMs;
    public final long publishTimeMs;

    public final qg6 programInfo;

    public final v26 utcTiming;

    public final ww4 serviceDescription;

    public final Uri location;

    public final List periods;

    /**
     * The periods list is stored as passed, not copied.
     */
    public DashManifest(
            long availabilityStartTimeMs,
            long durationMs,
            long minBufferTimeMs,
            boolean dynamic,
            long minUpdatePeriodMs,
            long timeShiftBufferDepthMs,
            long suggestedPresentationDelayMs,
            long publishTimeMs,
            qg6 programInformation,
            v26 utcTiming,
            ww4 serviceDescription,
            Uri location,
            ArrayList periods) {
        this.availabilityStartMs = availabilityStartTimeMs;
        this.durationMs = durationMs;
        this.minBufferMs = minBufferTimeMs;
        this.dynamic = dynamic;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
        this.timeShiftBufferMs = timeShiftBufferDepthMs;
        this.presentationDelayMs = suggestedPresentationDelayMs;
        this.publishTimeMs = publishTimeMs;
        this.programInfo = programInformation;
        this.utcTiming = utcTiming;
        this.location = location;
        this.serviceDescription = serviceDescription;
        this.periods = periods;
    }

    public final s56 getPeriod(int index) {
        return (s56) this.periods.get(index);
    }

    /**
     * For any period but the last, the duration is the next period's b minus this one's. For the
     * last period, it is durationMs minus its b. For example, with b values 0 and 30000 and
     * durationMs 90000, index 0 gives 30000 and index 1 gives 60000.
     */
    public final long getPeriodDurationMs(int index) {
        long j;
        long currentPeriodMs;
        if (index == this.periods.size() - 1) {
            // An unknown overall duration makes the last period's duration unknown too.
            if (this.durationMs == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            currentPeriodMs = ((s56) this.periods.get(index)).b;
            j = this.durationMs;
            currentPeriodMs = j - currentPeriodMs;
            return currentPeriodMs;
        }
        currentPeriodMs = ((s56) this.periods.get(index + 1)).b - ((s56) this.periods.get(index)).b;
        return currentPeriodMs;
    }

    public final long getPeriodDurationUs(int index) {
        // Returns the millisecond duration passed through py8.U, so an unknown value goes in as
        // the marker.
        return py8.U(getPeriodDurationMs(index));
    }

    @Override
    public final Object a(List list) {
        // Works on a sorted copy, so the caller's list stays unchanged. The grouping below needs
        // keys of the same period and adaptation set to sit next to each other, which rests on
        // o48's ordering.
        LinkedList linkedList = new LinkedList(list);
        Collections.sort(linkedList);
        // A (-1, -1, -1) key is added after sorting, so it stays last. The a value -1 matches no
        // period index, which ends the inner loops and keeps peek and poll from running out.
        linkedList.add(new o48(-1, -1, -1));
        ArrayList arrayList = new ArrayList();
        long totalPeriodDurationMs = 0;
        for (int i = 0; i < this.periods.size(); i++) {
            // A period is kept only when the smallest remaining key names it; keys with period
            // indexes past the list are never reached.
            if (((o48) linkedList.peek()).a == i) {
                s56 period = getPeriod(i);
                List list2 = period.c;
                o48 currentStreamKey = (o48) linkedList.poll();
                int currentPeriodIndex = currentStreamKey.a;
                ArrayList arrayList2 = new ArrayList();
                do {
                    int currentAdaptationSetIndex = currentStreamKey.b;
                    qa adaptationSet = (qa) list2.get(currentAdaptationSetIndex);
                    List list3 = adaptationSet.c;
                    ArrayList arrayList3 = new ArrayList();
                    do {
                        // Each key adds the track at index c of the chosen adaptation set; a
                        // repeated key adds the same track twice, and an index out of range throws
                        // IndexOutOfBoundsException.
                        arrayList3.add((pu6) list3.get(currentStreamKey.c));
                        currentStreamKey = (o48) linkedList.poll();
                    } while (currentStreamKey.a == currentPeriodIndex && currentStreamKey.b == currentAdaptationSetIndex);
                    arrayList2.add(new qa(
                            adaptationSet.a,
                            adaptationSet.b,
                            arrayList3,
                            adaptationSet.d,
                            adaptationSet.e,
                            adaptationSet.f));
                } while (currentStreamKey.a == currentPeriodIndex);
                // The key that ended this period belongs to a later period, so it goes back to the
                // front for the next peek.
                linkedList.addFirst(currentStreamKey);
                // The kept period's b moves back by the durations of the periods dropped before
                // it. For example, with periods at 0, 30000 and 60000 where only index 2 is kept,
                // its b becomes 60000 - 60000 = 0.
                arrayList.add(new s56(
                        period.a,
                        period.b - totalPeriodDurationMs,
                        arrayList2,
                        period.d));
            } else {
                long periodDuration = getPeriodDurationMs(i);
                // A dropped period with an unknown duration does not change the shift.
                if (periodDuration != -9223372036854775807L) {
                    totalPeriodDurationMs += periodDuration;
                }
            }
        }
        long j = -9223372036854775807L;
        if (this.durationMs != -9223372036854775807L) {
            // The overall duration shrinks by the same dropped total, and stays unknown if it was
            // unknown.
            j = this.durationMs - totalPeriodDurationMs;
        }
        long j2 = j;
        return new DashManifest(
                this.availabilityStartMs,
                j2,
                this.minBufferMs,
                this.dynamic,
                this.minUpdatePeriodMs,
                this.timeShiftBufferMs,
                this.presentationDelayMs,
                this.publishTimeMs,
                this.programInfo,
                this.utcTiming,
                this.serviceDescription,
                this.location,
                arrayList);
    }
}
