/*
 * Wraps an input stream and tracks a byte count whose meaning depends on the constructor. The
 * InputStream constructor sets mode 0, a cap: byteCount is a remaining budget that reads, skips
 * and available are limited to, and reads report end of stream once it reaches zero. The
 * ByteArrayInputStream constructor sets mode 1, a counter: byteCount starts at zero and grows by
 * each byte read or skipped. In both modes mark saves byteCount and reset restores it, so the
 * count stays in step with the underlying stream position.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream2 extends FilterInputStream {
    public final int mode;
    public long byteCount;
    /**
     * Holds -1 until mark is called, and reset refuses to run while it is -1.
     */
    public long markPosition;

    public LimitedInputStream2(InputStream in) {
        super(in);
        this.mode = 0;
        this.markPosition = -1L;
        // Sets the starting budget for the capping mode; every read and skip is measured against
        // it.
        this.byteCount = 1048577L;
    }

    @Override
    public int available() throws IOException {
        switch (this.mode) {
            case 0:
                // Never reports more bytes than the remaining budget, even if the wrapped stream
                // has more buffered.
                return (int) Math.min((long) this.in.available(), this.byteCount);
            default:
                return super.available();
        }
    }

    @Override
    public final void mark(int readLimit) {
        switch (this.mode) {
            case 0:
                synchronized (this) {
                    this.in.mark(readLimit);
                    // The count is saved together with the wrapped stream's mark, so reset can
                    // rewind both to the same point.
                    this.markPosition = this.byteCount;
                }
                break;
            default:
                synchronized (this) {
                    this.in.mark(readLimit);
                    this.markPosition = this.byteCount;
                }
                break;
        }
    }

    @Override
    public final int read() throws IOException {
        int value;
        switch (this.mode) {
            case 0:
                // With a budget of 0 this returns -1 without touching the wrapped stream, which
                // makes the cap look like end of stream.
                if (this.byteCount != 0 && (value = this.in.read()) != -1) {
                    this.byteCount--;
                    return value;
                }
                return -1;
            default:
                // In counting mode the count grows only for real bytes, not for the -1 end marker.
                int next = this.in.read();
                if (next != -1) {
                    this.byteCount++;
                }
                return next;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count;
        switch (this.mode) {
            case 0:
                // The requested length is clipped to the remaining budget. For example, with 10
                // bytes left, a 4096-byte read asks the wrapped stream for at most 10.
                if (this.byteCount != 0 && (count = this.in.read(buffer, offset, (int) Math.min(length, this.byteCount))) != -1) {
                    this.byteCount -= count;
                    return count;
                }
                return -1;
            default:
                int readCount = this.in.read(buffer, offset, length);
                if (readCount != -1) {
                    this.byteCount += readCount;
                }
                return readCount;
        }
    }

    @Override
    public final void reset() throws IOException {
        switch (this.mode) {
            case 0:
                synchronized (this) {
                    if (!this.in.markSupported()) {
                        throw new IOException("Mark not supported");
                    }
                    long savedPosition = this.markPosition;
                    // Reset is refused while no mark is set, after checking that the wrapped
                    // stream supports marks at all.
                    if (savedPosition == -1) {
                        throw new IOException("Mark not set");
                    }
                    this.in.reset();
                    // Restoring the saved count undoes the budget or count changes made by reads
                    // since the mark.
                    this.byteCount = savedPosition;
                }
                break;
            default:
                synchronized (this) {
                    if (!this.in.markSupported()) {
                        throw new IOException("Mark not supported");
                    }
                    long savedPosition = this.markPosition;
                    if (savedPosition == -1) {
                        throw new IOException("Mark not set");
                    }
                    this.in.reset();
                    this.byteCount = savedPosition;
                }
                break;
        }
    }

    @Override
    public final long skip(long count) throws IOException {
        long skipped;
        switch (this.mode) {
            case 0:
                // Skipping is capped to the remaining budget, and only the bytes actually skipped
                // are subtracted.
                long limit = Math.min(count, this.byteCount);
                skipped = this.in.skip(limit);
                this.byteCount -= skipped;
                break;
            default:
                skipped = this.in.skip(count);
                this.byteCount += skipped;
                break;
        }
        return skipped;
    }

    /**
     * This constructor leaves byteCount at 0 and sets no budget, so this instance counts bytes
     * instead of capping them.
     */
    public LimitedInputStream2(ByteArrayInputStream byteArrayInputStream) {
        super(byteArrayInputStream);
        this.mode = 1;
        this.markPosition = -1L;
    }
}
