/*
 * Byte sink with two modes chosen by kind. Kind 0 forwards to another ByteSink; the first
 * IOException marks it closed and is handed to an ActionDispatcher instead of being thrown, and
 * later writes are then discarded. Kind 1 writes straight to an HTTP codec's connection sink and
 * owns a ForwardingTimeout over that sink's timeout, which close detaches before setting the
 * codec's state. Every method branches on kind and casts owner and delegate to match, so the
 * constructors fix the pairing.
 */
package unnamed;

import java.io.IOException;

public final class ForwardingSink implements ByteSink {
    public final Object owner;
    /**
     * Set by close in kind 1, and by the first failed call in kind 0.
     */
    public boolean closed;
    public final Object delegate;
    public final int kind;

    private ForwardingSink(Object delegate, Object owner, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.owner = owner;
    }

    public ForwardingSink(ByteSink delegate, ActionDispatcher owner) {
        this(delegate, owner, 0);
    }

    public ForwardingSink(HttpStreamCodec owner) {
        // Wraps the connection sink's current timeout so close can later swap it out without
        // replacing the connection's sink.
        this(new ForwardingTimeout(((BufferedByteSink) owner.connection.sink).sink.timeout()), owner, 1);
    }

    @Override
    public final void close() {
        int kind = this.kind;
        if (kind != 0) {
            HttpStreamCodec codec = (HttpStreamCodec) this.owner;
            // Kind 1 closes only once; repeated close calls do nothing.
            if (!this.closed) {
                this.closed = true;
                ForwardingTimeout timeout = (ForwardingTimeout) this.delegate;
                IoTimeout previous = timeout.delegate;
                // The wrapper is pointed at IoTimeout.NONE before the old timeout's deadline and
                // timeout are cleared, so the wrapper stops forwarding to the connection's
                // timeout.
                timeout.delegate = IoTimeout.NONE;
                previous.clearDeadline();
                previous.clearTimeout();
                codec.state = 3;
            }
        } else {
            try {
                // the delegate's close() declares no checked exception
                if (false) {
                    throw (IOException) null;
                }
                ((ByteSink) this.delegate).close();
            } catch (IOException e) {
                // A failed close marks the sink closed and reports the error to the owner rather
                // than rethrowing it.
                this.closed = true;
                ((ActionDispatcher) this.owner).invoke(e);
            }
        }
    }

    @Override
    public final void write(ByteBody source, long byteCount) {
        int kind = this.kind;
        if (kind != 0) {
            if (!this.closed) {
                // Checks byteCount against the source size before writing; once closed, this mode
                // only logs an error and leaves the source bytes unconsumed.
                RangeChecks.checkOffsetAndCount(source.size, 0L, byteCount);
                ((BufferedByteSink) ((HttpStreamCodec) this.owner).connection.sink).write(source, byteCount);
            } else {
                ErrorLog.error("closed");
            }
        } else if (this.closed) {
            // After an earlier failure, bytes are skipped so the caller's buffer still advances as
            // if they were written.
            source.skip(byteCount);
        } else {
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((ByteSink) this.delegate).write(source, byteCount);
            } catch (IOException e) {
                this.closed = true;
                ((ActionDispatcher) this.owner).invoke(e);
            }
        }
    }

    @Override
    public final void flush() {
        int kind = this.kind;
        if (kind != 0) {
            // A flush after close does nothing in kind 1.
            if (!this.closed) {
                ((BufferedByteSink) ((HttpStreamCodec) this.owner).connection.sink).flush();
            }
        } else {
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((ByteSink) this.delegate).flush();
            } catch (IOException e) {
                this.closed = true;
                ((ActionDispatcher) this.owner).invoke(e);
            }
        }
    }

    @Override
    public final IoTimeout timeout() {
        int kind = this.kind;
        // Kind 1 returns the ForwardingTimeout itself; kind 0 asks the wrapped sink.
        return kind != 0 ? (ForwardingTimeout) this.delegate : ((ByteSink) this.delegate).timeout();
    }
}
