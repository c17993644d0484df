/*
 * Buffers writes in a SegmentBuffer in front of a downstream ByteSink and sends only whole
 * segments on after each write, so many small writes become fewer large ones. flush and close also
 * push out the partial tail segment. After close, writes, flush and emitCompleteSegments fail
 * through Assertions.illegalState. getBuffer exposes the same buffer, so bytes a caller puts there
 * reach the sink only on the next emit, flush or close.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class BufferedSinkImpl implements BufferedByteSink {
    public final SegmentBuffer buffer;
    public final ByteSink sink;
    /**
     * Set only by close and never cleared. Each write method checks it first.
     */
    public boolean closed;

    public BufferedSinkImpl(ByteSink sink) {
        sink.getClass();
        this.sink = sink;
        this.buffer = new SegmentBuffer(0);
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    @Override
    public void write(SegmentBuffer source, long byteCount) {
        source.getClass();
        if (!closed) {
            buffer.write(source, byteCount);
            // Only completed segments go downstream here. A trailing partial segment stays
            // buffered until a later emit, flush or close.
            emitCompleteSegments();
        } else {
            Assertions.illegalState("closed");
        }
    }

    @Override
    public void flush() {
        if (!closed) {
            // Sends the full buffered size, including the partial tail, and then flushes the sink.
            // With an empty buffer only the downstream flush runs.
            long b0 = buffer.size;
            ByteSink out = sink;
            if (b0 > 0) {
                out.write(buffer, b0);
            }
            out.flush();
            return;
        }
        Assertions.illegalState("closed");
    }

    @Override
    public void close() {
        if (!closed) {
            // Keeps the failure from draining the buffer so the downstream sink is still closed
            // afterwards.
            Throwable th = null;
            try {
                SegmentBuffer buf = buffer;
                long b0 = buf.size;
                if (b0 > 0) {
                    sink.write(buf, b0);
                }
            } catch (Throwable t) {
                th = t;
            }
            try {
                sink.close();
            } catch (Throwable t2) {
                // A close failure is kept only when draining succeeded, so the earlier error is
                // the one rethrown.
                if (th == null) {
                    th = t2;
                }
            }
            // Set before any rethrow, so a second close call does nothing even after a failed
            // first one.
            closed = true;
            if (th != null) {
                // sneakyThrow always throws. The throw keyword only tells the compiler that
                // control ends here, and checked exceptions pass through undeclared.
                throw sneakyThrow(th);
            }
        }
    }

    @Override
    public SegmentBuffer getBuffer() {
        return buffer;
    }

    @Override
    public BufferedByteSink emitCompleteSegments() {
        if (!closed) {
            SegmentBuffer buf = buffer;
            // Counts bytes in full segments only. A result of zero means nothing goes downstream
            // yet.
            long f = buf.completeSegmentByteCount();
            if (f > 0) {
                sink.write(buf, f);
            }
            return this;
        }
        Assertions.illegalState("closed");
        return null;
    }

    @Override
    public BufferedByteSink writeUtf8(String string) {
        string.getClass();
        if (!closed) {
            buffer.writeUtf8(string);
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    public BufferedByteSink writeDecimalLong(long j) {
        if (!closed) {
            buffer.writeDecimalLong(j);
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    @Override
    public BufferedByteSink writeByteString(PathConfig byteString) {
        byteString.getClass();
        if (!closed) {
            buffer.writeByteString(byteString);
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    @Override
    public BufferedByteSink writeByte(int i) {
        if (!closed) {
            buffer.writeByte(i);
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    public BufferedByteSink writeInt(int i) {
        if (!closed) {
            buffer.writeInt(i);
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    public BufferedByteSink writeIntHex(int i) {
        if (!closed) {
            // The value is byte-swapped first, so its bytes land in the reverse order of writeInt.
            buffer.writeInt(EncodedTextDecoder.swapEndian(i));
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    @Override
    public long writeAll(ByteSource source) {
        long j = 0;
        while (true) {
            // Reads up to 8192 bytes at a time straight into the buffer until the source returns
            // -1, emitting whole segments after each read. The returned total counts every byte
            // read, including any still held in the partial tail.
            long j0 = source.read(buffer, 8192L);
            if (j0 == -1) {
                return j;
            }
            j += j0;
            emitCompleteSegments();
        }
    }

    @Override
    public BufferedByteSink write(byte[] source) {
        source.getClass();
        if (!closed) {
            buffer.write(source, 0, source.length);
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    public BufferedByteSink writeString(String string) {
        // length is the whole string length, so both range checks below pass for any non-null
        // string, and the error branches report an out-of-range end index.
        Charset defaultCharset = StandardCharsets.UTF_8;
        defaultCharset.getClass();
        if (!closed) {
            int length = string.length();
            if (length >= 0) {
                if (length <= string.length()) {
                    // The UTF-8 path encodes the chars directly into the buffer. Any other charset
                    // goes through String.getBytes and a byte copy.
                    if (defaultCharset.equals(CharsetUtil.UTF_8)) {
                        buffer.writeUtf8(0, length, string);
                    } else {
                        String substring = string.substring(0, length);
                        byte[] bytes = substring.getBytes(defaultCharset);
                        bytes.getClass();
                        buffer.write(bytes, 0, bytes.length);
                    }
                } else {
                    StringBuilder builder = MessageBuilders.start(length, "endIndex > string.length: ", " > ");
                    LoadListener.appendAndThrow(string.length(), builder);
                }
            } else {
                Assertions.illegalArgument(StringUtils2.joinMessage(length, 0, "endIndex < beginIndex: ", " < "));
            }
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    @Override
    public int write(ByteBuffer source) {
        source.getClass();
        if (!closed) {
            // Returns how many bytes the buffer took from the ByteBuffer, not how many reached the
            // sink.
            int write = buffer.write(source);
            emitCompleteSegments();
            return write;
        }
        Assertions.illegalState("closed");
        return 0;
    }

    @Override
    public BufferedByteSink writeRange(int offset, int byteCount, byte[] source) {
        source.getClass();
        if (!closed) {
            // This method takes offset and byteCount first and the array last, while the buffer
            // call takes the array first.
            buffer.write(source, offset, byteCount);
            return emitCompleteSegments();
        }
        Assertions.illegalState("closed");
        return null;
    }

    @Override
    public boolean isOpen() {
        return !closed;
    }

    @Override
    public String toString() {
        return "buffer(" + sink + ")";
    }

    // rethrows the throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
