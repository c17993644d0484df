/*
 * Sends one of three Dropbox file requests for a single path, chosen by kind: 0 creates a folder,
 * 1 deletes, and any other value fetches metadata. Each branch builds a JSON body holding the
 * path, posts it through the client's httpClient and reshapes the returned Result.
 */
package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class DropboxFileTask(
    private val kind: Int,
    private val client: DropboxClient,
    private val path: String,
) {
    /**
     * Folder creation reads metadata from the nested "metadata" object, while get_metadata parses
     * the whole response as metadata.
     */
    operator fun invoke(): Result<Any?> = when (kind) {
        0 -> {
            val ct = JSONObject().put("path", path).put("autorename", false).toString()
            val ru = Request.Builder()
                .url("https://api.dropboxapi.com/2/files/create_folder_v2")
                .method("POST", ct.toRequestBody("application/json".toMediaType()))
                .build()

            // A missing key or a non-object response becomes a failure instead of escaping
            // invoke.
            client.httpClient.execute(ru).mapCatching { response ->
                val metadata = response.getJSONObject("metadata")
                DropboxClient.parseMetadata(metadata)
            }
        }
        1 -> {
            val ct = JSONObject().put("path", path).toString()
            val ru = Request.Builder()
                .url("https://api.dropboxapi.com/2/files/delete_v2")
                .method("POST", ct.toRequestBody("application/json".toMediaType()))
                .build()
            // Drops the response body, so a successful delete yields Unit; failures from execute
            // pass through unchanged.
            client.httpClient.execute(ru).map { }
        }
        else -> {
            val ct = JSONObject().put("path", path).toString()
            val ru = Request.Builder()
                .url("https://api.dropboxapi.com/2/files/get_metadata")
                .method("POST", ct.toRequestBody("application/json".toMediaType()))
                .build()
            client.httpClient.execute(ru).mapCatching { response -> DropboxClient.parseMetadata(response) }
        }
    }
}
