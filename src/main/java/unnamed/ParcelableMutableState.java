/*
 * Snapshot-aware mutable value that can also be written to a Parcel. The value lives in a chain of
 * StateRecordValue records starting at firstRecord: reads take the record readable in the current
 * snapshot, and writes get a writable record under Snapshots.LOCK and then apply the snapshot. The
 * mutation policy decides when a write is skipped and whether competing records merge, and it goes
 * into the Parcel as one of three fixed indexes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMutableState extends StateRecordBase implements Parcelable, ValueState {
    public static final Parcelable.Creator<ParcelableMutableState> CREATOR;
    public final StateMutationPolicy policy;
    public StateRecordValue firstRecord;

    static {
        CREATOR = new StateCreator(0);
    }

    public ParcelableMutableState(Object value, StateMutationPolicy policy) {
        this.policy = policy;
        Snapshot snapshot = Snapshots.current();
        // The first record carries the current snapshot's id; outside the global snapshot a second
        // record with id 1 and the same value is chained after it.
        StateRecordValue record = new StateRecordValue(snapshot.getId(), value);
        if (!(snapshot instanceof GlobalSnapshot)) {
            record.next = new StateRecordValue(1L, value);
        }

        this.firstRecord = record;
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.firstRecord;
    }

    @Override
    public final StateMutationPolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied) {
        Object obj = ((StateRecordValue) current).value;
        Object obj0 = ((StateRecordValue) applied).value;
        // Records merge only when the policy deems the current and applied values equivalent,
        // keeping the current record; otherwise null is returned.
        boolean result = this.policy.equivalent(obj, obj0);
        if (result) {
            return current;
        }

        return null;
    }

    @Override
    public final Object getValue() {
        return ((StateRecordValue) Snapshots.readable(this.firstRecord, this)).value;
    }

    @Override
    public final void setValue(Object newValue) {
        Snapshot snapshot = null;
        StateRecordValue current = (StateRecordValue) Snapshots.firstReadable(this.firstRecord);
        // A write equivalent to the current value is dropped, so no record is made writable and
        // nothing is applied.
        boolean equivalent = this.policy.equivalent(current.value, newValue);
        if (!equivalent) {
            StateRecordValue first = this.firstRecord;
            Object lock = Snapshots.LOCK;
            // The current snapshot and its writable record are taken together under the lock;
            // apply runs only after the lock is released.
            synchronized (lock) {
                snapshot = Snapshots.current();
                StateRecordValue writable = (StateRecordValue) Snapshots.writableRecord(first, this, snapshot, current);
                writable.value = newValue;
            }

            Snapshots.apply(snapshot, this);
        }
    }

    @Override
    public final String toString() {
        Object record = Snapshots.firstReadable(this.firstRecord);
        StringBuilder sb = new StringBuilder("MutableState(value=");
        Object value = ((StateRecordValue) record).value;
        StringBuilder result = sb.append(value).append(")@").append(this.hashCode());
        return result.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value is written first and the policy index after it; e.g. a state using
        // SECOND_POLICY writes its value and then 1. Any other policy fails before an index is
        // written.
        dest.writeValue(this.getValue());
        WebFileIndex firstPolicy = WebFileIndex.FIRST_POLICY;
        StateMutationPolicy policy = this.policy;
        int policyIndex;
        if (policy.equals(firstPolicy)) {
            policyIndex = 0;
        } else if (policy.equals(PolicyConstants.SECOND_POLICY)) {
            policyIndex = 1;
        } else if (policy.equals(PolicyConstants.THIRD_POLICY)) {
            policyIndex = 2;
        } else {
            Assertions.fail("Only known types of MutableState's SnapshotMutationPolicy are supported");
            return;
        }

        dest.writeInt(policyIndex);
    }

    @Override
    public final void assignFirstRecord(StateRecord value) {
        this.firstRecord = (StateRecordValue) value;
    }
}
