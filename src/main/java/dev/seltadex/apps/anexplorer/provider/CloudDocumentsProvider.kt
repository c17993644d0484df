/*
 * Serves each saved cloud account as a document root, and each of its files as a document. The
 * accounts come from ExplorerProvider's connection rows whose type contains "cloud". Root ids are
 * "<type>_<row id>" and document ids are "<root id>:<path>". Every call splits the id with split,
 * gets the account's CloudProvider through getProvider, which caches one per root id in providers,
 * and blocks on its suspend calls with runBlocking. Reads download the file into the cache.
 * Writes, new files and pastes from other providers go through local copies made by namedFile and
 * are sent by upload, after which notifyChanged signals the parent folder. Failed lookups,
 * listings, folder creations, renames and deletions reach callers as FileNotFoundException.
 */
package dev.seltadex.apps.anexplorer.provider

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.util.Log
import android.webkit.MimeTypeMap
import dev.seltadex.apps.anexplorer.R
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AnalyticsHolder
import unnamed.BaseDocumentsProvider
import unnamed.BoxClient
import unnamed.CloudFile
import unnamed.CloudProvider
import unnamed.CredentialEncoder
import unnamed.DriveClient
import unnamed.DropboxClient
import unnamed.LocalDocumentFile
import unnamed.MegaClient
import unnamed.MegaProvider
import unnamed.OneDriveClient
import unnamed.PCloudConnection
import unnamed.YandexDiskClient

/**
 * The saved cloud accounts as document roots ("<type>_<id>"), their files as documents ("<root id>:<path>"), read and
 * written through each account's CloudProvider.
 */
class CloudDocumentsProvider : BaseDocumentsProvider() {
    /**
     * Sessions by root id, filled by getProvider and emptied by reset. The map is concurrent
     * because provider calls can arrive on several binder threads at once.
     */
    private val providers = ConcurrentHashMap<String, CloudProvider>()

    /** Where the written copies go up to their accounts, off the caller's thread. */
    private val uploads by lazy { Handler(HandlerThread("cloud-uploads").apply { start() }.looper) }

    /**
     * Nothing is built here; each root's session is made on its first use.
     */
    override fun onCreate(): Boolean = true

