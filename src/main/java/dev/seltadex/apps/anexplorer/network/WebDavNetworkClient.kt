/*
 * Serves either a WebDAV server over HTTP or an SFTP server over SSH through one NetworkClient,
 * and most operations branch on classId: CLASS_WEBDAV takes the WebDAV branch and any other value
 * takes the SFTP branch. The constructor picks the client object, and for WebDAV it also builds
 * the base URL. SFTP needs connect(), which opens the SSH link, authenticates and stores the SFTP
 * session in baseUrl. Operations connect lazily on first use and map a caller's path under the
 * configured connection path. Failures are mostly logged and reported as false, null or an empty
 * list. Listings are built by the two convertToNetworkFile helpers.
 */
package dev.seltadex.apps.anexplorer.network

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.google.android.gms.cast.zzbb
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.model.Allprop
import com.thegrizzlylabs.sardineandroid.model.Propfind

import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.document.DocumentFile
import unnamed.ConnectionConfig
import dev.seltadex.apps.anexplorer.misc.FileUtils
import dev.seltadex.apps.anexplorer.network.utils.WebDAVClient

import java.io.File
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.security.PublicKey
import java.security.Security

import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.common.KeyType
import net.schmizz.sshj.sftp.FileMode
import net.schmizz.sshj.sftp.OpenMode
import net.schmizz.sshj.sftp.RemoteFile
import net.schmizz.sshj.sftp.RemoteResourceInfo
import net.schmizz.sshj.sftp.Response
import net.schmizz.sshj.sftp.SFTPClient
import net.schmizz.sshj.sftp.SFTPException
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts
import net.schmizz.sshj.xfer.FilePermission

import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl

import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * Implementation of NetworkClient for WebDAV and SFTP protocols.
 *
 * This client handles connections to WebDAV (HTTP/HTTPS) servers and SFTP (SSH) servers using their respective protocols.
 * It provides methods for connecting, listing files, uploading, downloading, and deleting files.
 */
