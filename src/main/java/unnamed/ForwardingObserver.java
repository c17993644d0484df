/*
 * Forwards each received result to a load callback along with the fixed source, and records that a
 * result was delivered.
 */
package unnamed;

public final class ForwardingObserver implements Consumer {
    public final Observable source;
    public boolean emitted = false;
    public final LoadCallback target;
    public ForwardingObserver(final Observable source,
        final LoadCallback target)
    {
        this.source = source;
        this.target = target;
    }
    @Override
    public final String toString() {
        return target.toString();
    }
    @Override
    public final void onNext(final Object result) {
        target.onLoadFinished(source, result);
        // Set only after the callback returns, so a callback that throws leaves it false.
        emitted = true;
    }
}