    override fun queryRoots(projection: Array<out String>?): Cursor {
        val cursor = MatrixCursor(projection ?: DocumentColumns.DEFAULT_ROOT_PROJECTION)
        // One root per connection row whose type contains "cloud", in row id order. The LIKE
        // pattern goes in as a selection argument.
        context!!.contentResolver.query(ExplorerProvider.getConnectionsUri(), null, "type LIKE ?",
            arrayOf("%cloud%"), "_id ASC")?.use { rows ->
            while (rows.moveToNext()) {
                // For example, a row of type "cloud_box" with _id 7 gives root "cloud_box_7",
                // whose top folder is document "cloud_box_7:/". getProvider takes the text after
                // the last underscore as the row id, so the id must stay last.
                val rootId = rows.getString(rows.getColumnIndexOrThrow("type")) + "_" +
                    rows.getInt(rows.getColumnIndexOrThrow("_id"))
                // The flags let clients create in the root and ask isChildDocument about it.
                cursor.newRow()
                    .add(Root.COLUMN_ROOT_ID, rootId)
                    .add(Root.COLUMN_DOCUMENT_ID, "$rootId:/")
                    .add(Root.COLUMN_TITLE, rows.getString(rows.getColumnIndexOrThrow("title")))
                    .add(Root.COLUMN_SUMMARY, rows.getString(rows.getColumnIndexOrThrow("username")))
                    .add(Root.COLUMN_ICON, R.drawable.ic_root_cloud)
                    .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_IS_CHILD or Root.FLAG_SUPPORTS_CREATE)
                    .add(Root.COLUMN_AVAILABLE_BYTES, -1)
            }
        }
        return cursor
    }

    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor {
        val cursor = MatrixCursor(projection ?: DocumentColumns.DEFAULT_PROJECTION)
        // An id with nothing after its colon, such as "cloud_box_7:", comes back from split with
        // path "/".
        val (rootId, path) = split(documentId)
        // The top folder is answered without contacting the account, as a folder row named "/"
        // that can be created in.
        if (path == "/") {
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, "/")
                .add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR).add("path", path)
                .add(Document.COLUMN_FLAGS, Document.FLAG_DIR_SUPPORTS_CREATE)
            return cursor
        }
        // Blocks the binder thread until the account answers; a failed Result becomes
        // FileNotFoundException carrying its message.
        val file = runBlocking { getProvider(rootId).getNode(path) }.getOrElse { throw FileNotFoundException(it.message) }
        addRow(cursor, rootId, file)
        return cursor
    }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?,
                                     queryArgs: Bundle?): Cursor {
        val cursor = MatrixCursor(projection ?: DocumentColumns.DEFAULT_PROJECTION)
        // Rows come in the order listChildren gives; sortOrder and queryArgs play no part.
        val (rootId, path) = split(parentDocumentId)
        val files = runBlocking { getProvider(rootId).listChildren(path) }
            .getOrElse { throw FileNotFoundException(it.message) }
        for (file in files) {
            addRow(cursor, rootId, file)
        }
        return cursor
    }

    /**
     * To read, the file is downloaded into the cache and that copy handed out. To write, a copy is handed out that goes
     * up to the account in place of the file once it is closed.
     */
    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor {
        val (rootId, path) = split(documentId)
        val provider = getProvider(rootId)
        // Any mode containing 'w', such as "w", "wt" or "rw", takes the upload path.
        if (mode.contains('w')) {
            // The copy starts empty and nothing is downloaded first, so the writer must supply the
            // whole file.
            val copy = namedFile(nameOf(path))
            copy.createNewFile()
            // The close listener runs on the uploads thread once the client closes the descriptor.
            // It replaces the account's file with the copy, logs a failure instead of throwing
            // because no caller is waiting by then, and removes the copy's folder in every case.
            return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_TRUNCATE,
                uploads) {
                try {
                    upload(rootId, path, copy)
                } catch (e: Exception) {
                    Log.w("CloudDocsProvider", "Upload of $documentId failed", e)
                } finally {
                    copy.parentFile!!.deleteRecursively()
                }
            }
        }
        // For reading, the whole file is fetched before the descriptor is returned, so the caller
        // waits for the full download.
        val copy = File.createTempFile("cloud", null, context!!.cacheDir)
        runBlocking { provider.openFile(path) }.use { input ->
            copy.outputStream().use { input.copyTo(it) }
        }
        return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /** Sends the file up to path; with replace, in place of the one there. */
    private fun upload(rootId: String, path: String, file: File, replace: Boolean = true) {
        val provider = getProvider(rootId)
        runBlocking {
            // With replace, an item already at the path is removed first, and a failed removal
            // aborts through getOrThrow. A failed getNode is taken to mean nothing is there.
            if (replace && provider.getNode(path).isSuccess) provider.removeItem(path).getOrThrow()
            // collect() drives the flow to its end, so the upload has finished or thrown before
            // the change is signalled.
            provider.streamFiles(path, LocalDocumentFile(context!!, file)).collect()
        }
        notifyChanged(rootId, parentOf(path))
    }

    /** A document of another provider (a copy or move pasted here) goes up to the folder, under its own name. */
    override fun uploadDocument(sourcePath: String, targetFolderId: String, replace: Boolean): Boolean {
        val (rootId, folder) = split(targetFolderId)
        // The source is found by path through the app's document resolver, and its display name
        // becomes the uploaded name.
        val source = AnalyticsHolder.getDocumentResolver(context!!).findFile(null, sourcePath)
        val name = source.displayName
        val copy = namedFile(name)
        try {
            source.openInputStream().use { input -> copy.outputStream().use { input.copyTo(it) } }
            // trimEnd keeps exactly one slash: "a.txt" into folder "/docs/" goes to "/docs/a.txt",
            // and into "/" it goes to "/a.txt".
            upload(rootId, folder.trimEnd('/') + "/" + name, copy, replace)
            return true
        } catch (e: Exception) {
            Log.w("CloudDocsProvider", "Upload of $sourcePath failed", e)
            return false
        } finally {
            // The cache folder goes whether the copy and upload worked or not.
            copy.parentFile!!.deleteRecursively()
        }
    }

    /** A folder is made in its account; a file is made empty there. */
    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val (rootId, parent) = split(parentDocumentId)
        // No check is made here for an item already using that name.
        val path = parent.trimEnd('/') + "/" + displayName
        if (Document.MIME_TYPE_DIR == mimeType) {
            runBlocking { getProvider(rootId).createFolder(path) }.getOrElse { throw FileNotFoundException(it.message) }
            notifyChanged(rootId, parent)
        } else {
            // A file is made by uploading an empty local file. upload's default replace removes
            // any item already at that path.
            val empty = namedFile(displayName)
            try {
                empty.createNewFile()
                upload(rootId, path, empty)
            } catch (e: Exception) {
                // Any failure, the upload's included, becomes FileNotFoundException.
                throw FileNotFoundException(e.message)
            } finally {
                empty.parentFile!!.deleteRecursively()
            }
        }
        // The new id is built from the path made here, not read back from the account.
        return "$rootId:$path"
    }

    override fun renameDocument(documentId: String, displayName: String): String {
        val (rootId, path) = split(documentId)
        // For example, "/docs/a.txt" renamed to "b.txt" gives "/docs/b.txt"; in the top folder
        // parentOf gives "/", so the target is "/b.txt".
        val target = parentOf(path).trimEnd('/') + "/" + displayName
        runBlocking { getProvider(rootId).moveFile(path, target) }.getOrElse { throw FileNotFoundException(it.message) }
        notifyChanged(rootId, parentOf(path))
        return "$rootId:$target"
    }

    override fun deleteDocument(documentId: String) {
        val (rootId, path) = split(documentId)
        runBlocking { getProvider(rootId).removeItem(path) }.getOrElse { throw FileNotFoundException(it.message) }
        // The folder that held the item is signalled only after the removal succeeded.
        notifyChanged(rootId, parentOf(path))
    }

    override fun isChildDocument(parentDocumentId: String, documentId: String): Boolean {
        // A document is a child when its id continues the parent's id after a slash: "r:/docs"
        // holds "r:/docs/a.txt" but not "r:/docsx". For a top folder id such as "r:/", any id
        // starting with it counts.
        val parent = parentDocumentId.trimEnd('/')
        return documentId.startsWith("$parent/") || (parentDocumentId.endsWith(":/") && documentId.startsWith(parentDocumentId))
    }

    private fun addRow(cursor: MatrixCursor, rootId: String, file: CloudFile) {
        // A file's MIME type comes from its lowercased extension, so "Photo.JPG" looks up "jpg". A
        // name with no extension or an unknown one gives application/octet-stream.
        val mime = if (file.isDirectory) Document.MIME_TYPE_DIR
        else MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        // Every row can be deleted and renamed; folders can also be created in, and files can be
        // written.
        val flags = Document.FLAG_SUPPORTS_DELETE or Document.FLAG_SUPPORTS_RENAME or
            if (file.isDirectory) Document.FLAG_DIR_SUPPORTS_CREATE else Document.FLAG_SUPPORTS_WRITE
        // Ids are the root id, a colon and the account's path, the same shape split reads back.
        cursor.newRow()
            .add(Document.COLUMN_DOCUMENT_ID, "$rootId:${file.path}")
            .add(Document.COLUMN_DISPLAY_NAME, file.name)
            .add(Document.COLUMN_MIME_TYPE, mime)
            .add(Document.COLUMN_SIZE, file.size)
            .add(Document.COLUMN_LAST_MODIFIED, file.lastModified)
            .add(Document.COLUMN_FLAGS, flags)
            .add("path", file.path)
    }

    /**
     * Announces a change to the folder's child-documents uri under this provider's authority.
     */
    private fun notifyChanged(rootId: String, folder: String) {
        context!!.contentResolver.notifyChange(DocumentsContract.buildChildDocumentsUri(AUTHORITY, "$rootId:$folder"), null, false)
    }

    private fun split(documentId: String): Pair<String, String> {
        // Splits at the first colon, so later colons stay in the path. "cloud_box_7:" gives
        // ("cloud_box_7", "/"), and an id with no colon throws FileNotFoundException.
        val colon = documentId.indexOf(':')
        if (colon < 0) throw FileNotFoundException(documentId)
        return Pair(documentId.substring(0, colon), documentId.substring(colon + 1).ifEmpty { "/" })
    }

    /**
     * For example, "/docs/a.txt" gives "/docs", and "/a.txt" gives "/" because the empty text
     * before the slash becomes "/". A trailing slash is dropped first, so "/docs/" also gives "/".
     */
    private fun parentOf(path: String): String = path.trimEnd('/').substringBeforeLast('/').ifEmpty { "/" }

    /**
     * "/docs/a.txt" gives "a.txt"; a path with no slash comes back whole.
     */
    private fun nameOf(path: String): String = path.trimEnd('/').substringAfterLast('/')

    /** A file of that name, alone in a new folder of the cache: the uploads send the file's name. The folder goes after. */
    private fun namedFile(name: String): File =
        File(File.createTempFile("cloud", null, context!!.cacheDir).apply { delete(); mkdirs() }, name)

    /** The account's provider, its session restored from the saved row on first use. */
    fun getProvider(rootId: String): CloudProvider = providers.getOrPut(rootId) {
        // The row id is the text after the last underscore, so "cloud_box_7" gives "7".
        val id = rootId.substringAfterLast('_')
        // Only the row's type and its decoded password column are read. A missing row throws
        // FileNotFoundException, and nothing is cached.
        val row = context!!.contentResolver.query(ExplorerProvider.getConnectionsUri(), null, "_id = ?",
            arrayOf(id), null)?.use { rows ->
            if (rows.moveToFirst()) Pair(rows.getString(rows.getColumnIndexOrThrow("type")),
                CredentialEncoder.decode(rows.getString(rows.getColumnIndexOrThrow("password")))) else null
        } ?: throw FileNotFoundException("No cloud account $rootId")
        // The type string picks the client through newProvider; an unknown type throws, and
        // nothing is cached.
        val provider = newProvider(context!!, row.first, id.toInt())
            ?: throw FileNotFoundException("Unsupported cloud type " + row.first)
        // The decoded stored value is handed to the provider's setPath before the provider is
        // first used.
        provider.setPath(row.second)
        // Waits up to 15 seconds for the client's root to become non-null. If it times out,
        // nothing is cached and the call fails.
        if (provider is MegaProvider) {
            // The session resumes in the background; its node tree is there once it has.
            runBlocking { withTimeoutOrNull(15000L) { (provider.client as MegaClient).root.first { it != null } } }
                ?: throw FileNotFoundException("The session of $rootId did not resume")
        }
        provider
    }

    /** Forgets the accounts' sessions, so the next use reads their rows again. */
    fun reset() {
        // Calls that already hold a provider keep using it; only later getProvider calls rebuild.
        providers.clear()
    }

    companion object {
        /**
         * The authority under which notifyChanged builds its children uris.
         */
        const val AUTHORITY = "dev.seltadex.apps.anexplorer.cloudstorage.documents"

        /** The client of the service that the type names ("cloud_onedrive"), for the account of that id (0 for a new one). */
        @JvmStatic
        fun newProvider(context: Context, type: String, id: Int): CloudProvider? = when (type) {
            "cloud_mega" -> MegaProvider(context, id)
            "cloud_onedrive" -> OneDriveClient(context, id)
            "cloud_gdrive" -> DriveClient(context, id)
            "cloud_dropbox" -> DropboxClient(context, id)
            "cloud_box" -> BoxClient(context, id)
            "cloud_pcloud" -> PCloudConnection(context, id)
            "cloud_yandexdisk" -> YandexDiskClient(context, id)
            else -> null
        }
    }
}
