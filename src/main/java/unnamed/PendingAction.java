/*
 * Runnable with two modes over a PendingStateHolder and a PendingValue. Mode 0 stores the value on
 * the holder and handles it at once if the holder has started. It then adds a listener that runs a
 * mode-1 action. Mode 1 cancels the value when the holder's target is a ConcreteTarget.
 */
package unnamed;

public final class PendingAction implements Runnable
{
    public final PendingStateHolder target;
    public final PendingValue argument;
    public final int mode;

    public PendingAction(PendingStateHolder holder, PendingValue value, int mode) {
        this.target = holder;
        this.argument = value;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                PendingStateHolder holder = this.target;
                PendingValue value = this.argument;
                holder.value = value;
                if(holder.started) {
                    holder.handleValue(value);
                }
                holder.addListener(new PendingAction(holder, value, 1), new ActionHandler(1, holder));
                return;
            }
            default: {
                TargetHolder targetHolder = this.target;
                PendingValue value = this.argument;
                if(targetHolder.target instanceof ConcreteTarget) {
                    value.cancel();
                }
            }
        }
    }
}
