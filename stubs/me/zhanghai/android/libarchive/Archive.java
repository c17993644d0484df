// Stand-in for libarchive's Android binding, whose native library can't load on the JVM host: the
// members the app calls, reading archives (and their compression filters) with Apache Commons
// Compress. Archives and entries are handles, as in libarchive; 0 is no handle.
package me.zhanghai.android.libarchive;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

public final class Archive {
    public static final int ERRNO_FATAL = -30;

    public interface ReadCallback<T> {
        ByteBuffer onRead(long archive, T clientData) throws ArchiveException;
    }

    public interface SkipCallback<T> {
        long onSkip(long archive, T clientData, long request) throws ArchiveException;
    }

    static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    static final Map<Long, State> ARCHIVES = new ConcurrentHashMap<>();

    static final class State {
        String charset = StandardCharsets.UTF_8.name();
        boolean filters;
        boolean formats;
        Object clientData;
        ReadCallback<Object> readCallback;
        ArchiveInputStream<?> input;
        final List<Long> entries = new ArrayList<>();
    }

    private Archive() {
    }

    private static State state(long archive) throws ArchiveException {
        State state = ARCHIVES.get(archive);
        if (state == null) {
            throw new ArchiveException(ERRNO_FATAL, "No archive " + archive);
        }
        return state;
    }

    public static long readNew() {
        long archive = NEXT_HANDLE.getAndIncrement();
        ARCHIVES.put(archive, new State());
        return archive;
    }

    public static void setCharset(long archive, byte[] charset) throws ArchiveException {
        state(archive).charset = new String(charset, StandardCharsets.US_ASCII);
    }

    public static void readSupportFilterAll(long archive) throws ArchiveException {
        state(archive).filters = true;
    }

    public static void readSupportFormatAll(long archive) throws ArchiveException {
        state(archive).formats = true;
    }

    public static void readSetCallbackData(long archive, Object clientData) throws ArchiveException {
        state(archive).clientData = clientData;
    }

    @SuppressWarnings("unchecked")
    public static <T> void readSetReadCallback(long archive, ReadCallback<T> callback) throws ArchiveException {
        state(archive).readCallback = (ReadCallback<Object>) callback;
    }

    /**
     * The skip callback is only checked against the handle and is never stored or called, so
     * entries are always passed over by reading through them.
     */
    public static <T> void readSetSkipCallback(long archive, SkipCallback<T> callback) throws ArchiveException {
        state(archive);
    }

    /** Opens the archive on what the read callback hands over, until it hands over null. */
    public static void readOpen1(long archive) throws ArchiveException {
        State state = state(archive);
        if (state.readCallback == null) {
            throw new ArchiveException(ERRNO_FATAL, "No read callback");
        }
        open(state, new InputStream() {
            private ByteBuffer current = ByteBuffer.allocate(0);

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] bytes, int offset, int length) throws IOException {
                while (!current.hasRemaining()) {
                    try {
                        current = state.readCallback.onRead(archive, state.clientData);
                    } catch (ArchiveException e) {
                        throw new IOException(e);
                    }
                    if (current == null) {
                        current = ByteBuffer.allocate(0);
                        return -1;
                    }
                }
                int count = Math.min(length, current.remaining());
                current.get(bytes, offset, count);
                return count;
            }
        });
    }

    /** Opens the archive on an open file descriptor of this process. */
    public static void readOpenFd(long archive, int fd, long blockSize) throws ArchiveException {
        State state = state(archive);
        try {
            // blockSize is ignored, and the descriptor is reopened by its /proc/self/fd path,
            // which only Linux offers; libarchive reads the given descriptor itself, in blocks of
            // that size.
            open(state, new FileInputStream("/proc/self/fd/" + fd));
        } catch (IOException e) {
            throw new ArchiveException(ERRNO_FATAL, "Can't read fd " + fd, e);
        }
    }

    private static void open(State state, InputStream source) throws ArchiveException {
        try {
            InputStream in = new BufferedInputStream(source);
            if (state.filters) {
                try {
                    in = new BufferedInputStream(new CompressorStreamFactory().createCompressorInputStream(in));
                } catch (org.apache.commons.compress.compressors.CompressorException notCompressed) {
                    // Not compressed: the archive is read as it is.
                }
            }
            if (!state.formats) {
                throw new ArchiveException(ERRNO_FATAL, "No format enabled");
            }
            state.input = new ArchiveStreamFactory(state.charset).createArchiveInputStream(in);
        } catch (org.apache.commons.compress.archivers.ArchiveException e) {
            throw new ArchiveException(ERRNO_FATAL, "Unrecognized archive format", e);
        }
    }

    /** The next entry's handle, or 0 at the end of the archive. */
    public static long readNextHeader(long archive) throws ArchiveException {
        State state = state(archive);
        try {
            org.apache.commons.compress.archivers.ArchiveEntry entry = state.input.getNextEntry();
            if (entry == null) {
                return 0L;
            }
            // Each header gets a new handle that stays mapped until free, whereas libarchive hands
            // back the archive's one entry, overwritten by every next header.
            long handle = ArchiveEntry.add(entry, state.charset);
            state.entries.add(handle);
            return handle;
        } catch (IOException e) {
            throw new ArchiveException(ERRNO_FATAL, e.getMessage(), e);
        }
    }

    /** Reads the current entry's data into the buffer's room; nothing is put at the entry's end. */
    public static void readData(long archive, ByteBuffer buffer) throws ArchiveException {
        State state = state(archive);
        try {
            byte[] bytes = new byte[buffer.remaining()];
            int count = state.input.read(bytes, 0, bytes.length);
            if (count > 0) {
                buffer.put(bytes, 0, count);
            }
        } catch (IOException e) {
            throw new ArchiveException(ERRNO_FATAL, e.getMessage(), e);
        }
    }

    public static void readFree(long archive) throws ArchiveException {
        free(archive);
    }

    public static void free(long archive) throws ArchiveException {
        State state = ARCHIVES.remove(archive);
        if (state == null) {
            return;
        }
        for (long entry : state.entries) {
            ArchiveEntry.ENTRIES.remove(entry);
        }
        if (state.input != null) {
            try {
                state.input.close();
            } catch (IOException e) {
                throw new ArchiveException(ERRNO_FATAL, e.getMessage(), e);
            }
        }
    }
}
