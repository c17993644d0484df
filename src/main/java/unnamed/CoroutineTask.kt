/*
 * Gathers top-level suspend and plain helpers that each run one step of a larger flow. The steps
 * are: setting up an ADB link over USB, a looked-up endpoint or a user prompt, then using it to
 * grant an app-ops permission; finishing a received file transfer; and opening shortcuts, intents,
 * images and sibling media. It also holds channel, store, timeout and logging steps for coroutine
 * and HTTP code. No top-level state is kept here; shared state lives on the objects passed in,
 * such as AdbManager.connection, which connectAdb fills and grantAppOpsPermission reads and then
 * closes. Many steps switch between Dispatchers.IO and Dispatchers.Main with withContext, so
 * blocking work stays off the UI thread and view changes run on it.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.InputEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.slf4j.Logger

/**
 * Tries to leave manager.connection set and returns whether it is. USB mode finds the ADB
 * interface, gets permission (suspending while the user answers), then opens the device and wraps
 * it in an AdbConnection. Other modes try in order: an existing connection, a blocking connect
 * call, an endpoint looked up on IO, and then, only with a current activity, a remote connect on
 * IO for non-local modes or a prompt on Main for local mode.
 */
suspend fun connectAdb(manager: AdbManager): Boolean {
    if (manager.mode == AdbMode.USB_ADB) {
        val context: Context = DocumentsApplication.instance
        val device = manager.usbDevice ?: return false
        var adbInterface: UsbInterface? = null
        // Only the first matching interface is kept; a device without one returns false before any
        // permission request is made.
        for (i in 0 until device.interfaceCount) {
            val usbInterface = device.getInterface(i)
            // ADB interface: vendor specific class 255, subclass 66, protocol 1
            if (usbInterface.interfaceClass == 255 && usbInterface.interfaceSubclass == 66
                    && usbInterface.interfaceProtocol == 1) {
                adbInterface = usbInterface
                break
            }
        }
        if (adbInterface == null) return false
        val permissionManager = UsbPermissionManager.getInstance(context.applicationContext)
        val granted: Boolean = if (permissionManager.hasPermission(device)) {
            true
        } else {
            // The listener is added before the request so the user's answer cannot arrive before
            // anything listens for it; the cancellation handler is given both the manager and the
            // listener.
            suspendCancellableCoroutine { cont ->
                val listener = UsbPermissionListener(device, permissionManager, cont)
                permissionManager.addListener(listener)
                permissionManager.requestPermission(device)
                cont.invokeOnCancellation(PermissionCancelHandler(2, permissionManager, listener))
            }
        }
        if (!granted) return false
        // connection stays null when the UsbManager service or openDevice is unavailable or
        // anything throws, so the result is false in each of those cases.
        var connection: AdbConnection? = null
        try {
            val usbManager = context.getSystemService(UsbManager::class.java)
            if (usbManager != null) {
                val usbConnection = usbManager.openDevice(device)
                if (usbConnection != null) {
                    val adbConnection = AdbConnection("", 0, 0, 0)
                    adbConnection.crypto = AdbCrypto()
                    adbConnection.channel = UsbChannel(usbConnection, device, null, 0)
                    connection = adbConnection
                } else {
                    Log.e("AdbManager", "openDevice failed \u2014 permission may not be granted yet")
                }
            } else {
                Log.e("AdbManager", "openDevice failed \u2014 permission may not be granted yet")
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e, false)
        }
        // Assigning even a null value replaces whatever connection the manager held before.
        manager.connection = connection
        return manager.connection != null
    }
    if (manager.connection != null) return true
    // The same null check runs again after the blocking call, because that call may have set
    // manager.connection.
    BlockingCalls.runBlockingCall(AdbConnectCall(0, manager))
    if (manager.connection != null) return true
    val application = DocumentsApplication.instance
    val host = CommonUtils.localHost
    // Only WIFI_ADB asks the lookup for a wireless endpoint; every other mode passes false.
    val isWifi = manager.mode == AdbMode.WIFI_ADB
    val endpoint: AdbEndpointResult =
            withContext(Dispatchers.IO, AdbEndpointLookup(isWifi, host, application, null))
    if (endpoint.isSuccess()) {
        val endpointHost = endpoint.host
        // The endpoint is tried only after a successful lookup; if connecting there fails, control
        // falls through to the activity-based paths below.
        manager.connect(endpointHost ?: "", false, endpoint.port)
        if (manager.connection != null) return true
    }
    // Without a current activity neither the remote flow nor the prompt can run, so the function
    // gives up with false.
    val activity = DocumentsApplication.currentActivity ?: return false
    if (manager.mode != AdbMode.LOCAL) {
        return withContext(Dispatchers.IO, AdbRemoteConnect(manager, null, 0))
    }
    // For local mode the prompt runs on the main thread, and the result is read afterwards from
    // whatever connection it left behind.
    withContext(Dispatchers.Main, AdbPromptTask(activity, null, 0))
    return manager.connection != null
}

