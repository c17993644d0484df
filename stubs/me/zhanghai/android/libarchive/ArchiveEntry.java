// Stand-in for libarchive's Android binding, whose native library can't load on the JVM host: an
// entry's name and stat, read from the Apache Commons Compress entry the handle stands for.
package me.zhanghai.android.libarchive;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

public final class ArchiveEntry {
    public static final int AE_IFMT = 0170000;
    public static final int AE_IFREG = 0100000;
    public static final int AE_IFLNK = 0120000;
    public static final int AE_IFDIR = 0040000;

    static final Map<Long, Held> ENTRIES = new ConcurrentHashMap<>();

    static final class Held {
        final org.apache.commons.compress.archivers.ArchiveEntry entry;
        final String charset;

        Held(org.apache.commons.compress.archivers.ArchiveEntry entry, String charset) {
            this.entry = entry;
            this.charset = charset;
        }
    }

    public static final class StructTimespec {
        public long tvSec;
        public long tvNsec;
    }

    public static final class StructStat {
        public int stMode;
        public long stSize;
        public StructTimespec stMtim;
    }

    private ArchiveEntry() {
    }

    static long add(org.apache.commons.compress.archivers.ArchiveEntry entry, String charset) {
        long handle = Archive.NEXT_HANDLE.getAndIncrement();
        ENTRIES.put(handle, new Held(entry, charset));
        return handle;
    }

    private static Held held(long entry) throws ArchiveException {
        Held held = ENTRIES.get(entry);
        if (held == null) {
            throw new ArchiveException(Archive.ERRNO_FATAL, "No entry " + entry);
        }
        return held;
    }

    public static String pathnameUtf8(long entry) throws ArchiveException {
        return held(entry).entry.getName();
    }

    public static byte[] pathname(long entry) throws ArchiveException {
        Held held = held(entry);
        return held.entry.getName().getBytes(Charset.forName(held.charset));
    }

    /**
     * A time of exactly the epoch counts as unset here, since only a date after it is taken as
     * set.
     */
    public static boolean mtimeIsSet(long entry) throws ArchiveException {
        Date date = held(entry).entry.getLastModifiedDate();
        return date != null && date.getTime() > 0;
    }

    public static StructStat stat(long entry) throws ArchiveException {
        org.apache.commons.compress.archivers.ArchiveEntry archiveEntry = held(entry).entry;
        StructStat stat = new StructStat();
        if (archiveEntry.isDirectory()) {
            // Permission bits are fixed by kind here, and links are recognised only in tar
            // entries, whereas libarchive reports the mode stored in the archive.
            stat.stMode = AE_IFDIR | 0755;
        } else if (archiveEntry instanceof TarArchiveEntry && ((TarArchiveEntry) archiveEntry).isSymbolicLink()) {
            stat.stMode = AE_IFLNK | 0777;
        } else {
            stat.stMode = AE_IFREG | 0644;
        }
        stat.stSize = Math.max(0L, archiveEntry.getSize());
        stat.stMtim = new StructTimespec();
        Date date = archiveEntry.getLastModifiedDate();
        if (date != null) {
            stat.stMtim.tvSec = date.getTime() / 1000L;
            stat.stMtim.tvNsec = (date.getTime() % 1000L) * 1000000L;
        }
        return stat;
    }
}
