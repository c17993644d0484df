/*
 * Adapts a FileChannel to the 7-Zip-JBinding input stream interface so the native library can read
 * and seek within a file. Reads and seeks are synchronized and keep the position field in step
 * with the channel's own position. Close does nothing, so the channel stays open afterwards.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZipException;

public final class FileChannelInStream implements IInStream, Closeable {
    public final FileChannel channel;
    public long position;

    public FileChannelInStream(FileChannel channel) {
        this.channel = channel;
        try {
            // Rewinds the channel so reading starts at the first byte; an IOException is rethrown
            // unchecked.
            channel.position(0L);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // net.sf.sevenzipjbinding.IInStream
    public final synchronized int read(byte[] buffer) throws SevenZipException {
        try {
            int count = this.channel.read(ByteBuffer.wrap(buffer));
            // End of stream is reported as 0 bytes read instead of -1.
            if (count == -1) {
                return 0;
            }
            this.position += (long) count;
            return count;
        } catch (IOException e) {
            throw new SevenZipException("Error reading from channel", e);
        }
    }

    @Override // net.sf.sevenzipjbinding.IInStream
    public final synchronized long seek(long offset, int origin) throws SevenZipException {
        try {
            // Origin 0 is absolute, 1 is relative to the current position, and 2 is relative to
            // the channel size. For example, seek(-4, 2) on a 100-byte file moves to 96 and
            // returns 96.
            if (origin == 0) {
                this.channel.position(offset);
                this.position = offset;
            } else if (origin == 1) {
                this.channel.position(this.channel.position() + offset);
                offset += this.position;
                this.position = offset;
            } else if (origin == 2) {
                offset += this.channel.size();
                this.channel.position(offset);
                this.position = offset;
            } else {
                throw new RuntimeException("Seek: unknown origin " + origin);
            }
            return offset;
        } catch (IOException e) {
            throw new SevenZipException("Error while seek operation", e);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
