/*
 * Wraps a closeable source with base-class bookkeeping built from a callback and the resource's
 * size; close runs the base close, then closes the source.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class SizedCloseableResource extends BaseCloseable {
    public final Closeable source;

    public SizedCloseableResource(ResourceCallback callback, SizedResource resource, Closeable closeable) {
        super(callback, resource.getSize());
        resource.getClass();
        closeable.getClass();
        this.source = closeable;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // Reached only if super.close returns normally.
        this.source.close();
    }
}
