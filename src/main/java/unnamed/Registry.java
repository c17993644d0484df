/*
 * Holds providers, a clock and a scheduler. close shuts only the StreamResource obtained from
 * streamProvider and leaves the other fields untouched.
 */
package unnamed;

import java.io.Closeable;

public final class Registry implements Closeable {
    public ValueProvider cacheProvider;
    public Clock clock;
    public ValueProvider sinkProvider;
    public DelayedTaskScheduler config;
    public ValueProvider streamProvider;
    public ValueProvider sourceProvider;

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        ((StreamResource) this.streamProvider.get()).close();
    }
}
