/*
 * Adapts the owner's scheduleFrameEndCallback method into a scheduler. equals and hashCode both
 * use the function reference that getFunctionDelegate rebuilds on each call from the owner and a
 * fixed name and signature. Equality therefore depends on that reference's own equals.
 */
package unnamed;

public final class FrameEndCallbackAdapter implements FrameEndCallbackScheduler, FunctionDelegateHolder {
    public final FrameEndCallbackHost owner;

    public FrameEndCallbackAdapter(FrameEndCallbackHost owner) {
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object other) {
        // The other object must implement both interfaces before their delegates are compared.
        return (other instanceof FrameEndCallbackScheduler) && (other instanceof FunctionDelegateHolder) && Objects2.equal(getFunctionDelegate(), ((FunctionDelegateHolder) other).getFunctionDelegate());
    }

    @Override
    public final ContextBase getFunctionDelegate() {
        return new FunctionReferenceBase(
                1,
                this.owner,
                FrameEndCallbackHost.class,
                "scheduleFrameEndCallback",
                "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;",
                0);
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
