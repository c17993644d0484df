/*
 * Holds a priority and an argument; running it hands the argument to the inherited setValue.
 */
package unnamed;

public final class DeferredCall extends BaseCall {
    public final int priority;
    public final Object argument;

    public DeferredCall(int priority, Object argument) {
        this.priority = priority;
        this.argument = argument;
    }

    public final void run() {
        super.setValue(this.argument);
    }
}
