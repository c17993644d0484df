/*
 * Adapts a CloudProvider to the CloudStorage interface by keeping local sign-in state and turning
 * background work into blocking calls. signIn, signOut and handleIntent update sessionId and
 * signedIn, which isConnected reads back. cloudStorageService is lateinit, so it must be assigned
 * before any method that uses it. Each file and account method builds a task object with an
 * integer selector, runs it with runBlocking on Dispatchers.IO and casts the result. Most methods
 * catch failures, log them through ErrorLogger and return false, an empty value or an empty list;
 * openInputStream and openOutputStream pass exceptions on to the caller.
 */
package unnamed

import android.content.Intent
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The version passed to the constructor is only read back by getVersion.
 */
abstract class CloudStorageClient(private val version: Int) : CloudStorage {

    /**
     * Reading this before it is assigned throws, and most callers below catch that exception and
     * log it like a provider error.
     */
    lateinit var cloudStorageService: CloudProvider

    /**
     * An empty string means no session, and both isConnected and getUserId check for that.
     */
    private var sessionId = ""

    private var signedIn = false

    /**
     * lookupFile checks this cache before asking the provider.
     */
    private val cache = FileCache(60000L)

    final override suspend fun handleIntent(intent: Intent): Boolean {
        return dispatchIntent(this, intent)
    }

    /**
     * Returns true whenever the provider does not throw, even when it reports no session. For
     * example, an empty session id still returns true, but signedIn stays false and isConnected
     * reports false.
     */
    final override fun signIn(sessionId: String): Boolean {
        return try {
            this.cloudStorageService.signIn(sessionId)
            this.sessionId = this.cloudStorageService.getSessionId()
            this.signedIn = this.sessionId.length > 0
            true
        } catch (e: Exception) {
            ErrorLogger.log(e, false)
            false
        }
    }

    final override fun signOut() {
        try {
            // signedIn and sessionId are cleared before the provider is signed out, so
            // isConnected reports false afterwards.
            this.signedIn = false
            this.sessionId = ""
            this.cloudStorageService.signOut()
        } catch (e: Exception) {
            ErrorLogger.log(e, false)
        }
    }

