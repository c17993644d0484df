/*
 * Transformer that ignores its input and, on each apply, runs a new ServiceTask for the owner and
 * callback on the ServiceProvider in the owner's fallbackStore.
 */
package unnamed;

public final class ChainedApplier implements Transformer {
    public final ServiceBundle owner;
    public final ServiceCallback callback;

    public ChainedApplier(ServiceBundle owner, ServiceCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final ResultFuture apply(Object o) {
        ServiceBundle owner = this.owner;
        // The future from execute is handed back unchanged.
        return ((ServiceProvider) owner.fallbackStore.get()).execute(new ServiceTask(owner, this.callback));
    }
}
