/*
 * Wraps a DataSource with an in-memory ByteBody buffer so callers can read typed numbers, strings,
 * lines and byte runs. Before reading, each method makes sure the buffer holds enough bytes by
 * pulling chunks of up to 8192 bytes from the source, usually through request or require. It then
 * hands the actual decoding to ByteBody. The closed flag is shared across methods: many of them
 * report a "closed" state failure once close has run, and close releases the source and clears the
 * buffer only on its first call.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class RealBufferedSource implements BufferedDataSource {
    public final DataSource source;
    public final ByteBody buffer;
    public boolean closed;

    /**
     * getClass() serves as a null check, so a null source fails here with a NullPointerException.
     */
    public RealBufferedSource(DataSource source) {
        source.getClass();
        this.source = source;
        this.buffer = new ByteBody(0);
    }

    @Override
    public final InputStream inputStream() {
        return new InputStreamAdapter(4, this);
    }

    /**
     * Returns true only when the buffer is empty and one more source read reports -1. A successful
     * read here refills the buffer as a side effect.
     */
    public final boolean exhausted() {
        if (!this.closed) {
            ByteBody byteBody = this.buffer;
            return byteBody.exhausted() && this.source.read(byteBody, 8192L) == -1;
        }
        Assertions.failState("closed");
        return false;
    }

    public final long indexOf(byte b, long fromIndex, long toIndex) {
        if (this.closed) {
            Assertions.failState("closed");
            return 0L;
        }
        if (0 > toIndex) {
            Assertions.failArgument(StringFormat.concat(toIndex, "fromIndex=0 toIndex="));
            return 0L;
        }
        // The scan always starts at 0. After a miss it resumes from the old buffer size, so bytes
        // already searched are not scanned again. Example: with toIndex 10000 and 8192 bytes
        // buffered but no match, one more chunk is read and the next search starts at 8192.
        long index = 0;
        while (index < toIndex) {
            long found = this.buffer.indexOf(b, index, toIndex);
            if (found != -1) {
                return found;
            }
            long size = this.buffer.size;
            // Gives up when the buffer already covers the whole window or the source is exhausted.
            if (size >= toIndex || this.source.read(this.buffer, 8192L) == -1) {
                return -1L;
            }
            index = Math.max(index, size);
        }
        return -1L;
    }

    public final PathConfig readByteString(long byteCount) {
        require(byteCount);
        return this.buffer.readByteString(byteCount);
    }

    @Override
    public final int select(SelectOptions options) {
        options.getClass();
        if (!this.closed) {
            do {
                ByteBody byteBody = this.buffer;
                // -2 means the buffered bytes are a prefix of some option and could still match,
                // so the loop reads another chunk. -1 means no option can match.
                int index = BufferOps.selectPrefix(byteBody, options, true);
                if (index == -2) {
                } else if (index == -1) {
                    return -1;
                } else {
                    // Consumes exactly the matched option's bytes and leaves the rest buffered.
                    byteBody.skip(options.byteStrings[index].size());
                    return index;
                }
            } while (this.source.read(this.buffer, 8192L) != -1);
            return -1;
        } else {
            Assertions.failState("closed");
            return 0;
        }
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    public final long readLongLe() {
        require(8L);
        ByteBody byteBody = this.buffer;
        long value = 0;
        // Fast path: when the head segment holds all 8 bytes contiguously, they are assembled in
        // place as a big-endian long. Otherwise two readInt calls are combined.
        if (byteBody.size >= 8) {
            Segment3 segment = byteBody.head;
            segment.getClass();
            int pos = segment.pos;
            int limit = segment.limit;
            if (limit - pos >= 8) {
                byte[] data = segment.data;
                long high = ((data[pos] & 255L) << 56) | ((data[pos + 1] & 255L) << 48) | ((data[pos + 2] & 255L) << 40)
                        | ((data[pos + 3] & 255L) << 32) | ((data[pos + 4] & 255L) << 24) | ((data[pos + 5] & 255L) << 16)
                        | ((data[pos + 6] & 255L) << 8);
                value = high | (data[pos + 7] & 255L);
                // Removes the consumed segment from the chain and returns it to the pool when it
                // has been used up exactly. Otherwise only its read position advances.
                byteBody.size -= 8;
                if ((pos + 8) == limit) {
                    byteBody.head = segment.pop();
                    SegmentPool.recycle(segment);
                } else {
                    segment.pos = pos + 8;
                }
            } else {
                value = ((byteBody.readInt() & 4294967295L) << 32) | (byteBody.readInt() & 4294967295L);
            }
        } else {
            LoadListener.endOfStream();
        }
        // reverse the byte order of the big-endian value
        return (value >>> 56) | ((71776119061217280L & value) >>> 40) | ((280375465082880L & value) >>> 24) | ((1095216660480L & value) >>> 8) | ((4278190080L & value) << 8) | ((16711680 & value) << 24) | ((65280 & value) << 40) | ((value & 255) << 56);
    }

    @Override
    public final void close() {
        // closed is set before the source is closed, so a second call does nothing. Any failure
        // from the source is rethrown unchecked.
        try {
            if (!this.closed) {
                this.closed = true;
                this.source.close();
                this.buffer.clear();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final int read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        ByteBody byteBody = this.buffer;
        // Pulls one chunk only when the buffer is empty, then copies as much as fits into the
        // ByteBuffer.
        if (byteBody.size == 0 && this.source.read(byteBody, 8192L) == -1) {
            return -1;
        }
        return byteBody.read(byteBuffer);
    }

    @Override
    public final boolean rangeEquals(long offset, PathConfig bytes) {
        bytes.getClass();
        int byteCount = bytes.size();
        if (this.closed) {
            Assertions.failState("closed");
            return false;
        }
        if (byteCount < 0 || offset < 0) {
            return false;
        }
        // The search window [offset, offset + 1) accepts only a match that starts exactly at
        // offset. Empty bytes match without reading anything.
        return byteCount <= bytes.size() && (byteCount == 0 || MainShell.indexOf(this, bytes, byteCount, offset, offset + 1) != -1);
    }

    public final byte readByte() {
        require(1L);
        return this.buffer.readByte();
    }

    public final short readShort() {
        require(2L);
        return this.buffer.readShort();
    }

    public final short readShortLe() {
        require(2L);
        return this.buffer.readShortLe();
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final String toString() {
        return "buffer(" + this.source + ")";
    }

    public final int readInt() {
        require(4L);
        return this.buffer.readInt();
    }

    public final int readIntLe() {
        require(4L);
        return this.buffer.readIntLe();
    }

    @Override
    public final ByteBody getBuffer() {
        return this.buffer;
    }

    @Override
    public final long indexOf(PathConfig bytes) {
        bytes.getClass();
        return MainShell.indexOf(this, bytes, bytes.size(), 0L, Long.MAX_VALUE);
    }

    /**
     * Turns a request that ran out of data into an end-of-stream signal.
     */
    public final void require(long byteCount) {
        boolean request = request(byteCount);
        if (!request) {
            LoadListener.endOfStream();
        }
    }

    @Override
    public final byte[] readByteArray() {
        // Drains the entire source into memory before returning all of it, so an endless source
        // never returns.
        this.buffer.writeAll(this.source);
        ByteBody byteBody = this.buffer;
        return byteBody.readByteArray(byteBody.size);
    }

    public final String readUtf8() {
        this.buffer.writeAll(this.source);
        return this.buffer.readUtf8();
    }

    public final String readUtf8(long byteCount) {
        require(byteCount);
        return this.buffer.readString(byteCount, CharsetUtil.UTF_8);
    }

    @Override
    public final long readAll(DataSink sink) {
        // While reading, only bytes in completed segments are forwarded, and the partly filled
        // tail segment stays behind to keep filling. Whatever remains is flushed after the source
        // ends, and the result is the total number of bytes written to the sink.
        long total = 0;
        while (this.source.read(this.buffer, 8192L) != -1) {
            long count = this.buffer.completeSegmentByteCount();
            if (count > 0) {
                total += count;
                sink.write(this.buffer, count);
            }
        }
        ByteBody byteBody = this.buffer;
        long remaining = byteBody.size;
        if (remaining > 0) {
            long result = total + remaining;
            sink.write(byteBody, remaining);
            return result;
        }
        return total;
    }

    @Override
    public final long read(ByteBody sink, long byteCount) {
        sink.getClass();
        if (byteCount < 0) {
            Assertions.failArgument(StringFormat.concat(byteCount, "byteCount < 0: "));
            return 0L;
        } else if (!this.closed) {
            ByteBody byteBody = this.buffer;
            if (byteBody.size == 0) {
                // A zero-byte request on an empty buffer returns 0 without touching the source.
                if (byteCount == 0) {
                    return 0L;
                }
                if (this.source.read(byteBody, 8192L) == -1) {
                    return -1L;
                }
            }
            // Returns at most what is already buffered, so it can return fewer than byteCount
            // bytes even before end of stream.
            return this.buffer.read(sink, Math.min(byteCount, this.buffer.size));
        } else {
            Assertions.failState("closed");
            return 0L;
        }
    }

    @Override
    public final boolean request(long byteCount) {
        if (byteCount < 0) {
            Assertions.failArgument(StringFormat.concat(byteCount, "byteCount < 0: "));
            return false;
        } else if (!this.closed) {
            ByteBody byteBody;
            // Keeps pulling 8192-byte chunks until the buffer holds byteCount bytes, or returns
            // false once the source ends first.
            do {
                byteBody = this.buffer;
                if (byteBody.size >= byteCount) {
                    return true;
                }
            } while (this.source.read(byteBody, 8192L) != -1);
            return false;
        } else {
            Assertions.failState("closed");
            return false;
        }
    }

    @Override
    public final String readString(Charset charset) {
        charset.getClass();
        this.buffer.writeAll(this.source);
        ByteBody byteBody = this.buffer;
        return byteBody.readString(byteBody.size, charset);
    }

    public final void skip(long byteCount) {
        if (this.closed) {
            Assertions.failState("closed");
            return;
        }
        // Alternates between refilling and skipping. Example: skipping 10000 bytes with 8192
        // buffered skips 8192, reads a chunk, then skips 1808.
        while (byteCount > 0) {
            ByteBody byteBody = this.buffer;
            if (byteBody.size == 0 && this.source.read(byteBody, 8192L) == -1) {
                LoadListener.endOfStream();
                return;
            }
            long min = Math.min(byteCount, this.buffer.size);
            this.buffer.skip(min);
            byteCount -= min;
        }
    }

    public final String readUtf8LineStrict(long limit) {
        try {
            String line;
            if (limit >= 0) {
                // The scan covers limit + 1 bytes so a "\n" sitting right after limit bytes of
                // content is found. Long.MAX_VALUE is kept as is because adding 1 would overflow.
                long scanLength = limit == Long.MAX_VALUE ? Long.MAX_VALUE : limit + 1;
                long newline = indexOf((byte) 10, 0L, scanLength);
                ByteBody byteBody = this.buffer;
                if (newline != -1) {
                    return BufferOps.readLine(byteBody, newline);
                }
                // Also accepts a line of exactly limit bytes ending in "\r\n". Example: with limit
                // 5 and "abcde\r\n", the scan over [0,6) misses the "\n" at 6. Byte 5 is "\r" and
                // byte 6 is "\n", so the line is read up to index 6.
                if (scanLength < Long.MAX_VALUE && request(scanLength) && byteBody.getByte(scanLength - 1) == 13 && request(1 + scanLength) && byteBody.getByte(scanLength) == 10) {
                    line = BufferOps.readLine(byteBody, scanLength);
                } else {
                    ByteBody prefix = new ByteBody(0);
                    // The error message shows at most the first 32 buffered bytes as hex, and the
                    // reported limit is capped at the buffer size.
                    byteBody.copyTo(prefix, 0L, Math.min(32, byteBody.size));
                    StringBuilder sb = new StringBuilder("\\n not found: limit=");
                    sb.append(Math.min(this.buffer.size, limit));
                    sb.append(" content=");
                    sb.append(prefix.readByteString(prefix.size).hex());
                    sb.append("\u2026");
                    throw new EOFException(sb.toString());
                }
            } else {
                Assertions.failArgument(StringFormat.concat(limit, "limit < 0: "));
                line = null;
            }
            return line;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The generic cast lets a checked Throwable escape from methods that don't declare it. The
     * declared return type only lets callers write "throw rethrow(th)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