/**
 * Builds a non-cancelable connect dialog, or reuses the one cached in manager.connectDialog, and
 * hands it back through dialogRef without showing it. The coroutine is resumed by
 * ConnectDialogCallback, which holds the continuation and is passed to both the Connect and the
 * Cancel button listeners.
 */
suspend fun showAdbConnectDialog(dialogRef: Ref.ObjectRef<Any?>, manager: AdbManager, activity: Activity): Boolean =
        suspendCancellableCoroutine { cont ->
            val callbackRef = Ref.ObjectRef<Any?>()
            // callbackRef is shared between the cancellation handler and the callback, so both
            // work on the same reference.
            cont.invokeOnCancellation(DialogCancelHandler(callbackRef, 0))
            val callback = ConnectDialogCallback(callbackRef, cont, manager, 0)
            var dialog = manager.connectDialog
            if (dialog == null) {
                val layoutInflater = activity.layoutInflater
                val view = layoutInflater.inflate(R.layout.dialog_adb_connect, FrameLayout(activity), false)
                val message: View = view.findViewById<TextView>(R.id.message)
                val progressBar = view.findViewById<View>(R.id.progressBar)
                // The progress bar and the message start hidden; the connect listener receives
                // both views so it can reveal them later.
                progressBar.visibility = View.GONE
                message.visibility = View.GONE
                val builder = DialogBuilder(activity)
                builder.params.iconId = R.drawable.ic_adb
                builder.setTitle(R.string.debugging_connection_needed)
                builder.setMessage(null)
                builder.customView = view
                builder.setView(view)
                // Back presses and outside taps cannot close this dialog, and dismissOnClick is
                // also turned off.
                builder.setCancelable(false)
                builder.dismissOnClick = false
                builder.setPositiveButton(R.string.action_connect,
                        ConnectClickListener(manager, progressBar, message, callback, 0))
                builder.setNegativeButton(R.string.cancel, CancelClickListener(1, callback))
                dialog = builder.create()
                // The built dialog is cached on the manager, so later calls take the reuse branch
                // above and skip inflation.
                manager.connectDialog = dialog
            }
            dialogRef.element = dialog
        }

/**
 * Waits one second before closing the dialog, then reports success or failure based on whether
 * manager.connection is set. Errors from dismiss are swallowed, so the result message still
 * appears if the dialog's window is already gone.
 */
suspend fun dismissAdbDialog(dialog: Dialog, activity: Activity, manager: AdbManager) {
    delay(1000L)
    try {
        dialog.dismiss()
    } catch (e: Throwable) {
    }
    val connected = manager.connection != null
    if (connected) {
        UiUtils.showSuccess(activity, R.string.debugging_connection_success)
    } else {
        UiUtils.showError(activity, R.string.debugging_connection_failed)
    }
}

/**
 * Makes sure a connection exists (on IO), then runs "appops set --uid <uid> <operation> allow" in
 * the ADB shell. Only a response with exit code 0 counts as granted. For example, uid "10123" and
 * operation "RUN_IN_BACKGROUND" send "appops set --uid 10123 RUN_IN_BACKGROUND allow".
 */
suspend fun grantAppOpsPermission(manager: AdbManager, uid: String, operation: String): GrantResult {
    try {
        val connected: Boolean = withContext(Dispatchers.IO, AdbEnsureConnected(manager, null))
        if (!connected) {
            val message = ResourceUtils.getString(DocumentsApplication.instance, R.string.debugging_connection_failed)
            return GrantResult(false, message)
        }
        var response: ShellResult? = null
        val connection = manager.connection
        if (connection != null) {
            response = connection.shell("appops set --uid " + uid + " " + operation + " allow")
        }
        Log.d("AdbManager", "Grant permission response: " + response)
        return GrantResult(response != null && response.exitCode == 0, "")
    } catch (e: Exception) {
        ErrorReporter.report(e, false)
        // The exception's own message is preferred; the generic string is used only when the
        // exception has none.
        val message = e.message
                ?: ResourceUtils.getString(DocumentsApplication.instance, R.string.something_went_wrong)
        return GrantResult(false, message)
    } finally {
        // The finally block closes the connection on every path, including the not-connected and
        // exception returns, so later calls cannot count on it still being open.
        AdbUtils.closeQuietly(manager.connection)
    }
}

