package unnamed

import org.json.JSONObject

/**
 * Runs one Dropbox file call picked by kind: 0 creates a folder, 1 deletes, any other value
 * fetches metadata.
 */
internal class DropboxFileTask(
    private val kind: Int,
    private val client: DropboxApiHolder,
    private val path: String,
) {
    suspend operator fun invoke(): ResultWrapper<*> = when (kind) {
        0 -> {
            // With autorename false, an existing name is left to the server to answer rather than
            // getting a renamed copy.
            val ct = JSONObject().put("path", path).put("autorename", false).toString()
            val ru = HttpRequest(RequestBuilder(16).apply {
                url("https://api.dropboxapi.com/2/files/create_folder_v2")
                method("POST", ct.toRequestBody("application/json".toMediaType()))
            })

            ResultWrapper(
                when (val response = client.executor.execute(ru)) {
                    is ErrorResult -> response
                    else -> {
                        // A missing key or a non-object response becomes an ErrorResult instead of
                        // escaping invoke.
                        try {
                            // create_folder_v2 wraps the entry in a "metadata" object, unlike
                            // get_metadata, so it is unwrapped before parsing.
                            val metadata = (response as JSONObject).getJSONObject("metadata")
                            DropboxApiHolder.parseMetadata(metadata)
                        } catch (e: Throwable) {
                            ErrorResult(e)
                        }
                    }
                }
            )
        }
        1 -> {
            val ct = JSONObject().put("path", path).toString()
            val ru = HttpRequest(RequestBuilder(16).apply {
                url("https://api.dropboxapi.com/2/files/delete_v2")
                method("POST", ct.toRequestBody("application/json".toMediaType()))
            })
            // The delete response body is dropped; success carries only Unit.
            ResultWrapper(
                when (val response = client.executor.execute(ru)) {
                    is ErrorResult -> response
                    else -> Unit
                }
            )
        }
        else -> {
            val ct = JSONObject().put("path", path).toString()
            val ru = HttpRequest(RequestBuilder(16).apply {
                url("https://api.dropboxapi.com/2/files/get_metadata")
                method("POST", ct.toRequestBody("application/json".toMediaType()))
            })
            ResultWrapper(
                when (val response = client.executor.execute(ru)) {
                    is ErrorResult -> response
                    else -> try {
                        // get_metadata returns the entry at top level, so the whole response is
                        // parsed.
                        DropboxApiHolder.parseMetadata(response as JSONObject)
                    } catch (e: Throwable) {
                        ErrorResult(e)
                    }
                }
            )
        }
    }
}
