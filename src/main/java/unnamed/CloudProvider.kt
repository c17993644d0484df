package unnamed

import android.content.Intent
import java.io.InputStream
import kotlinx.coroutines.flow.Flow

/** A cloud service's account: sign-in, its session, and the files it holds by path. */
interface CloudProvider {
    suspend fun getAccountInfo(): UserProfile

    fun currentPath(): String

    /** What restores the signed-in session, as setPath takes it back. */
    val sessionKey: String

    fun setPath(value: String)

    suspend fun getQuota(): Result<StorageQuota>

    suspend fun createFolder(path: String): Result<CloudFile>

    /**
     * By default this fails with UnsupportedOperationException; listChildren has no default.
     */
    suspend fun listFiles(path: String, sessionKey: String): Result<List<CloudFile>> = Result.failure(UnsupportedOperationException())

    suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile>

    /** Uploads the file to path (the new file's own path), emitting its UploadProgress. */
    fun streamFiles(path: String, file: ContentUriFile): Flow<Any?>

    suspend fun getNode(path: String): Result<CloudFile>

    /**
     * By default this fails with UnsupportedOperationException.
     */
    suspend fun refreshNode(sourcePath: String): Result<Unit> = Result.failure(UnsupportedOperationException())

    /** Deletes the file or folder at path. */
    suspend fun removeItem(path: String): Result<Any?>

    fun startLogin()

    suspend fun completeLogin(intent: Intent): Result<Unit>

    suspend fun openFile(path: String): InputStream

    /**
     * By default there is no thumbnail (null).
     */
    suspend fun getThumbnail(path: String): Any? = null

    suspend fun listChildren(path: String): Result<List<CloudFile>>
}
