/*
 * Continuation object for owner.solveChallenge; resuming it stores the resumed value and re-enters
 * that method with this object.
 */
package unnamed;

public final class SuspendContinuation4 extends Continuation2 {
    public final SessionConfigSerializer owner;
    public int seed;
    public ChallengeMechanism mechanism;
    public int round;
    public int counter;
    public int warmupRounds;
    public byte[] serverBinB;
    public byte[] serverBinA;
    public Object result;

    public SuspendContinuation4(SessionConfigSerializer owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int i = this.seed;
        // Sets the sign bit of seed while keeping its other bits, so 2 becomes 0x80000002. It then
        // calls solveChallenge with null arguments, 0 and this continuation.
        this.seed = i | Integer.MIN_VALUE;
        return this.owner.solveChallenge(null, null, 0, this);
    }
}
