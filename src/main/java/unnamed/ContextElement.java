/*
 * Wraps one ContextState as a single context element under a fixed static key. Lookup, key removal
 * and combination with other context parts are delegated to CoroutineContextFactory helpers, while
 * fold applies the operation directly to this one element.
 */
package unnamed;

public final class ContextElement implements CoroutineElement {

    /**
     * Every instance returns this same static key from getKey, whatever state it wraps.
     */
    public static final TaggedKey KEY = new TaggedKey(26);
    public final ContextState state;

    public ContextElement(ContextState contextState) {
        this.state = contextState;
    }

    @Override
    public final Object fold(Object r, FoldOperation operation) {
        // A lone element is folded by calling the operation once with the accumulator and this
        // element and returning its result.
        return operation.invoke(r, this);
    }

    @Override
    public final CoroutineElement get(ElementKey key) {
        return CoroutineContextFactory.getElement(this, key);
    }

    @Override
    public final ElementKey getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContextPart minusKey(ElementKey key) {
        return CoroutineContextFactory.minusElementKey(this, key);
    }

    @Override
    public final CoroutineContextPart plus(CoroutineContextPart context) {
        return CoroutineContextFactory.plusContext(this, context);
    }
}
