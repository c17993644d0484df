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

    suspend fun listFiles(path: String, sessionKey: String): Result<List<CloudFile>>

    suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile>

    fun streamFiles(path: String, file: Any?): Flow<List<CloudFile>>

    suspend fun getNode(path: String): Result<CloudFile>

    suspend fun refreshNode(sourcePath: String): Result<Unit>

    fun startLogin()

    suspend fun completeLogin(intent: Intent): Result<Unit>

    suspend fun openFile(path: String): InputStream

    suspend fun getThumbnail(path: String): Any?

    suspend fun listChildren(path: String): Result<List<CloudFile>>
}
