/*
 * Resume state for the handler's suspended downloadStream call. When resumed it records the
 * result, marks the label and re-enters downloadStream, passing itself.
 */
package unnamed;

public final class ContinuationWrapper4 extends Continuation2 {
    public final YandexDiskClient handler;
    public Object result;
    public int label;

    public ContinuationWrapper4(YandexDiskClient handler, Continuation2 completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering, and that marker goes into downloadStream
        // along with this object.
        this.label |= 0x80000000;
        return this.handler.downloadStream(null, this);
    }
}
