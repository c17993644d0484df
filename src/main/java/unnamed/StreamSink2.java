/*
 * Adapts two byte destinations to the Sink interface, and type picks which. Type 0 writes segments
 * of a ByteBody to an OutputStream, checking its Timeout between segments. Type 1 is the writing
 * end of a Pipe and copies bytes into the pipe's bounded buffer under the pipe's lock. In pipe
 * mode, write waits on the pipe's condition while the buffer is full, and close and write signal
 * that condition. Checked exceptions from either mode are rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class StreamSink2 implements Sink {
    /**
     * 0 for the OutputStream constructor and 1 for the Pipe constructor; target holds the matching
     * object.
     */
    public final int type;
    public final Object target;
    public final Timeout timeout;

    public StreamSink2(OutputStream out, Timeout timeout) {
        this.type = 0;
        this.target = out;
        this.timeout = timeout;
    }

    public StreamSink2(Pipe pipe) {
        this.type = 1;
        this.target = pipe;
        // A pipe sink gets a fresh Timeout of its own, while the stream constructor uses the
        // caller's.
        this.timeout = new Timeout();
    }

    @Override // unnamed.Sink
    public final void close() {
        try {
            switch (this.type) {
                case 0:
                    ((OutputStream) this.target).close();
                    return;
                default:
                    Pipe pipe = (Pipe) this.target;
                    ReentrantLock reentrantLock = (ReentrantLock) pipe.lock;
                    reentrantLock.lock();
                    try {
                        // A second close is a no-op because it finds sinkClosed already set.
                        if (!pipe.sinkClosed) {
                            // If the reader has closed while bytes are still buffered, those bytes
                            // can never be read, so close throws IOException and leaves sinkClosed
                            // unset.
                            if (pipe.sourceClosed) {
                                ByteBody otherBuffer = (ByteBody) pipe.buffer;
                                if (otherBuffer.size > 0) {
                                    throw new IOException("source is closed");
                                }
                            }
                            // Setting the flag and signalling wakes every thread waiting on the
                            // pipe's condition so it can observe the closed sink.
                            pipe.sinkClosed = true;
                            ((Condition) pipe.condition).signalAll();
                        }
                        return;
                    } finally {
                        reentrantLock.unlock();
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // unnamed.Sink
    public final void write(ByteBody source, long byteCount) {
        try {
            switch (this.type) {
                case 0:
                    // Validates byteCount against source.size before any bytes move.
                    EncodedTextDecoder.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0) {
                        this.timeout.throwIfReached();
                        Segment3 head = source.head;
                        // Each pass writes at most what remains in the head segment. For byteCount
                        // 10 and a head with pos 0 and limit 6, 6 bytes go out now and the other 4
                        // come from the next segment.
                        int min = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) this.target).write(head.data, head.pos, min);
                        head.pos += min;
                        long j = min;
                        byteCount -= j;
                        source.size -= j;
                        int i = head.pos;
                        // A drained segment is unlinked from source and handed to
                        // SegmentPool.recycle, so the next pass starts on unread data.
                        if (i == head.limit) {
                            source.head = head.next();
                            SegmentPool.recycle(head);
                        }
                    }
                    return;
                default:
                    Pipe pipe = (Pipe) this.target;
                    ReentrantLock reentrantLock = (ReentrantLock) pipe.lock;
                    reentrantLock.lock();
                    try {
                        // Writing after close throws IllegalStateException, while a closed reader
                        // makes the loop throw IOException.
                        if (!pipe.sinkClosed) {
                            Condition condition = (Condition) pipe.condition;
                            ByteBody buffer = (ByteBody) pipe.buffer;
                            Timeout timeout = this.timeout;
                            while (byteCount > 0) {
                                if (!pipe.sourceClosed) {
                                    // Free space is maxBufferSize minus what is buffered. With a
                                    // limit of 8, 5 buffered and 10 to write, 3 bytes go in now
                                    // and the loop then waits.
                                    long bufferRemaining = pipe.maxBufferSize - buffer.size;
                                    if (bufferRemaining == 0) {
                                        // Waits on the pipe's condition under this sink's Timeout,
                                        // then the loop rechecks the reader state and free space.
                                        timeout.awaitSignal(condition);
                                    } else {
                                        long bytesToWrite = Math.min(bufferRemaining, byteCount);
                                        buffer.write(source, bytesToWrite);
                                        byteCount -= bytesToWrite;
                                        condition.signalAll();
                                    }
                                } else {
                                    throw new IOException("source is closed");
                                }
                            }
                            return;
                        }
                        throw new IllegalStateException("closed");
                    } finally {
                        reentrantLock.unlock();
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // unnamed.Sink
    public final void flush() {
        try {
            switch (this.type) {
                case 0:
                    ((OutputStream) this.target).flush();
                    return;
                default:
                    Pipe pipe = (Pipe) this.target;
                    ReentrantLock reentrantLock = (ReentrantLock) pipe.lock;
                    reentrantLock.lock();
                    try {
                        if (!pipe.sinkClosed) {
                            // flush reports the same unread-bytes condition as close, but changes
                            // no state.
                            if (pipe.sourceClosed) {
                                ByteBody byteBody = (ByteBody) pipe.buffer;
                                if (byteBody.size > 0) {
                                    throw new IOException("source is closed");
                                }
                            }
                            return;
                        }
                        throw new IllegalStateException("closed");
                    } finally {
                        reentrantLock.unlock();
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // unnamed.Sink
    public final Timeout timeout() {
        switch (this.type) {
            case 0:
                return this.timeout;
            default:
                return this.timeout;
        }
    }

    public final String toString() {
        switch (this.type) {
            case 0:
                return "sink(" + ((OutputStream) this.target) + ")";
            default:
                return super.toString();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
