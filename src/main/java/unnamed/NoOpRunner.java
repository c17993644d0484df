/*
 * Executes a slot operation that reads an AnchorKey from argument 0 and fetches its entry from the
 * executor holder's lookup, returning early when there is no lookup. DEFAULT is a shared instance.
 */
package unnamed;

public final class NoOpRunner extends SlotOperation {
    public static final NoOpRunner DEFAULT = new NoOpRunner(0, 1, 1);

    @Override
    public final void execute(OperationArgs args, ApplierHandle applier, SlotEditor editor, ExecutorHolder executorHolder, OperationScope scope) {
        AnchorKey key = (AnchorKey) args.getObject(0);
        KeyedLookup lookup = (KeyedLookup) executorHolder.lookup;
        if (lookup == null) {
            return;
        }
        LookupEntry entry = (LookupEntry) lookup.get(key);
    }

    public NoOpRunner(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
