/*
 * Holds one of many small callbacks in a single class that implements eight interfaces. Each
 * override casts first and second to the types it expects and reads code. Only sendChildren reads
 * type, to pick between a batch add and a single-item replace. A caller must therefore build an
 * instance whose payload matches the interface method that will be called on it, or the casts
 * throw ClassCastException.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import dev.seltadex.apps.anexplorer.docs.TextViewerActivity
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaSessionCallbacks private constructor(
    private val type: Int,
    private val code: Int,
    private val first: Any?,
    private val second: Any?
) : SessionTask, Sink2, StateListener, KeyFactory, RemoteSessionTask, ContextAction, ResultCallback, ValueProvider5 {

    /**
     * The secondary constructors only reorder their arguments; the PlaybackPosition one fixes type
     * at 3.
     */
    constructor(first: Any?, code: Int, second: Any?, type: Int) : this(type, code, first, second)
    constructor(first: Any?, second: Any?, code: Int, type: Int) : this(type, code, first, second)
    constructor(code: Int, first: PlaybackPosition, second: PlaybackPosition) : this(3, code, first, second)

    /**
     * If either string is null or empty, the notification with id 19999 and no tag is cancelled.
     * Otherwise PairingWorker runs in a new IO scope that this class does not keep or cancel.
     */
    override fun cancelNotification(context: Context) {
        val absolutePath = first as String?
        val name = second as String?
        if (absolutePath == null || absolutePath.isEmpty() || name == null || name.isEmpty()) NotificationHelper(context).manager.cancel(null, 19999)
        else CoroutineScope(Dispatchers.IO).launch {
            PairingWorker(context, name, code, absolutePath)
        }
    }

    /**
     * The single-argument discontinuity callback fires before the one that gets both positions.
     */
    override fun invoke(p0: Any?) {
        (p0 as PlaybackListener).onDiscontinuity(code)
        p0.onPositionDiscontinuity(code, first as PlaybackPosition, second as PlaybackPosition)
    }

    /**
     * A false flag drops the result without calling the adapter.
     */
    override fun onStateChanged(s: Boolean, d: ActivityResult?) {
        if (s) (first as FileListAdapter).handleResult(code, second as ArrayList<*>)
    }

    /**
     * Schedules with one above code and always returns null.
     */
    override fun provide(): Any? {
        (first as OutputBuffer).scheduler.scheduleUpload(second as Event, code + 1, false)
        return null
    }

    override fun onApplyWindowInsets(view: View, ia: WindowInsetsCompat): WindowInsetsCompat {
        // code is used as the header's top padding here.
        val ERRORCODE = this.code
        val c = first as HistoryOwner
        val second = this.second as Rect

        // The insets for type mask 647 give the padding and margins used for the header, top bar,
        // progress bar, list and bottom bar.
        val e = ia.getInsets(647)
        val r2 = c.headerView
        r2?.setPadding(e.left, ERRORCODE, e.right, 0)

        // Only the text viewer or large screens add side insets to the root layout's base padding
        // from the Rect.
        if (c is TextViewerActivity || FeatureFlags.isLargeScreen()) {
            val e1 = ia.getInsets(128)
            c.getRootLayout().setPadding(second.left + e1.left, second.top, second.right + e1.right, second.bottom)
        }

        c.topBar?.let {
            val oVar = it.layoutParams as ViewGroup.MarginLayoutParams
            oVar.leftMargin = e.left
            oVar.topMargin = e.top
            oVar.rightMargin = e.right
            it.layoutParams = oVar
        }
        c.progressBar.setPadding(e.left, 0, e.right, 0)
        c.listView?.let { it.setPadding(e.left, 0, e.right, it.paddingBottom) }

        // A zero bottom inset keeps the bar's current bottom padding as its margin. For example,
        // padding 24 gives margin 24, while an inset of 48 gives 48.
        val height =
            if (e.bottom == 0) c.bottomBar?.paddingBottom ?: 0
            else e.bottom

        c.bottomBar?.let {
            val oVar = it.layoutParams as ViewGroup.MarginLayoutParams
            oVar.leftMargin = e.left
            oVar.bottomMargin = height
            oVar.rightMargin = e.right
            it.layoutParams = oVar
        }

        // Returns CONSUMED, so child views receive no further insets.
        return WindowInsetsCompat.CONSUMED
    }

    @Throws(RemoteException::class)
    override fun sendChildren(cr: RemoteMediaCallback, i: Int) {
        // Type 4 sends a batch of items starting at index code; any other type replaces the single
        // item at code.
        when (type) {
            4 -> {
                val mediaItemList = first as ControllerImpl
                val u = second as List<MediaItem>

                val c = mediaItemList.controllerStub
                val nu = ObjectList.builder()
                // Each item is bundled for the controller's interface version.
                for (i1 in u.indices) nu.add(u[i1].toBundle(mediaItemList.getSessionInterfaceVersion(), true))

                cr.addMediaItems(c, i, code, BundleList(nu.build()))
            }
            else -> {
                val c = second as MediaItem
                val mediaItemList = first as ControllerImpl
                val h1 = mediaItemList.getSessionInterfaceVersion()
                val c2 = mediaItemList.controllerStub
                // Sessions at interface version 2 or higher can replace an item in place.
                if (h1 >= 2) cr.replaceMediaItem(c2, i, code, c.toBundle(mediaItemList.getSessionInterfaceVersion(), true))
                else {
                    // Older sessions add first and then remove. With code 3, the new item goes in
                    // at 4, the old item at 3 is removed, and the new one shifts down to 3.
                    cr.addMediaItem(c2, i, code + 1, c.toBundle(mediaItemList.getSessionInterfaceVersion(), true))
                    cr.removeMediaItem(c2, i, code)
                }
            }
        }
    }

    override fun addQueueItem(p0: CallbackHolder) {
        val androidIBinder = first as LegacySessionStub
        val abstractMap = second as MediaDescription

        // An empty media ID only logs a warning; nothing is added and no response is sent.
        if (TextUtils.isEmpty(abstractMap.mediaId)) ResponseParser.warn("MediaSessionLegacyStub", "onAddQueueItem(): Media ID shouldn't be empty")
        else {
            val cx = MediaConverter.toMediaItem(abstractMap)
            val b = androidIBinder.sessionImpl.onAddMediaItems(p0, ObjectList.of(cx))
            val g = RtspResponse(androidIBinder, p0, code)
            // DirectExecutor runs the response on whichever thread completes the future.
            b.addListener(FutureListenerRunnable(0, b, g), DirectExecutor.INSTANCE)
        }
    }

    /**
     * future.get() blocks if the future is not yet complete.
     */
    override fun accept(p0: Any?) {
        val e = first as ResultDispatcher
        val eVar = second as CallbackHolder
        val future = p0 as Future<ErrorResult>

        var vl: ErrorResult

        try {
            vl = future.get()
            ErrorLogger.checkNotNullMessage(vl, "SessionResult must not be null")
        } catch (e1: CancellationException) {
            ResponseParser.warnWithCause("MediaSessionStub", "Session operation cancelled", e1)
            // Cancellation maps to result code 1.
            vl = ErrorResult(1)
        } catch (e1: InterruptedException) {
            ResponseParser.warnWithCause("MediaSessionStub", "Session operation failed", e1)
            var outcome = -1

            // An UnsupportedOperationException cause maps to -6; any other failure maps to -1.
            if (e1.cause is UnsupportedOperationException) outcome = -6
            vl = ErrorResult(outcome)
        } catch (e1: ExecutionException) {
            ResponseParser.warnWithCause("MediaSessionStub", "Session operation failed", e1)
            vl = ErrorResult(if (e1.cause is UnsupportedOperationException) -6 else -1)
        }

        // The result is always sent with code, whether the outcome was a success or one of the
        // mapped errors.
        SessionStubHelper.sendSessionResult(e, eVar, code, vl)
    }
}
