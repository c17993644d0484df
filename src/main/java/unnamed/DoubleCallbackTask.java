/*
 * Task that passes its stored double to a DoubleTarget when run. The mode selects a switch branch,
 * but the two branches make the same apply call.
 */
package unnamed;

public final class DoubleCallbackTask implements Task3
{
    public final int mode;
    public final DoubleTarget target;
    public final double value;

    public DoubleCallbackTask(DoubleTarget target, double v, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = v;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.target.apply(this.value);
                return;
            }
            default: {
                this.target.apply(this.value);
            }
        }
    }
}
