/*
 * Reads bytes from a file handle that other readers may share, each reader keeping its own offset.
 * j0 copies up to byteCount bytes, starting at position, into the sink's tail segments, at most
 * 8192 bytes per segment, and then advances position by the amount read. Each seek and its reads
 * run under the handle's monitor, so readers sharing the handle cannot interleave their seeks.
 * close marks this reader closed once and lowers the handle's open count under its lock. It closes
 * the underlying file only when that count reaches zero and handle.a is set.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSource2 implements xy7 {
    /**
     * Set once by close; after that, j0 goes to ss.m("closed") instead of reading.
     */
    public boolean closed;
    public final z64 handle;
    /**
     * File offset of the next byte to read; only j0 advances it, and only by bytes actually read.
     */
    public long position;

    public FileSource2(z64 handle, long position) {
        this.handle = handle;
        this.position = position;
    }

    @Override
    public final void close() throws IOException {
        z64 handle = this.handle;
        // A second close returns here, so each reader lowers the open count at most once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ReentrantLock reentrantLock = handle.c;
        reentrantLock.lock();
        try {
            int openCount = handle.b - 1;
            handle.b = openCount;
            if (openCount != 0) {
                return;
            }
            if (!handle.a) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        // Closing under the handle's monitor keeps it from overlapping another reader's seek and
        // read.
        synchronized (handle) {
            handle.d.close();
        }
    }

    @Override
    public final tf8 j() {
        return tf8.d;
    }

    @Override
    public final long j0(sl0 sink, long byteCount) {
        try {
            sink.getClass();
            if (!this.closed) {
                z64 handle = this.handle;
                long start = this.position;
                if (byteCount >= 0L) {
                    // With byteCount 0, end equals start, the loop exits at once and 0 is
                    // returned.
                    long end = byteCount + start;
                    long current = start;
                    long result;
                    while (true) {
                        if (current < end) {
                            mh7 segment = sink.H0(1);
                            byte[] data = segment.a;
                            int limit = segment.c;
                            // Example: with 10000 bytes still wanted and an empty tail (limit 0),
                            // this pass reads min(10000, 8192 - 0) = 8192 bytes.
                            int toRead = (int) Math.min(end - current, 8192 - limit);
                            int readCount;
                            // Read straight from the file into the tail segment.
                            synchronized (handle) {
                                data.getClass();
                                handle.d.seek(current);
                                readCount = 0;
                                while (readCount < toRead) {
                                    int read = handle.d.read(data, limit + readCount, toRead - readCount);
                                    if (read != -1) {
                                        readCount += read;
                                        continue;
                                    }
                                    // -1 means end of file with nothing read in this chunk; a
                                    // partial chunk is kept, and the next pass then meets end of
                                    // file at once.
                                    if (readCount == 0) {
                                        readCount = -1;
                                    }
                                    break;
                                }
                            }
                            if (readCount != -1) {
                                segment.c += readCount;
                                long readLength = readCount;
                                current += readLength;
                                sink.b_3 += readLength;
                                continue;
                            }
                            // At end of file, a tail segment that received no bytes (b equal to c)
                            // is handed back through segment.a() and uh7.a.
                            if (segment.b == segment.c) {
                                sink.a = segment.a();
                                uh7.a(segment);
                            }
                            // -1 is returned only when end of file comes before any byte of this
                            // call; otherwise the call returns the count read so far.
                            if (start == current) {
                                result = -1L;
                                break;
                            }
                        }
                        result = current - start;
                        break;
                    }
                    if (result != -1L) {
                        this.position += result;
                    }
                    return result;
                }
                ss.k(jm9.g(byteCount, "byteCount < 0: "));
                return 0L;
            }
            ss.m("closed");
            return 0L;
        } catch (Throwable thrown) {
            // Any Throwable, including an IOException from seek or read, is rethrown unchanged
            // even though j0 declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
