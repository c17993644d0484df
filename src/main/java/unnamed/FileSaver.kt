/*
 * Runs work for a content location on the IO dispatcher and opens a location by its scheme.
 * openStream passes local files and media-store entries to the first callback, and document-tree
 * entries to the second. For web addresses it returns the response body stream directly.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FileSaver(private val context: Context) {
    private val resolver: ContentResolver = context.contentResolver

    suspend fun launchOnUri(uri: Uri, mimeType: String) {
        withContext(Dispatchers.IO) {
            CoroutineAction(uri, this@FileSaver, mimeType)
        }
    }

    suspend fun openUriSuspend(uri: Uri): Any = withContext(Dispatchers.IO) {
        ContinuationTask(this@FileSaver, uri)
    }

    /**
     * Returns null for a missing or unknown scheme and for any failed HTTP request.
     */
    fun openStream(uri: Uri, e: (Any?) -> Any?, e1: (Any?) -> Any?): Any? {
        val scheme = uri.scheme ?: return null
        when (scheme) {
            "file" -> {
                // Falls back from the MediaHelper path to the URI path, and then to an empty path.
                val i0 = MediaHelper.getFilePath(uri) ?: uri.path ?: ""
                return e(File(i0))
            }

            "content" -> {
                val normalized = MediaHelper.normalizeUri(uri)
                // The media check runs on the normalized URI, but the file is looked up with the
                // URI as given.
                return if (MediaHelper.isMediaUri(normalized)) e(MediaHelper.getDataFile(resolver, uri))
                else e1(TreeDocumentFile(context, uri))
            }

            "http", "https" -> {
                return try {
                    val t = HttpRequestBuilder(16)
                    val s = uri.toString()
                    t.setUrl(s)
                    val ru = HttpRequest(t)
                    val client = MultiRoleHolder.provider.getInstance().httpClient as HttpClient
                    // The return inside let leaves openStream with the stream. A missing body
                    // falls through to null.
                    HttpCall(client, ru, false).execute().body?.byteStream()?.let { return it }
                    null
                } catch (e1: Throwable) {
                    null
                }
            }

            else -> return null
        }
    }
}