    final override fun isConnected(): Boolean {
        return try {
            this.signedIn && this.sessionId.length > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Without a session, this asks the provider for the user id and stores it in sessionId, so
     * later calls return that value without asking again.
     */
    final override fun getUserId(): String {
        if (this.sessionId.length == 0) {
            this.sessionId = this.cloudStorageService.getUserId()
        }

        return this.sessionId
    }

    final override fun getAccessToken(): String {
        return try {
            // The selector picks the StringCall action. Any exception, including a failed cast of
            // the result, yields "" and is not logged.
            runBlocking(
                Dispatchers.IO,
                StringCall(this, null, 1)
            ) as String
        } catch (e: Exception) {
            ""
        }
    }

    final override fun getDisplayName(): String {
        return try {
            runBlocking(
                Dispatchers.IO,
                StringCall(this, null, 2)
            ) as String
        } catch (e: Exception) {
            ""
        }
    }

    final override fun getStorageQuota(): StorageQuota? {
        return try {
            // This uses StringCall with selector 0 but casts the result to StorageQuota; a failed
            // cast or call returns null.
            runBlocking(
                Dispatchers.IO,
                StringCall(this, null, 0)
            ) as StorageQuota
        } catch (e: Exception) {
            null
        }
    }

    final override fun exists(fileId: String): Boolean {
        return try {
            runBlocking(
                Dispatchers.IO,
                StreamCall(this, fileId, null, 0)
            ) as Boolean
        } catch (e: Exception) {
            ErrorLogger.log(e, false)
            false
        }
    }

    final override fun getFile(fileId: String): CloudFile {
        return this.lookupFile(fileId)
    }

    /**
     * On a cache hit, the cached CloudFile is returned as is; otherwise the path is resolved
     * through the provider.
     */
    override fun lookupFile(filePath: String): CloudFile {
        val cached = this.cache.get(filePath) as CloudFile?
        return if (cached != null) cached else {
            val now: Long = System.currentTimeMillis()
            // The fallback value is built from the path alone, with size 0 and the current time as
            // lastModified. It is returned unchanged if the lookup throws.
            val placeholder: CloudFile = CloudFile(
                id = "", name = StringUtils2.getFileName(filePath),
                path = filePath,
                size = 0L,
                _isDirectory = PathUtils.isDirectory(filePath),
                lastModified = now,
                mimeType = null,
                permissions = 0,
                extraData = null
            )

            val resolved: CloudFile
            try {
                // CoroutineTask receives the placeholder along with the path, selector 6.
                resolved = runBlocking(
                    Dispatchers.IO,
                    CoroutineTask(
                        this, filePath, placeholder,
                        null, 6
                    )
                ) as CloudFile
            } catch (e: Exception) {
                ErrorLogger.log(e, false)
                return placeholder
            }

            resolved
        }
    }

    final override fun listFiles(folderId: String, pageToken: String): List<CloudFile> {
        try {
            // pageToken is passed through to AuthTokenTask with folderId, selector 1.
            return runBlocking(
                Dispatchers.IO,
                AuthTokenTask(
                    this, folderId,
                    pageToken,
                    null,
                    1
                )
            ) as List<CloudFile>
        } catch (e: Exception) {
            ErrorLogger.log(e, false)
            return emptyList()
        }
    }

    final override fun listChildren(folderId: String): List<CloudFile> {
        return try {
            runBlocking(
                Dispatchers.IO,
                StreamCall(this, folderId, null, 4)
            ) as List<CloudFile>
        } catch (e: Exception) {
            ErrorLogger.log(e, false)
            emptyList()
        }
    }

    final override fun moveFile(fileId: String, newPath: String): Boolean {
        return try {
            runBlocking(
                Dispatchers.IO,
                AuthTokenTask(
                    this, fileId,
                    newPath,
                    null, 0
                )
            ) as Boolean
        } catch (e: Exception) {
            ErrorLogger.log(e, false)
            false
        }
    }

    final override fun deleteFile(fileId: String): Boolean {
        return try {
            runBlocking(
                Dispatchers.IO,
                StreamCall(this, fileId, null, 1)
            ) as Boolean
        } catch (e: Exception) {
            ErrorLogger.log(e, false)
            false
        }
    }

    /**
     * There is no try here, so provider errors and failed casts reach the caller, who also becomes
     * the owner of the returned stream.
     */
    final override fun openInputStream(filePath: String): InputStream {
        return runBlocking(
            Dispatchers.IO,
            StreamCall(this, filePath, null, 2)
        ) as InputStream
    }

    final override fun openOutputStream(filePath: String): OutputStream {
        return runBlocking(
            Dispatchers.IO,
            StreamCall(this, filePath, null, 3)
        ) as OutputStream
    }

    final override fun download(sourcePath: String, destFile: ContentUriFile): Boolean {
        return try {
            runBlocking(
                Dispatchers.IO,
                BooleanCall(
                    this, sourcePath,
                    destFile, null, 0
                )
            ) as Boolean
        } catch (e: Exception) {
            ErrorLogger.log(e, false)
            false
        }
    }

    /**
     * Does nothing, so the provider session stays open until signOut is called.
     */
    final override fun close() {}

    override fun getVersion(): Int {
        return this.version
    }

    companion object {
        // Marks the client as signed in when the provider accepts the intent.
        private suspend fun dispatchIntent(
            client: CloudStorageClient,
            intent: Intent
        ): Boolean {
            // handled becomes true only when the provider reports success. A failure or exception
            // leaves signedIn as it was rather than clearing it. sessionId is not set here, so
            // isConnected remains false until sessionId is non-empty.
            var handled = false
            try {
                val result = client.cloudStorageService.sendIntent(intent)
                if (result.isSuccess) {
                    client.signedIn = true
                    handled = true
                }
            } catch (e: Exception) {
                ErrorLogger.log(e, false)
            }

            return handled
        }
    }
}
