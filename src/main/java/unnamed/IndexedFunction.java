package unnamed;

/** The local search's size (kind 27) and date (kind 28) filters, made from their thresholds. */
public final class IndexedFunction implements ListContinuation {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object threshold) {
        // Kind 27 passes 9 to ThresholdPredicate; every other kind passes 1.
        return new ThresholdPredicate((Long) threshold, kind == 27 ? 9 : 1);
    }
}
