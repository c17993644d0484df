/*
 * Serves as a base for read channels over a selectable channel that it switches to non-blocking
 * mode at construction; close and isOpen both go straight to that channel.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.channels.spi.AbstractSelectableChannel;

public abstract class SelectableReadChannel implements ReadableByteChannel, ScatteringByteChannel {

    public final AbstractSelectableChannel channel;

    public SelectableReadChannel(AbstractSelectableChannel channel) {
        try {
            // An IOException from configureBlocking is rethrown unchecked, so the constructor
            // declares nothing, and the field is assigned only after the switch succeeds.
            channel.configureBlocking(false);
            this.channel = channel;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() throws IOException {
        channel.close();
    }

    @Override
    public final boolean isOpen() {
        return channel.isOpen();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
