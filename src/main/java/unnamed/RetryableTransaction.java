/*
 * A nested transaction that merges its results into a parent. It holds one nested reference on the
 * parent from construction. That reference is released exactly once, by whichever of complete or
 * attempt runs first, guarded by isProtected. attempt applies this transaction's changes against
 * the parent under the global lock. It then moves this transaction's id, previous ids and pinned
 * handles into the parent.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class RetryableTransaction extends Transaction {

    public final Transaction parent;

    public boolean isProtected;

    public RetryableTransaction(long entityCount, IdSet et, ListContinuation dn_hkSegments, ListContinuation dn_beacons, Transaction parent) {
        super(entityCount, et, dn_hkSegments, dn_beacons);
        this.parent = parent;
        parent.retainNested();
    }

    @Override
    public final void complete() {
        if(!this.disposed){
            super.complete();
            if(!this.isProtected){
                this.isProtected = true;
                this.parent.releaseNested();
            }
        }
    }

    @Override
    public final TransactionResult attempt() {
        Transaction target = this.parent;
        // Once the parent has been applied or disposed, nothing can be merged into it, so the
        // attempt fails without taking the lock.
        if(target.applied || target.disposed) return new TransactionFailure();
        ChangeSet fc = this.changes;
        long timeRemaining_ms = this.id;
        // Merges are prepared outside the lock, and only when there are changes to apply.
        HashMap attemptedInstances = fc != null ? Transactions.prepareMerges(target.getId(), this, this.parent.getInvalid()) : null;
        synchronized (Transactions.LOCK) {
            Transactions.checkOpen(this);
            if(fc != null && fc.size != 0) {
                TransactionResult attemptStatus = this.applyChanges(this.parent.getId(), fc, attemptedInstances, this.parent.getInvalid());
                // Any non-success status is returned at once, leaving the parent untouched and the
                // nested reference still held.
                if(!attemptStatus.equals(TransactionResults.SUCCESS)) return attemptStatus;
                ChangeSet next_fc;
                if((next_fc = this.parent.getChanges()) != null) next_fc.addAll(fc);
                else {
                    this.parent.setChanges(fc);
                    // When the whole set is handed to the parent, this transaction drops its
                    // reference to it; when the sets are merged with addAll, it keeps its own.
                    this.changes = null;
                }
            }
            else {
                this.closeLocked();
            }

            // The parent's id is advanced only when compare ranks it below this transaction's id.
            if (ActivityOptionsFactory.compare(this.parent.getId(), timeRemaining_ms) < 0) {
                this.parent.advanceId();
            }

            // This id and all its previous ids stop counting as invalid for the parent.
            this.parent.setInvalid(this.parent.getInvalid().clear(timeRemaining_ms).andNot(this.previousIds));
            this.parent.recordPrevious(timeRemaining_ms);
            Transaction owner = this.parent;
            int i = this.pinHandle;
            this.pinHandle = -1;
            // A negative pinHandle means there is no handle; otherwise it is appended, so a parent
            // array [4, 7] with handle 9 becomes [4, 7, 9].
            if (i >= 0) {
                int[] iArr = owner.pinnedHandles;
                int length = iArr.length;
                int[] iArr2 = Arrays.copyOf(iArr, length + 1);
                iArr2[length] = i;
                owner.pinnedHandles = iArr2;
            }
            // Taking LOCK again is allowed because Java monitors are reentrant.
            synchronized (Transactions.LOCK) {
                this.parent.previousIds = this.parent.previousIds.union(this.previousIds);
            }

            int[] iArr3 = this.parent.pinnedHandles;
            int length2 = iArr3.length;
            int length3 = this.pinnedHandles.length;
            if (length3 != 0) {
                if (length2 != 0) {
                    int[] iArr4 = new int[(length2 + length3)];
                    System.arraycopy(iArr3, 0, iArr4, 0, length2);
                    System.arraycopy(this.pinnedHandles, 0, iArr4, length2, length3);
                    iArr3 = iArr4;
                } else {
                    // An empty parent array is replaced by this transaction's own array object
                    // rather than a copy.
                    iArr3 = this.pinnedHandles;
                }
            }
            this.parent.pinnedHandles = iArr3;
        }
        this.applied = true;

        if (!this.isProtected) {
            this.isProtected = true;
            this.parent.releaseNested();
        }
        return TransactionResults.SUCCESS;
    }
}
