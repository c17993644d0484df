/*
 * Gathers unrelated helpers in one class: an exception chainer that turns failures into
 * TransportException, an ImageDecoder-based thumbnail decoder that returns null when decoding
 * fails, and a lazily created shared AirDropConfig. The static helpers pack and unpack FAT-style
 * date and time words through a Calendar in the file system's time zone. They also build 32-byte
 * long-file-name directory entries thirteen UTF-16 units at a time, and tell content observers
 * that a document's parent-root children or the roots list changed.
 */
package net.schmizz.concurrent

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Point
import android.net.Uri
import android.os.CancellationSignal
import android.provider.DocumentsContract

import coil3.decode.StaticImageDecoderLambda5

import dev.seltadex.apps.anexplorer.provider.DocumentsProvider
import dev.seltadex.apps.anexplorer.share.airdrop.utils.AirDropConfig
import dev.seltadex.apps.anexplorer.thumbnails.decoder.Api28ThumbnailDecoderLambda4
import dev.seltadex.apps.anexplorer.thumbnails.decoder.ThumbnailDecoder

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar

import me.jahnen.libaums.core.fs.FileSystemFactory
import me.jahnen.libaums.core.fs.fat32.FatDirectoryEntry

import net.schmizz.sshj.transport.TransportException

class Event1 : ThumbnailDecoder, ExceptionChainer {

    // Fields
    @JvmField
    public val classId: Int


    // Constructors
    public constructor(classId: Int) {
        this.classId = classId
    }

    /**
     * A TransportException is returned unchanged, so chaining an already chained error does not
     * nest wrappers.
     */
    public override fun chain(e: Exception): Throwable {
        return if (e is TransportException) e else TransportException(e)
    }

    public override fun toString(): String {
        // Only classId 0 has a name of its own; that instance is the SOME marker that Event
        // delivers.
        return when (classId) {
            0 -> "SOME"
            else -> super.toString()
        }
    }

    public override fun decodeThumbnailFromAsset(
        assetFd: AssetFileDescriptor,
        size: Point,
        signal: CancellationSignal?
    ): Bitmap? {
        // Any exception from building the source or decoding yields null instead of propagating to
        // the caller.
        return try {
            ImageDecoder.decodeBitmap(
                ImageDecoder.createSource(StaticImageDecoderLambda5(assetFd, 1)),
                Api28ThumbnailDecoderLambda4(signal, size, 2)
            )
        } catch (e: Exception) {
            null
        }
    }

    public override fun decodeThumbnail(
        resolver: ContentResolver,
        uri: Uri,
        size: Point,
        signal: CancellationSignal?
    ): Bitmap? {
        var bitmap: Bitmap?
        try {
            bitmap = ImageDecoder.decodeBitmap(
                ImageDecoder.createSource(resolver, uri),
                Api28ThumbnailDecoderLambda4(signal, size, 1)
            )
        } catch (e: Exception) {
            bitmap = null
        }
        return bitmap
    }

    /**
     * Double-checked creation: the unlocked read skips locking once the shared instance exists,
     * and the recheck inside synchronized keeps two racing threads from each storing a new
     * AirDropConfig.
     */
    public fun getInstance(): AirDropConfig {
        val instance: AirDropConfig? = AirDropConfig.instance
        if (instance == null) {
            return synchronized(this) {
                AirDropConfig.instance ?: AirDropConfig().also { AirDropConfig.instance = it }
            }
        }
        return instance
    }

