/*
 * Completes its owner with the unwrapped outcome only while the owner still points at this
 * runnable; the compare-and-set from this to the result lets a single completion win, and only
 * that one calls Completer.complete.
 */
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final Completer owner;
    public final Outcome value;

    public CompletionRunnable(Completer owner, Outcome value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        if (owner.current == this) {
            Object result = Completer.unwrap(value);
            boolean updated = Completer.updater.compareAndSet(owner, this, result);
            if (updated) {
                Completer.complete(owner, false);
            }
        }
    }
}
