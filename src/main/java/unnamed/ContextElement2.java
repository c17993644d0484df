/*
 * Coroutine context element that serves as its own key, with two shared instances told apart only
 * by type. Lookup, combining and key removal are handed to CoroutineContextFactory together with
 * this element, and fold applies the operation exactly once.
 */
package unnamed;

public final class ContextElement2 implements CoroutineContextElement, CoroutineContextKey {
    public static final ContextElement2 ZERO;
    public static final ContextElement2 ONE;
    /**
     * Both switch branches in get, plus, minusKey and fold run the same code; only getKey behaves
     * differently by type.
     */
    public final int type;

    public ContextElement2(int type) {
        this.type = type;
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey key) {
        switch (this.type) {
            case 0:
                return CoroutineContextFactory.getElement(this, key);
            default:
                return CoroutineContextFactory.getElement(this, key);
        }
    }

    @Override
    public final CoroutineScope4 plus(CoroutineScope4 context) {
        switch (this.type) {
            case 0:
                return CoroutineContextFactory.plus(this, context);
            default:
                return CoroutineContextFactory.plus(this, context);
        }
    }

    @Override
    public final CoroutineScope4 minusKey(CoroutineContextKey key) {
        switch (this.type) {
            case 0:
                return CoroutineContextFactory.minusKey(this, key);
            default:
                return CoroutineContextFactory.minusKey(this, key);
        }
    }

    @Override
    public final Object fold(Object initial, SuspendFunction2 operation) {
        switch (this.type) {
            case 0:
                return operation.invoke(initial, this);
            default:
                return operation.invoke(initial, this);
        }
    }

    @Override
    public final CoroutineContextKey getKey() {
        switch (this.type) {
            case 0:
                return ZERO;
            default:
                return this;
        }
    }

    static {
        ZERO = new ContextElement2(0);
        ONE = new ContextElement2(1);
    }
}
