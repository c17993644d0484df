/*
 * Decodes in two passes over open(): bounds only, then the pixels at a power-of-two sample size.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

/** Decodes a picture, halved until it fits in budgetKb kilobytes of memory. */
object ThumbnailLoader {
    fun load(budgetKb: Int, open: () -> InputStream): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open().use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // Four bytes a pixel: 4000x3000 with budgetKb 4096 needs 48 MB at 1, 12 MB at 2 and 3 MB
        // at 4, so sample is 4.
        while (bounds.outWidth.toLong() / sample * (bounds.outHeight / sample) * 4 > budgetKb * 1024L) {
            sample *= 2
        }
        return open().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
    }
}
