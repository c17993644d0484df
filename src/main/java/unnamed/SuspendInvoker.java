/*
 * Suspension state for one FileRepository.fetch call, holding the resumed result and label.
 */
package unnamed;

public final class SuspendInvoker extends Continuation2 {
    public SuspendState continuation;
    public Object result;
    public int label;
    public final FileRepository owner;

    public SuspendInvoker(FileRepository owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws SuspendException {
        this.result = obj;
        // Sets the top bit of label while leaving the lower bits unchanged, then re-enters fetch
        // with this same state object.
        this.label |= Integer.MIN_VALUE;
        return owner.fetch(null, this);
    }
}
