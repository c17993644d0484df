package dev.seltadex.apps.anexplorer.archive.libarchive

import android.net.Uri
import android.os.ParcelFileDescriptor

import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.document.DocumentFile
import dev.seltadex.apps.anexplorer.misc.FileUtils
import dev.seltadex.apps.anexplorer.misc.Utils
import dev.seltadex.apps.anexplorer.storage.ScopedStorageManager

import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

import me.zhanghai.android.libarchive.Archive
import me.zhanghai.android.libarchive.ArchiveEntry

import org.apache.commons.io.IOUtils

abstract class ArchiveReader {
    companion object {

        /**
         * Rejects any path with a ".." segment split on either slash, so "a/../../x" or "a\..\x"
         * is skipped rather than written outside the target directory.
         */
        private fun leavesTarget(path: String): Boolean =
            path.split('/', '\\').any { it == ".." }

        @JvmStatic
        fun extractArchive(archiveFile : File, targetLocation : File){
            val context = DocumentsApplication.instance.applicationContext
            val sourceFile = DocumentFile.fromFile(archiveFile)

            var archive : Long = 0
            var pFd : ParcelFileDescriptor? = null
            try {
                val needsAccess = ScopedStorageManager.needSpecialAccess(context, targetLocation.path)

                // The target directory is created through the document layer first so the lookup
                // below can resolve it.
                FileUtils.getDocumentFile(context, targetLocation.parentFile, needsAccess, false)
                    .createDirectory(targetLocation.name)

                val parent = FileUtils.getDocumentFile(context, targetLocation, needsAccess, false)

                archive = Archive.readNew()
                pFd = context.contentResolver.openFileDescriptor(Uri.fromFile(sourceFile.mFile), "r")

                Archive.setCharset(archive, StandardCharsets.UTF_8.name().toByteArray())
                Archive.readSupportFilterAll(archive)
                Archive.readSupportFormatAll(archive)
                Archive.readOpenFd(archive, pFd!!.fd, 8192)

                while (true) {
                    val archiveEntry = Archive.readNextHeader(archive)

                    // A zero header handle means no more entries.
                    if (archiveEntry == 0L) {
                        break
                    }
                    val pathName = ArchiveEntry.pathnameUtf8(archiveEntry)
                        ?: ArchiveEntry.pathname(archiveEntry)?.toString(StandardCharsets.UTF_8)

                    // Leading slashes are stripped so an absolute entry like "/etc/x" lands under
                    // the target as "etc/x".
                    val filePath = pathName.toString().trimStart('/', '\\')
                    if (leavesTarget(filePath)) {
                        continue
                    }
                    val stat: ArchiveEntry.StructStat = ArchiveEntry.stat(archiveEntry)
                    if (ReadArchive.ArchiveFileType.fromMode(stat.stMode) == ReadArchive.ArchiveFileType.DIRECTORY) {
                        FileUtils.getOrCreateNestedDirectory(parent, filePath)
                        continue
                    }

                    // Called with the full entry path, including the file name, not just its
                    // parent.
                    val directory = FileUtils.getOrCreateNestedDirectory(parent, filePath)

                    // With no slash the whole path is the name, e.g. "readme.txt"; a trailing
                    // slash leaves it empty and no file is created.
                    val fileName = filePath.substringAfterLast('/', filePath)
                    if (fileName.isNotEmpty()) {
                        val newFile = directory.createFile(FileUtils.getTypeForName(fileName), fileName)
                        if (newFile != null) {
                            context.contentResolver.openOutputStream(newFile.uri)?.use { outputStream ->
                                try {
                                    val buffer = ByteBuffer.allocateDirect(8192)
                                    while (true) {
                                        // clear then flip turns each read into a readable window;
                                        // a flip with nothing written leaves no remaining bytes,
                                        // which marks the end of this entry's data.
                                        buffer.clear()
                                        Archive.readData(archive, buffer)
                                        buffer.flip()
                                        if (!buffer.hasRemaining()) {
                                            break
                                        }
                                        val bytes  = ByteArray(buffer.remaining())
                                        buffer.get(bytes)
                                        outputStream.write(bytes)
                                    }
                                } catch (e: Exception) {
                                    Utils.logException(e, false)
                                } finally {
                                    IOUtils.closeQuietly(outputStream)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Utils.logException(e, false)
            } finally {
                try {
                    Archive.free(archive)
                } catch (r: Exception) {
                }
                IOUtils.closeQuietly(pFd)
            }
        }
    }
}
