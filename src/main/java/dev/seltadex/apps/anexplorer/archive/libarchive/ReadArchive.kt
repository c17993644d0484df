/*
 * Opens a libarchive reader over a FileInputStream and turns its entry headers into Commons
 * Compress ArchiveEntry objects. The constructor enables all filters and formats and wires read
 * and skip callbacks to the stream. It then opens the archive. createEntry builds an Entry with
 * name, time, type and size from a native header handle. This class owns the native handle in
 * archive, and close frees it.
 */
package dev.seltadex.apps.anexplorer.archive.libarchive

import android.system.OsConstants

import java.io.Closeable
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Date

import me.zhanghai.android.libarchive.Archive
import me.zhanghai.android.libarchive.ArchiveEntry
import me.zhanghai.android.libarchive.ArchiveException

import org.apache.commons.io.IOUtils

import org.apache.commons.compress.archivers.ArchiveEntry as CompressArchiveEntry

class ReadArchive @Throws(ArchiveException::class) constructor(stream: FileInputStream) : Closeable  {
    val archive = Archive.readNew()
    val bufferSize = 8192
    val charset: Charset = StandardCharsets.UTF_8


    init {
        try {
            Archive.setCharset(archive, charset.name().toByteArray())
            Archive.readSupportFilterAll(archive)
            Archive.readSupportFormatAll(archive)
            Archive.readSetCallbackData(archive, null)
            // Each read pulls up to bufferSize bytes and passes a copy trimmed to the bytes
            // actually read, so 3000 bytes read gives a 3000-byte buffer.
            Archive.readSetReadCallback(archive, Archive.ReadCallback<Any?> { _, _ ->
                val bytes = ByteArray(bufferSize)
                val size = stream.read(bytes)
                // A result of -1 means end of stream, so no buffer is passed.
                if (size == -1) {
                    Archive.readSetCallbackData(archive, null)
                    return@ReadCallback null
                }
                ByteBuffer.wrap(bytes.copyOf(size))
            })
            // The skip request goes to the stream, and the callback returns the count the stream
            // actually skipped.
            Archive.readSetSkipCallback(archive, Archive.SkipCallback<Any?> { _, _, request -> stream.skip(request) })
            Archive.readOpen1(archive)
        } catch (e: Throwable) {
            IOUtils.closeQuietly(this)
            throw e
        }
    }

    @Throws(ArchiveException::class)
    override fun close() {
        Archive.readFree(archive)
    }

    @Throws(ArchiveException::class)
    fun createEntry(archiveEntry: Long): Entry {
        // The UTF-8 pathname is preferred, and the raw pathname bytes decoded with charset are the
        // fallback. An entry with neither is rejected.
        val name = ArchiveEntry.pathnameUtf8(archiveEntry) ?: ArchiveEntry.pathname(archiveEntry)
            ?.toString(charset)
        ?: throw ArchiveException(-30, "Invalid entry name")
        val stat: ArchiveEntry.StructStat = ArchiveEntry.stat(archiveEntry)
        // Only whole seconds are kept: tvSec 12 becomes 12000 ms.
        val lastModifiedTime = if (ArchiveEntry.mtimeIsSet(archiveEntry)) Calendar.getInstance()
            .apply { timeInMillis = stat.stMtim.tvSec * 1000 } else null
        val type = ArchiveFileType.fromMode(stat.stMode)
        val size = stat.stSize
        return Entry(name, lastModifiedTime, type, size)
    }

    data class Entry(
        private val name: String,
        val lastModifiedTime: Calendar?,
        val type: ArchiveFileType,
        private val size: Long
    ) : CompressArchiveEntry {
        override fun getName(): String = name

        override fun getSize(): Long = size

        override fun isDirectory(): Boolean = type == ArchiveFileType.DIRECTORY

        // Falls back to the current time when the entry has no modification time
        override fun getLastModifiedDate(): Date = lastModifiedTime?.time ?: Calendar.getInstance().time
    }

    enum class ArchiveFileType(val mode: Int) {
        REGULAR_FILE(ArchiveEntry.AE_IFREG),
        DIRECTORY(ArchiveEntry.AE_IFDIR),
        /**
         * -1 matches no mode bits, so fromMode returns this value only as its fallback.
         */
        ARCHIVE_FILE(-1);

        companion object {
            /**
             * Any mode that is neither a regular file nor a directory, such as a symlink, maps to
             * ARCHIVE_FILE.
             */
            fun fromMode(mode: Int): ArchiveFileType = when {
                OsConstants.S_ISREG(mode) -> REGULAR_FILE
                OsConstants.S_ISDIR(mode) -> DIRECTORY
                else -> ARCHIVE_FILE
            }
        }
    }
}
