/*
 * Continuation state for MediaStoreHelper.refreshItem. invokeSuspend stores the resumed value,
 * sets the sign bit of label, and re-enters refreshItem with a null item and this continuation.
 */
package unnamed;

public final class RetryingContinuation extends Continuation2 {
    public MediaItem job;
    public Object result;
    public final MediaStoreHelper owner;
    public int label;

    public RetryingContinuation(MediaStoreHelper mediaStoreHelper, Continuation2 continuation2) {
        super(continuation2);
        this.owner = mediaStoreHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshItem(null, this);
    }
}
