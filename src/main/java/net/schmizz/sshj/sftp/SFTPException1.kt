/*
 * Plays several roles chosen by classId. As an exception chainer it maps failures to
 * SFTPException, ConnectionException or UserAuthException. As a thumbnail decoder, only classId 2
 * decodes through ImageDecoder, and asset decoding always returns null. It also lazily builds a
 * shared ConnectivityManager, and its static read checks a device's first sector for a FAT32 type
 * label.
 */
package net.schmizz.sshj.sftp

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Point
import android.net.Uri
import android.os.CancellationSignal

import androidx.appcompat.widget.PopupMenu

import dev.seltadex.apps.anexplorer.share.ConnectivityManager
import dev.seltadex.apps.anexplorer.thumbnails.decoder.Api28ThumbnailDecoderLambda4
import dev.seltadex.apps.anexplorer.thumbnails.decoder.ThumbnailDecoder

import eu.bitwalker.useragentutils.VersionFetcher

import java.io.IOException
import java.nio.ByteBuffer
import java.util.regex.Pattern

import me.jahnen.libaums.core.driver.ByteBlockDevice
import me.jahnen.libaums.core.partition.PartitionTableEntry

import net.schmizz.concurrent.ExceptionChainer
import net.schmizz.sshj.connection.ConnectionException
import net.schmizz.sshj.userauth.UserAuthException

open class SFTPException1 : ThumbnailDecoder, VersionFetcher, ExceptionChainer {


    // Fields
    @JvmField
    public val classId: Int

    @JvmField
    public var pattern: Pattern? = null


    // Constructors
    public constructor(classId: Int) {
        this.classId = classId
    }

    /**
     * The string form always uses classId 4 and compiles the pattern with flag 2,
     * Pattern.CASE_INSENSITIVE.
     */
    public constructor(pattern: String) {
        this.classId = 4
        this.pattern = Pattern.compile(pattern, 2)
    }

    public override fun chain(e: Exception): Throwable {
        // Exceptions already of the target type pass through unwrapped. Every classId other than 0
        // and 8, including 4 from the pattern constructor, maps to UserAuthException.
        return when (classId) {
            0 -> if (e is SFTPException) e else SFTPException(e)
            8 -> if (e is ConnectionException) e else ConnectionException(e)
            else -> if (e is UserAuthException) e else UserAuthException(e)
        }
    }

    public override fun decodeThumbnailFromAsset(
        assetFd: AssetFileDescriptor,
        size: Point,
        signal: CancellationSignal?
    ): Bitmap? {
        return null
    }

    public override fun decodeThumbnail(
        resolver: ContentResolver,
        uri: Uri,
        size: Point,
        signal: CancellationSignal?
    ): Bitmap? {
        // Only classId 2 decodes; any exception during decoding leaves bitmap null, and every
        // other classId returns null at once.
        when (classId) {
            2 -> {
                var bitmap: Bitmap? = null
                try {
                    bitmap = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(resolver, uri),
                        Api28ThumbnailDecoderLambda4(signal, size, 0)
                    )
                } catch (e: Exception) {
                }
                return bitmap
            }
            else -> return null
        }
    }

    /**
     * Uses the same double-checked creation as AirDropConfig. The context is used only when the
     * instance is first built, and later calls return the stored instance whatever context they
     * pass.
     */
    fun getInstance(context: Context): ConnectivityManager {
        val instance: ConnectivityManager? = ConnectivityManager.instance
        if (instance == null) {
            return synchronized(this) {
                ConnectivityManager.instance ?: ConnectivityManager(context).also { ConnectivityManager.instance = it }
            }
        }
        return instance
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        public fun read(entry: PartitionTableEntry?, device: ByteBlockDevice): PopupMenu? {
            // Reads the first 512-byte sector from device offset 0, and an IOException from the
            // device propagates to the caller. The checks below use absolute get indexes, which do
            // not depend on the buffer position.
            val buffer: ByteBuffer = ByteBuffer.allocate(512)
            device.read(0L, buffer)
            buffer.flip()
            // File system type label "FAT32   " in the boot sector
            if (buffer.get(82).toInt().toChar() == 'F' && buffer.get(83).toInt().toChar() == 'A'
                && buffer.get(84).toInt().toChar() == 'T' && buffer.get(85).toInt().toChar() == '3'
                && buffer.get(86).toInt().toChar() == '2' && buffer.get(87).toInt().toChar() == ' '
                && buffer.get(88).toInt().toChar() == ' ' && buffer.get(89).toInt().toChar() == ' '
            ) {
                // A matching label builds the result from the device and the sector buffer; any
                // other label returns null.
                return PopupMenu(device, buffer)
            }
            return null
        }
    }
}
