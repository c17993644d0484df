/*
 * Immutable value object holding a result together with an error callback, a cancellation
 * callback, an idempotentResume value and a cancellation cause. The mask constructor and
 * copy$default use bit flags to pick fields: 2 stands for the error callback, 4 for the
 * cancellation callback and 16 for the cause. equals and hashCode both cover all five fields, so
 * equal objects hash alike.
 */
package unnamed;

public final class CompletedContinuation {
    public final Throwable cancelCause;
    public final ErrorCallback cancelHandler;
    public final Object idempotentResume;
    public final CancellationCallback onCancellation;
    public final Object result;

    public CompletedContinuation(Object obj, ErrorCallback errorCallback, CancellationCallback callback, Object idempotent, Throwable th) {
        this.result = obj;
        this.cancelHandler = errorCallback;
        this.onCancellation = callback;
        this.idempotentResume = idempotent;
        this.cancelCause = th;
    }

    /**
     * Each set mask bit replaces the matching argument with null: 2 for errorCallback, 4 for
     * callback, 16 for th; idempotentResume is always null. Example: i = 6 keeps only obj and th.
     */
    public CompletedContinuation(Object obj, ErrorCallback errorCallback, CancellationCallback callback, Throwable th, int i) {
        this(
            obj,
            (i & 2) != 0 ? null : errorCallback,
            (i & 4) != 0 ? null : callback,
            null,
            (i & 16) != 0 ? null : th
        );
    }

    /**
     * Here a set bit keeps the existing field instead of the argument, the reverse of the
     * constructor. For example, i = 18 gives a field-for-field equal copy, while i = 0 takes both
     * arguments; result, onCancellation and idempotentResume are always carried over.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, ErrorCallback cancelHandler, Throwable throwable, int i) {
        Object obj = completedContinuation.result;
        ErrorCallback errorCallback = (i & 2) != 0 ? completedContinuation.cancelHandler : cancelHandler;
        CancellationCallback callback = completedContinuation.onCancellation;
        Object idempotent = completedContinuation.idempotentResume;
        Throwable cause = (i & 16) != 0 ? completedContinuation.cancelCause : throwable;
        return new CompletedContinuation(
            obj,
            errorCallback,
            callback,
            idempotent,
            cause
        );
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        // The fields are compared in declaration order through ObjectUtils.areEqual, and the first
        // mismatch ends the check.
        if (!ObjectUtils.areEqual(this.result, completedContinuation.result) || !ObjectUtils.areEqual(this.cancelHandler, completedContinuation.cancelHandler) || !ObjectUtils.areEqual(this.onCancellation, completedContinuation.onCancellation) || !ObjectUtils.areEqual(this.idempotentResume, completedContinuation.idempotentResume) || !ObjectUtils.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // Folds the five hashes in field order with multiplier 31, with a null field adding 0;
        // when every field is null the result is 0.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        ErrorCallback errorCallback = this.cancelHandler;
        int hashCode2 = (hashCode + (errorCallback == null ? 0 : errorCallback.hashCode())) * 31;
        CancellationCallback callback = this.onCancellation;
        int hashCode3 = (hashCode2 + (callback == null ? 0 : callback.hashCode())) * 31;
        Object obj3 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj3 == null ? 0 : obj3.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return hashCode4 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
