/*
 * Transform adapter whose apply2 treats its first argument as a MappingFunction and applies it to
 * the second, and whose accept passes values to deliver.
 */
package unnamed;

public final class FunctionAdapter extends TransformAdapter {
    public FunctionAdapter(CompletionHandle completion, MappingFunction m) {
        super(completion, m);
    }

    @Override
    public final Object apply2(Object m, Object previousReceiver) {
        return ((MappingFunction) m).apply(previousReceiver);
    }

    @Override
    public final void accept(Object obj) {
        deliver(obj);
    }
}
