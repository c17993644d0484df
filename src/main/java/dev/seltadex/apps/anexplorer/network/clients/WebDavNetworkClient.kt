package dev.seltadex.apps.anexplorer.network.clients

import android.content.Context
import android.provider.DocumentsContract.Document
import android.text.TextUtils
import android.util.Log
import com.thegrizzlylabs.sardineandroid.DavResource
import dev.seltadex.apps.anexplorer.document.DocumentFile
import dev.seltadex.apps.anexplorer.misc.AdManager
import dev.seltadex.apps.anexplorer.misc.ExpiringLruCache
import dev.seltadex.apps.anexplorer.network.NetworkClient
import unnamed.ConnectionConfig
import dev.seltadex.apps.anexplorer.network.NetworkFile
import dev.seltadex.apps.anexplorer.network.utils.WebDAVClient
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Credentials
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class WebDavNetworkClient(private val connection: ConnectionConfig) : NetworkClient {
    private val client = WebDAVClient()
    private val baseUrl: String
    private var connected = false
    private val filesCache = ExpiringLruCache<String, NetworkFile>(60 * 1000)

    init {
        // Leaves the port out when it is zero or negative, so the scheme's default port applies.
        val portPart = if (connection.port > 0) ":${connection.port}" else ""
        baseUrl = "${connection.scheme}://${connection.host}$portPart"
    }

    override fun connect(): Boolean {
        return try {
            val username = connection.username
            val password = connection.password

            // Configure authentication if provided
            if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                val builder = client.client.newBuilder()
                builder.addInterceptor(WebDAVClient.AuthenticationInterceptor(username, password))
                client.client = builder.build()
            }

            // Probe the configured path on the server
            val exists = client.exists(getFullUrl(connection.path))

            // Connected only when the probe found the path and the server is reachable. Any
            // exception from the probe still makes the whole call return false.
            connected = exists && connection.isAddressReachable()
            connected
        } catch (e: Throwable) {
            Log.e("WebDavNetworkClient", "Error connecting to WebDAV server: ${e.message}", e)
            false
        }
    }

    override fun disconnect() {
        // No explicit disconnect needed for WebDAV
    }

    override fun isConnected(): Boolean {
        return connected
    }

    override fun listFiles(path: String): List<NetworkFile> {
        checkConnection()
        val files = mutableListOf<NetworkFile>()

        try {
            val fullUrl = getFullUrl(path)
            val resources = client.list(fullUrl)

            for (resource in resources) {
                // Skip the listed directory itself
                if (resource.href.path == normalizePath(path) ||
                    resource.href.path == normalizePath(path) + "/") {
                    continue
                }

                // Create the target path for this file
                val resourceName = resource.name
                val inPath = normalizePath(path)
                val outPath = if (inPath.endsWith("/")) {
                    inPath + resourceName
                } else {
                    "$inPath/$resourceName"
                }
                // The child path, e.g. "/docs" + "a.txt" gives "/docs/a.txt", is also the cache key.
                val targetPath = normalizePath(outPath)

                // Convert to NetworkFile
                val file = convertToNetworkFile(resource, targetPath)
                files.add(file)

                // Cache the file
                filesCache.put(getFullUrl(targetPath), file)
            }
        } catch (e: Exception) {
            Log.e("WebDavNetworkClient", "Error listing files: ${e.message}", e)
        }

        return files
    }

    override fun createDirectory(path: String): Boolean {
        checkConnection()

        return try {
            val fullUrl = getFullUrl(path)

            val request = Request.Builder()
                .url(fullUrl)
                .method("MKCOL", null)
                .build()

            val response = client.client.newCall(request).execute()
            response.validateResponse()

            true
        } catch (e: Exception) {
            Log.e("WebDavNetworkClient", "Error creating directory: ${e.message}", e)
            false
        }
    }

    override fun createFile(path: String): Boolean {
        checkConnection()

        return try {
            val fullUrl = getFullUrl(path)
            val emptyBody: ByteArray = ByteArray(0)
            // A zero-length body with no media type; the PUT creates or overwrites the resource
            // with empty content.
            val body: RequestBody = emptyBody.toRequestBody(null, 0, 0)
            val headers: Headers  = Headers.Builder().build()
            val request = Request.Builder()
                .url(fullUrl)
                .put(body)
                .headers(headers)
                .build()
            val response = client.client.newCall(request).execute()

            response.validateResponse()
            true
        } catch (e: Exception) {
            Log.e("WebDavNetworkClient", "Error creating file: ${e.message}", e)
            false
        }
    }

    override fun deleteFile(path: String): Boolean {
        checkConnection()

        return try {
            val fullUrl = getFullUrl(path)

            val request = Request.Builder()
                .url(fullUrl)
                .delete()
                .build()

            val response = client.client.newCall(request).execute()
            response.validateResponse()

            // Remove from cache if present
            filesCache.remove(fullUrl)
            true
        } catch (e: Exception) {
            Log.e("WebDavNetworkClient", "Error deleting file: ${e.message}", e)
            false
        }
    }

    override fun renameFile(path: String, newPath: String): Boolean {
        checkConnection()

        return try {
            val fullUrl = getFullUrl(path)
            val destinationUrl = getFullUrl(newPath)

            client.move(fullUrl, destinationUrl)

            // Update cache
            filesCache.remove(fullUrl)
            true
        } catch (e: Exception) {
            Log.e("WebDavNetworkClient", "Error renaming file: ${e.message}", e)
            false
        }
    }

    override fun getInputStream(path: String): InputStream? {
        checkConnection()

        val fullUrl = getFullUrl(path)

        return try {
            client.get(fullUrl)
        } catch (e: Exception) {
            Log.e("WebDavNetworkClient", "Error getting input stream: ${e.message}", e)
            null
        }
    }

    override fun getOutputStream(path: String): OutputStream? {
        checkConnection()

        return try {
            val fullUrl = getFullUrl(path)

            val url = URL(fullUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            if (!this.connection.username.isNullOrEmpty() && !this.connection.password.isNullOrEmpty()) {
                connection.setRequestProperty("Authorization", Credentials.basic(this.connection.username, this.connection.password))
            }

            // Enable chunked streaming mode to allow output without known length
            connection.setChunkedStreamingMode(-1)

            // WebDAV stores a file's bytes with PUT; the request completes when the caller closes
            // the stream and the answer is read.
            object : FilterOutputStream(connection.outputStream) {
                override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

                override fun close() {
                    super.close()
                    val code = connection.responseCode
                    filesCache.remove(fullUrl)
                    if (code >= 300) throw IOException("PUT $fullUrl answered $code")
                }
            }
        } catch (e: Exception) {
            Log.e("WebDavNetworkClient", "Error getting input stream: ${e.message}", e)
            null
        }
    }

    override fun fetchFile(path: String): NetworkFile? {
        checkConnection()

        return try {
            val fullUrl = getFullUrl(path)

            // Check cache first
            val cachedFile = filesCache[fullUrl]
            if (cachedFile != null) {
                return cachedFile
            }

            // Query the resource itself (depth 0)
            val resources = client.list(fullUrl, 0)
            for (resource in resources) {
                if (isTargetResource(resource, path)) {
                    val file = convertToNetworkFile(resource, path)
                    filesCache.put(fullUrl, file)
                    return file
                }
            }

            null
        } catch (e: Exception) {
            Log.e("WebDavNetworkClient", "Error getting file: ${e.message}", e)
            null
        }
    }

    override fun getFile(path: String): NetworkFile? {
        // The server's own entry when it holds the path; otherwise one built from the path alone.
        fetchFile(path)?.let { return it }
        val normalizedPath = normalizePath(path)
        var name = normalizedPath
        // The name is what follows the last '/', e.g. "/a/b.txt" gives "b.txt"; a path given with a
        // trailing '/' gives "".
        val idx = normalizedPath.lastIndexOf('/')
        if (idx >= 0) name = normalizedPath.substring(idx + 1)

        val currentName = if (idx >= 0) normalizedPath.substring(idx + 1) else normalizedPath
        val extension = AdManager.getExtFromFilename(currentName)
        var mimeType: String
        // A path given with a trailing "/" takes the directory type; otherwise the type comes from
        // the name, and a name without an extension still counts as a directory.
        if (normalizedPath.endsWith("/")) {
            mimeType = Document.MIME_TYPE_DIR
        } else {
            mimeType = AdManager.getTypeForName(currentName)
        }
        val isDirectory = AdManager.mimeMatches(Document.MIME_TYPE_DIR, mimeType) ||
                TextUtils.isEmpty(extension)
        return NetworkFile(
            name, normalizedPath,
            isDirectory = isDirectory
        )
    }

    override fun logout() {
        // No explicit logout needed for WebDAV
    }

    override fun close() {
        // No persistent resources to close
    }

    override fun uploadFile(
        context: Context, file: NetworkFile,
        documentFile: DocumentFile
    ): Boolean {
        try {
            // The stream is handed to client.post and not closed here.
            val inputStream = context.getContentResolver().openInputStream(documentFile.getUri())
            if (inputStream == null) {
                Log.e(
                    "WebDavNetworkClient",
                    "Input stream is null for file: " + documentFile.getDisplayName()
                )
                return false
            }
            val path = file.path
            val fileName = documentFile.getDisplayName()
            val mimeType = documentFile.getMimeType()
            val remoteUrl = getFullUrl(path)
            client.post(remoteUrl, fileName, inputStream, mimeType)
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    // Helper methods
    private fun getFullUrl(path: String): String {
        val normalizedPath = normalizePath(path)
        val configPath = connection.path

        // Both branches yield the same path, so the configured base path never changes the URL;
        // the result is baseUrl plus the normalized path, its names encoded so that a space, '#',
        // '?' or '%' in a name stays part of it.
        val adjustedPath = if (configPath.isNotEmpty() && configPath != "/") {
            normalizedPath
        } else {
            normalizedPath
        }

        return baseUrl.toHttpUrl().newBuilder().addPathSegments(adjustedPath.substring(1)).build().toString()
    }

    /**
     * Retries connect once when not connected and throws if it is still not connected. Most
     * callers then catch that exception and return false or null.
     */
    private fun checkConnection() {
        if (!connected) {
            connect()
            if (!connected) {
                throw IllegalStateException("Not connected to WebDAV server")
            }
        }
    }

    companion object {
        private fun convertToNetworkFile(resource: DavResource, path: String): NetworkFile {
            val name = resource.name
            val size = resource.contentLength
            val lastModified = resource.modified?.time ?: 0L
            // A resource counts as a directory only when the server reports this exact content
            // type. Otherwise size and date come straight from the PROPFIND result, with a missing
            // modification date becoming 0.
            val isDirectory = "httpd/unix-directory" == resource.contentType

            return NetworkFile(
                name,
                path,
                size,
                lastModified,
                isDirectory,
                if (isDirectory) "rw" else "rw"
            )
        }

        /**
         * Maps blank or "/" to "/", and otherwise forces one leading slash, so "docs" and "/docs"
         * both become "/docs". A trailing slash is kept only when the path already has one.
         */
        private fun normalizePath(path: String): String {
            var normalizedPath = path.trim()
            if (normalizedPath.isEmpty() || normalizedPath == "/") {
                return "/"
            }

            if (!normalizedPath.startsWith("/")) {
                normalizedPath = "/$normalizedPath"
            }

            return normalizedPath
        }
    }

    private fun isTargetResource(resource: DavResource, targetPath: String): Boolean {
        val resourcePath = resource.href.path

        // Normalize both paths for comparison
        val normalizedTarget = normalizePath(targetPath)
        val configPath = connection.path
        val normalizedConfigPath = if (configPath.isEmpty() || configPath == "/") {
            ""
        } else {
            normalizePath(configPath)
        }

        // Check if the resource path (after removing config path) matches the target
        var relativePath = if (normalizedConfigPath.isNotEmpty() &&
            resourcePath.startsWith(normalizedConfigPath)) {
            resourcePath.substring(normalizedConfigPath.length)
        } else {
            resourcePath
        }

        // Accepts an exact match after stripping the configured base path, or any href whose
        // suffix equals the target. That means "/x/a/" also matches a target of "/a/".
        return relativePath == normalizedTarget ||
                relativePath == "$normalizedTarget/" ||
                resourcePath.endsWith(normalizedTarget) ||
                resourcePath.endsWith("$normalizedTarget/")
    }
}
