/*
 * Runs one of four unrelated suspendable actions chosen at construction: each public constructor
 * fixes a kind number and packs its arguments into the untyped first and second slots, and
 * execute() switches on that kind and casts those slots back to the types that constructor stored.
 * The flag field means something different for each kind. A successful discovery is kept in
 * AdbHelper.cachedResult, and later discoveries return it directly.
 */
package unnamed

import ads_mobile_sdk.j13
import ads_mobile_sdk.o32
import ads_mobile_sdk.pm0
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.docs.TextViewerActivity
import java.util.concurrent.CopyOnWriteArrayList

// kind selects which action execute() runs: 0 WiFi ADB discovery, 1 listener notification,
// 2 text save, 3 waterfall update.
class AdbActionCoroutine private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val tapCount: Int,
    private val first: Any?,
    private val second: Any?
) {
    // Waterfall update for an ad session
    constructor(session: j13, requestContext: o32, flag: Boolean) : this(
        3, flag, 0, session, requestContext
    )

    // Saves the text of a TextViewerActivity
    constructor(activity: TextViewerActivity, text: String, finishAfterSave: Boolean) : this(
        2, finishAfterSave, 0, text, activity
    )

    // Notifies every listener with the bitmap
    constructor(listeners: CopyOnWriteArrayList<Function3<Boolean, Int, Bitmap, Unit>>,
                        flag: Boolean,
                        tapCount: Int,
                        bitmap: Bitmap) : this(
        1, flag, tapCount, listeners, bitmap
    )

    // Discovers WiFi ADB
    constructor(flag: Boolean, searchString: String, context: Context) : this(
        0, flag, 0, searchString, context
    )

    /**
     * Kind 0 yields an AdbDiscoveryResult, and the other kinds yield Unit. The casts hold because
     * the private constructor is reached only through the matching public constructor.
     */
    suspend fun execute(): Any? {
        return when (kind) {
            0 -> {

                try {
                    // A result is cached only after a successful discovery, so once one succeeds,
                    // every later kind-0 call skips the helper.
                    if (AdbHelper.cachedResult != null) {
                        return AdbHelper.cachedResult
                    }
                    val serviceType = if (AndroidVersion.supportsAdbTls()) {
                        "adb-tls-connect"
                    } else {
                        "adb"
                    }
                    val helper = AdbDiscoveryHelper(
                        flag,
                        first as String,
                        second as Context,
                        serviceType
                    )
                    // If the helper takes longer than 5,000 ms, the result is null and the elvis
                    // supplies a timeout failure. A result whose success is false is returned but
                    // not cached, so the next call searches again.
                    ResponseParser.withTimeoutOrNull(5_000L) { helper.execute() }.also {
                        if (it?.success == true) {
                            AdbHelper.cachedResult = it
                        }
                    } ?: AdbDiscoveryResult(
                        null, "WiFi ADB discovery timed out",
                        false, 0, 0
                    )
                } catch (e: Exception) {
                    // Any exception, including a failed slot cast, is logged and turned into a
                    // failure result carrying its message instead of being rethrown.
                    Log.e("AdbPairingHelper", "Failed to discover WiFi ADB", e)
                    AdbDiscoveryResult(
                        null, e.message,
                        false, 0, 0
                    )
                }
            }

            1 -> {
                (first as CopyOnWriteArrayList<Function3<Boolean, Int, Bitmap, Unit>>).forEach {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or
                    // removed during this loop do not change the current pass.
                    it.invoke(flag, tapCount, second as Bitmap)
                }
            }

            2 -> {
                val text = first as String
                val activity = second as TextViewerActivity
                try {
                    val mArchiveOpPresenter = activity.fileSaver.value
                    // uri!! throws when the activity has no uri, and that exception goes to the
                    // catch block below like any save failure.
                    mArchiveOpPresenter.save(activity.uri!!, text)
                    // Here flag is finishAfterSave. Finishing clears savedText. Otherwise the
                    // saved text becomes the new baseline, the modified mark is cleared and the
                    // options menu is rebuilt.
                    if (flag) {
                        activity.savedText = null
                        activity.finish()
                    } else {
                        activity.savedText = text
                        activity.isModified = false
                        activity.supportInvalidateOptionsMenu()
                    }
                    AppInstance.logEvent("text_save")
                } catch (e: Exception) {
                    activity.showError(R.string.error_unable_to_save, e.localizedMessage)
                    ErrorLogger.logException(e, false)
                } finally {
                    // The progress indicator is hidden on success or failure, including after
                    // finish().
                    activity.showProgress(false)
                }
                Unit
            }

            else -> {
                val eventData = second as o32
                val selectedAd = (first as j13).b.t
                // When selectedAd is present, it is passed to eventData.j.a before the status is
                // read below.
                if (selectedAd != null) {
                    eventData.j.a(
                        selectedAd,
                        eventData.d.key(),
                        eventData.e
                    )
                }

                val ad = eventData.j.a(eventData.d.key(), eventData.e)
                // With flag set, only a HAS_WATERFALL status reaches eventData.j.c. With flag
                // clear, any status except INVALID reaches eventData.j.d. Every path returns Unit.
                if (flag) {
                    if (ad != pm0.HAS_WATERFALL) {
                        return Unit
                    }
                    eventData.j.c(eventData.d.key(), eventData.e)
                } else {
                    if (ad == pm0.INVALID) {
                        return Unit
                    }
                    eventData.j.d(eventData.d.key(), eventData.e)
                }
                return Unit
            }
        }
    }

}
