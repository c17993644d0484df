/*
 * Continuation that resumes a SubscriptionContext: on resumption it stores the result and
 * re-enters owner.resume with itself.
 */
package unnamed;

public final class SuspendingCallback extends Continuation2 {
    public Object result;
    public int labelState;
    public final SubscriptionContext owner;
    public String firstText;
    public String secondText;
    public String thirdText;

    public SuspendingCallback(SubscriptionContext finalOwner, Continuation2 continuation) {
        super(continuation);
        this.owner = finalOwner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower label bits, so 1 becomes 0x80000001.
        this.labelState |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}