/**
 * Adds the pairing fragment by tag without a container view, passing host and port in its
 * arguments. It does nothing when the activity is not an AppCompatActivity.
 * commitAllowingStateLoss lets the add go through even after the activity state has been saved.
 */
fun showAdbPairing(activity: Activity, host: String, port: Int, application: DocumentsApplication) {
    val listener = PairingListener(activity, application)
    val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager
    if (fragmentManager != null) {
        val bundle = Bundle()
        bundle.putString("host", host)
        bundle.putInt("port", port)
        val fragment = AdbPairingFragment()
        fragment.listener = listener
        fragment.arguments = bundle
        fragmentManager.beginTransaction().add(fragment, "AdbPairingFragment").commitAllowingStateLoss()
    }
}

/**
 * Waits one second, then acts only if the transfer is still registered. In that case it posts a
 * "done" notification that opens the primary or default root, marks the transfer SUCCESS and
 * removes it from the registry. The callback receives TransferDone in every case, even when the
 * transfer was already gone.
 */
suspend fun finishReceiveTransfer(client: ServiceClient, transfer: IncomingTransfer, callback: TransferCallback) {
    delay(1000L)
    val receiver = client.receiver as ReceiveManager
    val registry = receiver.registry
    val transferId = transfer.id
    if (registry.transfers.containsKey(transferId)) {
        val service = receiver.service
        if (service != null) {
            Log.d("ReceiverService", "All files received")
            val notifier = service.getNotifier()
            val files = transfer.files
            val context = notifier.context as Context
            val rootsCache = DocumentsApplication.getRootsCache(context)
            // The primary root is preferred; the default root is used only when there is no
            // primary one.
            var root = rootsCache.getPrimaryRoot()
            if (root == null) {
                root = rootsCache.getDefaultRoot()
            }
            val intent = notifier.createOpenIntent(root)
            // The file count both picks the plural form and fills the text; for 3 files the plural
            // for 3 is chosen and formatted with 3 and the sender name.
            val title = ResourceUtils.getQuantityString(context, R.plurals.transfer_done_title,
                    files.size, files.size, transfer.senderName)
            val builder = notifier.createBuilder("status")
            builder.contentTitle = NotificationBuilder.limitLength(title)
            builder.contentIntent = intent
            NotificationUtils.showNotification(context, notifier.notificationManager, builder, transferId, 2, title)
            service.setStatus(transferId, TransferStatus.SUCCESS)
        }
        // The transfer is removed even when the service is null, in which case no notification or
        // status update happens.
        registry.remove(transferId)
    }
    callback.onResult(TransferDone())
}

/**
 * Returns the fetched document and caches it under path; a failed or null result returns fallback
 * and leaves the cache untouched.
 */
suspend fun loadRemoteDocument(provider: CloudProvider, path: String, fallback: RemoteDocument): RemoteDocument {
    val result = provider.getApi().getDocument(path)
    val document = result.getOrNull()
    if (document != null) {
        provider.cache.put(path, document)
        return document
    }
    return fallback
}

/**
 * Builds a session token for the playback service and connects the controller on Main. Any
 * exception is reported and cancels the given job.
 */
suspend fun connectMediaController(activity: BaseMediaActivity, job: Job, callback: ControllerCallback) {
    try {
        val sessionToken = PlaybackSessionToken(activity, ComponentName(activity, MediaPlaybackService::class.java))
        withContext(Dispatchers.Main, ControllerConnectTask(activity, sessionToken, job, callback, null, 3))
    } catch (e: Exception) {
        ErrorReporter.report(e, false)
        job.cancel(null)
    }
}

/**
 * Writes the bitmap to "<page>.jpg" inside the cache directory, so page 4 becomes "4.jpg". The
 * Result holds compress's boolean on success or the thrown exception, which is also logged with
 * the page number.
 */
fun writePageToCache(cache: PageCache, page: Int, bitmap: Bitmap): Result<Boolean> {
    val result = runCatching {
        (cache.directory as File).mkdirs()
        val file = File(cache.directory as File, "$page.jpg")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { stream -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream) }
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        Log.e("CacheManager", "Error writing bitmap to cache (Page " + page + ")", error)
    }
    return result
}

