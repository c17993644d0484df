package dev.seltadex.apps.anexplorer.provider

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import android.webkit.MimeTypeMap
import dev.seltadex.apps.anexplorer.R
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.CloudFile
import unnamed.CloudProvider
import unnamed.CredentialEncoder
import unnamed.MegaClient
import unnamed.MegaProvider

/**
 * The saved cloud accounts of the services it has a client for (MEGA) as document roots ("<type>_<id>"), their files as documents
 * ("<root id>:<path>"), read through each account's CloudProvider.
 */
class CloudDocumentsProvider : DocumentsProvider() {
    private val providers = ConcurrentHashMap<String, CloudProvider>()

    override fun onCreate(): Boolean = true

    override fun queryRoots(projection: Array<out String>?): Cursor {
        val cursor = MatrixCursor(projection ?: DocumentColumns.DEFAULT_ROOT_PROJECTION)
        context!!.contentResolver.query(ExplorerProvider.getConnectionsUri(), null, "type = ?",
            arrayOf("cloud_mega"), "_id ASC")?.use { rows ->
            while (rows.moveToNext()) {
                val rootId = rows.getString(rows.getColumnIndexOrThrow("type")) + "_" +
                    rows.getInt(rows.getColumnIndexOrThrow("_id"))
                cursor.newRow()
                    .add(Root.COLUMN_ROOT_ID, rootId)
                    .add(Root.COLUMN_DOCUMENT_ID, "$rootId:/")
                    .add(Root.COLUMN_TITLE, rows.getString(rows.getColumnIndexOrThrow("title")))
                    .add(Root.COLUMN_SUMMARY, rows.getString(rows.getColumnIndexOrThrow("username")))
                    .add(Root.COLUMN_ICON, R.drawable.ic_root_cloud)
                    .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_IS_CHILD)
                    .add(Root.COLUMN_AVAILABLE_BYTES, -1)
            }
        }
        return cursor
    }

    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor {
        val cursor = MatrixCursor(projection ?: DocumentColumns.DEFAULT_PROJECTION)
        val (rootId, path) = split(documentId)
        if (path == "/") {
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, "/")
                .add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR).add("path", path)
            return cursor
        }
        val file = runBlocking { getProvider(rootId).getNode(path) }.getOrElse { throw FileNotFoundException(it.message) }
        addRow(cursor, rootId, file)
        return cursor
    }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(projection ?: DocumentColumns.DEFAULT_PROJECTION)
        val (rootId, path) = split(parentDocumentId)
        val files = runBlocking { getProvider(rootId).listChildren(path) }
            .getOrElse { throw FileNotFoundException(it.message) }
        for (file in files) {
            addRow(cursor, rootId, file)
        }
        return cursor
    }

    /** Downloads the file into the cache and hands that copy out to read. */
    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor {
        val (rootId, path) = split(documentId)
        val copy = File.createTempFile("cloud", null, context!!.cacheDir)
        runBlocking { getProvider(rootId).openFile(path) }.use { input ->
            copy.outputStream().use { input.copyTo(it) }
        }
        return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun isChildDocument(parentDocumentId: String, documentId: String): Boolean {
        val parent = parentDocumentId.trimEnd('/')
        return documentId.startsWith("$parent/") || (parentDocumentId.endsWith(":/") && documentId.startsWith(parentDocumentId))
    }

    private fun addRow(cursor: MatrixCursor, rootId: String, file: CloudFile) {
        val mime = if (file.isDirectory) Document.MIME_TYPE_DIR
        else MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        cursor.newRow()
            .add(Document.COLUMN_DOCUMENT_ID, "$rootId:${file.path}")
            .add(Document.COLUMN_DISPLAY_NAME, file.name)
            .add(Document.COLUMN_MIME_TYPE, mime)
            .add(Document.COLUMN_SIZE, file.size)
            .add(Document.COLUMN_LAST_MODIFIED, file.lastModified)
            .add("path", file.path)
    }

    private fun split(documentId: String): Pair<String, String> {
        val colon = documentId.indexOf(':')
        if (colon < 0) throw FileNotFoundException(documentId)
        return Pair(documentId.substring(0, colon), documentId.substring(colon + 1).ifEmpty { "/" })
    }

    /** The account's provider, its session restored from the saved row on first use. */
    fun getProvider(rootId: String): CloudProvider = providers.getOrPut(rootId) {
        val id = rootId.substringAfterLast('_')
        val row = context!!.contentResolver.query(ExplorerProvider.getConnectionsUri(), null, "_id = ?",
            arrayOf(id), null)?.use { rows ->
            if (rows.moveToFirst()) Pair(rows.getString(rows.getColumnIndexOrThrow("type")),
                CredentialEncoder.decode(rows.getString(rows.getColumnIndexOrThrow("password")))) else null
        } ?: throw FileNotFoundException("No cloud account $rootId")
        when (row.first) {
            "cloud_mega" -> MegaProvider(context!!, id.toInt()).also { provider ->
                provider.setPath(row.second)
                // The session resumes in the background; its node tree is there once it has.
                runBlocking { withTimeoutOrNull(15000L) { (provider.client as MegaClient).root.first { it != null } } }
                    ?: throw FileNotFoundException("The session of $rootId did not resume")
            }
            else -> throw FileNotFoundException("Unsupported cloud type " + row.first)
        }
    }

    /** Forgets the accounts' sessions, so the next use reads their rows again. */
    fun reset() {
        providers.clear()
    }

    companion object {
        const val AUTHORITY = "dev.seltadex.apps.anexplorer.cloudstorage.documents"
    }
}
