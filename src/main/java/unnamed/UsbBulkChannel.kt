/*
 * Moves bytes over a pair of USB bulk endpoints behind the TimeoutChannel interface. A write keeps
 * sending chunks of at most 16384 bytes until the buffer is drained, while a read makes one
 * transfer of at most 16384 bytes into the buffer. Both turn the timeout into milliseconds, and a
 * non-positive timeout becomes 0. The volatile closed flag makes close act only once, and isOpen
 * reports that flag.
 */
package unnamed

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

class UsbBulkChannel(
    val connection: UsbDeviceConnection,
    val usbInterface: UsbInterface,
    val inEndpoint: UsbEndpoint,
    val outEndpoint: UsbEndpoint
) : TimeoutChannel {
    @Volatile
    var closed: Boolean = false

    override suspend fun writeWithTimeout(
        buffer: ByteBuffer,
        timeout: Long,
        unit: TimeUnit
    ): Unit? {
        val originalBuf = buffer
        var timeout = timeout
        var unit = unit
        while (originalBuf.hasRemaining()) {
            // Non-positive timeouts mean "no timeout"; longer ones are clamped to Int range
            val timeoutMs = timeout.let {
                if (it > 0L) {
                    unit.toMillis(it).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                } else 0
            }

            // Each transfer is capped at 16384 bytes, so 40000 remaining bytes go out as 16384,
            // 16384 and 7232; get advances the buffer position, which is what ends the loop.
            val chunk = originalBuf.remaining().coerceAtMost(16384)
            val byte = ByteArray(chunk)
            originalBuf.get(byte, 0, chunk)

            val bytesWritten = connection.bulkTransfer(outEndpoint, byte, chunk, timeoutMs)

            // A negative result stops the loop and returns null; chunks already sent are not
            // resent.
            if (bytesWritten < 0) {
                Assertions.fail("USB bulk write failed (bulkTransfer returned $bytesWritten)")
                return null
            }
        }
        return Unit
    }

    override suspend fun readWithTimeout(
        buffer: ByteBuffer,
        timeout: Long,
        unit: TimeUnit
    ): Int {
        var originalBuf = buffer
        var timeout = timeout
        var unit = unit
        val timeoutMs = timeout.let {
            if (it > 0L) unit.toMillis(it).coerceAtMost(Int.MAX_VALUE.toLong()).toInt() else 0
        }

        // One transfer only: with 100 bytes of space left, at most 100 bytes are requested.
        val chunk = originalBuf.remaining().coerceAtMost(16384)
        val byte = ByteArray(chunk)

        val bufferBytesWritten = connection.bulkTransfer(inEndpoint, byte, chunk, timeoutMs)

        // On failure the buffer is left untouched and -1 is returned.
        if (bufferBytesWritten < 0) {
            return -1
        }
        // Only the bytes actually received are copied, advancing the buffer position by that
        // count.
        originalBuf.put(byte, 0, bufferBytesWritten)
        return bufferBytesWritten
    }

    override fun close() {
        // A second call returns here, so the interface is released and the connection closed once.
        if (closed) return
        closed = true
        // Wrapped separately so that a failed release still lets the connection close.
        runCatching { connection.releaseInterface(usbInterface) }
        runCatching { connection.close() }
    }

    override fun isOpen(): Boolean = !closed
}
