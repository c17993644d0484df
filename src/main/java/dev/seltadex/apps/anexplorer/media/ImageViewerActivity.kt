package dev.seltadex.apps.anexplorer.media

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController

import com.github.chrisbanes.photoview.PhotoView

import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ActivityStates
import unnamed.BaseMediaActivity
import unnamed.ImageViewerFlingListener
import unnamed.MediaBrowserHelper
import unnamed.MediaHelper
import unnamed.MediaUtils
import unnamed.PlayerGestureListener
import unnamed.resolveMediaList

/**
 * The screen that MediaHelper's view intents open for images, on the media base: the intent's
 * image and the other images of its folder, one at a time in a [PhotoView]. A double tap zooms in
 * and out, a single tap shows or hides the controls, a sideways fling on the unzoomed image moves
 * to the next or previous one.
 */
class ImageViewerActivity : BaseMediaActivity() {

    lateinit var photoView: PhotoView

    /** The zoom that the next loaded image takes, around its middle: a screen made again keeps its zoom. */
    @JvmField
    var pendingZoomLevel = 1f

    /** The screen was made again: it shows the image it showed, not the intent's. */
    @JvmField
    var stateRestored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        isImage = true
        if (savedInstanceState != null) {
            mediaUri = savedInstanceState.getString("media_uri")?.let { Uri.parse(it) }
            pendingZoomLevel = savedInstanceState.getFloat("zoom_level", 1f)
            stateRestored = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // playItemAt keeps mediaUri on the image shown, so the saved one is the current image, not
        // the intent's.
        outState.putString("media_uri", getMediaUri().toString())
        outState.putFloat("zoom_level", photoView.attacher.getScale())
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initViews()
        reloadMedia()
    }

    override fun setupUi() {
        photoView = findViewById<PhotoView>(R.id.media_view)!!
        photoView.attacher.singleFlingListener = ImageViewerFlingListener(this)
        photoView.attacher.setOnDoubleTapListener(PlayerGestureListener(1, this))
    }

    /** The intent's image becomes the current one of its folder's images, as the media library lists them. */
    override fun reloadMedia() {
        // A restored screen shows its saved image. With neither that nor intent data, nothing
        // loads.
        val uri = (if (stateRestored) mediaUri else null) ?: intent?.data ?: return
        mediaUri = uri
        loadIntentExtras()
        showBufferingIndicator(true)
        mainScope.launch {
            val items = resolveMediaList(uiStateLazy.value as MediaBrowserHelper, uri, this@ImageViewerActivity, sortOrder)
            val file = withContext(Dispatchers.IO) { MediaHelper.getDataFile(contentResolver, uri) }
            DocumentsApplication.instance.playlist = CopyOnWriteArrayList(items)
            // indexOfFirst gives -1 when the intent's image isn't in the list, and that falls back
            // to the first item. The file path also matches items listed by file URI.
            currentIndex = maxOf(0, items.indexOfFirst {
                val itemUri = MediaUtils.getUri(it)
                MediaHelper.isSameUri(itemUri, uri) || file != null && itemUri == Uri.fromFile(file)
            })
            playItemAt(currentIndex, false)
            updateNavButtons()
        }
    }

    /** Shows the image at [index]: it loads off the main thread, fitted to the screen. */
    override fun playItemAt(index: Int, autoPlay: Boolean) {
        val item = getItemAt(index) ?: return
        currentItem = item
        val uri = MediaUtils.getUri(item)
        mediaUri = uri
        getToolbar()?.title = MediaUtils.getTitle(item)
        photoView.scaleType = ImageView.ScaleType.FIT_CENTER
        showBufferingIndicator(true)
        // A newer pick cancels the earlier load, so an image that decodes slowly can't replace one
        // asked for later.
        loadJob?.cancel(null)
        loadJob = mainScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    // This pass reads only the size. With no stream or no readable header, the
                    // loop below leaves the sample at 1.
                    contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                    val screenMax = maxOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
                    var sample = 1
                    // Takes the largest power of two that keeps the longer side at least as long
                    // as the screen's longer side. A 4000-pixel image on a 1080-pixel screen gets
                    // 2, since 4000 / 4 = 1000 falls below 1080, so it decodes at 2000 pixels.
                    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= screenMax) sample *= 2
                    val options = BitmapFactory.Options().apply { inSampleSize = sample }
                    contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                } catch (e: Exception) {
                    null
                } catch (e: OutOfMemoryError) {
                    null
                }
            }
            if (bitmap == null) {
                handleLoadError()
            } else {
                photoView.setImageBitmap(bitmap)
                showBufferingIndicator(false)
                // The saved zoom applies only after the bitmap is set, and only once; later images
                // open at scale 1.
                photoView.attacher.setScale(pendingZoomLevel, photoView.width / 2f, photoView.height / 2f, false)
                pendingZoomLevel = 1f
                // After the screen is made again, the first image shown sets the buttons once.
                if (stateRestored) {
                    updateNavButtons()
                    stateRestored = false
                }
            }
            // This runs after an error too, so a postponed transition is never left held.
            startPostponedEnterTransition()
        }
    }

    /** An image that can't be read shows the image placeholder, unscaled, and says so. */
    fun handleLoadError() {
        showBufferingIndicator(false)
        photoView.scaleType = ImageView.ScaleType.CENTER
        photoView.setImageResource(R.drawable.ic_doc_image)
        ActivityStates.showToast(this, R.string.error_loading_media)
    }

    internal fun showBufferingIndicator(show: Boolean) = showLoading(show)

    /** A fling doesn't move to another image while one loads. */
    fun isInteractionLocked(): Boolean = isLoading

    /** A double tap zooms in around the tap, and out again once zoomed. */
    override fun handleTouch(event: MotionEvent) {
        val attacher = photoView.attacher
        // Below the middle zoom, a double tap goes to it; at or above it, back to the smallest.
        val scale = if (attacher.getScale() < attacher.midScale) attacher.midScale else attacher.minScale
        attacher.setScale(scale, event.x, event.y, true)
    }

    override fun updateControlsLayout() {
        controlsContainer?.visibility = View.VISIBLE
        updateNavButtons()
    }

    override fun isPlaying(): Boolean = false

    override fun isAutoPipEnabled(): Boolean = false

    override fun stopPlayback() {}

    override fun resumePlayback() {}

    override fun togglePlayback() {}

    override fun attachController(controller: MediaController?) {}

    override fun detachController(controller: MediaController?, force: Boolean) {}

    override fun fastForward() {}

    override fun rewind() {}

    override fun scrollBy(delta: Float) {}
}
