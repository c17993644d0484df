/*
 * Supplies upload bytes to Cronet in one of two modes picked by variant. Variant 0 serves a
 * ByteBuffer held in source directly. Every other variant forwards getLength, read and rewind to a
 * wrapped UploadDataProvider. Only variant 1 forwards close; all other variants, including 0, use
 * the superclass close.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ByteBufferUploadProvider extends UploadDataProvider {
    public final int variant;
    public final Object source;

    /**
     * source must be a ByteBuffer when switcher is 0 and an UploadDataProvider otherwise; nothing
     * here checks this before the casts.
     */
    public ByteBufferUploadProvider(int switcher, Object lock) {
        this.variant = switcher;
        this.source = lock;
    }

    @Override
    public void close() {
        try {
            switch (this.variant) {
                case 1:
                    ((UploadDataProvider) this.source).close();
                    return;
                default:
                    super.close();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final long getLength() throws IOException {
        switch (this.variant) {
            case 0:
                // The length is the buffer's limit, counted from index 0, which matches rewind
                // resetting the position to 0. For example, with limit 100 and position 40 the
                // reported length is still 100.
                return ((Buffer) (ByteBuffer) this.source).limit();
            default:
                return ((UploadDataProvider) this.source).getLength();
        }
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        switch (this.variant) {
            case 0:
                ByteBuffer byteBuffer2 = (ByteBuffer) this.source;

                if (byteBuffer.hasRemaining()) {
                    // When the sink has room for everything, it all goes in one put. Otherwise the
                    // source limit is lowered for the copy. For example, source position 10, limit
                    // 100 and sink room 30 set the limit to 40, copy 30 bytes, leave the position
                    // at 40 and restore the limit to 100.
                    if (byteBuffer.remaining() >= byteBuffer2.remaining()) {
                        byteBuffer.put(byteBuffer2);
                    } else {
                        int limit = byteBuffer2.limit();
                        int position = byteBuffer2.position();
                        ((Buffer) byteBuffer2).limit(byteBuffer.remaining() + position);
                        byteBuffer.put(byteBuffer2);
                        ((Buffer) byteBuffer2).limit(limit);
                    }
                    // false is passed as the final-chunk flag, since the total length is known up
                    // front through getLength.
                    uploadDataSink.onReadSucceeded(false);
                } else {
                    // A sink buffer with no space is not read from, and no success callback is
                    // sent.
                    Assertions.m("Cronet passed a buffer with no bytes remaining");
                }
                return;
            default:
                ((UploadDataProvider) this.source).read(uploadDataSink, byteBuffer);
        }
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        switch (this.variant) {
            case 0:
                ByteBuffer buffer = (ByteBuffer) this.source;
                ((Buffer) buffer).position(0);
                uploadDataSink.onRewindSucceeded();
                return;
            default:
                ((UploadDataProvider) this.source).rewind(uploadDataSink);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
