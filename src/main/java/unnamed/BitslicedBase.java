package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class BitslicedBase {
    private BitslicedBase() {
    }

    /** A descriptor whose bytes the proxy fetches from, or sends to, the network file. */
    public static ParcelFileDescriptor openProxy(DocumentProxy proxy, int accessMode) throws IOException {
        return proxy.open();
    }
}
