/*
 * Runs one Box REST call for a single path, chosen by an integer operation code. Every branch
 * except search first resolves path through api.findEntry and fails early, naming the path, when
 * nothing is found. Each branch then builds an OkHttp request from the entry's id and folder or
 * file type and runs it through api.httpClient.execute. Response JSON is turned into items by
 * api.parseItem inside mapCatching, so parse errors become failures. The listing branch keeps
 * reading pages until it reaches the reported total.
 */
package unnamed

import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class BoxFileRequest(
    private val operation: Int,
    private val api: BoxClient,
    private val path: String,
) {

    /**
     * Codes 0 to 3 pick a specific call; any other value, negative ones included, falls through to
     * search.
     */
    fun execute(): Result<Any?> = when (operation) {
        0 -> createFolder()
        1 -> fetchFolderOrFile()
        2 -> fetchInfo()
        3 -> fetchItems()
        else -> search()
    }

    private fun createFolder(): Result<Any?> {
        // The parent is everything before the last slash once a trailing slash is dropped: "/a/b/"
        // becomes "/a/b" and then "/a", while "/a", or a path with no slash at all, gives "/".
        val parentPath = path.removeSuffix("/").let { sanitized ->
            val x = sanitized.lastIndexOf("/")

            if (x > 0) sanitized.substring(0, x) else "/"
        }

        val parent = api.findEntry(parentPath) ?: return Result.failure(
            Exception("Parent path not found: $parentPath")
        )

        val folderName = nameFromPath(path)

        val payload = JSONObject().apply {
            put("name", folderName)
            put("parent", JSONObject().apply {
                put("id", parent.id)
            })
        }

        val request = Request.Builder()
            .url(BOX_API_BASE + "/folders")
            .method("POST", payload.toString().toRequestBody("application/json".toMediaType()))
            .build()

        return api.httpClient.execute(request)
            .mapCatching { api.parseItem(it) }
    }

    /**
     * Sends a DELETE to the folders or files endpoint, chosen by isDirectory, and maps success to
     * Unit, so callers receive no payload.
     */
    private fun fetchFolderOrFile(): Result<Any?> {
        val result = api.findEntry(path)
            ?: return Result.failure(Exception("Path not found: $path"))

        val itemType = if (result.isDirectory) "folders" else "files"

        val builder = Request.Builder().apply {
            url("https://api.box.com/2.0/$itemType/${result.id}")
        }
        builder.delete()
        val request = builder.build()

        return api.httpClient.execute(request)
            .map { }
    }

    private fun fetchInfo(): Result<Any?> {
        val result = api.findEntry(path)
            ?: return Result.failure(Exception("Path not found: $path"))

        val typeSegment = if (result.isDirectory) "folders" else "files"

        val request = Request.Builder().url(
                "$BOX_API_BASE/$typeSegment/${result.id}" +
                        "?fields=id,name,size,type,created_at,modified_at,path_collection,item_collection"
            ).build()

        return api.httpClient.execute(request)
            .mapCatching { api.parseItem(it) }
    }

    private fun fetchItems(): Result<Any?> {
        val parent = api.findEntry(path)
            ?: return Result.failure(Exception("Path not found: $path"))

        // Each request's offset is collected.size, and total is refreshed from every response;
        // optInt yields 0 when total_count is absent, which ends the loop after one page.
        val collected = ArrayList<Any?>()
        var total = 0
        // A folder of more entries than one page is read on from the next offset until total_count is reached.
        do {
            val request = Request.Builder().url(
                    "$BOX_API_BASE/folders/${parent.id}/items" +
                            "?fields=id,name,size,type,created_at,modified_at,path_collection,item_collection" +
                            "&offset=${collected.size}"
                ).build()

            // A failed request, or a response without an entries array, returns that failure at
            // once and discards pages already collected.
            val read = api.httpClient.execute(request)
                .mapCatching { payload ->
                    total = payload.optInt("total_count")
                    payload.getJSONArray("entries").let { entries ->
                        for (index in 0 until entries.length()) {
                            collected += api.parseItem(entries.getJSONObject(index))
                        }
                        entries.length()
                    }
                }.getOrElse { return Result.failure(it) }
        } while (read > 0 && collected.size < total)
        return Result.success(collected)
    }

    private fun search(): Result<Any?> {
        // The encoded path is wrapped in literal double quotes, and only this one request with
        // limit=100 is made, so later pages are never read.
        val encoded = "\"${URLEncoder.encode(path, "UTF-8")}\""

        val request = Request.Builder().apply {
                url(
                    "$BOX_API_BASE/search?query=$encoded" +
                            "&fields=id,name,size,type,created_at,modified_at,path_collection,item_collection" +
                            "&limit=100"
                )
                get()
            }.build()

        return api.httpClient.execute(request)
            .mapCatching { payload ->
                payload.getJSONArray("entries").let { entries ->
                    val collected = ArrayList<Any?>()
                    for (index in 0 until entries.length()) {
                        collected += api.parseItem(entries.getJSONObject(index))
                    }
                    collected
                }
            }
    }

    companion object {
        private const val BOX_API_BASE = "https://api.box.com/2.0"
    }
}
