/*
 * Turns a two-argument invoke into owner.render with the stored receiver and argument. The first
 * argument is cast to RenderContext, and the stored flags are passed through AdbHelper.updateFlags
 * with bit 1 set. It returns UnitValue.INSTANCE.
 */
package unnamed;

public final class LambdaAdapter implements SuspendFunction2 {
    public final ComposableContent owner;
    public final Object receiver;
    public final Object argument;
    public final int flags;

    public LambdaAdapter(ComposableContent owner, Object receiver, Object argument, int flags) {
        this.owner = owner;
        this.receiver = receiver;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RenderContext metadata = (RenderContext) obj;
        ((Integer) obj2).getClass();
        owner.render(receiver, this.argument, metadata, AdbHelper.updateFlags(flags) | 1);
        return UnitValue.INSTANCE;
    }
}
