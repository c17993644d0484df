/*
 * Snapshot record that caches a derived value along with a hash of the dependencies it read.
 * isValid first compares the snapshot id and write count it stamped last time, recomputes the hash
 * only when they differ, and re-stamps them when the hash still matches. computeHash walks the
 * open-addressed dependency table group by group. It brackets the walk with begin and end calls on
 * every pooled observer. Fields that are read or written across threads go through
 * SnapshotGlobals.lock.
 */
package unnamed;

public final class DerivedStateRecord extends SnapshotRecord {
    /**
     * Snapshot id and write count at which this record was last confirmed valid; assign doesn't
     * copy them.
     */
    public long validSnapshotId;
    public int writeCount;
    public DerivedStateRecord(long id) {
        super(id);
        Constants3 defaults = SharedDefaults.defaults;
        defaults.getClass();
        // A new record starts with the shared default table and the UNSET value, so it fails
        // isValid until a value is stored.
        this.table = defaults;
        this.value = UNSET;
    }

    @Override
    public final void assign(SnapshotRecord other) {
        other.getClass();
        DerivedStateRecord derivedStateRecord = (DerivedStateRecord) other;
        this.table = derivedStateRecord.table;
        this.value = derivedStateRecord.value;
        this.cachedHash = derivedStateRecord.cachedHash;
    }

    @Override
    public final SnapshotRecord create(long id) {
        return new DerivedStateRecord(id);
    }

    public final boolean isValid(DerivedValueState state, SnapshotHandle snapshot) {
        boolean valid;
        boolean changed;
        synchronized (SnapshotGlobals.lock) {
            long validId = this.validSnapshotId;
            long currentId = snapshot.getSnapshotId();
            valid = true;
            changed = true;
            // changed stays true unless both the snapshot id and the write count match the stamp,
            // and only then is the costly hash check skipped.
            if (validId == currentId && this.writeCount == snapshot.getWriteCount()) {
                changed = false;
            }
        }
        // The hash is recomputed outside the lock; it's compared only when something changed, and
        // an UNSET value is always invalid.
        if (this.value == UNSET || (changed && this.cachedHash != computeHash(state, snapshot))) {
            valid = false;
        }
        if (valid) {
            // Stamping the current snapshot lets the next call with the same snapshot and write
            // count return without hashing.
            if (changed) {
                Object obj = SnapshotGlobals.lock;
                synchronized (obj) {
                    this.validSnapshotId = snapshot.getSnapshotId();
                    this.writeCount = snapshot.getWriteCount();
                }
            }
            return valid;
        }
        return valid;
    }

    public Constants3 table;
    public Object value;
    public int cachedHash;
    /**
     * Identity sentinel meaning no value has been computed yet; the comparison is by reference, so
     * no real value can equal it.
     */
    public static final Object UNSET = new Object();

    // Combines the identities and snapshot ids of the dependencies that were read
    public final int computeHash(DerivedValueState state, SnapshotHandle snapshot) {
        Constants3 table;
        synchronized (SnapshotGlobals.lock) {
            table = this.table;
        }
        // An empty table gives 7, the same seed the walk starts from.
        int hash = 7;
        if (table.size != 0) {
            ObserverVector observers = ArrayPools.getPool();
            Object[] items = observers.items;
            int size = observers.size;
            // The observers are told the walk has begun, and the finally block tells them it has
            // ended even when a read throws or the loop returns early.
            for (int index = 0; index < size; index++) {
                ((DerivedObserver) items[index]).begin();
            }
            try {
                Object[] keys = table.keys;
                int[] values = table.values;
                long[] metadata = table.metadata;
                // The metadata has one word per group of eight slots, and the last word is not
                // scanned as a group.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    hash = 7;
                    int group = 0;
                    // Each metadata word covers eight slots; a byte below 128 marks a used slot
                    while (true) {
                        long word = metadata[group];
                        // The mask has the top bit of each byte set. Equality means every byte has
                        // its top bit set and its lowest bit clear, so the group has no used slot
                        // and is skipped.
                        if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                            // A group before the last yields 8 slots; the last group yields 7,
                            // because ~0 >>> 31 is 1.
                            int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                if ((255 & word) < 128) {
                                    int entry = (group << 3) + slot;
                                    TrackedState dependency = (TrackedState) keys[entry];
                                    // Only entries whose stored value is 1 add to the hash.
                                    if (values[entry] == 1) {
                                        SnapshotRecord record;
                                        if (dependency instanceof DerivedValueState) {
                                            DerivedValueState derived = (DerivedValueState) dependency;
                                            // A derived dependency is read through its own
                                            // readableRecord, and the identities of all keys in
                                            // its table are mixed in as well.
                                            DerivedStateRecord derivedRecord = derived.readableRecord((DerivedStateRecord) SnapshotGlobals.readRecord(derived.firstStateRecord, snapshot), snapshot, false, derived.derivedRecordSet);
                                            record = derivedRecord;
                                            Constants3 nestedTable = derivedRecord.table;
                                            Object[] nestedKeys = nestedTable.keys;
                                            long[] nestedMetadata = nestedTable.metadata;
                                            int nestedLastGroup = nestedMetadata.length - 2;
                                            if (nestedLastGroup >= 0) {
                                                int nestedGroup = 0;
                                                while (true) {
                                                    long nestedWord = nestedMetadata[nestedGroup];
                                                    if ((((~nestedWord) << 7) & nestedWord & -9187201950435737472L) != -9187201950435737472L) {
                                                        int nestedSlotCount = 8 - ((~(nestedGroup - nestedLastGroup)) >>> 31);
                                                        for (int nestedSlot = 0; nestedSlot < nestedSlotCount; nestedSlot++) {
                                                            if ((255 & nestedWord) < 128) {
                                                                hash = (hash * 31) + System.identityHashCode((TrackedState) nestedKeys[(nestedGroup << 3) + nestedSlot]);
                                                            }
                                                            nestedWord >>= 8;
                                                        }
                                                        if (nestedSlotCount != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (nestedGroup == nestedLastGroup) {
                                                        break;
                                                    }
                                                    nestedGroup++;
                                                }
                                            }
                                        } else {
                                            record = SnapshotGlobals.readRecord(dependency.getFirstStateRecord(), snapshot);
                                        }
                                        // Each dependency adds its record's identity and snapshot
                                        // id; for one plain dependency, hash = ((7 * 31 +
                                        // identity) * 31) + Long.hashCode(snapshotId).
                                        hash = ((hash * 31) + System.identityHashCode(record)) * 31 + Long.hashCode(record.snapshotId);
                                    }
                                }
                                word >>= 8;
                            }
                            // A short group is the last one, so the walk ends here.
                            if (slotCount != 8) {
                                return hash;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
            } finally {
                Object[] endItems = observers.items;
                int endSize = observers.size;
                for (int index = 0; index < endSize; index++) {
                    ((DerivedObserver) endItems[index]).end();
                }
            }
            return hash;
        }
        return 7;
    }
}
