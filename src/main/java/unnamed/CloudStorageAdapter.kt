/*
 * Bundles many unrelated callbacks, builders and helpers behind one class, picking its behaviour
 * by which constructor built it. Each constructor sets `kind` and fills the two untyped slots
 * `target` and `holder`, and each method casts those slots to the types it needs. A method used on
 * an instance built for another purpose therefore fails with a ClassCastException. The parts cover
 * WebDAV requests through a WebClient, URL normalization and percent-encoding, SMB settings and
 * app shortcut builders, a JSON installation record kept on disk, rollout and work-tag lookups,
 * and forwarding of selection, renderer, HTTP and transfer callbacks. Some methods mutate the
 * slots, such as toNormalizedUrl and getDataFile replacing `target`, so call order matters within
 * one instance.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.core.graphics.drawable.IconCompat
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.common.api.Status
import dev.seltadex.apps.anexplorer.R
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.IDN
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.Provider
import java.security.Signature
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CloudStorageAdapter : ValueProvider, ActionModeCallback, HttpCallback, ClientCall, PreferenceClickListener,
    ChunkReader, InstanceProvider, SignatureFactory, ExtractorSink, ValueExtractor, ErrorCallback, Copyable,
    TransferListener, ContentCallback {
    /**
     * Set once by a constructor and never changed; get() branches on it (0 versus anything else)
     * and the (kind, marker) constructor branches on 23.
     */
    val kind: Int

    // What target and holder contain depends on kind.
    var target: Any? = null
    /**
     * Stays null when a constructor does not set it, for example the URL constructor when the URL
     * has no query; the methods that cast it as nullable treat null as nothing to add.
     */
    var holder: Any? = null

    /**
     * Leaves both slots null; the Char parameter is not read and only gives this overload its own
     * signature.
     */
    constructor(unused: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * Sizes the data array at 64 doubles per entry, so a count of 3 gives 192 doubles in target
     * and 3 BlockEntry objects in holder.
     */
    constructor(count: Int) {
        kind = 19
        target = DoubleArray(64 * count)
        holder = Array(count) { BlockEntry(26) }
    }

    /**
     * Kind 23 prepares a WebDAV client; any other kind prepares a temporary directory and an empty
     * list of TempFileEntry that clearTempFiles later drains.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            23 -> {
                var contentType: MediaTypeValue? = null
                // A rejected media type leaves holder null rather than failing the constructor.
                try {
                    contentType = MediaTypeParser.parse("text/xml")
                } catch (e: IllegalArgumentException) {
                }
                holder = contentType
                // The new client comes from a builder seeded with the shared client and has both
                // redirect flags on; execute, checkPath, openStream, move and upload all cast
                // target to it.
                val baseClient = NetworkModule.instance.clients().client as WebClient
                val builder = WebClientBuilder(baseClient)
                builder.followRedirects = true
                builder.followSslRedirects = true
                target = WebClient(builder)
            }
            else -> {
                // Uses the JVM temporary directory as given by the java.io.tmpdir system property,
                // creating it when absent.
                val file = File(System.getProperty("java.io.tmpdir"))
                target = file
                if (!file.exists()) {
                    file.mkdirs()
                }
                holder = ArrayList<TempFileEntry>()
            }
        }
    }

    constructor(kind: Int, value: Any?) { this.kind = kind; holder = value }
    constructor(kind: Int, first: Any?, second: Any?) { this.kind = kind; target = first; holder = second }
    /**
     * The Boolean is not read and only separates this overload from the one above; here the
     * arguments arrive holder first and target second.
     */
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) { this.kind = kind; holder = second; target = first }

    /**
     * Kind 16 builds an app shortcut: the setters fill the ShortcutSpec in target,
     * addOrderMenuItemCapability fills holder, and buildShortcut checks and returns the result.
     */
    constructor(context: Context, id: String) {
        kind = 16
        val shortcut = ShortcutSpec()
        target = shortcut
        shortcut.context = context
        shortcut.id = id
    }

    /**
     * Kind 21 keeps the handler only when a listener is given, so notifyDisabled, notifyFirstFrame
     * and notifyUpdate post nothing without a listener; a listener with a null handler throws here
     * through the non-null assertion.
     */
    constructor(handler: Handler?, listener: RendererListener?) {
        kind = 21
        target = if (listener != null) handler!! else null
        holder = listener
    }

    /**
     * Kind 24 reads work tags from the database in target; holder gets an InsertAdapter over the
     * same database.
     */
    constructor(db: WorkDatabase_Impl) {
        kind = 24
        target = db
        holder = InsertAdapter(db, 2)
    }

    /**
     * Kind 6; the scope argument is not stored.
     */
    constructor(scope: ServiceScope, fetcher: NetworkFetcher, cache: ResponseCache) {
        kind = 6
        target = fetcher
        holder = cache
    }

    /**
     * Kind 20: the query is copied into a pooled builder so toNormalizedUrl can re-encode it; a
     * URL without a query leaves holder null and no '?' is written later.
     */
    constructor(url: URL) {
        kind = 20
        target = url
        if (url.query != null) {
            holder = BuilderPool.borrow().append((target as URL).query)
        }
    }

    /**
     * Kind 4 bridges an HTTP callback to a coroutine: onResponse and onFailure resume the
     * continuation kept in holder.
     */
    constructor(request: RequestData, continuation: PendingContinuation) {
        kind = 4
        target = request
        holder = continuation
    }

    /**
     * Kind 2: readChunk copies bytes into the array in target at the position held in offset[0]
     * and advances it, so the caller's one-element array tracks how far the buffer is filled.
     */
    constructor(source: ContentSource, offset: IntArray) {
        kind = 2
        target = ByteArrays.forSource(source)
        holder = offset
    }

    /**
     * Kind 11 keeps a stack of parse frames, seeded with one root frame for the parser.
     */
    constructor(parser: TreeParser) {
        kind = 11
        target = parser
        val frames = ArrayList<ParseFrame>()
        holder = frames
        frames.add(ParseFrame(parser, intArrayOf(1)))
    }

    /**
     * Kind 27: the listener may be null, but the state is checked for null before it is stored.
     */
    constructor(state: TransferState, listener: TransferListener?) {
        kind = 27
        target = listener
        Objects.requireNonNull(state)
        holder = state
    }

    companion object {
        // Percent-encodes text into builder; existing %XX escapes are kept.
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendEncoded(text: String, builder: StringBuilder, spaceAsPlus: Boolean) {
            var i = 0
            while (i < text.length) {
                val codePoint = text.codePointAt(i)
                if (codePoint == 32) {
                    builder.append(if (spaceAsPlus) '+' else "%20")
                } else if (codePoint == 37) {
                    // The bound makes sure two characters follow the '%' before they are read, so
                    // a '%' at the end of the text becomes "%25" instead of overrunning.
                    if (i < text.length - 2 && isHexDigit(text[i + 1]) && isHexDigit(text[i + 2])) {
                        builder.append('%')
                        builder.append(text[i + 1])
                        builder.append(text[i + 2])
                        i += 2
                    } else {
                        builder.append("%25")
                    }
                } else if (codePoint <= 127 && "<>\"{}|\\^[]`".indexOf(codePoint.toChar()) == -1) {
                    builder.append(codePoint.toChar())
                } else {
                    // Spaces never reach URLEncoder, since they are handled first, so its habit of
                    // turning spaces into '+' does not apply here.
                    builder.append(URLEncoder.encode(String(Character.toChars(codePoint)), Encodings.urlCharset.name()))
                    // codePointAt read a surrogate pair as one code point, so the index skips the
                    // second char of the pair as well as taking the usual step below.
                    if (Character.charCount(codePoint) == 2) {
                        i++
                    }
                }
                i++
            }
        }

        @JvmStatic
        fun isHexDigit(c: Char): Boolean = c in '0'..'9' || c in 'A'..'F' || c in 'a'..'f'

    }

    /**
     * Returns the same FixedTrack for every id and type.
     */
    override fun track(id: Int, type: Int): TrackSink = target as FixedTrack

    override fun seekMap(info: SeekInfo) {}

    /**
     * Creates the capability set on first use; because it is a set, repeated calls add the
     * capability only once.
     */
    fun addOrderMenuItemCapability() {
        var capabilities = holder as HashSet<String>?
        if (capabilities == null) {
            capabilities = HashSet()
            holder = capabilities
        }
        capabilities.add("actions.intent.ORDER_MENU_ITEM")
    }

    /**
     * Requires a non-empty label and at least one intent. On a failed check it calls
     * Failures.illegalArgument with the reason and returns null. When capabilities were added,
     * they are merged into the shortcut's categories before the shortcut is returned.
     */
    fun buildShortcut(): ShortcutSpec? {
        val shortcut = target as ShortcutSpec
        if (!TextUtils.isEmpty(shortcut.label)) {
            val intents = shortcut.intents
            if (intents != null && intents.size != 0) {
                if (holder as HashSet<String>? != null) {
                    var categories = shortcut.categories
                    if (categories == null) {
                        categories = HashSet()
                        shortcut.categories = categories
                    }
                    categories.addAll(holder as HashSet<String>)
                }
                return shortcut
            }
            Failures.illegalArgument("Shortcut must have an intent")
            return null
        }
        Failures.illegalArgument("Shortcut must have a non-empty label")
        return null
    }

    /**
     * Requires at least one dialect and refuses to turn off signing when any SMB3 dialect is
     * listed. It then copies each field of the settings in target into a fresh SmbSettings and
     * returns that copy. On a failed check it calls Failures.illegalState and returns null.
     */
    fun buildSmbSettings(): SmbSettings? {
        val settings = target as SmbSettings
        val dialects = settings.dialects
        if (!dialects.isEmpty()) {
            if (!settings.signingRequired && DialectUtils.hasSmb3(dialects)) {
                Failures.illegalState("Signing cannot be disabled when using SMB3.x dialects")
                return null
            }
            // The security provider and options from the holder are copied into a new
            // SecuritySettings on the source settings, which the field copy below then carries
            // into the result.
            val source = (holder as Holder).value as SecuritySettings
            val security = SecuritySettings()
            security.provider = source.provider
            security.options = source.options
            settings.security = security
            val config = SmbSettings()
            config.dialects.addAll(dialects)
            config.authenticators.addAll(settings.authenticators)
            config.random = settings.random
            config.clientGuid = settings.clientGuid
            config.securityProvider = settings.securityProvider
            config.signingRequired = settings.signingRequired
            config.dfsEnabled = settings.dfsEnabled
            config.readBufferSize = settings.readBufferSize
            config.readTimeout = settings.readTimeout
            config.writeBufferSize = settings.writeBufferSize
            config.writeTimeout = settings.writeTimeout
            config.transactBufferSize = settings.transactBufferSize
            config.transactTimeout = settings.transactTimeout
            config.socketFactory = settings.socketFactory
            config.soTimeout = settings.soTimeout
            config.multiProtocolNegotiate = settings.multiProtocolNegotiate
            config.workstationName = settings.workstationName
            config.security = settings.security
            return config
        }
        Failures.illegalState("At least one SMB dialect should be specified")
        return null
    }

    /**
     * Rebuilds the URL from its parts. The host is URL-decoded and converted to ASCII with IDN.
     * Scheme, user info, host and port are joined through URI, and path, query and fragment are
     * re-encoded with appendEncoded so existing escapes survive. A path "/a b" becomes "/a%20b"
     * and a query "q=a b" becomes "q=a+b". On success target is replaced by the new URL; a
     * malformed result or encoding failure returns the current target unchanged.
     */
    fun toNormalizedUrl(): URL {
        try {
            val protocol = (target as URL).protocol
            val userInfo = (target as URL).userInfo
            val host = (target as URL).host
            val decodedHost: String? = try {
                URLDecoder.decode(host, Encodings.urlCharset.name())
            } catch (e: UnsupportedEncodingException) {
                Failures.wrap(e)
                null
            }
            val asciiHost = IDN.toASCII(decodedHost)
            val port = (target as URL).port
            // A port of -1 (none in the URL) makes URI leave the port out.
            val uri = URI(protocol, userInfo, asciiHost, port, null, null, null)
            val builder = BuilderPool.borrow()
            builder.append(uri.toASCIIString())
            appendEncoded((target as URL).path, builder, false)
            // The query is encoded with spaceAsPlus true, while path and fragment use "%20".
            if (holder as StringBuilder? != null) {
                builder.append('?')
                appendEncoded(BuilderPool.release(holder as StringBuilder), builder, true)
            }
            if ((target as URL).ref != null) {
                builder.append('#')
                appendEncoded((target as URL).ref, builder, false)
            }
            val normalized = BuilderPool.release(builder)
            val url = URL(normalized)
            target = url
            return url
        } catch (e: MalformedURLException) {
            return target as URL
        } catch (e: URISyntaxException) {
            return target as URL
        } catch (e: UnsupportedEncodingException) {
            return target as URL
        }
    }

    /**
     * Closes each entry's stream and deletes its file. A failed delete is logged as a warning and
     * the loop carries on, and the list is cleared afterward even when some files remain on disk.
     */
    fun clearTempFiles() {
        val files = holder as ArrayList<TempFileEntry>
        for (entry in files) {
            try {
                WebServer.closeQuietly(entry.stream)
                val file = entry.file
                if (!file.delete()) {
                    throw Exception("could not delete temporary file: " + file.absolutePath)
                }
            } catch (e: Exception) {
                WebServer.LOG.log(Level.WARNING, "could not delete file ", e)
            }
        }
        files.clear()
    }

    fun notifyDisabled(stats: DecoderStats) {
        synchronized(stats) {}
        val handler = target as Handler?
        if (handler != null) {
            // Posts rather than calling directly, so the listener runs on the handler's thread.
            handler.post(ListenerTask(15, this, stats))
        }
    }

    @Throws(WebDavException::class)
    fun execute(request: HttpRequest, parser: ResponseParser): Any? {
        val client = target as WebClient
        return parser.parse(PendingCall(client, request, false).execute())
    }

    @Throws(WebDavException::class)
    fun checkPath(path: String) {
        val builder = RequestBuilder(16)
        builder.url(path)
        builder.header("Depth", "0")
        builder.method("PROPFIND", null)
        val request = HttpRequest(builder)
        val client = target as WebClient
        val response = PendingCall(client, request, false).execute()
        if (response.successful || response.code != 404) {
            ResponseChecks.ensureSuccess(response)
        }
    }

    @Throws(WebDavException::class)
    fun openStream(path: String): InputStream {
        // Extra headers to send; blank keys or values are skipped.
        val extraHeaders = LinkedHashMap<String, String>()
        val headers = HeaderListBuilder(0)
        for ((key, value) in extraHeaders) {
            if (!key.isBlank() && !value.isBlank()) {
                headers.add(key, value)
            }
        }
        val headerList = HeaderUtils.build(headers)
        val builder = RequestBuilders.forUrl(path)
        builder.headerBuilder = HeaderUtils.toBuilder(headerList)
        val request = HttpRequest(builder)
        val client = target as WebClient
        val response = PendingCall(client, request, false).execute()
        ResponseChecks.ensureSuccess(response)
        return response.body.byteStream()
    }

    @Throws(ConfigParseException::class)
    fun toRolloutsState(snapshot: ConfigSnapshot): RolloutsSnapshot {
        val rollouts = snapshot.rolloutMetadata
        val templateVersion = snapshot.templateVersion
        val assignments = HashSet<Any?>()
        var i = 0
        while (i < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val parameterKeys = rollout.getJSONArray("affectedParameterKeys")
                if (parameterKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig",
                        String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, parameterKeys))
                }
                // A rollout with keys ["a","b"] logs the warning above and is recorded only under
                // "a".
                val parameterKey = parameterKeys.optString(0, "")
                val active = (target as ConfigCache).getBlocking()
                var value: String? = if (active != null) {
                    try {
                        active.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (value == null) {
                    val defaults = (holder as ConfigCache).getBlocking()
                    var defaultValue: String? = null
                    if (defaults != null) {
                        try {
                            defaultValue = defaults.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    value = defaultValue ?: ""
                }
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = value
                builder.templateVersion = templateVersion
                // Bit 0 of setMask marks templateVersion as set, since that field is a primitive
                // that cannot be null-checked like the others.
                builder.setMask = builder.setMask or 1
                assignments.add(builder.build())
                i++
            } catch (e: JSONException) {
                throw ConfigParseException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutsSnapshot(assignments)
    }

    /**
     * Resolves the record file lazily with double-checked locking on this instance. The file is
     * "PersistedInstallation.<key>.json" in the no-backup directory. A copy found under the old
     * name in filesDir is moved there once.
     */
    fun getDataFile(): File {
        if (target == null) {
            synchronized(this) {
                if (target == null) {
                    val fileName = "PersistedInstallation." + (holder as AppInstance).getPersistenceKey() + ".json"
                    val app = holder as AppInstance
                    app.checkNotDeleted()
                    val noBackupFilesDir = app.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, fileName)
                    // target is set before the existence check, so later calls skip the lookup
                    // even when the move below fails.
                    target = file
                    if (file.exists()) {
                        return target as File
                    }
                    val legacyApp = holder as AppInstance
                    legacyApp.checkNotDeleted()
                    val filesDir = legacyApp.context.filesDir
                    val legacyFile = File(filesDir, fileName)
                    if (legacyFile.exists() && !legacyFile.renameTo(target as File)) {
                        Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory",
                            IOException("Unable to move the file from back up to non back up directory"))
                        // When the move fails, this call returns the old file, but target still
                        // points at the no-backup path, so later calls return that path.
                        return legacyFile
                    }
                }
            }
        }
        return target as File
    }

    fun getEntry(): CacheEntry = target as CacheEntry

    fun getTagsForWorkSpecId(id: String?): ArrayList<String> {
        // Queries the distinct tags for the work spec id. A null id is bound as SQL NULL, which
        // matches no row, and no rows gives an empty list.
        val db: DatabaseBase = target as WorkDatabase_Impl
        val statement = BoundQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        // Refuses to run the query inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = DbQueries.query(db, statement)
        val tags: ArrayList<String>
        try {
            tags = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0))
            }
        } finally {
            // Cursor and statement are released even if reading a row throws, so the pooled
            // statement can be reused.
            cursor.close()
            statement.release()
        }
        return tags
    }

    /**
     * Serializes the entry to JSON, writes it to a new temp file in filesDir, and renames that
     * file onto the data file from getDataFile. JSON and IO errors are caught and dropped. If
     * writing or renaming fails, the data file is left as it was.
     */
    fun writeEntry(entry: InstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.fid)
            // The registration status is stored as its ordinal, which readEntry maps back through
            // EnumCodes.
            json.put("Status", EnumCodes.ordinalOf(entry.registrationStatus))
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)
            val app = holder as AppInstance
            app.checkNotDeleted()
            val file = File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)
            val stream = FileOutputStream(file)
            stream.write(json.toString().toByteArray(charset("UTF-8")))
            stream.close()
            if (!file.renameTo(getDataFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    @Throws(WebDavException::class)
    fun move(sourceUrl: String, destinationUrl: String) {
        val builder = RequestBuilder(16)
        builder.url(sourceUrl)
        builder.method("MOVE", null)
        val headers = HeaderListBuilder(0)
        val destination = URI.create(destinationUrl).toASCIIString()
        headers.add("DESTINATION", destination)
        headers.add("OVERWRITE", "T")
        builder.headerBuilder = HeaderUtils.toBuilder(HeaderUtils.build(headers))
        val request = HttpRequest(builder)
        val client = target as WebClient
        ResponseChecks.ensureSuccess(PendingCall(client, request, false).execute())
    }

    /**
     * When a row is checked but the fragment reports its document as disabled for its flags and
     * MIME type, the row is unchecked again. The mode title then shows the remaining checked
     * count. Nothing happens once the activity is no longer alive.
     */
    fun onItemCheckedStateChanged(mode: SelectionMode, position: Int, id: Long, checked: Boolean) {
        val listener = target as SelectionModeListener
        val fragment = listener.fragment as DirectoryFragment
        if (UiUtils.isActivityAlive(fragment.activity)) {
            var checkedCount = 0
            if (checked) {
                val adapter = fragment.adapter
                val cursor: Cursor? = adapter?.getItem(position)
                val enabled = if (cursor != null) {
                    val mimeType = CursorUtils.getString(cursor, "mime_type")
                    fragment.isDocumentEnabled(CursorUtils.getInt(cursor, "flags"), mimeType)
                } else {
                    false
                }
                if (!enabled) {
                    val currentAdapter = fragment.adapter
                    if (currentAdapter != null) {
                        // Selection indexes exclude header rows, so the adapter position is
                        // shifted down by the header count.
                        currentAdapter.selection().setItemChecked(position - currentAdapter.headerCount, false, true)
                    }
                }
            }
            val adapter = fragment.adapter
            if (adapter != null) {
                checkedCount = adapter.selection().checkedCount
            }
            mode.setTitle(Plurals.format(fragment.activity, R.string.mode_selected_count, checkedCount))
            // Re-preparing at one and two checked items lets onPrepareActionMode run again at
            // those counts.
            if (checkedCount == 1 || checkedCount == 2) {
                mode.invalidate()
            }
            if (checkedCount > 0) {
                fragment.activity
            }
        }
    }

    @Throws(WebDavException::class)
    fun upload(url: String, name: String, input: InputStream, mimeType: String?) {
        var contentType: MediaTypeValue? = null
        if (mimeType != null) {
            try {
                contentType = MediaTypeParser.parse(mimeType)
            } catch (e: IllegalArgumentException) {
            }
        }
        val body = StreamBody(contentType!!, input)
        val headerValues = ArrayList<String>(20)
        val boundary = UUID.randomUUID().toString()
        val boundaryBytes = Parsers.encodeUtf8(boundary)
        val parts = ArrayList<Any?>()
        val multipartType = MultipartContent.DEFAULT_TYPE
        if (multipartType.type == "multipart") {
            parts.add(MultipartParts.formData(name, "", body))
            if (!parts.isEmpty()) {
                MultipartContent(boundaryBytes, multipartType, Lists.immutableCopy(parts))
                val headers = HeaderList(headerValues.toTypedArray())
                val builder = RequestBuilder(16)
                builder.url(url)
                builder.method("PUT", body)
                builder.headerBuilder = HeaderUtils.toBuilder(headers)
                val request = HttpRequest(builder)
                val client = target as WebClient
                ResponseChecks.ensureSuccess(PendingCall(client, request, false).execute())
                return
            }
            Failures.illegalState("Multipart body must have at least one part.")
            return
        }
        Checks.failType(multipartType, "multipart != ")
    }

    /**
     * Reads the record file in 16 KiB chunks. A missing, unreadable or invalid file yields an
     * empty JSON object, so every field falls back to its default: null strings, 0 for status and
     * times.
     */
    fun readEntry(): InstallationEntry? {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(getDataFile()).use { input ->
                while (true) {
                    val read = input.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                JSONObject(output.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val statusIndex = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // Bit 0: expiresInSecs set, bit 1: tokenCreationEpochInSecs set.
        val setFlags = 3
        // The stored ordinal is mapped back to a status. A status of 0, which an empty record also
        // yields, goes to NullFailures.fail and null is returned; any other status builds the
        // entry.
        val status = EnumCodes.valuesOf(5)[statusIndex]
        if (status != 0) {
            if (setFlags == 3 && status != 0) {
                return InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochSecs, fisError)
            }
            val missing = StringBuilder()
            if (status == 0) {
                missing.append(" registrationStatus")
            }
            if ((setFlags and 1) == 0) {
                missing.append(" expiresInSecs")
            }
            if ((setFlags and 2) == 0) {
                missing.append(" tokenCreationEpochInSecs")
            }
            Failures.illegalState("Missing required properties:" + missing)
            return null
        }
        NullFailures.fail("Null registrationStatus")
        return null
    }

    /**
     * Records the label on the pending result before failing the completer, so the label is
     * already set when the failure is seen.
     */
    override fun onError(e: Exception, value: Any?) {
        val label = value as String?
        (holder as PendingResult).label = label
        (target as Completer).setException(e)
    }

    fun notifyFirstFrame(output: Any?) {
        val handler = target as Handler?
        if (handler != null) {
            // The time is taken when this method runs, not when the posted task runs.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(FrameRenderedTask(this, output, elapsedRealtime))
        }
    }

    /**
     * Sends the name and a new callback binder to the remote service as transaction 5. Under the
     * API lock it then stores the completion when none is pending. While one is pending, the new
     * completion is failed with a ServiceException carrying status code 2001. The transaction is
     * sent before that check in both cases.
     */
    override fun accept(client: Any?, source: Any?) {
        val completion = source as TaskCompletion
        val api = target as PlayServicesApi
        val name = holder as String?
        val remoteClient = client as RemoteClient
        api.checkConnected()
        val service = remoteClient.service as RemoteService
        val callback = Callbacks.create()
        val parcel = service.obtainParcel()
        parcel.writeString(name)
        ParcelWriter.writeBinder(parcel, callback)
        service.transact(parcel, 5)
        synchronized(api.lock) {
            if (api.pendingCompletion == null) {
                api.pendingCompletion = completion
                return
            }
            val status = Status(2001, null, null, null)
            completion.setException(ServiceException(status))
        }
    }

    fun setLongLived() {
        (target as ShortcutSpec).longLived = true
    }

    /**
     * The name argument is ignored. The algorithm comes from the scheme in holder, and the
     * provider in target is used when set; otherwise the platform picks one.
     */
    override fun createSignature(name: String): Signature {
        val provider = target as Provider?
        val algorithm = (holder as SignatureScheme).algorithm
        if (provider != null) {
            return Signature.getInstance(algorithm, provider)
        }
        return Signature.getInstance(algorithm)
    }

    fun setIcon(icon: IconCompat) {
        (target as ShortcutSpec).icon = icon
    }

    @Throws(IOException::class)
    override fun readChunk(input: ChunkInput, length: Int) {
        val offset = holder as IntArray
        try {
            input.read(target as ByteArray, offset[0], length)
            offset[0] += length
        } finally {
            input.close()
        }
    }

    /**
     * Replaces any intents already set with this single one.
     */
    fun setIntent(intent: Intent) {
        (target as ShortcutSpec).intents = arrayOf(intent)
    }

    /**
     * Calls the method reference with a null first argument and the given value, and returns its
     * result.
     */
    override fun extract(value: Any?): Any? = (target as MethodRef).invoke(null, value)

    fun setLongLabel(longLabel: String) {
        (target as ShortcutSpec).longLabel = longLabel
    }

    /**
     * Reuses the given state when its capacity and both arrays are at least as large as the
     * source's, only decrementing its positive pending count. Example: a source with capacity 8
     * and 3 entries reuses a state of capacity 10 with 4-slot arrays, and its pending count goes
     * from 2 to 1. A state of capacity 6 instead gets a new deep copy.
     */
    override fun copyState(state: StateRecord?): StateRecord {
        val reusable = if (state is BufferState) state else null
        val source = target as BufferState
        val capacity = source.capacity
        val size = source.entries.size
        if (reusable != null && reusable.capacity >= capacity) {
            val entries = reusable.entries
            if (entries != null && entries.size >= size) {
                val copies = reusable.copies
                if (copies != null && copies.size >= size) {
                    var pending = reusable.pendingCount
                    if (pending > 0) {
                        pending--
                        reusable.pendingCount = pending
                    }
                    return reusable
                }
            }
        }
        val result = BufferState()
        result.pendingCount = source.pendingCount
        val current = (target as BufferState).current
        if (current != null) {
            // Each copied buffer is rebuilt with the allocator from holder, and the snapshot array
            // below is taken from these copies, not from the source entries.
            result.current = current.copyWith((holder as AllocatorHolder).allocator as Allocator?)
        }
        val entries = (target as BufferState).entries
        val count = entries.size
        val copied = Array(count) { i -> entries[i].copyWith((holder as AllocatorHolder).allocator as Allocator?) }
        result.entries = copied
        result.capacity = capacity
        result.copies = Array(count) { i -> copied[i].snapshot() }
        return result
    }

    fun setShortLabel(label: String) {
        (target as ShortcutSpec).label = label
    }

    override fun onActionItemClicked(mode: SelectionMode, item: MenuItem): Boolean {
        return (target as SelectionModeListener).onActionItemClicked(mode, item)
    }

    fun notifyUpdate(event: FormatEvent) {
        val handler = target as Handler?
        if (handler != null) {
            handler.post(ListenerTask(14, this, event))
        }
    }

    /**
     * Kind 0 builds a ConfigRepository from the context and config source. Every other kind builds
     * a ServiceGateway from the provided backend and task scheduler.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val context = (target as ContextHolder).context as Context
                val source = (holder as Holder).get()
                ConfigRepository(context, source as ConfigSource)
            }
            else -> {
                val backend = (target as InstanceProvider).get() as Backend
                val scheduler = (holder as Holder).value as TaskScheduler
                ServiceGateway(backend, scheduler)
            }
        }
    }

    /**
     * Gives the read, write and transact buffers the same size. A size of zero or below calls
     * Failures.illegalArgument and leaves the settings unchanged.
     */
    fun setBufferSize(size: Int) {
        if (size > 0) {
            if (size > 0) {
                val settings = target as SmbSettings
                settings.readBufferSize = size
                if (size > 0) {
                    settings.writeBufferSize = size
                    if (size > 0) {
                        settings.transactBufferSize = size
                        return
                    }
                    Failures.illegalArgument("Transact buffer size must be greater than zero")
                    return
                }
                Failures.illegalArgument("Write buffer size must be greater than zero")
                return
            }
            Failures.illegalArgument("Read buffer size must be greater than zero")
            return
        }
        Failures.illegalArgument("Buffer size must be greater than zero")
    }

    /**
     * Converts seconds to milliseconds, and the result must fit in an Int. The largest accepted
     * value is 2147483 s (2147483000 ms), while 2147484 s gives 2147484000 ms and is rejected.
     * Negative values are rejected too, and 0 is stored as is.
     */
    fun setSocketTimeout(seconds: Long) {
        if (seconds >= 0L) {
            val millis = TimeUnit.SECONDS.toMillis(seconds)
            if (millis <= 2147483647L) {
                (target as SmbSettings).soTimeout = millis.toInt()
                return
            }
            Failures.illegalArgument("Socket timeout should be less than 2147483647ms")
            return
        }
        Failures.illegalArgument("Socket timeout should be either 0 (no timeout) or a positive value")
    }

    /**
     * Builds the drive upload address from the path. An empty path or "/" targets the root, a path
     * starting with '/' is used as a path under the root, and anything else is treated as an item
     * id. The connection is opened as a PUT with an octet-stream content type. Bytes stay in the
     * buffered stream until it is flushed or closed.
     */
    override suspend fun openUploadStream(path: String): OutputStream {
        val fileName = PathUtils.nameOf(path)
        val url = "https://graph.microsoft.com/v1.0/me/drive" +
            (if (path.length == 0 || path == "/") "/drive/root"
            else if (path.startsWith("/")) "/drive/root:$path:" else "/drive/items/" + path) +
            ":/" + fileName + ":/content"
        val client = holder as HttpClient
        val connection: HttpURLConnection = client.openConnection(url, "PUT")
        connection.setRequestProperty("Content-Type", "application/octet-stream")
        return BufferedOutputStream(connection.outputStream)
    }

    /**
     * Applies one value in milliseconds to the read, write and transact timeouts; unlike
     * setSocketTimeout there is no range check.
     */
    fun setTimeout(seconds: Long) {
        val settings = target as SmbSettings
        val unit = TimeUnit.SECONDS
        settings.readTimeout = unit.toMillis(seconds)
        settings.writeTimeout = unit.toMillis(seconds)
        settings.transactTimeout = unit.toMillis(seconds)
    }

    /**
     * Forwards the event first, then clears the owner's active mode and lets it refresh.
     */
    override fun onDestroyActionMode(mode: SelectionMode) {
        (target as SelectionModeListener).onDestroyActionMode(mode)
        val owner = holder as ModeOwner
        owner.activeMode = null
        owner.update()
    }

    /**
     * Forwards progress only when a listener was given.
     */
    override fun onProgress(name: String, offset: Long, length: Long, duration: Long) {
        val listener = target as TransferListener?
        if (listener != null) {
            listener.onProgress(name, offset, length, duration)
        }
    }

    /**
     * Does nothing once the continuation is cancelled. A StreamIOException is unwrapped to its
     * cause when it has one. A socket timeout whose message mentions "connect" becomes a
     * ConnectTimeoutError naming the URL and the configured connect timeout, or "unknown" without
     * timeout settings. Other socket timeouts go through Timeouts, and all other errors are passed
     * on unchanged.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        var cause: Throwable = e
        val continuation = holder as PendingContinuation
        if (continuation.state() is CancelledState) {
            return
        }
        val request = target as RequestData
        if (e is StreamIOException) {
            val inner = e.cause
            if (inner != null) {
                cause = inner
            }
        } else if (e is SocketTimeoutException) {
            val message = e.message
            if (message != null && message.contains("connect", ignoreCase = true)) {
                val timeouts = request.timeoutConfig() as TimeoutSettings?
                val timeout: Any = timeouts?.connectTimeoutMillis ?: "unknown"
                cause = ConnectTimeoutError("Connect timeout has expired [url=" + request.url +
                    ", connect_timeout=" + timeout + " ms]", e)
            } else {
                cause = Timeouts.socketTimeoutError(request, e)
            }
        }
        continuation.resumeWith(Result.failure(cause))
    }

    /**
     * Shows all children of the group by lifting the initial expanded count to the maximum. The
     * sync task is removed before it is posted again, so only one run is queued, and the click is
     * reported as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        (target as PreferenceGroup).initialExpandedChildrenCount = Int.MAX_VALUE
        val adapter = holder as PreferenceListAdapter
        val handler = adapter.handler
        val syncTask = adapter.syncTask
        handler.removeCallbacks(syncTask)
        handler.post(syncTask)
        return true
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        // A canceled call is dropped, so the continuation is not resumed with its response.
        if (!(call as PendingCall).canceled) {
            (holder as PendingContinuation).resumeWith(Result.success(response))
        }
    }

    /**
     * Applies the auth value from holder to the options and returns the same client.
     */
    override fun prepare(options: RequestOptions): HttpClient {
        val client = target as HttpClient
        client.applyAuth(holder as String, options)
        return client
    }

    override fun onComplete(name: String, timestamp: Long, state: Int, payload: Any?, start: Long, end: Long) {
        (holder as TransferState).pending = null
        val listener = target as TransferListener?
        if (listener != null) {
            listener.onComplete(name, timestamp, state, payload, start, end)
        }
    }

    /**
     * Reports success whatever the listener does, so the action mode is always created.
     */
    override fun onCreateActionMode(mode: SelectionMode, menu: Menu): Boolean {
        (target as SelectionModeListener).onCreateActionMode(mode, menu)
        return true
    }

    override fun endTracks() {
        val loop = holder as EventLoop
        // Posts the end of tracks to the loop's handler instead of handling it on the caller's
        // thread.
        loop.handler.post(LoopTask(loop, 0))
    }

    /**
     * Always returns true, so the menu is treated as updated whatever the listener does.
     */
    override fun onPrepareActionMode(mode: SelectionMode, menu: Menu): Boolean {
        (target as SelectionModeListener).onPrepareActionMode(mode, menu)
        return true
    }

}
