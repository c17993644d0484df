/*
 * Runs one cloud storage request chosen by caseId: create a folder, stat an entry, download a
 * file, list a folder, or search. Most branches first resolve path to an entry through
 * api.findEntry, build a URL on api.baseUrl and execute it with api.httpClient. The JSON reply is
 * then mapped through api.parseEntry inside wrap, so a thrown exception becomes a failed Result.
 * fileLink is the exception: it returns an open byte stream or null, fetched from the first
 * reported host over HttpClient.plainTransport. Callers run an instance as a function through
 * invoke.
 */
package unnamed

import java.net.URLEncoder
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

class CloudApiCall(
    @JvmField val caseId: Int,
    @JvmField val api: PCloudConnection,
    @JvmField val path: String
) {

    operator fun invoke(): Any? {
        // Any caseId other than 0 to 3, including negative values, falls through to search.
        return when (caseId) {
            0 -> createFolder()
            1 -> stat()
            2 -> fileLink()
            3 -> listFolder()
            else -> search()
        }
    }

    private fun createFolder(): Result<Any?> {
        // Worked example: "/a/b/" trims to "/a/b", the last separator is at 2, so the parent is
        // "/a"; for "/a" the separator is at 0, so the parent stays "/".
        var parentPath = "/"
        val trimmedPath = path.removeSuffix("/")
        val separator = trimmedPath.lastIndexOf("/")
        if (separator > 0) {
            parentPath = trimmedPath.take(separator)
        }
        val parent = api.findEntry(parentPath)
            ?: return Result.failure(Exception("Parent path not found: $parentPath"))

        val folderName = nameFromPath(path)
        val baseUrl = api.baseUrl
        // Only the folder name is URL-encoded; the parent is addressed by its numeric id.
        val url = "$baseUrl/createfolder?folderid=${parent.id}&name=${URLEncoder.encode(folderName, "UTF-8")}"

        val result = api.httpClient.execute(Request.Builder().url(url).build())
        return wrap(result) { json ->
            val metadata = json.optJSONObject("metadata") ?: JSONObject()
            api.parseEntry(metadata)
        }
    }

    private fun stat(): Result<Any?> {
        val meta = api.findEntry(path) ?: return Result.failure(Exception("Path not found: $path"))
        val fileId = meta.id
        val trimmedPath = path.removeSuffix("/")
        val separator = trimmedPath.lastIndexOf("/")
        if (separator > 0) {
            trimmedPath.take(separator)
        }
        val baseUrl = api.baseUrl
        // Folders and files use different endpoints and id parameters.
        val url = when {
            meta.isDirectory -> "$baseUrl/statfolder?folderid=$fileId"
            else -> "$baseUrl/stat?fileid=$fileId"
        }

        val result = api.httpClient.execute(Request.Builder().url(url).build())
        return wrap(result) { json ->
            val metadata = json.optJSONObject("metadata") ?: json
            api.parseEntry(metadata)
        }
    }

    /**
     * Reports every failure, including a failed API call, as null rather than a failed Result.
     */
    private fun fileLink(): Any? {
        val httpClient = api.httpClient
        val meta = api.findEntry(path) ?: return null
        val fileId = meta.id
        val url = "${api.baseUrl}/getfilelink?fileid=$fileId"

        val result = httpClient.execute(Request.Builder().url(url).build())
        val jObj = result.getOrNull() ?: return null
        val hosts = jObj.optJSONArray("hosts") ?: JSONArray()
        val filePath = jObj.optString("path", "")
        // optString on an empty array yields an empty string, which the blank check below rejects.
        val host = hosts.optString(0)

        if (host == null || host.isBlank()) return null
        if (filePath.isBlank()) return null

        val requestUrl = "https://$host$filePath"
        val transport = HttpClient.plainTransport
        val httpResp = transport.newCall(Request.Builder().url(requestUrl).build()).execute()

        // A failed download closes the response before returning null; on success the open body
        // stream is returned, and closing it releases the response.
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

    private fun listFolder(): Result<Any?> {
        val meta = api.findEntry(path) ?: return Result.failure(Exception("Path not found: $path"))
        val fileId = meta.id
        val url = "${api.baseUrl}/listfolder?folderid=$fileId&recursive=0"

        val result = api.httpClient.execute(Request.Builder().url(url).build())
        return wrap(result) { json ->
            val metadata = json.optJSONObject("metadata") ?: JSONObject()
            val contents = metadata.optJSONArray("contents") ?: JSONArray()
            buildList {
                for (i in 0 until contents.length()) {
                    // Array elements that are not JSON objects are skipped.
                    val entry = contents.optJSONObject(i) ?: continue
                    add(api.parseEntry(entry))
                }
            }
        }
    }

    private fun search(): Result<Any?> {
        // For search, path is used as the query text, and results are capped at 200 items.
        val encodedSearch = URLEncoder.encode(path, "UTF-8")
        val url = "${api.baseUrl}/search?query=$encodedSearch&limit=200"

        val result = api.httpClient.execute(Request.Builder().url(url).build())
        return wrap(result) { json ->
            val items = json.optJSONArray("items") ?: JSONArray()
            buildList {
                for (i in 0 until items.length()) {
                    val entry = items.optJSONObject(i) ?: continue
                    add(api.parseEntry(entry))
                }
            }
        }
    }

    // Maps a successful JSON response; failures and parse errors end up as a failed result
    private fun wrap(result: Result<JSONObject>, block: (JSONObject) -> Any?): Result<Any?> {
        return result.mapCatching { block(it) }
    }

}
