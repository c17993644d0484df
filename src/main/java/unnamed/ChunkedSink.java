/*
 * Writes a request or response body in HTTP/1.1 chunked transfer encoding onto the codec's shared
 * buffered sink. Each non-empty write becomes one chunk: a size line, CRLF, the bytes, then CRLF.
 * Close writes the zero-length terminating chunk, detaches the timeout and moves the codec's state
 * to 3. Because the codec's sink is shared, write, flush and close all go to the same underlying
 * stream.
 */
package unnamed;

public final class ChunkedSink implements DataSink {
    public final Http1Codec codec;
    public final ForwardingTimeout timeout;
    public boolean closed;

    public ChunkedSink(Http1Codec codec) {
        this.codec = codec;
        // Wraps the underlying sink's timeout so that close can later swap in IoTimeout.NONE
        // without touching the real sink.
        this.timeout = new ForwardingTimeout(((BufferedSinkImpl) codec.streams.sink).sink.timeout());
    }

    @Override
    public final synchronized void close() {
        // The closed flag makes a second close a no-op, so the terminator is written only once.
        if (!this.closed) {
            this.closed = true;
            ((BufferedSinkImpl) this.codec.streams.sink).writeText("0\r\n\r\n");
            ForwardingTimeout forwardingTimeout = this.timeout;
            IoTimeout delegate$app_release = forwardingTimeout.delegate;
            // The wrapper points at NONE before the old delegate's deadline and timeout are
            // cleared, so later use of this sink's timeout no longer reaches the real one.
            forwardingTimeout.delegate = IoTimeout.NONE;
            delegate$app_release.clearDeadline();
            delegate$app_release.clearTimeout();
            this.codec.state = 3;
        }
    }

    @Override
    public final void write(ByteBody byteBody, long byteCount) {
        if (!this.closed) {
            // Zero-byte writes are skipped, because an empty chunk would be read as the
            // end-of-body marker.
            if (byteCount != 0) {
                BufferedSinkImpl sink = (BufferedSinkImpl) this.codec.streams.sink;
                if (!sink.closed) {
                    sink.buffer.writeSize(byteCount);
                    sink.emit();
                    sink.writeText("\r\n");
                    sink.write(byteBody, byteCount);
                    sink.writeText("\r\n");
                } else {
                    Assertions.fail("closed");
                }
            }
        } else {
            Assertions.fail("closed");
        }
    }

    @Override
    public final synchronized void flush() {
        // Flushing after close does nothing; close has already written the terminator.
        if (!this.closed) {
            ((BufferedSinkImpl) this.codec.streams.sink).flush();
        }
    }

    @Override
    public final IoTimeout timeout() {
        return this.timeout;
    }
}
