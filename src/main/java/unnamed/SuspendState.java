/*
 * A continuation holding the state of a suspended getDownloadUrl call on the owner. On resume it
 * saves the result, sets the sign bit of stateBits, and re-enters getDownloadUrl with this object
 * and a null first argument.
 */
package unnamed;

public final class SuspendState extends Continuation2 {
    public int stateBits;

    public Object result;

    // ===================== Outer reference =====================
    public final YandexDiskClient owner;

    // ===================== Constructor =====================
    public SuspendState(YandexDiskClient owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    // ===================== invokeSuspend =====================
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.getDownloadUrl(null, this);
    }
}
