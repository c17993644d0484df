package unnamed

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * Decodes a Drawable from [source] and, for animated images, applies the
 * repeat count and animation callbacks taken from [options].
 */
class AnimatedDrawableDecoder(
    val source: DataSource,
    val options: FetchOptions,
    val allowAnimation: Boolean,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // Set from inside the decode callback and read only after decoding has returned.
        var isSampled = false
        // Runs the blocking decode so that cancelling the coroutine interrupts it instead of
        // waiting for it to finish.
        val decoder = runInterruptible {
            source.decodeDrawable(allowAnimation) { sampled -> isSampled = sampled }
        }

        val decoded = configureAnimation(decoder)

        val wrapped = DrawableImages.wrap(decoded)
        return FetchResult(wrapped, isSampled)
    }

    suspend fun configureAnimation(drawable: Drawable): Drawable {
        if (drawable !is AnimatedImageDrawable) {
            return drawable
        }

        // Set animation repeat count if it was specified in options.
        if (options.read(OptionKeys.repeatCount) != -2) {
            // Any value other than -2 replaces the drawable's repeat count; -2 leaves the decoded
            // default alone.
            drawable.repeatCount = options.read(OptionKeys.repeatCount)
        }

        val onAnimationStart = options.read(OptionKeys.animationStartCallback)
        val onAnimationEnd = options.read(OptionKeys.animationEndCallback)
        if (onAnimationStart != null || onAnimationEnd != null) {
            // Callbacks are registered on the main thread.
            withContext(Dispatchers.Main.immediate) {
                // Registered on the main dispatcher; with immediate, no extra dispatch happens if
                // the caller is already on the main thread.
                drawable.registerAnimationCallback(
                    CallbackTask(
                        drawable = drawable,
                        onAnimationStart = onAnimationStart,
                        onAnimationEnd = onAnimationEnd,
                    ),
                )
            }
        }
        // Only animated drawables are wrapped with the scale; other drawables were returned
        // unchanged above.
        return DecodedDrawable(drawable, options.scale)
    }
}
