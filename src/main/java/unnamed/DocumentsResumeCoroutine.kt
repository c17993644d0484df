/*
 * Runs one of three resume steps for the documents activity, chosen by mode. Mode 0 waits two
 * seconds and scans for USB storage devices. When the result differs from the application's
 * connection flag it sends an intent, then it runs DocumentsActivityTask mode 1 on the IO
 * dispatcher. Mode 1 waits ten seconds and runs task mode 2 on IO. Any other mode tries to restore
 * the saved stack from the recents provider, or else opens the current root, and then runs task
 * mode 3 on the main dispatcher.
 */
package unnamed

import android.database.Cursor
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.util.Log
import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.DocumentsApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.Collections

class DocumentsResumeCoroutine(
    private val mode: Int,
    private val activity: DocumentsActivity
) {
    suspend fun run(scope: CoroutineScope) = when (mode) {
        0 -> {
            delay(2000L)
            // When the flag disables scanning, no intent is sent, but the follow-up task below
            // still runs.
            if (!FeatureFlags.instance.isUsbScanDisabled()) {
                val usbManager =
                    activity.getSystemService(UsbManager::class.java)
                // A missing manager and an exception while reading the device list both give an
                // empty array, so deviceConnected becomes false.
                val devices: Array<UsbDevice> = if (usbManager == null) {
                    emptyArray()
                } else {
                    try {
                        usbManager.deviceList.values
                            .filter { device ->
                                ClassUtils.isStorageDevice(device)
                            }.toTypedArray()
                    } catch (e: Exception) {
                        emptyArray()
                    }
                }
                val deviceConnected: Boolean = devices.isNotEmpty()
                // Sends only on a change: a stored true with no storage devices found sends false,
                // and a matching state sends nothing.
                if (DocumentsApplication.usbConnected != deviceConnected) {
                    ReceiverIntents.send(
                        activity,
                        "deviceId",
                        deviceConnected
                    )
                }
            }
            withContext(Dispatchers.IO) {
                DocumentsActivityTask(1, activity).run(this)
            }
        }

        1 -> {
            delay(10000L)
            withContext(Dispatchers.IO) {
                DocumentsActivityTask(2, activity).run(this)
            }
        }

        else -> {
            // Every path through try and catch assigns this, so it is always set before the check
            // below.
            var restored: Boolean
            val packageName = activity.packageName
            var cursor: Cursor? = null
            try {
                cursor = activity.getContentResolver()
                    .query(
                        Uri.Builder().scheme(
                            "content"
                        ).authority("dev.seltadex.apps.anexplorer.recents").appendPath("resume")
                            .appendPath(
                                packageName
                            ).build(), null, null, null, null
                    )
                if (cursor != null && cursor.moveToFirst()) {
                    val stackIndex: Int = cursor.getColumnIndex("stack")
                    // A missing "stack" column gives index -1 and counts as nothing to restore,
                    // not as an error.
                    if (stackIndex >= 0) {
                        val rawStack: ByteArray = cursor.getBlob(stackIndex)
                        // Decodes the blob into the activity's existing stack object; when state
                        // is null, a null target is passed.
                        ClassUtils.readStack(
                            rawStack,
                            activity.state?.stack
                        )
                        restored = true
                    } else {
                        restored = false
                    }
                } else {
                    restored = false
                }
            } catch (e: Exception) {
                Log.w("Documents", "Failed to resume: $e")
                ErrorLogger.logException(e, false)
                restored = false
            } finally {
                // Runs on every path, so the cursor is released even when the query or the
                // decoding throws.
                ObjectIds.closeQuietly(cursor)
            }
            if (restored) {
                // Roots matching the current state are looked up first, so the restored stack's
                // root can be refreshed against them.
                val activityConfig =
                    AppInstance.rootsCache(activity)
                        .matchingRoots(activity.state)
                try {
                    activity.state?.stack?.updateRoot(activityConfig)
                    val state = activity.state
                    if (state != null) {
                        val contentResolver = activity.contentResolver
                        // Iterates over an ArrayList copy of the stack, so updating each entry
                        // does not touch the collection being walked.
                        for (root in Collections.synchronizedList(ArrayList(state.stack))) {
                            root.update(contentResolver, root.uri)
                        }
                    }
                } catch (e: FileNotFoundException) {
                    Log.w("Documents", "Failed to restore stack: $e")
                    ErrorLogger.logException(e, false)
                    activity.state?.stack?.reset()
                }
            } else if (activity.currentRoot()?.authority != null) {
                val root: Uri =
                    DocumentUriBuilder.buildRootUri(activity.currentRoot()?.authority, activity.currentRoot()?.rootId)
                try {
                    activity.openDocument(RootInfo.fromUri(activity.getContentResolver(), root))
                } catch (e2: Exception) {
                    ErrorLogger.logException(e2, false)
                }
            }
            // This last task runs on Main, unlike the IO tasks of modes 0 and 1.
            withContext(Dispatchers.Main) {
                DocumentsActivityTask(3, activity).run(this)
            }
        }
    }
}
