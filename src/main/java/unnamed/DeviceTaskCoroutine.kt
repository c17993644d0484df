/*
 * Runs one of several background tasks as a suspend function value, choosing the task by the case
 * index fixed at construction. Each branch casts the untyped receiver, argument and invoke
 * parameter to the types that task needs. The ADB branches first connect on the IO dispatcher,
 * then install, launch or report the connection result, and release the connection in finally. The
 * APK install branch builds the file list and reuses the install branch through a new instance.
 * Most branches return Unit; the others return a Pair, a preference value or the delegated result.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Objects
import java.util.concurrent.CancellationException
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry

/**
 * caseIndex selects the branch in invoke, and receiver and argument carry its inputs. A mismatched
 * pairing fails with ClassCastException only when invoke runs. port is read only by the
 * byte-writing branch.
 */
@Suppress("UNCHECKED_CAST")
class DeviceTaskCoroutine private constructor(
	private val caseIndex: Int,
	private val receiver: Any?,
	private val argument: Any?,
	private val port: Int
) : suspend (Any?) -> Any? {

	/**
	 * The AdbManager goes into argument, so the ADB branches read it from there while receiver
	 * holds the file list, package name, continuation or activity.
	 */
	constructor(adbManager: AdbManager, receiver: Any?, caseIndex: Int) : this(caseIndex, receiver, adbManager, 0)

	constructor(receiver: Any?, argument: Any?, caseIndex: Int) : this(caseIndex, receiver, argument, 0)

	constructor(argument: Any?, caseIndex: Int) : this(caseIndex, null, argument, 0)

	/**
	 * Always builds case 21, which encodes payload as UTF-8 and sends it to address and port.
	 */
	constructor(address: String, port: Int, payload: String) : this(21, address, payload, port)

	@OptIn(InternalCoroutinesApi::class)
	override suspend fun invoke(scope: Any?): Any? {
		when (caseIndex) {
			0 -> {
				val files = receiver as ArrayList<File>
				val adbManager = argument as AdbManager
				// An empty list fails with an empty message before any connection is opened, so
				// the finally release below does not run for it.
				if (files.isEmpty()) {
					return Pair(false, "")
				}
				try {
					// The result is cast to Boolean, so a non-Boolean result throws and is
					// reported through the catch below.
					val connected = withContext(
						Dispatchers.IO,
						AdbTaskCoroutine(adbManager, null, 0) as suspend CoroutineScope.() -> Any?
					) as Boolean
					if (!connected) {
						return Pair(
							false,
							Objects.requireNonNull(
								ResourceUtils.getString(
									DocumentsApplication.appContext,
									R.string.debugging_connection_failed
								)
							)
						)
					}
					// These are the standard adb install flags for replacing an installed app and
					// granting its requested permissions.
					val installOptions = arrayOf("-r", "-g")
					val connection = adbManager.connection
					if (files.size == 1) {
						connection?.z(files.first(), *installOptions)
					} else {
						connection?.H(files, *installOptions)
						// Only the multi-file path deletes its files, and delete failures are
						// ignored. A single file is kept, which matters because case 4 can pass
						// the user's own file for a file-scheme URI.
						for (file in files) {
							try {
								file.delete()
							} catch (e: Throwable) {
							}
						}
					}
					return Pair(true, "")
				} catch (e: Exception) {
					ErrorLogger.logException(e, false)
					val message = e.message
						?: ResourceUtils.getString(DocumentsApplication.appContext, R.string.something_went_wrong)
					return Pair(false, message)
				} finally {
					// Runs on every exit after the try starts, including the failed-connection
					// return.
					AdbUtils.release(adbManager.connection)
				}
			}

			1 -> {
				val adbManager = argument as AdbManager
				try {
					val connected = withContext(
						Dispatchers.IO,
						AdbTaskCoroutine(adbManager, null, 0) as suspend CoroutineScope.() -> Any?
					) as Boolean
					if (!connected) {
						return Pair(
							false,
							Objects.requireNonNull(
								ResourceUtils.getString(
									DocumentsApplication.appContext,
									R.string.debugging_connection_failed
								)
							)
						)
					}
					val connection = adbManager.connection
					// monkey with a count of 1 sends one launcher intent to the package. Success
					// needs a non-null response whose b is 0.
					val response = connection?.C0(
						"monkey -p " + (receiver as String) + " -c android.intent.category.LAUNCHER 1"
					)
					Log.d("AdbManager", "Package opened response: $response")
					return Pair(response != null && response.b == 0, "")
				} catch (e: Exception) {
					ErrorLogger.logException(e, false)
					val message = e.message
						?: ResourceUtils.getString(DocumentsApplication.appContext, R.string.something_went_wrong)
					return Pair(false, message)
				} finally {
					AdbUtils.release(adbManager.connection)
				}
			}

			2 -> {
				// tryResume returns null once the continuation is already completed or cancelled,
				// so it is resumed at most once. Cancellation leaves it untouched; any other
				// failure resumes it with false.
				val continuation = receiver as CancellableContinuation<Boolean>
				try {
					val adbManager = argument as AdbManager
					val connected = withContext(
						Dispatchers.IO,
						AdbTaskCoroutine(adbManager, null, 0) as suspend CoroutineScope.() -> Any?
					) as Boolean
					continuation.tryResume(connected, null)?.let { continuation.completeResume(it) }
				} catch (e: CancellationException) {
				} catch (e: Throwable) {
					continuation.tryResume(false, null)?.let { continuation.completeResume(it) }
				}
				return Unit
			}

			3 -> {
				val activity = receiver as Activity
				val adbManager = argument as AdbManager
				// Suspends until PairingResultCallback resumes the continuation. When the activity
				// is not an AppCompatActivity, no fragment is shown and the call stays suspended
				// until it is cancelled.
				return suspendCancellableCoroutine<Any?> { continuation ->
					val fragmentRef = fr6()
					continuation.invokeOnCancellation(
						CancellationCallback(fragmentRef, 1) as (Throwable?) -> Unit
					)
					val host = adbManager.host
					val callback = PairingResultCallback(continuation, fragmentRef, activity, adbManager)
					val fragmentActivity = activity as? AppCompatActivity
					if (fragmentActivity != null) {
						val fragmentManager = fragmentActivity.supportFragmentManager
						if (fragmentManager != null) {
							val bundle = Bundle()
							bundle.putString("host", host)
							bundle.putInt("port", 0)
							val fragment = AdbPairingFragment()
							fragment.callback = callback
							fragment.arguments = bundle
							// commitAllowingStateLoss lets the dialog be added even after the
							// activity has saved its state.
							fragmentManager.beginTransaction()
								.add(fragment, "AdbPairingFragment")
								.commitAllowingStateLoss()
						}
					}
				}
			}

			4 -> {
				val request = receiver as ApkInstallRequest
				val document = argument as FileDocument
				val context = request.context as Context
				val isApk = Utils.isApkFile(document.mimeType, document.displayName)
				val files = ArrayList<File>()
				// Copies the APK, or every APK entry of the bundle, into files the connection can install
				try {
					IoUtils.openInputStream(context, document)?.use { stream ->
						if (isApk) {
							// A file-scheme APK is installed in place without copying; any other
							// scheme is streamed into a cache temp file.
							if (document.uri.scheme == "file") {
								files.add(File(Objects.requireNonNull(document.uri.path)))
							} else {
								val file = File.createTempFile("base_install", ".apk", context.cacheDir)
								FileOutputStream(Objects.requireNonNull(file)).use { output ->
									stream.copyTo(output)
									files.add(file)
								}
							}
						} else {
							// Each non-directory entry ending in .apk becomes its own temp file,
							// prefixed with a running index. For example, base.apk then
							// config.xx.apk become 0_install… and 1_install…, and directory
							// entries do not advance the index.
							ApkZipInputStream(DocumentInputStream(document)).use { zip ->
								var index = 0
								while (true) {
									val entry: ZipArchiveEntry = zip.readNextEntry() ?: break
									val name = SplitApkUtils.getEntryName(entry)
									val isApkEntry = !entry.isDirectory && name.endsWith(".apk", false)
									// replace removes every occurrence of ".apk", not only the
									// suffix.
									val splitName = name.replace(".apk", "")
									var qualifier: String? = SplitApkUtils.getQualifier(splitName)
									// Keeps the qualifier only when it is non-empty and listed in
									// QUALIFIERS; otherwise it becomes null.
									if (TextUtils.isEmpty(qualifier)
										|| !SplitApkUtils.QUALIFIERS.contains(qualifier)
									) {
										qualifier = null
									}
									TextUtils.isEmpty(qualifier)
									TextUtils.isEmpty(SplitApkUtils.getSecondaryQualifier(splitName))
									if (!isApkEntry) {
										continue
									}
									val file = File.createTempFile("${index}_install", ".apk", context.cacheDir)
									FileOutputStream(Objects.requireNonNull(file)).use { output ->
										zip.copyTo(output)
										files.add(file)
										index++
									}
								}
							}
						}
					}
				} catch (e: Exception) {
					// A read failure is only logged, so the install still runs with whatever files
					// were collected. An empty list makes case 0 fail with an empty message.
					ErrorLogger.logException(e, false)
				}
				val adbManager = AdbManager.getInstance()
				val host = request.host
				// Both checks close the old connection so the install reconnects to the new
				// target. When both host and usbDevice are set, the USB settings are applied last
				// and win.
				if (host != null) {
					adbManager.host = host
					adbManager.connection?.close()
					adbManager.connection = null
					adbManager.connectionType = AdbConnectionType.WIFI_ADB
				}
				val usbDevice = request.usbDevice
				if (usbDevice != null) {
					adbManager.usbDevice = usbDevice
					adbManager.connection?.close()
					adbManager.connection = null
					adbManager.connectionType = AdbConnectionType.USB_ADB
				}
				// Runs the install as case 0 on the IO dispatcher and posts its Pair result on the
				// event bus, with a null package name.
				val result = withContext(Dispatchers.IO, DeviceTaskCoroutine(files, adbManager, 0)) as Pair<*, *>
				val bundle = Bundle()
				bundle.putBoolean("APK_INSTALL_SUCCESS", result.first as Boolean)
				bundle.putString("APK_FAILURE_MESSAGE", result.second as String)
				bundle.putString("APK_PACKAGE_NAME", null)
				DocumentsApplication.eventBus.post(bundle, "android.intent.action.APP_INSTALLATION_ACTION")
				return Unit
			}

			5 -> {
				// Uses the application context, so the startup task does not hold onto the
				// receiver.
				val applicationContext = (receiver as Context).applicationContext
				withContext(
					AppDispatchers.io,
					AppTaskCoroutine(argument as StartupTask, applicationContext, null, 1)
							as suspend CoroutineScope.() -> Any?
				)
				return Unit
			}

			6 -> {
				(argument as xw0).d(scope as lg6)
				return Unit
			}

			7 -> {
				(argument as yw0).g(scope as j03)
				return Unit
			}

			8 -> {
				val activity = receiver as AppCompatActivity
				val connection = argument as CloudConnection
				// The is-checks run from top to bottom and the first match wins; any other
				// connection class maps to "cloud".
				val type = when (connection) {
					is GoogleDriveConnection -> "cloud_gdrive"
					is DropboxConnection -> "cloud_dropbox"
					is OneDriveConnection -> "cloud_onedrive"
					is BoxConnection -> "cloud_box"
					is YandexDiskConnection -> "cloud_yandexdisk"
					is PCloudConnection -> "cloud_pcloud"
					is MegaConnection -> "cloud_mega"
					else -> "cloud"
				}
				withContext(
					Dispatchers.IO,
					CloudTaskCoroutine(activity, connection, type, null) as suspend CoroutineScope.() -> Any?
				)
				return Unit
			}

			9 -> {
				xl9.a.r(argument as List<*>, scope as tq1)
				return Unit
			}

			10 -> {
				// Calls the receiver function with the argument's b and returns its result.
				val block = receiver as suspend (Any?) -> Any?
				return block.invoke((argument as rp1).b)
			}

			11 -> {
				(argument as mr1).d(scope as da5)
				return Unit
			}

			12 -> {
				val fragment = receiver as RootFragment
				// Storage info is read only while the fragment's activity is alive; otherwise null
				// is still handed to the main-thread step.
				val storageInfo = if (Utils.isActivityAlive(fragment.activity)) {
					val context = fragment.requireContext()
					val rootId = (argument as RootItem).rootId
					StorageUtils.getStorageInfo(context, rootId)
				} else {
					null
				}
				withContext(
					Dispatchers.Main,
					AppTaskCoroutine(storageInfo, fragment, null, 8) as suspend CoroutineScope.() -> Any?
				)
				return Unit
			}

			13 -> {
				val activity = receiver as DocumentsActivity
				withContext(
					Dispatchers.IO,
					ActivityTaskCoroutine(1, activity, null) as suspend CoroutineScope.() -> Any?
				)
				// The activity is checked again after the IO step, because it may have been
				// destroyed while this coroutine was suspended.
				if (Utils.isActivityAlive(activity)) {
					val uris = argument as Array<Uri>
					activity.handleUris(*uris)
				}
				return Unit
			}

			14 -> {
				val context: Context = argument as DocumentsActivity
				// A failure building the URI or loading the document is logged, and the
				// main-thread step is skipped.
				try {
					val root = receiver as RootItem
					val uri = DocumentUris.buildDocumentUri(root.authority, root.documentId)
					val document = DocumentEntry.fromUri(context.contentResolver, uri)
					withContext(
						Dispatchers.Main,
						AppTaskCoroutine(context, document, null, 9) as suspend CoroutineScope.() -> Any?
					)
				} catch (e: Exception) {
					ErrorLogger.logException(e, false)
				}
				return Unit
			}

			15 -> {
				val sessions = receiver as gy2
				val settings = sessions.b
				val subscribers = ly2.a.b() as Map<*, *>
				// Nothing is registered when no subscriber passes its check.
				if (!subscribers.values.any { (it as vh1).a.n() }) {
					Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
					return Unit
				}
				settings.b()
				// Takes the first non-null of the two settings sources and defaults to true. For
				// example, null then false gives false.
				val enabled = settings.a.a() ?: settings.b.a() ?: true
				if (!enabled) {
					Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
				} else {
					val lifecycle = sessions.a
					val listener = vq2(12)
					lifecycle.a()
					lifecycle.j.add(listener)
				}
				return Unit
			}

			16 -> {
				return collectFlow()
			}

			17 -> {
				return runWithClient()
			}

			18 -> {
				return showImageLater()
			}

			19 -> {
				return editPreferences()
			}

			20 -> {
				return readPreference()
			}

			21 -> {
				writeBytesToFile()
				return Unit
			}

			22 -> {
				return pairOrConnect()
			}

			23 -> {
				return closeResource()
			}

			24 -> {
				return handleUri()
			}

			25 -> {
				return runMediaTask()
			}

			26 -> {
				return updatePositionLoop(scope)
			}

			27 -> {
				return completeFuture()
			}

			28 -> {
				return showMediaLater()
			}

			else -> {
				// Every index not matched above runs the media request on the main dispatcher and
				// returns its result.
				return withContext(
					Dispatchers.Main,
					MainTaskCoroutine(argument as MediaRequest, null, 7) as suspend CoroutineScope.() -> Any?
				)
			}
		}
	}

	private suspend fun collectFlow(): Any {
		val flow = receiver as i03
		val collector = argument as cp7
		// When sp7.b equals sp7.a, the flow is collected directly, with no extra state.
		if (sp7.b == sp7.a) {
			flow.collect(collector)
			return Unit
		}
		val state: e78
		// The state is created lazily under the collector's lock, so concurrent callers share one
		// instance, and it is passed to jh9.A before collection.
		synchronized(collector) {
			var current = collector.d
			if (current == null) {
				current = e78(collector.b)
				collector.d = current
			}
			state = current
		}
		jh9.A(state, ob(2, null, 2))
		flow.collect(collector)
		return Unit
	}

	private suspend fun runWithClient(): Any? {
		val engine = receiver as dn3
		val job = engine.coroutineContext[Job]
		// A missing or inactive Job means the client is closed, so the request is refused before
		// it starts.
		if (job?.isActive != true) {
			throw n01("Client already closed", 0)
		}
		return engine.d(argument as nk8)
	}

	private suspend fun showImageLater(): Any {
		// Waits 300 ms before showing the media; cancellation during the wait skips the show.
		delay(300L)
		(receiver as ImageViewerActivity).showMedia(argument as MediaFile)
		return Unit
	}

	private suspend fun editPreferences(): Any {
		val storage = receiver as s14
		val editing = storage.b
		// The flag stays set for the whole edit and is cleared in finally even when the edit
		// throws, so a nested edit call is rejected.
		if (editing.get() == true) {
			throw IllegalStateException(
				"Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
			)
		}
		editing.set(true)
		try {
			return storage.c.a(bd6(r14(argument as e73, null, 0), null, 1)) as ah5
		} finally {
			editing.set(false)
		}
	}

	private suspend fun readPreference(): Any {
		val data = (receiver as s14).c.data
		val preferences = jh9.B(data) as ah5?
		if (preferences != null) {
			var value = preferences.a[argument as vd6]
			// ByteArray values are returned as copies, so callers cannot change the stored array.
			if (value is ByteArray) {
				value = value.copyOf(value.size)
			}
			if (value != null) {
				return value
			}
		}
		// A null snapshot, a missing key or a null value all yield -1L.
		return -1L
	}

	private fun writeBytesToFile(): Any {
		val address = receiver as String
		val bytes = (argument as String).toByteArray(Charsets.UTF_8)
		// The key is read under the lock on d84.a.
		val key = synchronized(d84.a) {
			d84.a().b.a
		}
		// use closes the s16 instance after f, even when f throws.
		s16(address, port, bytes, key).use { it.f() }
		return Unit
	}

	private suspend fun pairOrConnect(): Any {
		val config = argument as y74
		val socketFactory = config.g
		// Without a socket factory, the connection goes to the configured host and port. With one,
		// a transport is created from it, and an empty host and port 0 are passed instead.
		if (socketFactory == null) {
			val connector = db.h
			val host = config.a
			val hostPort = config.b
			val keyPair = synchronized(d84.a) {
				d84.a().b
			}
			val current = argument as y74
			return connector.a(host, hostPort, keyPair, current.e, current.c, current.d) as Pair<*, *>
		}
		val connector = db.h
		val transport = socketFactory()
		val keyPair = synchronized(d84.a) {
			d84.a().b
		}
		val current = argument as y74
		return connector.c(transport, "", 0, keyPair, current.e, current.d) as Pair<*, *>
	}

	private suspend fun closeResource(): Any {
		val resource = argument as un0
		(receiver as hx0).e(resource)
		resource.f()
		return Unit
	}

	private suspend fun handleUri(): Any {
		(receiver as UriTask).handler.handle(argument as Uri)
		return Unit
	}

	private suspend fun runMediaTask(): Any {
		withContext(Dispatchers.IO, MediaTaskCoroutine(2, null, 2) as suspend CoroutineScope.() -> Any?)
		return Unit
	}

	// Reports the playback position every 5 seconds once it moved by more than a second
	private suspend fun updatePositionLoop(scope: Any?): Any {
		val service = argument as MediaPlaybackService
		val coroutineScope = scope as CoroutineScope
		try {
			// The loop ends once the scope is no longer active. For example, with lastPosition
			// 10000, a position of 10800 is skipped, while 11500 is reported and becomes the new
			// lastPosition.
			while (coroutineScope.isActive) {
				val session = service.playerSession
				if (session != null && session.a.h0()) {
					val current = service.playerSession
					// The session is read again; when it has become null, the position falls back
					// to 0.
					val position = if (current != null) current.a.N0() else 0L
					if (Math.abs(position - service.lastPosition) > 1000L) {
						service.updatePosition(position, 0L, true)
						service.lastPosition = position
					}
				}
				delay(5000L)
			}
		} catch (e: Exception) {
			Log.e("MediaPlaybackService", "Error in position update", e)
		}
		return Unit
	}

	private suspend fun completeFuture(): Any {
		val future = receiver as lm7
		try {
			val result = withContext(
				Dispatchers.IO,
				FutureTaskCoroutine(argument as e73, null, 1) as suspend CoroutineScope.() -> Any?
			)
			// The result goes to future.l, and any exception is logged and passed to future.m, so
			// the future is completed either way.
			future.l(result)
		} catch (e: Exception) {
			ErrorLogger.logException(e, false)
			future.m(e)
		}
		return Unit
	}

	private suspend fun showMediaLater(): Any {
		// Waits 300 ms before showing the media, as in case 18.
		delay(300L)
		(receiver as MediaViewer).showMedia(argument as MediaFile)
		return Unit
	}

}