class WebDavNetworkClient(
    private val connection: ConnectionConfig,
    private val classId: Int
) : NetworkClient {

    /**
     * True only after a successful connect(). For WebDAV it holds the result of the root existence
     * check; for SFTP, disconnect() sets it back to false.
     */
    private var connected = false

    /**
     * Holds an SSHClient when classId is CLASS_SFTP and a WebDAVClient otherwise. Each method
     * casts it to the type that matches its branch, so the branch and the constructor must agree.
     */
    private val client: Any
    /**
     * Serves two roles. For WebDAV it is the base URL string set in the constructor. For SFTP it
     * stays null until connect() stores the SFTPClient session in it, and SFTP methods cast it to
     * SFTPClient.
     */
    private var baseUrl: Any? = null
    init {
        when (classId) {
            CLASS_SFTP -> {
                client = SSHClient()
            }
            CLASS_WEBDAV -> {
                client = WebDAVClient()
                val port = connection.port
                baseUrl = "${connection.scheme}://${connection.host}${if (port > 0) ":$port" else ""}"
            }

            else -> {
                client = WebDAVClient()
                val port = connection.port
                baseUrl = "${connection.scheme}://${connection.host}${if (port > 0) ":$port" else ""}"
            }
        }
    }

    companion object {
        /**
         * These are the values of classId that select the protocol. Only CLASS_SFTP creates an SSH
         * client in the constructor.
         */
        const val CLASS_WEBDAV = 0
        const val CLASS_SFTP = 1

        /**
         * Used by connect() when the configured port is zero or negative.
         */
        private const val SFTP_PORT = 22

        /**
         * Converts a DavResource from the WebDAV client to a NetworkFile object
         *
         * @param resource The DavResource from the WebDAV client
         * @param path The path of the resource
         * @return A NetworkFile object representing the resource
         */
        fun convertToNetworkFile(resource: DavResource, path: String): NetworkFile {
            // A resource counts as a directory only when its content type is exactly
            // "httpd/unix-directory". Permissions are always reported as "rw", and a missing
            // modification date becomes 0.
            return NetworkFile(
                name = resource.name,
                path = path,
                size = resource.contentLength,
                lastModified = resource.modified?.time ?: 0,
                isDirectory = "httpd/unix-directory" == resource.contentType,
                permissions = "rw"
            )
        }

        /**
         * Normalizes a path by trimming it and ensuring it starts with a slash
         *
         * @param path The path to normalize
         * @return The normalized path
         */
        private fun normalizePath(path: String): String {
            // Surrounding whitespace is dropped and a leading slash is added. For example, "  docs
            // " becomes "/docs", while an empty or blank path becomes "/".
            val trimmedPath = path.trim()
            if (trimmedPath.isEmpty() || trimmedPath == "/") {
                return "/"
            }
            return if (trimmedPath.startsWith("/")) trimmedPath else "/$trimmedPath"
        }

        /**
         * Follows the same rules as normalizePath for SFTP paths. For example, "a/b" becomes
         * "/a/b", and "/" stays "/".
         */
        private fun normalizePathSftp(path: String): String {
            val trimmedPath = path.trim()
            if (trimmedPath.isEmpty() || trimmedPath == "/") {
                return "/"
            }
            return if (trimmedPath.startsWith("/")) trimmedPath else "/$trimmedPath"
        }

        private fun convertToNetworkFile(info: RemoteResourceInfo, path: String): NetworkFile {
            // SFTP modification times are in seconds and are converted to milliseconds, so an
            // mtime of 60 becomes 60000.
            val mtime = info.attrs.mtime * 1000L
            val isDirectory = info.attrs.mode.type == FileMode.Type.DIRECTORY

            val perms = info.attrs.mode.permissions
            // Builds a nine-character owner, group and other string in rwx order, with "-" for
            // each missing bit. For example, owner rwx plus group read and execute gives
            // "rwxr-x---".
            val permissionsString = StringBuilder().apply {
                append(if (perms.contains(FilePermission.USR_R)) "r" else "-")
                append(if (perms.contains(FilePermission.USR_W)) "w" else "-")
                append(if (perms.contains(FilePermission.USR_X)) "x" else "-")
                append(if (perms.contains(FilePermission.GRP_R)) "r" else "-")
                append(if (perms.contains(FilePermission.GRP_W)) "w" else "-")
                append(if (perms.contains(FilePermission.GRP_X)) "x" else "-")
                append(if (perms.contains(FilePermission.OTH_R)) "r" else "-")
                append(if (perms.contains(FilePermission.OTH_W)) "w" else "-")
                append(if (perms.contains(FilePermission.OTH_X)) "x" else "-")
            }.toString()

            return NetworkFile(
                name = info.name,
                path = path,
                size = info.attrs.size,
                lastModified = mtime,
                isDirectory = isDirectory,
                permissions = permissionsString
            )
        }
    }



    private fun disconnectInternal() {

    }

    private fun logoutInternal() {

    }

    private fun closeInternal() {

    }

    /**
     * Connects lazily the first time an operation needs the server. The IOException is thrown
     * before each caller's try block, so it reaches the caller instead of becoming a false or null
     * result.
     */
    private fun checkConnection() {
        if (!connected) {
            connect()
            if (!connected) {
                throw IOException("Not connected to WebDAV server")
            }
        }
    }

    /**
     * Works the same way as checkConnection for the SFTP branch, but the error message names SFTP.
     */
    private fun checkSftpConnection() {
        if (!connected) {
            connect()
            if (!connected) {
                throw IOException("Not connected to SFTP server")
            }
        }
    }

    /**
     * For SFTP, logout() already calls disconnect(), so disconnect runs twice here. Both calls
     * leave connected false.
     */
    override fun close() {
        when (classId) {
            CLASS_WEBDAV -> { /* No-op for WebDAV client */
            }

            else -> {
                logout()
                disconnect()
            }
        }
    }

    override fun connect(): Boolean {
        when (classId) {
            CLASS_WEBDAV -> {
                return try {
                    val username = connection.username
                    val password = connection.password
                    // The authentication interceptor is added only when both username and password
                    // are non-empty. Otherwise requests go out without credentials.
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        val httpClient = (client as WebDAVClient).client.newBuilder()
                            .addInterceptor(WebDAVClient.AuthenticationInterceptor(username, password))
                            .build()
                        (client as WebDAVClient).client = httpClient
                    }

                    // Test connection by checking that the root exists
                    connected = (client as WebDAVClient).exists(getFullUrl("/"))
                    // A server counts as connected only if the root under the configured path
                    // exists. An exception, including an Error, yields false instead.
                    connected
                } catch (e: Throwable) {
                    android.util.Log.e("WebDavNetworkClient", "Error connecting to WebDAV server: ${e.message}", e)
                    false
                }
            }

            else -> {
                return try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // Make sure the registered BC provider is the full Bouncy Castle implementation
                        val bcProvider =
                            Security.getProvider(BouncyCastleProvider.PROVIDER_NAME)
                        if (bcProvider != null && bcProvider.javaClass != BouncyCastleProvider::class.java) {
                            Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME)
                            // Position 1 gives this provider the highest priority, so sshj's
                            // crypto lookups find the full implementation first.
                            Security.insertProviderAt(BouncyCastleProvider(), 1)
                        }
                    }
                    // A host's first key is kept in the app's known_hosts; a different key from it later is refused
                    (client as SSHClient).addHostKeyVerifier(object : OpenSSHKnownHosts(File(DocumentsApplication.getAppContext().filesDir, "known_hosts")) {
                        // Called for a host that has no stored key. The key is appended to
                        // known_hosts and accepted, but if writing fails, false makes sshj reject
                        // the connection.
                        override fun hostKeyUnverifiableAction(hostname: String, key: PublicKey): Boolean = try {
                            write(OpenSSHKnownHosts.HostEntry(null, hostname, KeyType.fromKey(key), key))
                            true
                        } catch (e: IOException) {
                            false
                        }
                    })
                    (client as SSHClient).connectTimeout = 30_000
                    (client as SSHClient).connect(
                        connection.host,
                        if (connection.port > 0) connection.port else SFTP_PORT
                    )

                    // Anonymous connections authenticate with an empty user name and an empty
                    // password.
                    if (connection.isAnonymous) {
                        (client as SSHClient).authPassword("", "".toCharArray())
                    } else {
                        (client as SSHClient).authPassword(
                            connection.username,
                            connection.password.toCharArray()
                        )
                    }
                    // The SFTP session is kept in baseUrl, and every SFTP operation below uses it,
                    // so connected becomes true only after the session exists.
                    baseUrl = (client as SSHClient).newSFTPClient()
                    connected = true
                    true
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Failed to connect to SFTP server: ${e.message}", e)
                    // Closes whatever was opened before the failure and resets connected, so the
                    // next check attempts a full reconnect.
                    disconnect()
                    false
                }
            }
        }
    }

    override fun createDirectory(path: String): Boolean {
        when (classId) {
            CLASS_WEBDAV -> {
                checkConnection()
                return try {
                    (client as WebDAVClient).createDirectory(getFullUrl(path))
                    true
                } catch (e: Exception) {
                    android.util.Log.e("WebDavNetworkClient", "Error creating directory: ${e.message}", e)
                    false
                }
            }

            else -> {
                // The SFTP branch also creates any missing parent directories, not only the last
                // one.
                checkSftpConnection()
                return try {
                    createDirectoryRecursive(getFullPath(path))
                    true
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error creating directory: ${e.message}", e)
                    false
                }
            }
        }
    }

    /**
     * Checks the path with stat and, if it is missing, first creates the parent chain and then the
     * directory itself, so creation runs from the top down. For example, for "/base/a/b" where
     * only "/base" exists, mkdir runs for "/base/a" and then "/base/a/b". Paths come from
     * getFullPath and always start with "/", so each step removes one segment and the recursion
     * ends at "".
     */
    private fun createDirectoryRecursive(path: String) {
        if (path.isEmpty() || path == "/") {
            return
        }
        try {
            (baseUrl as SFTPClient).stat(path)
        } catch (e: SFTPException) {
            if (e.statusCode == Response.StatusCode.NO_SUCH_FILE) {
                val parentPath = path.substringBeforeLast('/', path)
                if (parentPath.isNotEmpty()) {
                    createDirectoryRecursive(parentPath)
                }
                (baseUrl as SFTPClient).mkdir(path)
            } else {
                // Errors other than a missing path, such as permission denied, are passed on to
                // the caller.
                throw e
            }
        }
    }

    override fun createFile(path: String): Boolean {
        when (classId) {
            CLASS_WEBDAV -> {
                checkConnection()
                return try {
                    (client as WebDAVClient).put(getFullUrl(path), ByteArray(0))
                    true
                } catch (e: Exception) {
                    android.util.Log.e("WebDavNetworkClient", "Error creating file: ${e.message}", e)
                    false
                }
            }

            else -> {
                checkSftpConnection()
                return try {
                    val fullPath = getFullPath(path)
                    // The last segment is cut off to get the parent directory. For example,
                    // "/data/x/f.txt" gives "/data/x".
                    val parentDir = fullPath.substringBeforeLast('/', fullPath)

                    try {
                        (baseUrl as SFTPClient).stat(parentDir)
                    } catch (e: SFTPException) {
                        // Other stat errors are not rethrown here, so the open call below still
                        // runs.
                        if (e.statusCode == Response.StatusCode.NO_SUCH_FILE) {
                            createDirectoryRecursive(parentDir)
                        }
                    }

                    (baseUrl as SFTPClient).open(
                        fullPath,
                        setOf(OpenMode.CREAT, OpenMode.WRITE)
                    ).close()
                    // CREAT without TRUNC leaves an existing file's content in place. The handle
                    // is closed at once because only the file's existence is needed.
                    true
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error creating file: ${e.message}", e)
                    false
                }
            }
        }
    }

    /**
     * Deletes depth-first so each directory is empty by the time rmdir runs. The "." and ".."
     * entries are skipped so the walk does not revisit the directory itself or climb to its
     * parent.
     */
    private fun deleteDirectoryRecursive(path: String) {
        val items = (baseUrl as SFTPClient).ls(path)
        for (item in items) {
            val name = item.name
            if (name == "." || name == "..") continue

            val itemPath = "$path/$name"
            if (item.isDirectory) {
                deleteDirectoryRecursive(itemPath)
            } else {
                (baseUrl as SFTPClient).rm(itemPath)
            }
        }
        (baseUrl as SFTPClient).rmdir(path)
    }

    override fun deleteFile(path: String): Boolean {
        when (classId) {
            CLASS_WEBDAV -> {
                checkConnection()
                return try {
                    (client as WebDAVClient).delete(getFullUrl(path))
                    true
                } catch (e: Exception) {
                    android.util.Log.e("WebDavNetworkClient", "Error deleting file: ${e.message}", e)
                    false
                }
            }

            else -> {
                checkSftpConnection()
                return try {
                    val fullPath = getFullPath(path)
                    // stat decides whether a directory or a file removal is needed. A missing path
                    // throws here, is caught, and gives false.
                    val attrs = (baseUrl as SFTPClient).stat(fullPath)
                    if (attrs.mode.type == FileMode.Type.DIRECTORY) {
                        // Delete directory recursively
                        deleteDirectoryRecursive(fullPath)
                    } else {
                        // Delete file
                        (baseUrl as SFTPClient).rm(fullPath)
                    }
                    true
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error deleting file: ${e.message}", e)
                    false
                }
            }
        }
    }


    /**
     * The SFTP session is closed before the SSH transport. The finally block resets connected even
     * when closing throws, so later calls reconnect instead of using a broken session.
     */
    override fun disconnect() {
        when (classId) {
            CLASS_WEBDAV -> { /* No-op for WebDAV client */
            }

            else -> {
                try {
                    (baseUrl as SFTPClient?)?.close()
                    (client as SSHClient).disconnect()
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error during disconnect: ${e.message}", e)
                } finally {
                    connected = false
                }
            }
        }
    }

    override fun getFile(path: String): NetworkFile {
        when (classId) {
            CLASS_WEBDAV -> {
                val normalizedPath = normalizePath(path)
                // The name is the text after the last slash. For example, "/docs/a.txt" gives
                // "a.txt", and "/" gives an empty name.
                val name = normalizedPath.substringAfterLast('/', normalizedPath)
                val isDirectory = connection.isDirectory(normalizedPath)
    
                // Size and modification time are always 0, because this method reads neither from
                // a listing.
                return NetworkFile(
                    name = name,
                    path = normalizedPath,
                    size = 0,
                    lastModified = 0,
                    isDirectory = isDirectory
                )
            }

            else -> {
                val name = path.substringAfterLast('/', path)
                // The SFTP branch builds the entry from the path text alone, without contacting
                // the server.
                return NetworkFile(name, path, 0, 0, false)
            }
        }
    }

    /**
     * Prefixes the normalized path with the connection's base path. A base of "/" or an empty base
     * adds nothing. For example, base "data" with path "x/y" gives "/data/x/y", and base "/" with
     * path "x" gives "/x".
     */
    private fun getFullPath(path: String): String {
        val normalizedSubPath = normalizePathSftp(path)
        val connectionPath = connection.path
        val basePath = if (connectionPath.isNullOrEmpty() || connectionPath == "/") {
            ""
        } else {
            normalizePathSftp(connectionPath)
        }
        return "$basePath$normalizedSubPath"
    }

    private fun getFullUrl(path: String): String {
        val normalizedSubPath = normalizePath(path)
        val connectionPath = connection.path
        val basePath = if (connectionPath.isNullOrEmpty() || connectionPath == "/") {
            ""
        } else {
            normalizePath(connectionPath)
        }
        // The names are encoded into the URL, so a space, '#', '?' or '%' in a name stays part of it.
        return (baseUrl as String).toHttpUrl().newBuilder().addPathSegments("$basePath$normalizedSubPath".substring(1)).build().toString()
    }

    override fun getInputStream(path: String): InputStream? {
        when (classId) {
            CLASS_WEBDAV -> {
                checkConnection()
                // The URL is built outside the try block, so an exception from building it reaches
                // the caller instead of returning null.
                val url = getFullUrl(path)
                return try {
                    (client as WebDAVClient).get(url)
                } catch (e: Exception) {
                    android.util.Log.e("WebDavNetworkClient", "Error getting input stream: ${e.message}", e)
                    null
                }
            }

            else -> {
                checkSftpConnection()
                try {
                    val fullPath = getFullPath(path)
                    val remoteFile: RemoteFile = (baseUrl as SFTPClient).open(
                        fullPath,
                        setOf(OpenMode.READ)
                    )
                    // The stream reads from the handle opened just above, and the caller must
                    // close it.
                    return remoteFile.RemoteFileInputStream()
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error getting input stream: ${e.message}", e)
                }

                return null
            }
        }
    }

    override fun getOutputStream(path: String): OutputStream? {
        when (classId) {
            CLASS_WEBDAV -> {
                checkConnection()
                try {
                    val fullUrl = getFullUrl(path)
                    val url = URL(fullUrl)
                    // This upload goes through HttpURLConnection instead of the OkHttp client set
                    // up in connect(), so the interceptor does not apply and Basic credentials are
                    // set on the request directly.
                    val conn = url.openConnection() as HttpURLConnection
                    conn.requestMethod = "PUT"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/octet-stream")
                    if (!TextUtils.isEmpty(connection.username) && !TextUtils.isEmpty(connection.password)) {
                        conn.setRequestProperty("Authorization", Credentials.basic(connection.username, connection.password))
                    }
                    // Chunked streaming sends the body as it is written instead of buffering it
                    // all to learn its length. A value of -1 asks for the default chunk size.
                    conn.setChunkedStreamingMode(-1);
                    // WebDAV stores a file's bytes with PUT; the request completes when the caller
                    // closes the stream and the answer is read.
                    return object : FilterOutputStream(conn.outputStream) {
                        /**
                         * FilterOutputStream's own array write sends one byte at a time, so this
                         * override passes whole buffers straight to the connection stream.
                         */
                        override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

                        /**
                         * Closing flushes the body, and reading responseCode completes the
                         * request. Any status of 300 or above, such as 403 or 507, is turned into
                         * an IOException for the caller.
                         */
                        override fun close() {
                            super.close()
                            val code = conn.responseCode
                            if (code >= 300) throw IOException("PUT $fullUrl answered $code")
                        }
                    }
                } catch (e: Exception) {
                    android.util.Log.e("WebDavNetworkClient", "Error getting input stream: ${e.message}", e)
                }

                return null
            }

            else -> {
                checkSftpConnection()
                try {
                    val fullPath = getFullPath(path)
                    // Missing parent directories are created first, just as createFile does, so a
                    // write into a new folder still succeeds.
                    val parentDir = fullPath.substringBeforeLast('/', fullPath)

                    try {
                        (baseUrl as SFTPClient).stat(parentDir)
                    } catch (e: SFTPException) {
                        if (e.statusCode == Response.StatusCode.NO_SUCH_FILE) {
                            createDirectoryRecursive(parentDir)
                        }
                    }

                    // TRUNC replaces any existing content, so writing a shorter file leaves no
                    // leftover bytes from the old one.
                    val remoteFile: RemoteFile = (baseUrl as SFTPClient).open(
                        fullPath,
                        setOf(OpenMode.CREAT, OpenMode.WRITE, OpenMode.TRUNC)
                    )
                    return remoteFile.RemoteFileOutputStream()
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error getting output stream: ${e.message}", e)
                    return null
                }
            }
        }
    }

    /**
     * Reports the last known state only, without contacting the server.
     */
    override fun isConnected(): Boolean {
        return connected
    }

    override fun listFiles(path: String): List<NetworkFile> {
        when (classId) {
            CLASS_WEBDAV -> {
                checkConnection()
                val files = mutableListOf<NetworkFile>()

                try {
                    val url = getFullUrl(path)
                    // Asks for all properties of the target and its entries. An answer can include
                    // the requested resource itself, and it is filtered out below.
                    val resources = (client as WebDAVClient).propfind(url, Propfind().apply {
                        allprop = Allprop()
                    })

                    for (resource in resources) {
                        if (resource != null) {
                            // Trailing slashes are removed on both sides, so "/dav/docs/" and
                            // "/dav/docs" count as the same resource and the folder is not listed
                            // as its own child.
                            val resourcePath = resource.href.path.trimEnd('/')
                            if (resourcePath != URI(url).path.trimEnd('/')) {
                                // Child paths are built from the caller's path, not the full URL,
                                // so the connection's base path never appears in them. For
                                // example, "docs" plus "a.txt" gives "/docs/a.txt", and "/" plus
                                // "a.txt" gives "/a.txt".
                                val parentPath = normalizePath(path)
                                files.add(
                                    convertToNetworkFile(
                                        resource,
                                        normalizePath(
                                            if (parentPath.endsWith("/")) parentPath + resource.name
                                            else parentPath + "/" + resource.name
                                        )
                                    )
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // After a failure, the entries collected so far are still returned, so a
                    // failure can look like an empty folder.
                    android.util.Log.e("WebDavNetworkClient", "Error listing files: ${e.message}", e)
                }

                return files
            }
            else -> {
                checkSftpConnection()
                val files = mutableListOf<NetworkFile>()
                try {
                    val fullPath = getFullPath(path)
                    // ls runs on the full remote path, while the returned entries keep paths
                    // relative to the connection path.
                    val items = (baseUrl as SFTPClient).ls(fullPath)
                    for (item in items) {
                        val name = item.name
                        if (name == ".") continue
                        if (name == "..") continue
                        // Has the same joining rule as the WebDAV branch. For example, "/" plus
                        // "f" gives "/f", and "/a" plus "f" gives "/a/f".
                        val parentPath = normalizePathSftp(path)
                        files.add(
                            convertToNetworkFile(
                                item,
                                if (parentPath.endsWith("/")) parentPath + name else "$parentPath/$name"
                            )
                        )
                    }
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error listing files: ${e.message}", e)
                }
                return files
            }
        }
    }

    /**
     * For SFTP, logging out means closing the session and the SSH link through disconnect().
     */
    override fun logout() {
        when (classId) {
            CLASS_WEBDAV -> { /* No-op for WebDAV client */
            }

            else -> disconnect()
        }

    }

    override fun renameFile(path: String, newPath: String): Boolean {
        when (classId) {
            CLASS_WEBDAV -> {
                checkConnection()
                return try {
                    // Both paths pass through getFullUrl, so the source and the destination stay
                    // under the same connection path.
                    val sourceUrl = getFullUrl(path)
                    val destUrl = getFullUrl(newPath)
                    (client as WebDAVClient).move(sourceUrl, destUrl)
                    true
                } catch (e: Exception) {
                    android.util.Log.e("WebDavNetworkClient", "Error renaming file: ${e.message}", e)
                    false
                }
            }

            else -> {
                checkSftpConnection()
                return try {
                    // Both paths are mapped under the connection path before the server-side
                    // rename.
                    val fullPath = getFullPath(path)
                    val newFullPath = getFullPath(newPath)
                    (baseUrl as SFTPClient).rename(fullPath, newFullPath)
                    true
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error renaming file: ${e.message}", e)
                    false
                }
            }
        }
    }

    /**
     * Copies a local document to the server. The WebDAV branch posts the stream under the
     * document's name and MIME type to the target path's URL, while the SFTP branch builds the
     * remote file path from the target folder and the document name.
     */
    @SuppressLint("Recycle")
    override fun uploadFile(context: Context, networkFile: NetworkFile, documentFile: DocumentFile): Boolean {
        when( classId){
            CLASS_WEBDAV -> {
                try {
                    val inputStream: InputStream? = context.getContentResolver().openInputStream(
                        documentFile.uri
                    )
                    if (inputStream == null) {
                        android.util.Log.e(
                            "WebDavNetworkClient",
                            "Input stream is null for file: " + documentFile.name
                        )
                        // A null stream means the content resolver could not open the document, so
                        // nothing is sent.
                        return false
                    }
                    val filePath: String = networkFile.path
                    val documentName: String = documentFile.name
                    (client as WebDAVClient).post(
                        getFullUrl(filePath),
                        documentName,
                        inputStream,
                        documentFile.documentMimeType
                    )
                    return true
                } catch (e: Exception) {
                    // Any exception, including one thrown by the post, is printed and reported as
                    // false.
                    e.printStackTrace()
                }

                return false
            }

            else -> {
                checkSftpConnection()
                try {
                    val filePath =
                        FileUtils.buildFilePath(networkFile.path, documentFile.name, "")
                    // A null result from buildFilePath makes this assertion throw. The exception
                    // is caught below, and the method returns false.
                    val fullPath = getFullPath(filePath!!)
                    // use closes the local stream after put finishes or throws. The stream is
                    // wrapped in zzbb together with the document before it is handed to put as the
                    // local source.
                    context.contentResolver.openInputStream(documentFile.uri)?.use { inputStream ->
                        (baseUrl as SFTPClient).put(zzbb(documentFile, inputStream), fullPath)
                    }
                    return true
                } catch (e: Exception) {
                    android.util.Log.e("SFTPNetworkClient", "Error uploading file: ${e.message}", e)
                    return false
                }
            }

        }
    }
}
