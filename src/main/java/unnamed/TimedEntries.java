/*
 * Pairs a presentation time in microseconds with an array of EntryItem, keeping the given array
 * itself. Appending returns a new instance with the same time, and equals, hashCode and toString
 * cover both parts.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class TimedEntries {
    public final long presentationTimeUs;
    public final EntryItem[] entries;

    public TimedEntries(long presentationTimeUs, EntryItem... entries) {
        this.presentationTimeUs = presentationTimeUs;
        this.entries = entries;
    }

    public TimedEntries(List list) {
        this((EntryItem[]) list.toArray(new EntryItem[0]));
    }

    public TimedEntries(EntryItem... entries) {
        // Without a time, the value -9223372036854775807 is stored; toString leaves the time out
        // when it holds this value.
        this(-9223372036854775807L, entries);
    }

    /**
     * An empty argument returns this; otherwise two current entries plus one added give a new
     * three-entry array, current entries first.
     */
    public final TimedEntries appendEntries(EntryItem... added) {
        if (added.length == 0) {
            return this;
        }
        String tag = BundleUtils.tag;
        EntryItem[] current = this.entries;
        Object[] combined = Arrays.copyOf(current, current.length + added.length);
        System.arraycopy(added, 0, combined, current.length, added.length);
        return new TimedEntries(this.presentationTimeUs, (EntryItem[]) combined);
    }

    public final TimedEntries appendTimeline(TimedEntries timedEntries) {
        // A null argument returns this; otherwise only the other's entries are appended and its
        // time is dropped.
        return timedEntries == null ? this : appendEntries(timedEntries.entries);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TimedEntries flutterTimeline = (TimedEntries) obj;
        // Entries are compared element by element with Arrays.equals, not by array identity.
        return Arrays.equals(this.entries, flutterTimeline.entries) && this.presentationTimeUs == flutterTimeline.presentationTimeUs;
    }

    @Override
    public final int hashCode() {
        return HashHelper.hashOf(this.presentationTimeUs) + (Arrays.hashCode(this.entries) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("entries=");
        sb.append(Arrays.toString(this.entries));
        sb.append(this.presentationTimeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + this.presentationTimeUs);
        return sb.toString();
    }
}
