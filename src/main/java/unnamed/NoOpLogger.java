package unnamed;

/**
 * Logger that discards everything; self and withCause return this instance, so chained calls stay
 * no-ops.
 */
public final class NoOpLogger implements LogContext, LogApi {
    @Override
    public final LogApi self() {
        return this;
    }

    @Override
    public final void log(String str, Object[] objArr) {
    }

    @Override
    public final LogApi withCause(Throwable th) {
        return this;
    }
}