    companion object {

        @JvmStatic
        public fun decodeDateTime(date: Int, time: Int): Long {
            val calendar: Calendar = Calendar.getInstance(FileSystemFactory.timeZone)
            // The date word holds years since 1980 in bits 9 and up, the month 1-12 in bits 5-8
            // and the day in bits 0-4. The month is lowered by one because Calendar months start
            // at 0.
            calendar.set(1, (date shr 9) + 1980)
            calendar.set(2, (date shr 5 and 15) - 1)
            calendar.set(5, date and 31)
            // The time word holds the hour in bits 11 and up, the minute in bits 5-10 and the
            // seconds halved in bits 0-4, so a stored 5 becomes second 10.
            calendar.set(11, time shr 11)
            calendar.set(12, time shr 5 and 63)
            calendar.set(13, (time and 31) * 2)
            return calendar.getTimeInMillis()
        }


        @JvmStatic
        public fun encodeTime(timeInMs: Long): Int {
            val calendar: Calendar = Calendar.getInstance(FileSystemFactory.timeZone)
            calendar.setTimeInMillis(timeInMs)
            // Example: 14:30:11 gives (14 shl 11) + (30 shl 5) + 11/2 = 28672 + 960 + 5 = 29637.
            // The odd second is lost, so decodeDateTime turns this back into 14:30:10.
            return (calendar.get(11) shl 11) + (calendar.get(12) shl 5) +
                    calendar.get(13) / 2
        }

        @JvmStatic
        public fun encodeDate(timeInMs: Long): Int {
            val calendar: Calendar = Calendar.getInstance(FileSystemFactory.timeZone)
            calendar.setTimeInMillis(timeInMs)
            // The year minus 1980 goes to bits 9 and up, the 0-based Calendar month plus one to
            // bits 5-8, and the day of the month to bits 0-4.
            return (calendar.get(1) - 1980 shl 9) + (calendar.get(2) + 1 shl 5) + calendar.get(5)
        }

        @JvmStatic
        public fun createLfnPart(
            name: String,
            offset: Int,
            directoryAttributes: Byte,
            sequenceNumber: Int,
            end: Boolean
        ): FatDirectoryEntry {
            val fatLfnDirectoryEntry: FatDirectoryEntry = FatDirectoryEntry()
            var part: String = name
            var start: Int = offset
            // A final part with fewer than 13 characters left is rebuilt from its tail, one NUL
            // and 0xFFFF fill, and is read from index 0. For example, 10 characters left give 10 +
            // 1 + 3 = 14 characters, and only the first 13 are written. Otherwise the 13
            // characters from offset are read directly, so a non-final part needs at least 13
            // characters after offset or indexing throws.
            if (end) {
                val remaining: Int = name.length - offset
                if (remaining < 13) {
                    // Last part: NUL terminator, then 0xFFFF padding
                    val myName: StringBuilder = StringBuilder(13)
                    myName.append(name, offset, name.length)
                    myName.append('\u0000')
                    for (i in 0 until 13 - remaining) {
                        myName.append('\uffff')
                    }
                    part = myName.toString()
                    start = 0
                }
            }

            val buffer: ByteBuffer = ByteBuffer.allocate(32)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            // Adding 64 sets the flag for the last, highest-numbered entry of a long name; for
            // example, sequence 3 of a final part is stored as 67.
            buffer.put(0, (if (end) sequenceNumber + 64 else sequenceNumber).toByte())
            // The 13 UTF-16 units are split across the entry, each written little-endian: five at
            // bytes 1-10, six at bytes 14-25 and two at bytes 28-31.
            buffer.putShort(1, part[start].code.toShort())
            buffer.putShort(3, part[start + 1].code.toShort())
            buffer.putShort(5, part[start + 2].code.toShort())
            buffer.putShort(7, part[start + 3].code.toShort())
            buffer.putShort(9, part[start + 4].code.toShort())
            // Attribute value 15 marks the slot as a long-name entry, byte 12 is written as zero,
            // and byte 13 takes the caller's directoryAttributes.
            buffer.put(11, 15.toByte())
            buffer.put(12, 0.toByte())
            buffer.put(13, directoryAttributes)
            buffer.putShort(14, part[start + 5].code.toShort())
            buffer.putShort(16, part[start + 6].code.toShort())
            buffer.putShort(18, part[start + 7].code.toShort())
            buffer.putShort(20, part[start + 8].code.toShort())
            buffer.putShort(22, part[start + 9].code.toShort())
            buffer.putShort(24, part[start + 10].code.toShort())
            // Bytes 26-27 are the first-cluster field, which long-name entries keep at zero.
            buffer.putShort(26, 0.toShort())
            buffer.putShort(28, part[start + 11].code.toShort())
            buffer.putShort(30, part[start + 12].code.toShort())
            fatLfnDirectoryEntry.data = buffer
            return fatLfnDirectoryEntry
        }

        @JvmStatic
        fun getSanitizedDocId(docId: String?): String {
            // Appends a slash unless one is already there, so "a/b" and "a/b/" give the same id.
            return if (docId != null && docId.endsWith("/")) docId else "$docId/"
        }

        @JvmStatic
        fun notifyDocumentsChanged(context: Context?, docId: String?) {
            // The URI names the children of the document's parent root under the fixed provider
            // authority, so observers of that listing are told to reload.
            val uri = DocumentsContract.buildChildDocumentsUri(
                "dev.seltadex.apps.anexplorer.networkstorage.documents",
                getSanitizedDocId(DocumentsProvider.getParentRootIdForDocId(docId))
            )
            // The null observer excludes no observer from the notice, and false requests no
            // network sync; a null context or resolver skips the call.
            context?.contentResolver?.notifyChange(uri, null, false)
        }

        @JvmStatic
        fun notifyRootsChanged(context: Context?) {
            val uri = DocumentsContract.buildRootsUri("dev.seltadex.apps.anexplorer.networkstorage.documents")
            context?.contentResolver?.notifyChange(uri, null, false)
        }
    }
}
