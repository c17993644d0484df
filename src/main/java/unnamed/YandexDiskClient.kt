/*
 * Talks to Yandex Disk's REST API through the inherited httpClient, whose execute gives a Result
 * of the answer's JSON. Outgoing paths get "disk:" put before them by resources, and parseResource
 * takes it off again on the way in. Every suspending call runs on Dispatchers.IO. Folder creation
 * and moves send their request and then read the affected entry back with getNode, so callers get
 * the server's view of it. Downloads and uploads take two steps: ask the API for an href, then
 * move the bytes to or from that address.
 */
package unnamed

import android.content.Context
import java.io.InputStream
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * A Yandex Disk account, through its REST API: resources by their paths ("disk:/a/b"); files go up and down through
 * addresses that the API hands out.
 */
@Suppress("UNCHECKED_CAST")
class YandexDiskClient(context: Context, requestCode: Int) : OAuthCloudClient(
    CloudAuthManager(context, requestCode, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
        "https://auth.files-app.example/authentication",
        "https://oauth.yandex.ru/token",
        "https://oauth.yandex.ru/authorize",
        "https://oauth.yandex.ru/revoke_token",
        "cloud_api:disk.read cloud_api:disk.write", "cloud_yandexdisk"),
    "OAuth"
) {

    /**
     * Appends call to the resources endpoint and adds the path as a query parameter. For example,
     * call "/upload" and path "/a/b" give .../resources/upload?path=disk:/a/b, which HttpUrl
     * encodes. An empty call addresses the resource itself.
     */
    private fun resources(call: String, path: String): HttpUrl.Builder =
        ("https://cloud-api.yandex.net/v1/disk/resources" + call).toHttpUrl().newBuilder().addQueryParameter("path", "disk:$path")

    /** A resource of the answers; its path drops the "disk:" before it. */
    private fun parseResource(json: JSONObject): CloudFile {
        // optString yields an empty string when the field is absent, and that case maps to time 0.
        // Otherwise the ISO-8601 offset time is turned into epoch milliseconds.
        val modified = json.optString("modified")
        // The first argument keeps the "disk:" form, while the third has it removed. A type of
        // "dir" marks a folder, and any other type counts as a file.
        return CloudFile(json.getString("path"), json.getString("name"), json.getString("path").removePrefix("disk:"),
            json.optLong("size"), json.getString("type") == "dir",
            if (modified.isEmpty()) 0L else OffsetDateTime.parse(modified).toInstant().toEpochMilli(), json.optString("mime_type"), 0, "cloud_yandexdisk")
    }

    /** The address to PUT the file's bytes to. */
    fun getUploadUrl(path: String, overwrite: Boolean): String =
        httpClient.execute(Request.Builder().url(resources("/upload", path).addQueryParameter("overwrite", overwrite.toString()).build()).build())
            .getOrThrow().getString("href")

    /** The address to GET the file's bytes from. */
    fun getDownloadUrl(path: String): String =
        httpClient.execute(Request.Builder().url(resources("/download", path).build()).build()).getOrThrow().getString("href")

    /**
     * Fails by throwing through getOrThrow, whereas getQuota hands its Result back. Each call
     * makes a new YandexInfoFetcher.
     */
    override suspend fun getAccountInfo(): UserProfile =
        withContext(Dispatchers.IO) { YandexInfoFetcher(this@YandexDiskClient).fetchAccountInfo().getOrThrow() }

    override suspend fun getQuota(): Result<StorageQuota> =
        withContext(Dispatchers.IO) { YandexInfoFetcher(this@YandexDiskClient).fetchStorageQuota() }

    /**
     * Reads the folder in pages of up to 1000 items. For example, a total of 2500 takes offsets 0,
     * 1000 and 2000, then stops because 2500 equals the total. A missing total reads as 0, so only
     * the first page is fetched. Any failed page returns that failure, and the items already
     * gathered are dropped.
     */
    override suspend fun listChildren(path: String): Result<List<CloudFile>> = withContext(Dispatchers.IO) {
        val files = ArrayList<CloudFile>()
        // A folder of more items than the limit is read on from the next offset until its total is reached.
        do {
            // The offset is the number of items collected so far, so each request starts where the
            // last one ended.
            val embedded = httpClient.execute(Request.Builder().url(resources("", path).addQueryParameter("limit", "1000")
                .addQueryParameter("offset", files.size.toString()).build()).build())
                .mapCatching { json ->
                    val embedded = json.getJSONObject("_embedded")
                    // A missing _embedded or items field throws here, and mapCatching turns that
                    // into a failure.
                    val items = embedded.getJSONArray("items")
                    for (i in 0 until items.length()) files.add(parseResource(items.getJSONObject(i)))
                    // The page's _embedded object is handed out so that the loop condition can
                    // read its items and total.
                    embedded
                }.getOrElse { return@withContext Result.failure(it) }
        } while (embedded.getJSONArray("items").length() > 0 && files.size < embedded.optInt("total"))
        Result.success(files)
    }

    override suspend fun getNode(path: String): Result<CloudFile> = withContext(Dispatchers.IO) {
        // A GET on the resource itself returns its metadata.
        httpClient.execute(Request.Builder().url(resources("", path).build()).build()).mapCatching { parseResource(it) }
    }

    override suspend fun createFolder(path: String): Result<CloudFile> = withContext(Dispatchers.IO) {
        // A PUT with an empty body creates the folder. A failure to read it back afterwards also
        // ends as this call's failure.
        httpClient.execute(Request.Builder().url(resources("", path).build()).put("".toRequestBody(null)).build())
            .mapCatching { getNode(path).getOrThrow() }
    }

    override suspend fun removeItem(path: String): Result<Any?> = withContext(Dispatchers.IO) {
        // The Result of the DELETE is returned as it is. permanently=true asks the API not to keep
        // the item in its trash.
        httpClient.execute(Request.Builder().url(resources("", path).addQueryParameter("permanently", "true").build()).delete().build())
    }

    override suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile> = withContext(Dispatchers.IO) {
        // The move endpoint takes the source as from and the destination as path, both with the
        // "disk:" prefix.
        val url = "https://cloud-api.yandex.net/v1/disk/resources/move".toHttpUrl().newBuilder()
            .addQueryParameter("from", "disk:$sourcePath").addQueryParameter("path", "disk:$destinationPath").build()
        httpClient.execute(Request.Builder().url(url).post("".toRequestBody(null)).build())
            .mapCatching { getNode(destinationPath).getOrThrow() }
    }

    override suspend fun openFile(path: String): InputStream = withContext(Dispatchers.IO) {
        // getDownloadUrl makes a blocking request that throws on failure before any stream is
        // opened.
        httpClient.openStream(Request.Builder().url(getDownloadUrl(path)).build(), HttpClient.plainTransport)
    }

    /**
     * flowOn moves the upstream upload work onto the IO dispatcher, whatever context collects the
     * flow.
     */
    override fun streamFiles(path: String, file: ContentUriFile): Flow<Any?> =
        uploadViaUploadUrl(file, path, this).flowOn(Dispatchers.IO)
}