/**
 * Emits every element that source produces in this scope into collector; emitAll consumes the
 * produced channel until it closes.
 */
suspend fun CoroutineScope.emitAllFromChannel(collector: FlowCollector<Any?>, source: ChannelSource) {
    collector.emitAll(source.produce(this))
}

/**
 * Turns a failed send into a ChannelOutcome holding ClosedResult with the cause; a successful send
 * holds Unit.
 */
suspend fun sendCatching(channel: SendTarget, element: Any?): ChannelOutcome {
    val result = runCatching { channel.send(element) }
    var value: Any = Unit
    if (result.isFailure) {
        value = ClosedResult(result.exceptionOrNull())
    }
    return ChannelOutcome(value)
}

/**
 * First reads the store's state in the store's own scope. A data state is emitted, a read error is
 * rethrown, an uninitialized state is treated as impossible, and a final state ends collection
 * without emitting. After that, updates come from the in-memory cache flow through read, predicate
 * and filter stages (the filter is seeded with the first state), then a map and a completion task
 * on the store.
 */
suspend fun FlowCollector<Any?>.collectDataStore(store: StoreImpl) {
    val state: Any? = withContext(store.scope.coroutineContext, StoreReadTask(store, null, 2))
    if (state is StoreData) {
        emit(state.value)
    } else {
        if (state is StoreUninitialized) {
            error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
        if (state is StoreReadError) {
            throw state.error
        }
        if (state is StoreFinal) {
            return
        }
    }
    val cacheFlow = store.inMemoryCache.flow
    val readStage = FlowStage(0, StoreReadTask(store, null, 0), cacheFlow)
    val predicateStage = FlowStage(2, readStage, FlowPredicate(2, null, 1))
    val filterStage = FlowStage(1, predicateStage, StateFilterTask(state, null, 7))
    val mapped = MappedFlow(0, filterStage)
    val updates = CompletionFlow(mapped, StoreCompletionTask(store, null), 0)
    emitAll(updates)
}

/**
 * Queues an UpdateMessage on the write actor carrying the transform, an ack deferred, the current
 * cached state and the caller's context, then suspends until the actor completes ack.
 */
suspend fun CoroutineScope.updateStore(store: StoreImpl, transform: suspend (Any?) -> Any?): Any? {
    val ack = CompletableDeferred<Any?>()
    val currentState = store.inMemoryCache.currentState()
    val message = UpdateMessage(transform, ack, currentState, coroutineContext)
    val actor = store.writeActor
    val sendResult: Any? = (actor.messageQueue as MessageChannel).offer(message)
    // A closed queue rethrows its cause, or a closed-channel exception when it was closed
    // normally; any other failed offer is treated as a broken invariant.
    if (sendResult is ClosedResult) {
        throw sendResult.cause ?: ChannelClosedException("Channel was closed normally", 1)
    }
    if (sendResult is FailedResult) {
        error("Check failed.")
    }
    // The loop is launched only when the pending count was 0 before the increment. For example, 0
    // starts a loop, while 2 means a running loop will reach this message. The offer comes first,
    // so a newly started loop finds the message.
    if (((actor.remainingMessages as AtomicCounter).value as AtomicInteger).getAndIncrement() == 0) {
        (actor.scope as CoroutineScope).launch(block = ActorLoop(actor, null, 13))
    }
    return ack.await()
}

/**
 * Copies bytes from source into writer.channel with no practical limit. On failure it cancels the
 * HTTP call, wrapping non-cancellation errors in a CancellationException, and then rethrows the
 * original error to the caller.
 */
suspend fun receiveFromChannel(call: HttpCall, source: ByteSource, writer: WriterScope) {
    try {
        ByteChannels.copyTo(source, writer.channel, Long.MAX_VALUE)
    } catch (e: CancellationException) {
        call.cancel(e)
        throw e
    } catch (e: Throwable) {
        call.cancel(CancellationException("Receive failed", e))
        throw e
    }
}

/**
 * Runs the handler in the caller's context and reports the outcome on Main; an exception from
 * handleIntent is routed to the failure task instead. The finally block clears activity.intentJob
 * on every path, including cancellation.
 */
suspend fun handleDocumentsIntent(handler: IntentHandler, intent: Intent, activity: DocumentsActivity) {
    try {
        try {
            val handled = handler.handleIntent(intent)
            withContext(Dispatchers.Main, IntentResultTask(handled, activity, handler, null))
        } catch (e: Exception) {
            withContext(Dispatchers.Main, IntentFailureTask(0, activity, null))
        }
    } finally {
        activity.intentJob = null
    }
}

/**
 * Resolves root and document on IO and stops if the activity died in the meantime. A document
 * opens under its root with a cleared stack, a root alone is picked, a target with neither shows
 * the root picker, and a null target falls back to the default root and shows an error.
 */
suspend fun openShortcut(activity: DocumentsActivity, rootUri: Uri, documentUri: Uri) {
    val target: RootAndDocument? =
            withContext(Dispatchers.IO, BackgroundTask(activity, rootUri, documentUri, null, 5))
    if (!UiUtils.isActivityAlive(activity)) {
        return
    }
    val defaultRoot = DocumentsApplication.rootsCache.getDefaultRoot()
    if (target != null) {
        val root = target.root as RootInfo?
        val document = target.document as DocumentInfo?
        if (document != null) {
            // The root takes the document's name when the root has no title, or when the document
            // comes from the external-storage authority.
            if (root != null && (TextUtils.isEmpty(root.title)
                    || "dev.seltadex.apps.anexplorer.externalstorage.documents".equals(document.authority))) {
                root.title = document.displayName
            }
            activity.defaultRoot = defaultRoot
            val state = activity.state
            if (state != null) {
                state.stack.root = root
            }
            if (state != null) {
                state.stack.clear()
            }
            activity.openDocument(document)
            activity.refreshView(2)
            return
        }
        if (root != null) {
            activity.defaultRoot = defaultRoot
            activity.onRootPicked(root)
            return
        }
        PickRootFragment.show(activity.supportFragmentManager)
        return
    }
    activity.onRootPicked(defaultRoot)
    UiUtils.showError(activity, R.string.shortcut_open_failure)
}

/**
 * For each message, clears the pending flag, checks under the lock whether the global snapshot has
 * modified records, and advances the global snapshot only if it does. Clearing the flag before the
 * check lets a change made during the check raise a new signal.
 */
suspend fun consumeChannel(channel: MessageChannel) {
    channel.consumeEach {
        SnapshotSignal.pending.set(false)
        var hasChanges = false
        synchronized(SnapshotState.lock) {
            val modified = SnapshotState.globalSnapshot.modified
            if (modified != null && modified.isNotEmpty()) {
                hasChanges = true
            }
        }
        if (hasChanges) {
            SnapshotState.advanceGlobalSnapshot()
        }
    }
}

/**
 * After timeoutMillis, builds a timeout exception from the URL and the configured request timeout
 * (null when no capability map or config exists) and cancels executionJob with it as the cause. If
 * this coroutine is cancelled during the delay, the job is left alone.
 */
suspend fun handleRequestTimeout(timeoutMillis: Long, request: RequestContext, executionJob: RequestJob) {
    delay(timeoutMillis)
    val url = request.url
    val urlString = url.buildString()
    val capabilities = request.attributes.getOrNull(EngineKeys.capabilities) as Map<*, *>?
    val config = (if (capabilities != null) capabilities.get(TimeoutKeys.capability) else null) as TimeoutConfig?
    val requestTimeout = config?.requestTimeoutMillis
    val error = RequestTimeoutException(urlString, requestTimeout, null)
    val logger: Logger = TimeoutLogging.logger
    if (logger.isTraceEnabled) {
        logger.trace("Request timeout: " + url)
    }
    val message = error.message!!
    executionJob.cancel(CancellationException(message, error))
}

/**
 * Loads a bitmap bounded by 1000 by 1000 and hands it to a Main task together with the image view.
 * Liveness is checked only before loading, so the activity can still end while the load runs.
 */
suspend fun loadImageThumbnail(activity: ImageViewerActivity, entry: MediaEntry, imageView: ImageView) {
    if (UiUtils.isActivityAlive(activity)) {
        val point = Point(1000, 1000)
        val bitmap = ThumbnailLoader.loadBitmap(activity, MediaEntryProps.getUri(entry), "",
                MediaEntryProps.getMimeType(entry), MediaEntryProps.getPath(entry), point, true, null)
        withContext(Dispatchers.Main, BackgroundTask(bitmap, imageView, activity, null, 6))
    }
}

/**
 * With keepCurrentUri set, the new uri replaces the current one only when the current display URI
 * has no text; otherwise it always replaces it. Setup and loading then use getDisplayUri, and any
 * exception is reported and handled by a Main error task.
 */
suspend fun openImageViewer(activity: ImageViewerActivity, uri: Uri, job: Job) {
    try {
        if (activity.keepCurrentUri) {
            val current = activity.getDisplayUri().toString()
            if (current.length == 0) {
                activity.imageUri = uri
            }
        } else {
            activity.imageUri = uri
        }
        activity.setupViewer()
        val displayUri = activity.getDisplayUri()
        activity.loadImage(displayUri, ImageLoadCallback(8, job, activity))
    } catch (e: Exception) {
        ErrorReporter.report(e, false)
        withContext(Dispatchers.Main, ViewerErrorTask(activity, null, 1))
    }
}

/**
 * Runs the record lookup for id as a transaction block on database.runner and returns whatever
 * that block yields.
 */
suspend fun loadMediaPage(database: DatabaseHolder, store: RecordStore, id: Long): Any? {
    return database.runner.execute(TransactionBlock(BackgroundTask(store, id, null, 7), null, 1))
}

/**
 * Does nothing when the level is NONE or the request carries the disabled attribute. Otherwise it
 * logs the response body first and then closes the call's response log, so the body appears in
 * that log.
 */
suspend fun HttpCall.logResponse(level: LoggingLevel) {
    if (level == LoggingLevel.NONE || getRequest().attributes.contains(LoggingKeys.disabled)) {
        return
    }
    val callLogger = getRequest().attributes.get(LoggingKeys.callLogger) as CallLogger
    CommonUtils.logResponseBody(callLogger, this)
    callLogger.closeResponseLog()
}

/**
 * Passes the source URI and input event straight to the measurement API's registerSource.
 */
suspend fun dispatchInputEvent(client: MeasurementClient, attributionSource: Uri, inputEvent: InputEvent) {
    client.api.registerSource(attributionSource, inputEvent)
}

/**
 * Lists media in the same folder as uri, building a folder URI with the content scheme, the same
 * authority and the parent path. For example, /storage/emulated/0/DCIM/a.jpg gives path
 * /storage/emulated/0/DCIM. If there is no path, no parent or an exception, it falls back to a
 * list holding just this uri's entry.
 */
suspend fun listSiblingMedia(uri: Uri, browser: MediaBrowserHelper, mimeType: String?): List<MediaEntry> {
    try {
        val path = UriUtils.getPath(uri)
        if (path == null) {
            return listOf(browser.createEntry(uri))
        }
        val parentFile = File(path).parentFile
        if (parentFile == null) {
            return listOf(browser.createEntry(uri))
        }
        val absolutePath = parentFile.absolutePath
        val folderUri = Uri.Builder().scheme("content").authority(uri.authority).path(absolutePath).build()
        return browser.listFolder(absolutePath, mimeType, folderUri, -1)
    } catch (e: Exception) {
        return listOf(browser.createEntry(uri))
    }
}

fun listMediaFiles(path: String, browser: MediaBrowserHelper, mimeType: String?, limit: Int): List<MediaEntry> {
    val file = File(path)
    val context = browser.context
    val document = FileHelpers.fromFile(context, file, StorageHelper.getRootId(context, path), false)
    val extensions = MediaBrowserHelper.extensionsFor(mimeType ?: "image/*")
    val list = ArrayList<MediaEntry>()
    try {
        val files = ArrayList<LocalDocument>()
        for (child in document.listFiles()) {
            if (!child.isDirectory()) {
                // Locale.ROOT keeps lowercasing the same on every device locale, so extension
                // matching does not change with the language setting.
                val name = child.getName().lowercase(Locale.ROOT)
                if (NameMatcher.matchesAny(name, extensions)) {
                    files.add(child)
                }
            }
        }
        for (child in if (limit >= 0) files.take(limit) else files) {
            // If building the entry with the document's MIME type throws, it is built once more
            // with a MIME type derived from the URI; an error on that second try aborts the rest
            // of the scan.
            val entry = try {
                MediaEntries.create(context, child.uri, child.getMimeType(), null)
            } catch (e: Exception) {
                val childUri = child.uri
                val childMimeType = UriUtils.getMimeType(childUri)
                MediaEntries.create(context, childUri, childMimeType, null)
            }
            list.add(entry)
        }
    } catch (e: Exception) {
        Log.e("MediaBrowserHelper", "Error scanning directory with File API", e)
    }
    return list
}
