/*
 * Sink that never allows retries. It forwards each error to its target by calling signal, without
 * passing the throwable on.
 */
package unnamed;

public final class ThrowableSinkAdapter extends AbstractSink {
    public final SignalTarget target;

    public ThrowableSinkAdapter(SignalTarget signalTarget) {
        this.target = signalTarget;
    }

    @Override
    public final boolean canRetry() {
        return false;
    }

    @Override
    public final void onError(Throwable throwable) {
        this.target.signal();
    }
}
