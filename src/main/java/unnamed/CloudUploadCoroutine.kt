package unnamed

import dev.seltadex.apps.anexplorer.DocumentsApplication
import java.io.InputStream
import java.util.ArrayList
import java.util.UUID
import kotlin.coroutines.Continuation
import org.json.JSONObject

/**
 * One coroutine class serving six jobs picked by kind: 0 Box, 1 Dropbox, 2 OneDrive, 3 folder-id
 * upload, 4 upload-URL upload, anything else the timeout cleanup.
 */
class CloudUploadCoroutine : SuspendLambda2, TwoArgInvokable {
    var label = 0
    var collector: Any? = null
    val kind: Int
    var size = 0L
    val payload: Any?
    var file: Any? = null
    var path: Any? = null

    /**
     * Only the cleanup form uses this constructor; size holds the delay in milliseconds.
     */
    constructor(size: Long, payload: ads_mobile_sdk.fh2?, continuation: Continuation<*>?) : super(2, continuation) {
        kind = 5
        this.size = size
        this.payload = payload
    }

    /**
     * This overload and the next differ only in parameter order, which lets both store a service
     * and a path; kind picks the later casts.
     */
    constructor(file: LocalDocument?, service: ServiceBase?, path: String?, continuation: Continuation<*>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.file = file
        this.payload = service
        this.path = path
    }

    constructor(file: LocalDocument?, path: String?, service: ServiceBase?, continuation: Continuation<*>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.file = file
        this.path = path
        this.payload = service
    }

    /**
     * Each copy keeps the same kind and casts payload to the client type that kind expects, so a
     * mismatched payload fails with ClassCastException here.
     */
    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        val payload = this.payload
        when (kind) {
            0 -> {
                val copy = CloudUploadCoroutine(file as LocalDocument?, path as String?, payload as BoxClient?, continuation, 0)
                copy.collector = value
                return copy
            }
            1 -> {
                val copy = CloudUploadCoroutine(file as LocalDocument?, payload as DropboxClient?, path as String?, continuation, 1)
                copy.collector = value
                return copy
            }
            2 -> {
                val copy = CloudUploadCoroutine(file as LocalDocument?, path as String?, payload as OneDriveClient?, continuation, 2)
                copy.collector = value
                return copy
            }
            3 -> {
                val copy = CloudUploadCoroutine(file as LocalDocument?, path as String?, payload as HttpHelper?, continuation, 3)
                copy.collector = value
                return copy
            }
            4 -> {
                val copy = CloudUploadCoroutine(file as LocalDocument?, payload as UploadUrlClient?, path as String?, continuation, 4)
                copy.collector = value
                return copy
            }
            else -> {
                val copy = CloudUploadCoroutine(size, payload as ads_mobile_sdk.fh2?, continuation)
                copy.collector = value
                return copy
            }
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (kind) {
            // Every kind starts from a new copy at label 0, so this instance is never resumed
            // directly.
            0 -> (create(scope as ValueCollector?, completion as Continuation<*>?) as CloudUploadCoroutine).invokeSuspend(unit)
            1 -> (create(scope as ValueCollector?, completion as Continuation<*>?) as CloudUploadCoroutine).invokeSuspend(unit)
            2 -> (create(scope as ValueCollector?, completion as Continuation<*>?) as CloudUploadCoroutine).invokeSuspend(unit)
            3 -> (create(scope as ValueCollector?, completion as Continuation<*>?) as CloudUploadCoroutine).invokeSuspend(unit)
            4 -> (create(scope as ValueCollector?, completion as Continuation<*>?) as CloudUploadCoroutine).invokeSuspend(unit)
            else -> (create(scope as TaskScope?, completion as Continuation<*>?) as CloudUploadCoroutine).invokeSuspend(unit)
        }
    }

