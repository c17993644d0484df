/*
 * Implements every NetworkClient file operation twice and picks the branch on each call from
 * classId: 0 talks SMB through a jcifs CIFSContext, and any other value sends requests through a
 * DeviceClient to URLs built from the same ConnectionConfig. SMB operations need connect to have
 * returned true and throw IOException otherwise, while device operations call connect themselves
 * on first use. Both branches share the connected flag, and SMB also keeps its authenticated
 * context in cifsContext, which disconnect, logout and close clear. Relative paths are joined to
 * the configured host, port and share path by getFullPath for SMB and by getFullUrl for devices.
 * Most failures are logged and returned as false, null or an empty or partial list.
 */
package dev.seltadex.apps.anexplorer.network.clients

import android.content.Context
import android.util.Log

import dev.seltadex.apps.anexplorer.document.DocumentFile
import dev.seltadex.apps.anexplorer.misc.QrCode
import dev.seltadex.apps.anexplorer.network.NetworkClient
import unnamed.ConnectionConfig
import dev.seltadex.apps.anexplorer.network.NetworkFile
import dev.seltadex.apps.anexplorer.network.utils.DeviceClient

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Properties

import jcifs.CIFSContext
import jcifs.config.PropertyConfiguration
import jcifs.context.BaseContext
import jcifs.smb.NtlmPasswordAuthenticator
import jcifs.smb.SmbException
import jcifs.smb.SmbFile

/**
 * NetworkClient for SMB shares through the jcifs CIFSContext API (classId 0)
 * and for devices reached over HTTP through DeviceClient (any other classId)
 */
