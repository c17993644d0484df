/*
 * Decodes a bitmap while holding a shared permit, by one of two paths fixed by the constructor
 * used. Kind 0, from the Options constructor, hands the work to an interruptible step. Kind 1,
 * from the ImageDecoder.Source constructor, calls the platform decoder directly. Both paths
 * release the permit in finally, even if decoding throws.
 */
package unnamed

import android.graphics.ImageDecoder

class BitmapDecodeTask private constructor(
    val kind: Int,
    val input: Any,
    val options: DecoderConfig,
    val mutex: PermitLock,
    val resource: Any?,
) : Fetcher {

    constructor(source: ImageDecoder.Source, closeable: AutoCloseable, options: DecoderConfig, mutex: PermitLock) :
        this(1, source, options, mutex, closeable)

    constructor(imageSource: Options, options: DecoderConfig, mutex: PermitLock, strategy: DecodeStrategy) :
        this(0, imageSource, options, mutex, strategy)

    override suspend fun decode(): DecodedBitmap {
        if (kind == 0) {
            val mutex = mutex
            mutex.acquire()
            try {
                return InterruptibleCalls.runInterruptible(DecodeStep(5, this@BitmapDecodeTask)) as DecodedBitmap
            } finally {
                mutex.release()
            }
        } else {
            val mutex = mutex
            val source = input as ImageDecoder.Source
            mutex.acquire()
            try {
                // The closeable passed to the constructor is closed once decoding ends, on success
                // or failure, and cfgHolder is read only after decodeBitmap returns.
                return (resource as AutoCloseable).use {
                    val cfgHolder = ConfigHolder()
                    val decodeCallback = HeaderListener(2, this@BitmapDecodeTask, cfgHolder)
                    val bitmap = ImageDecoder.decodeBitmap(source, decodeCallback)
                    DecodedBitmap(bitmap = BitmapHolder(bitmap), config = cfgHolder.value)
                }
            } finally {
                mutex.release()
            }
        }
    }
}
