/*
 * Continuation for FileRepository.load: invokeSuspend stores the resumed result, sets the sign bit
 * of label, and calls load again with this object.
 */
package unnamed;

public final class SuspendLambdaContinuation2 extends Continuation2 {
    public Object result;
    public int label;
    public ResultHolder holder;
    public byte[] buffer;
    public final FileRepository owner;

    public SuspendLambdaContinuation2(FileRepository owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
