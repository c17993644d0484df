package unnamed

import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/**
 * One coroutine body whose caseId picks the call; any caseId other than 0 to 3 runs search, where
 * path holds the query text.
 */
class CloudApiCall(
    @JvmField val caseId: Int,
    @JvmField val api: RequestBuilder,
    @JvmField val path: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (caseId) {
            0 -> createFolder()
            1 -> stat()
            2 -> fileLink()
            3 -> listFolder()
            else -> search()
        }
    }

    private suspend fun createFolder(): Result<Any?> {
        // Parent of "/a/b/" is "/a"; a top-level path such as "/a" has its separator at index 0
        // and keeps "/".
        var parentPath = "/"
        val trimmedPath = path.removeSuffix("/")
        val separator = trimmedPath.lastIndexOf("/")
        if (separator > 0) {
            parentPath = trimmedPath.take(separator)
        }
        val parent = api.findEntry(parentPath)
            ?: return Result.failure(Exception("Parent path not found: $parentPath"))

        // The folder name is taken from the untrimmed path.
        val folderName = PathUtils.fileNameOf(path)
        val baseUrl = api.baseUrl as String
        val url = "$baseUrl/createfolder?folderid=${parent.id}&name=${URLEncoder.encode(folderName, "UTF-8")}"

        val result = (api.client as JsonHttpClient).fetchJson(HttpRequest(RequestFactory.forUrl(url)))
        return wrap(result) { json ->
            val metadata = json.optJSONObject("metadata") ?: JSONObject()
            api.parseEntry(metadata)
        }
    }

    private suspend fun stat(): Result<Any?> {
        val meta = api.findEntry(path) ?: return Result.failure(Exception("Path not found: $path"))
        val fileId = meta.id
        val trimmedPath = path.removeSuffix("/")
        val separator = trimmedPath.lastIndexOf("/")
        if (separator > 0) {
            // The computed parent is discarded; the request depends only on the entry's ID and
            // folder flag.
            trimmedPath.take(separator)
        }
        val baseUrl = api.baseUrl as String
        val url = when {
            meta.isFolder -> "$baseUrl/statfolder?folderid=$fileId"
            else -> "$baseUrl/stat?fileid=$fileId"
        }

        val result = (api.client as JsonHttpClient).fetchJson(HttpRequest(RequestFactory.forUrl(url)))
        return wrap(result) { json ->
            val metadata = json.optJSONObject("metadata") ?: json
            api.parseEntry(metadata)
        }
    }

    /**
     * Returns an open byte stream on success, or null when the entry, host or path is missing or
     * the download fails; the caller must close the stream.
     */
    private suspend fun fileLink(): Any? {
        val httpClient = api.client as JsonHttpClient
        val meta = api.findEntry(path) ?: return null
        val fileId = meta.id
        val url = "${api.baseUrl as String}/getfilelink?fileid=$fileId"

        val result = httpClient.fetchJson(HttpRequest(RequestFactory.forUrl(url)))
        val jObj = result.getOrNull() as JSONObject? ?: return null
        val hosts = jObj.optJSONArray("hosts") ?: JSONArray()
        val filePath = jObj.optString("path", "")
        // Only the first host is tried.
        val host = hosts.optString(0)

        if (host == null || host.isBlank()) return null
        if (filePath.isBlank()) return null

        val requestUrl = "https://$host$filePath"
        val transport = httpClient.transport as HttpClientConfig
        val httpResp = HttpResponseCall(transport, HttpRequest(RequestFactory.forUrl(requestUrl)), false).execute()

        // A failed response is closed here; a successful one stays open while its stream is read.
        return if (!httpResp.isSuccessful) {
            try {
                null
            } finally {
                httpResp.close()
            }
        } else {
            httpResp.body?.byteStream()
        }
    }

    private suspend fun listFolder(): Result<Any?> {
        val meta = api.findEntry(path) ?: return Result.failure(PathNotFoundException(path))
        val fileId = meta.id
        val url = "${api.baseUrl as String}/listfolder?folderid=$fileId&recursive=0"

        val result = (api.client as JsonHttpClient).fetchJson(HttpRequest(RequestFactory.forUrl(url)))
        return wrap(result) { json ->
            val metadata = json.optJSONObject("metadata") ?: JSONObject()
            val contents = metadata.optJSONArray("contents") ?: JSONArray()
            buildList {
                for (i in 0 until contents.length()) {
                    // Entries that are not JSON objects are skipped rather than failing the
                    // listing.
                    val obj = contents.optJSONObject(i) ?: continue
                    add(api.parseEntry(obj))
                }
            }
        }
    }

    private suspend fun search(): Result<Any?> {
        val encodedSearch = URLEncoder.encode(path, "UTF-8")
        // The server is asked for at most 200 matches.
        val url = "${api.baseUrl as String}/search?query=$encodedSearch&limit=200"

        val result = (api.client as JsonHttpClient).fetchJson(HttpRequest(RequestFactory.forUrl(url)))
        return wrap(result) { json ->
            val items = json.optJSONArray("items") ?: JSONArray()
            buildList {
                for (i in 0 until items.length()) {
                    val obj = items.optJSONObject(i) ?: continue
                    add(api.parseEntry(obj))
                }
            }
        }
    }

    // Maps a successful JSON response; failures and parse errors end up as a failed result
    private fun wrap(result: Result<Any?>, block: (JSONObject) -> Any?): Result<Any?> {
        // mapCatching turns a wrong type or an exception in block into a failed result.
        return result.mapCatching { block(it as JSONObject) }
    }

}
