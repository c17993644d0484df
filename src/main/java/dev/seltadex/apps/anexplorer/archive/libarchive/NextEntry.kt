/*
 * Callable that turns the next header of a ReadArchive into an Entry on each call.
 */
package dev.seltadex.apps.anexplorer.archive.libarchive

import dev.seltadex.apps.anexplorer.misc.Utils

import me.zhanghai.android.libarchive.Archive

class NextEntry(private val readArchive: ReadArchive) : () -> ReadArchive.Entry? {
    override fun invoke(): ReadArchive.Entry? = Archive.readNextHeader(readArchive.archive)
        .takeIf { it != 0L }
        ?.let {
            // A header that fails to convert is logged and gives null, the same result as a zero
            // header handle.
            try {
                readArchive.createEntry(it)
            } catch (e: Exception) {
                Utils.logException(e, false)
                null
            }
        }
}