    // Each kind is its own resumable state machine; label records where to resume.
    override fun invokeSuspend(result: Any?): Any? {
        return when (this.kind) {
            0 -> uploadToBox(result)
            1 -> uploadToDropbox(result)
            2 -> uploadToOneDrive(result)
            3 -> uploadToFolderById(result)
            4 -> uploadViaUploadUrl(result)
            else -> runCleanup(result)
        }
    }

    /**
     * Labels: 0 emits the starting progress, 1 resumes after it to run the upload, 2 resumes after
     * the finished progress.
     */
    private fun uploadToBox(result: Any?): Any? {
        var folderPath = "/"
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val box = payload as BoxClient
        val document = file as LocalDocument
        val sink = collector as ValueCollector?
        val total: Long
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    CommonUtils.throwOnFailure(result)
                    return unit
                }
                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // size was stored before suspending, so the total survives the resume without
            // re-reading the file length.
            total = size
            CommonUtils.throwOnFailure(result)
        } else {
            CommonUtils.throwOnFailure(result)
            total = document.length()
            val started = TransferProgress(0L, total, false)
            collector = sink
            size = total
            label = 1
            if (sink!!.emit(started, this) === suspended) {
                return suspended
            }
        }
        val name = document.displayName()
        val parentPath = StringHelpers.trimTrailing(path as String?, "/")
        // Parent folder: "/a/b/c.txt" becomes "/a/b"; a name right under root leaves idx at 0 and
        // the folder stays "/".
        val idx = StringHelpers.lastIndexOf("/", parentPath, 6)
        if (idx > 0) {
            folderPath = StringHelpers.prefixOf(idx, parentPath)
        }
        // The folder must already exist on Box; a missing one aborts with the path in the message.
        val folder = box.findFolder(folderPath) ?: throw Exception("Path not found: ".plus(folderPath))
        val parentId = folder.id

        val stream: InputStream? = DocumentsApplication.instance.appContext().contentResolver.openInputStream(document.uri)
        val requestBody = StreamBody("application/octet-stream", stream, document)
        val boundary = UUID.randomUUID().toString()
        val emptyBytes = ByteSeq.EMPTY
        val boundaryBytes = ByteSeqFactory.encodeUtf8(boundary)
        val defaultType = MultipartContent.DEFAULT_TYPE
        val list = ArrayList<Any?>()
        val multipartType = MultipartContent.DEFAULT_TYPE
        // Guards that the multipart type really is multipart before the body is built.
        if (multipartType.type != "multipart") {
            ArgumentErrors.fail(multipartType, "multipart != ")
            return null
        }
        val attributes = JSONObject()
            .put("name", name)
            .put("parent", JSONObject().put("id", parentId))
            .toString()
        val bodies = RequestBodies.INSTANCE
        // Box needs the attributes part, with name and parent id, ahead of the file part.
        list.add(FormParts.create("attributes", null, BodyFactory.fromString(attributes, null)))
        list.add(FormParts.create("file", name, requestBody))
        if (list.isEmpty()) {
            StateErrors.fail("Multipart body must have at least one part.")
            return null
        }
        val multipartBody = MultipartContent(boundaryBytes, multipartType, ListUtils.immutableCopy(list))

        val builder = HttpHelper(16)
        builder.url("https://upload.box.com/api/2.0/files/content")
        builder.method("POST", multipartBody)
        val request = WebRequest(builder)
        val client = (box.session as ClientHolder).primary as WebClient
        // execute() blocks the calling thread for the whole transfer.
        val response = WebCall(client, request, false).execute()
        if (!response.successful) {
            throw Exception(StringJoin.join("Upload failed: ", response.message))
        }

        val finished = TransferProgress(total, total, true)
        // collector is cleared before the final suspend since nothing after label 2 needs the
        // sink.
        collector = null
        size = total
        label = 2
        if (sink!!.emit(finished, this) === suspended) {
            return suspended
        }
        return unit
    }

    private fun uploadToDropbox(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val document = file as LocalDocument
        val sink = collector as ValueCollector?
        val total: Long
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    CommonUtils.throwOnFailure(result)
                    return unit
                }
                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            total = size
            CommonUtils.throwOnFailure(result)
        } else {
            CommonUtils.throwOnFailure(result)
            total = document.length()
            val started = TransferProgress(0L, total, false)
            collector = sink
            size = total
            label = 1
            if (sink!!.emit(started, this) === suspended) {
                return suspended
            }
        }
        val stream: InputStream? = DocumentsApplication.instance.appContext().contentResolver.openInputStream(document.uri)
        val requestBody = StreamBody("application/octet-stream", stream, document)
        // autorename lets Dropbox pick a new name when one clashes instead of failing; mute false
        // leaves change notifications on.
        val jsonObject = JSONObject().apply {
            put("path", path as String?)
            put("mode", "add")
            put("autorename", true)
            put("mute", false)
        }
        val builder = HttpHelper(16)
        builder.url("https://content.dropboxapi.com/2/files/upload")
        builder.header("Dropbox-API-Arg", jsonObject.toString())
        builder.method("POST", requestBody)
        val request = WebRequest(builder)
        val client = ((payload as DropboxClient).session as ClientHolder).primary as WebClient
        val response = WebCall(client, request, false).execute()
        if (!response.successful) {
            throw Exception(StringJoin.join("Upload failed: ", response.message))
        }

        val finished = TransferProgress(total, total, true)
        collector = null
        size = total
        label = 2
        if (sink!!.emit(finished, this) === suspended) {
            return suspended
        }
        return unit
    }

    private fun uploadToOneDrive(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val oneDrive = payload as OneDriveClient
        val document = file as LocalDocument
        val targetPath = path as String
        val sink = collector as ValueCollector?
        val total: Long
        // Labels 2 and 3 both end the job: 2 follows the small-file progress emit, 3 follows
        // collecting the large-upload flow.
        if (label != 0) {
            if (label != 1) {
                if (label != 2 && label != 3) {
                    StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                CommonUtils.throwOnFailure(result)
                return unit
            }
            total = size
            CommonUtils.throwOnFailure(result)
        } else {
            CommonUtils.throwOnFailure(result)
            total = document.length()
            val started = TransferProgress(0L, total, false)
            collector = sink
            size = total
            label = 1
            if (sink!!.emit(started, this) === suspended) {
                return suspended
            }
        }
        val name = document.displayName()
        val parentPath = StringHelpers.trimTrailing(targetPath, "/")
        val idx = StringHelpers.lastIndexOf("/", parentPath, 6)
        val parent = if (idx <= 0) "/" else StringHelpers.prefixOf(idx, parentPath)
        // An empty or "/" path targets the drive root; a path starting with "/" is path-addressed;
        // otherwise the parent is used as an item id.
        val baseEndpoint = if (targetPath.isEmpty() || targetPath == "/") {
            "/drive/root:"
        } else if (StringChecks.startsWith(targetPath, "/", false)) {
            "/drive/root:".plus(parent)
        } else {
            "/drive/items/".plus(parent)
        }

        // Files up to 4 MiB go in a single request; larger ones use the chunked upload flow.
        if (total <= 4194304L) {
            val stream: InputStream? = DocumentsApplication.instance.appContext().contentResolver.openInputStream(document.uri)
            val requestBody = StreamBody("application/octet-stream", stream, document)
            val url = StringJoin.join5("https://graph.microsoft.com/v1.0/me", baseEndpoint, "/", name, ":/content")
            val builder = HttpHelper(16)
            builder.url(url)
            builder.method("PUT", requestBody)
            val request = WebRequest(builder)
            val client = (oneDrive.session as ClientHolder).primary as WebClient
            val response = WebCall(client, request, false).execute()
            if (!response.successful) {
                throw Exception(StringJoin.join("Upload failed: ", response.message))
            }
            val finished = TransferProgress(total, total, true)
            collector = null
            size = total
            label = 2
            if (sink!!.emit(finished, this) === suspended) {
                return suspended
            }
        } else {
            // The chunked flow's values are forwarded to the same sink, so it reports its own
            // progress and completion.
            val upload = OneDriveLargeUpload(document, targetPath, oneDrive, null)
            val resultFlow = LambdaFlow(3, upload)
            val forwarding = ForwardingCollector(sink, 2)
            collector = null
            size = total
            label = 3
            if (resultFlow.collect(forwarding, this) === suspended) {
                return suspended
            }
        }
        return unit
    }

    private fun uploadToFolderById(result: Any?): Any? {
        var folderPath = "/"
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val targetPath = path as String?
        val document = file as LocalDocument
        val service = payload as HttpHelper
        val sink = collector as ValueCollector?
        val error: Exception = if (label == 2) {
            try {
                CommonUtils.throwOnFailure(result)
                return unit
            } catch (e: Exception) {
                e
            }
        } else {
            val total: Long
            if (label != 0) {
                if (label != 1) {
                    StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                total = size
                CommonUtils.throwOnFailure(result)
            } else {
                CommonUtils.throwOnFailure(result)
                total = document.length()
                val started = TransferProgress(0L, total, false)
                collector = sink
                size = total
                label = 1
                if (sink!!.emit(started, this) === suspended) {
                    return suspended
                }
            }
            val parentPath = StringHelpers.trimTrailing(targetPath, "/")
            val idx = StringHelpers.lastIndexOf("/", parentPath, 6)
            if (idx > 0) {
                folderPath = StringHelpers.prefixOf(idx, parentPath)
            }
            // The uploaded name comes from the target path, not from the document's display name.
            val fileName = CommonUtils.fileNameOf(targetPath)
            val folder = service.lookupFolder(folderPath) ?: throw PathNotFoundException(folderPath)

            val stream: InputStream? = DocumentsApplication.instance.appContext().contentResolver.openInputStream(document.uri)
            val requestBody = StreamBody("application/octet-stream", stream, document)
            val boundary = UUID.randomUUID().toString()
            val emptyBytes = ByteSeq.EMPTY
            val boundaryBytes = ByteSeqFactory.encodeUtf8(boundary)
            val defaultType = MultipartContent.DEFAULT_TYPE
            val list = ArrayList<Any?>()
            val multipartType = MultipartContent.DEFAULT_TYPE
            if (multipartType.type != "multipart") {
                ArgumentErrors.fail(multipartType, "multipart != ")
                return null
            }
            list.add(FormParts.create("file", fileName, requestBody))
            if (list.isEmpty()) {
                StateErrors.fail("Multipart body must have at least one part.")
                return null
            }
            val multipartBody = MultipartContent(boundaryBytes, multipartType, ListUtils.immutableCopy(list))
            val url = StringJoin.join3(service.baseUrl as String?, "/uploadfile?folderid=", folder.id)
            val builder = HttpHelper(16)
            builder.url(url)
            builder.method("POST", multipartBody)
            val request = WebRequest(builder)
            // Only the network step and the last emit are caught here; a missing folder or failed
            // progress emit before this propagates unreported.
            try {
                val client = (service.session as ClientHolder).primary as WebClient
                val response = WebCall(client, request, false).execute()
                if (!response.successful) {
                    throw Exception("Upload failed: " + response.code + " " + response.message)
                }
                val finished = TransferProgress(total, total, true)
                collector = null
                size = total
                label = 2
                if (sink!!.emit(finished, this) === suspended) {
                    return suspended
                }
                return unit
            } catch (e: Exception) {
                e
            }
        }
        // The error is reported first and then wrapped, so callers always see an "Upload failed:"
        // message.
        ErrorReporter.report(error, false)
        throw Exception(StringJoin.join("Upload failed: ", error.message))
    }

    private fun uploadViaUploadUrl(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val urlClient = payload as UploadUrlClient
        val document = file as LocalDocument
        val sink = collector as ValueCollector?
        val total: Long
        val outcome: Any?
        if (label == 2) {
            total = size
            CommonUtils.throwOnFailure(result)
            outcome = result
        } else {
            if (label != 0) {
                if (label != 1) {
                    if (label == 3) {
                        CommonUtils.throwOnFailure(result)
                        return unit
                    }
                    StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                total = size
                CommonUtils.throwOnFailure(result)
            } else {
                CommonUtils.throwOnFailure(result)
                total = document.length()
                val started = TransferProgress(0L, total, false)
                collector = sink
                size = total
                label = 1
                if (sink!!.emit(started, this) === suspended) {
                    return suspended
                }
            }
            val targetPath = path as String?
            collector = sink
            size = total
            // Label and size are set before the call so a suspension resumes at label 2 with the
            // total intact.
            label = 2
            outcome = urlClient.getUploadUrl(this, targetPath, true)
            if (outcome === suspended) {
                return suspended
            }
        }
        val url = outcome as String?
        val stream: InputStream? = DocumentsApplication.instance.appContext().contentResolver.openInputStream(document.uri)
        val requestBody = StreamBody("application/octet-stream", stream, document)
        val builder = HttpHelper(16)
        builder.url(url)
        builder.method("PUT", requestBody)
        val request = WebRequest(builder)
        // This upload uses the secondary client, unlike the other kinds.
        val client = (urlClient.session as ClientHolder).secondary as WebClient
        val response = WebCall(client, request, false).execute()
        try {
            if (!response.successful) {
                throw IllegalStateException("Upload failed: " + response.code)
            }
        } catch (e: Throwable) {
            try {
                throw e
            } finally {
                RuntimeHelpers.closeFinally(response, e)
            }
        }
        response.close()

        val finished = TransferProgress(total, total, true)
        collector = null
        size = total
        label = 3
        if (sink!!.emit(finished, this) === suspended) {
            return suspended
        }
        return unit
    }

    // Waits for the timeout, reports it once, then clears the pending job while holding the lock.
    private fun runCleanup(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        var owner = payload as ads_mobile_sdk.fh2
        val lock: LockHandle
        val scope: TaskScope?
        if (label == 3) {
            // At label 3 the lock and owner are read back from file and path, where they were
            // parked before suspending.
            owner = path as ads_mobile_sdk.fh2
            lock = file as LockHandle
            scope = collector as TaskScope?
            CommonUtils.throwOnFailure(result)
        } else {
            if (label == 2) {
                scope = collector as TaskScope?
                CommonUtils.throwOnFailure(result)
            } else {
                if (label != 0) {
                    if (label != 1) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = collector as TaskScope?
                    CommonUtils.throwOnFailure(result)
                } else {
                    CommonUtils.throwOnFailure(result)
                    scope = collector as TaskScope?
                    val delayMillis = size
                    collector = scope
                    label = 1
                    if (RuntimeHelpers.delay(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                // compareAndSet makes the timeout report happen only for the first caller that
                // flips the flag.
                if (owner.e.compareAndSet(false, true)) {
                    val tracker = owner.a
                    collector = scope
                    label = 2
                    val outcome = tracker.a(ads_mobile_sdk.fw0.CUI_NAME_PRELOAD_AD_CLOSE_TIMEOUT, this)
                    // A non-suspended result counts as Unit, so only a real suspension returns
                    // early.
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        return suspended
                    }
                }
            }
            lock = owner.f
            collector = scope
            file = lock
            path = owner
            label = 3
            if (lock.lock(this) === suspended) {
                return suspended
            }
        }
        try {
            // g is cleared only if it still holds this coroutine's own job, so a newer job stored
            // meanwhile is kept.
            if (Checks.areEqual(owner.g, scope!!.context().get(JobHandle.KEY))) {
                owner.g = null
            }
        } finally {
            // The unlock runs in finally so the lock is released even if the check throws, for
            // example on a null scope.
            lock.unlock(null)
        }
        return unit
    }
}