class SmbNetworkClient(
    private val connection: ConnectionConfig
, val classId: Int) : NetworkClient {

    /**
     * Authenticated jcifs context, set by a successful SMB connect and cleared by disconnect;
     * every SMB operation builds its SmbFile objects on it.
     */
    private var cifsContext: CIFSContext? = null
    /**
     * Becomes true in either branch only after a connection probe succeeds; for SMB, isConnected
     * also checks cifsContext.
     */
    private var connected = false
    /**
     * Assigned in init only when classId is 1, and read by every device-branch operation.
     */
    private lateinit var connectedClient: DeviceClient
    init {
        when(classId){
            1 -> {
                connectedClient = DeviceClient()
            }
        }
    }

    /**
     * Connects lazily, so the first device operation runs connect and throws IOException only when
     * that attempt fails; callers need not call connect first.
     */
    private fun ensureDeviceConnected() {
        if (!connected) {
            if (!connect()) {
                throw IOException("Not connected to device")
            }
        }
    }
    /**
     * Ensure we are connected before performing operations
     */
    private fun ensureSmbConnected() {
        // Unlike the device check, this never reconnects, so connect must already have returned
        // true before any SMB operation.
        if (!isConnected()) {
            throw IOException("Not connected to SMB server")
        }
    }

    /**
     * Returns true only after a real round trip to the server or device; exceptions are logged and
     * reported as false instead of being thrown.
     */
    override fun connect(): Boolean {
        when(classId){
            0 -> {
                return try {
                    val smbConfig = createSmbConfig()
                    val baseCifsContext = BaseContext(PropertyConfiguration(smbConfig))

                    // Create authentication context
                    cifsContext = if (connection.isAnonymous) {
                        // Use guest credentials
                        baseCifsContext.withGuestCrendentials()
                    } else {
                        // Use provided credentials
                        val domain = if (connection.domain.isNotEmpty()) connection.domain else null
                        // Each of domain, user name and password that is left empty in the
                        // configuration is passed to NtlmPasswordAuthenticator as null.
                        val username = if (connection.username.isNotEmpty()) connection.username else null
                        val password = if (connection.password.isNotEmpty()) connection.password else null

                        val auth = NtlmPasswordAuthenticator(domain, username, password)
                        baseCifsContext.withCredentials(auth)
                    }

                    // Test connection by trying to access the root path
                    val testPath = getFullPath("/")
                    // Building the SmbFile does not contact the server; the exists call does, so
                    // an unreachable host or rejected credentials surface there and land in the
                    // catch.
                    val testFile = SmbFile(testPath, cifsContext!!)
                    testFile.exists() // This will trigger authentication

                    connected = true
                    true
                } catch (e: Exception) {
                    android.util.Log.e("SmbNetworkClient", "Failed to connect to SMB server: ${e.message}")
                    // Clears any half-built context so that isConnected reports false after a
                    // failed attempt.
                    disconnect()
                    false
                }
            }
            else ->{
                return try {
                    val url = getFullUrl("/")
                    // The details request serves only as a probe: its result is discarded, and any
                    // exception marks the device as not connected.
                    connectedClient.details(url)
                    connected = true
                    true
                } catch (e: Exception) {
                    android.util.Log.e("DeviceNetworkClient", "Error connecting to device: ${e.message}", e)
                    connected = false
                    false
                }

            }
        }
    }

    override fun disconnect() {
        when(classId){
            0 -> {
                cifsContext = null
                connected = false
            }
            else -> {
                connected = false
            }
        }
    }

    /**
     * For SMB both the flag and the context must be present, so a context cleared by disconnect
     * also reads as disconnected.
     */
    override fun isConnected(): Boolean {
        when(classId){
            0 -> {
                return connected && cifsContext != null
            }
            else -> {
                return connected
            }
        }
    }

    override fun listFiles(path: String): List<NetworkFile> {
        when(classId){
            0 -> {
                ensureSmbConnected()
                val files = mutableListOf<NetworkFile>()
                try {
                    // jcifs treats a directory URL without a trailing slash as a file, so one is
                    // added before the path goes to getFullPath; for example docs becomes docs/.
                    val normalizedPath = if (path.endsWith("/")) path else "$path/"
                    val fullPath = getFullPath(normalizedPath)
                    val smbFile = SmbFile(fullPath, cifsContext!!)

                    // A missing path or a regular file gives an empty list instead of an
                    // exception.
                    if (!smbFile.exists() || !smbFile.isDirectory) {
                        android.util.Log.w("SmbNetworkClient", "Path does not exist or is not a directory: $normalizedPath")
                        return emptyList()
                    }

                    smbFile.listFiles()?.forEach { file ->
                        files.add(convertToNetworkFile(file))
                    }
                    return files
                } catch (e: Exception) {
                    android.util.Log.e("SmbNetworkClient", "Error listing files: ${e.message}")
                    // Returns the entries converted before the failure, so the listing can be
                    // partial.
                    return files
                }
            }
            else -> {
                ensureDeviceConnected()
                val files = mutableListOf<NetworkFile>()
                try {
                    val url = getFullUrl(path)
                    val list = connectedClient.list(url)
                    // A null reply from the device is treated as an empty directory.
                    if (list == null) {
                        return emptyList()
                    }
                    // Null entries are skipped. Each child path is the normalized parent plus the
                    // display name, so path docs gives /docs/a.txt and path / gives /a.txt.
                    // Directories are recognised by the Android document directory MIME type.
                    list.forEach { fileInfo ->
                        fileInfo?.let {
                            files.add(
                                NetworkFile(
                                    name = it.displayName,
                                    path = if (normalizePath(path).endsWith("/")) {
                                        "${normalizePath(path)}${it.displayName}"
                                    } else {
                                        "${normalizePath(path)}/${it.displayName}"
                                    }.let { normalizePath(it) },
                                    size = it.size,
                                    lastModified = it.lastModified,
                                    isDirectory = it.mimeType == "vnd.android.document/directory",
                                    permissions = "rw-",
                                    group = ""
                                )
                            )
                        }
                    }
                    return files
                } catch (e: Exception) {
                    android.util.Log.e("DeviceNetworkClient", "Error listing files: ${e.message}", e)
                    return files
                }
            }
        }
    }
    /**
     * Builds a NetworkFile from the path text alone without contacting the server; only
     * isDirectory comes from the connection configuration. For example /docs/a.txt gives the name
     * a.txt, and / gives an empty name.
     */
    override fun getFile(path: String): NetworkFile? {
        when(classId){
            0 -> {
                // The SMB branch only adds a leading slash, while the device branch below also
                // trims the path and maps empty input to /.
                val normalizedPath = if (path.startsWith("/")) path else "/$path"
                val name = normalizedPath.substringAfterLast('/', normalizedPath)
                return NetworkFile(
                    name = name,
                    path = normalizedPath,
                    isDirectory = connection.isDirectory(normalizedPath)
                )
            }
            else -> {
                val path = normalizePath(path)
                val name = path.substringAfterLast('/', path)
                return NetworkFile(
                    name = name,
                    path = path,
                    isDirectory = connection.isDirectory(path)
                )
            }
        }
    }

    override fun createDirectory(path: String): Boolean {
        when(classId){
            0 -> {
                ensureSmbConnected()

                return try {
                    val fullPath = getFullPath(path)
                    val smbFile = SmbFile(fullPath, cifsContext!!)

                    // An existing entry counts as success only when it is a directory, so an
                    // existing regular file with that name returns false.
                    if (smbFile.exists()) {
                        smbFile.isDirectory
                    } else {
                        // mkdirs also creates any missing parents and reports failure by throwing,
                        // which the catch turns into false.
                        smbFile.mkdirs()
                        true
                    }
                } catch (e: Exception) {
                    android.util.Log.e("SmbNetworkClient", "Error creating directory: ${e.message}")
                    false
                }
            }
            else ->{
                ensureDeviceConnected()
                try {
                    val url = getFullUrl(path)
                    // Success here means only that the request did not throw.
                    connectedClient.createDirectory(url)
                    return true
                } catch (e: Exception) {
                    android.util.Log.e("DeviceNetworkClient", "Error creating directory: ${e.message}", e)
                    return false
                }
            }
        }
    }

    override fun deleteFile(path: String): Boolean {
        when(classId){
            0 -> {
                ensureSmbConnected()

                return try {
                    val fullPath = getFullPath(path)
                    val smbFile = SmbFile(fullPath, cifsContext!!)

                    // A missing path returns false instead of throwing.
                    if (smbFile.exists()) {
                        if (smbFile.isDirectory) {
                            // Removes the direct children first and then the entry itself.
                            smbFile.listFiles()?.forEach { it.delete() }
                        }
                        smbFile.delete()
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    android.util.Log.e("SmbNetworkClient", "Error deleting file: ${e.message}")
                    false
                }
            }
            else -> {
                ensureDeviceConnected()
                try {
                    val url = getFullUrl(path)
                    connectedClient.delete(url)
                    return true
                } catch (e: Exception) {
                    android.util.Log.e("DeviceNetworkClient", "Error deleting file: ${e.message}", e)
                    return false
                }
            }
        }
    }

    override fun renameFile(path: String, newPath: String): Boolean {
        when(classId){
            0 -> {
                ensureSmbConnected()

                return try {
                    val fullPath = getFullPath(path)
                    val newFullPath = getFullPath(newPath)
                    val smbFile = SmbFile(fullPath, cifsContext!!)
                    val newSmbFile = SmbFile(newFullPath, cifsContext!!)

                    // A missing source returns false; a renameTo failure throws and becomes false
                    // in the catch.
                    if (smbFile.exists()) {
                        smbFile.renameTo(newSmbFile)
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    android.util.Log.e("SmbNetworkClient", "Error renaming file: ${e.message}")
                    false
                }
            }
            else -> {
                ensureDeviceConnected()
                try {
                    // Only builds both URLs; no rename request is sent to the device
                    getFullUrl(path)
                    getFullUrl(newPath)
                    return true
                } catch (e: Exception) {
                    android.util.Log.e("DeviceNetworkClient", "Error renaming file: ${e.message}", e)
                    return false
                }
            }
        }
    }

    override fun createFile(path: String): Boolean {
        when(classId){
            0 -> {
                ensureSmbConnected()

                return try {
                    val fullPath = getFullPath(path)
                    val smbFile = SmbFile(fullPath, cifsContext!!)

                    // Returns false when the file already exists, so an existing file is left
                    // untouched.
                    if (!smbFile.exists()) {
                        // Create parent directories if they don't exist
                        val parentDir = smbFile.parent
                        // smbFile.parent is the parent URL as a string, so a second SmbFile is
                        // built for it on the same context.
                        val parentSmbFile = SmbFile(parentDir, cifsContext!!)
                        if (!parentSmbFile.exists()) {
                            parentSmbFile.mkdirs()
                        }

                        smbFile.createNewFile()
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    android.util.Log.e("SmbNetworkClient", "Error creating file: ${e.message}")
                    false
                }
            }
            else -> {
                ensureDeviceConnected()
                try {
                    val url = getFullUrl(path)
                    connectedClient.createFile(url)
                    return true
                } catch (e: Exception) {
                    android.util.Log.e("DeviceNetworkClient", "Error creating file: ${e.message}", e)
                    return false
                }
            }
        }
    }
    override fun getInputStream(path: String): InputStream? {
        when(classId){
            0 -> {
                ensureSmbConnected()

                return try {
                    val fullPath = getFullPath(path)
                    val smbFile = SmbFile(fullPath, cifsContext!!)

                    // Directories and missing paths give null, as do any errors thrown below.
                    if (smbFile.exists() && !smbFile.isDirectory) {
                        smbFile.inputStream
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    android.util.Log.e("SmbNetworkClient", "Error getting input stream: ${e.message}")
                    null
                }
            }
            else -> {
                ensureDeviceConnected()
                try {
                    val url = getFullUrl(path)
                    return connectedClient.get(url)
                } catch (e: Exception) {
                    android.util.Log.e("DeviceNetworkClient", "Error getting input stream: ${e.message}", e)
                    return null
                }
            }
        }
    }

    override fun getOutputStream(path: String): OutputStream? {
        when(classId){
            0 -> {
                ensureSmbConnected()

                return try {
                    val fullPath = getFullPath(path)
                    val smbFile = SmbFile(fullPath, cifsContext!!)

                    // Create parent directories if they don't exist
                    val parentDir = smbFile.parent
                    // Missing parent directories are created before the stream is opened, so a
                    // write to a new nested path works.
                    val parentSmbFile = SmbFile(parentDir, cifsContext!!)
                    if (!parentSmbFile.exists()) {
                        parentSmbFile.mkdirs()
                    }

                    // The caller owns the returned stream and must close it.
                    smbFile.outputStream
                } catch (e: Exception) {
                    android.util.Log.e("SmbNetworkClient", "Error getting output stream: ${e.message}")
                    null
                }
            }
            else -> {
                ensureDeviceConnected()
                // Bytes are buffered in a local temporary file and uploaded only when close is
                // called. If the stream is never closed, nothing reaches the device and the
                // temporary file stays on disk.
                val tempFile = java.io.File.createTempFile("temp_upload", null)
                val fileOutputStream = tempFile.outputStream()
                val tempInputStream = tempFile.inputStream()

                return object : OutputStream() {
                    override fun write(b: Int) {
                        fileOutputStream.write(b)
                    }

                    override fun write(b: ByteArray, off: Int, len: Int) {
                        fileOutputStream.write(b, off, len)
                    }

                    override fun flush() {
                        fileOutputStream.flush()
                    }

                    // The file stream is closed first so every buffered byte is on disk before
                    // upload reads the file. An upload failure is logged and rethrown from close()
                    // as an IOException, and the finally block deletes the temporary file whether
                    // or not the upload succeeded.
                    override fun close() {
                        fileOutputStream.close()
                        try {
                            val url = getFullUrl(path)
                            val mimeType = "application/octet-stream"
                            connectedClient.upload(url, tempFile, mimeType)
                        } catch (e: Exception) {
                            android.util.Log.e("DeviceNetworkClient", "Error closing outputStream and uploading file: ${e.message}", e)
                            throw IOException("Upload failed: ${e.message}", e)
                        } finally {
                            tempInputStream.close()
                            tempFile.delete()
                        }
                    }
                }
            }
        }

    }

    /**
     * The SMB branch calls logout and then disconnect, which clear the same state; the device
     * branch only drops the flag and keeps connectedClient.
     */
    override fun close() {
        when(classId){
            0 -> {
                logout()
                disconnect()
            }
            else -> {
                connected = false
            }
        }
    }

    override fun logout() {
        when(classId){
            0 -> {
                disconnect()
            }
            else -> {
                connected = false
            }
        }
    }

    private fun getFullPath(relativePath: String): String {
        val connection = connection
        val basePath = "smb://${connection.host}${if (connection.port > 0) ":${connection.port}" else ""}"

        val pathWithLeadingSlash = if (relativePath.startsWith("/")) relativePath else "/$relativePath"

        val connectionPath = connection.path
        val connectionPathFormatted = if (connectionPath.isNotEmpty() && connectionPath != "/") {
            if (connectionPath.startsWith("/")) connectionPath else "/$connectionPath"
        } else ""

        return "$basePath$connectionPathFormatted$pathWithLeadingSlash"
    }

    /**
     * Device counterpart of getFullPath: the relative path is normalized and prefixed with the
     * normalized configured path, so path share and relative a.txt give /share/a.txt. Host, port,
     * scheme and that path are then passed to QrCode.getUri to form the URL string.
     */
    private fun getFullUrl(relativePath: String): String {
        val normalizedPath = normalizePath(relativePath)
        val connectionPath = connection.path
        val fullPath = (if (connectionPath.isEmpty() || connectionPath == "/") "" else normalizePath(connectionPath)) + normalizedPath
        return QrCode.getUri(connection.port, connection.scheme, connection.host, fullPath).toString()
    }

    /**
     * Maps a jcifs entry to a NetworkFile whose path is relative to the configured share, so the
     * path can be passed back into getFullPath.
     */
    private fun convertToNetworkFile(smbFile: SmbFile): NetworkFile {
        val name = smbFile.name
        val connectionPath = connection.path
        val sharePrefix = if (connectionPath.isNotEmpty() && connectionPath != "/") {
            if (connectionPath.startsWith("/")) connectionPath else "/$connectionPath"
        } else ""
        // For example, share path share and URL path /share/docs/a.txt give /docs/a.txt.
        val path = smbFile.url.path.removePrefix(sharePrefix)
        // Size and permission lookups that fail with SmbException fall back to 0 and --- instead
        // of aborting the whole listing.
        val size = try {
            smbFile.length()
        } catch (e: SmbException) {
            0L
        }
        val lastModified = smbFile.lastModified()
        val isDirectory = smbFile.isDirectory
        val permissions = try {
            buildString {
                append(if (smbFile.canRead()) "r" else "-")
                append(if (smbFile.canWrite()) "w" else "-")
                // The third character marks hidden entries with h; it is not an execute bit.
                append(if (smbFile.isHidden) "h" else "-")
            }
        } catch (e: SmbException) {
            "---"
        }

        // jcifs reports directory names with a trailing slash, which is dropped here.
        return NetworkFile(
            name = name.removeSuffix("/"),
            path = path,
            size = size,
            lastModified = lastModified,
            isDirectory = isDirectory,
            permissions = permissions
        )
    }

    /**
     * Trims whitespace, maps empty input to / and adds a leading slash but keeps any trailing
     * slash, so docs/ becomes /docs/.
     */
    private fun normalizePath(path: String): String {
        val trimmed = path.trim()
        return when {
            trimmed.isEmpty() || trimmed == "/" -> "/"
            !trimmed.startsWith("/") -> "/$trimmed"
            else -> trimmed
        }
    }

    /**
     * Client settings handed to PropertyConfiguration on every SMB connect. The timeouts are in
     * milliseconds, so replies wait 30 seconds and sockets 35 seconds.
     */
    private fun createSmbConfig() = Properties().apply {
        // Highest protocol version and timeouts
        setProperty("jcifs.smb.client.maxVersion", "SMB302")
        setProperty("jcifs.smb.client.responseTimeout", "30000")
        setProperty("jcifs.smb.client.soTimeout", "35000")
        setProperty("jcifs.netbios.retryTimeout", "5000")
        setProperty("jcifs.netbios.retryCount", "3")
        // Host names are tried by DNS first, then WINS, then the hosts file, then broadcast.
        setProperty("jcifs.resolveOrder", "DNS,WINS,HOSTS,BCAST")
        setProperty("jcifs.netbios.cachePolicy", "-1")
        // Buffer sizes
        setProperty("jcifs.smb.client.rcv_buf_size", (2 * 1024 * 1024).toString())
        // Each buffer limit is 2 * 1024 * 1024 = 2097152 bytes.
        setProperty("jcifs.smb.client.transaction_buf_size", (2 * 1024 * 1024).toString())
        setProperty("jcifs.smb.client.maxBufferSize", (2 * 1024 * 1024).toString())

        // Directory listing batch size
        setProperty("jcifs.smb.client.listCount", "400")
    }
    /**
     * SMB connections return false here without reading the document. For devices, the document is
     * opened through the ContentResolver and posted to the URL for networkFile.path with its name
     * and MIME type; a null stream or any exception gives false.
     */
    override fun uploadFile(
        context: Context,
        networkFile: NetworkFile,
        documentFile: DocumentFile
    ): Boolean {
        when (classId) {
            0 -> return false
            else -> {
                return try {
                    val inputStream = context.contentResolver.openInputStream(documentFile.uri)
                    if (inputStream == null) {
                        Log.e("DeviceNetworkClient", "Input stream is null for file: ${documentFile.name}")
                        return false
                    }
                    val targetPath = networkFile.path
                    val name = documentFile.name
                    val mimeType = documentFile.documentMimeType
                    connectedClient.post(getFullUrl(targetPath), name, inputStream, mimeType)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }
    }
}
