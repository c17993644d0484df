/*
 * Publishes saved network connections as document roots and serves their files through the
 * documents-provider callbacks. Document IDs are "root:path" strings made by makeDocumentId and
 * split by parseDocumentId. Most operations parse an ID, obtain a connected NetworkClient from
 * getClient, act on the remote path, and on success notify the affected folder's URI. Roots come
 * from NetworkRepository through loadRoots, which the loading flag keeps to one run at a time; it
 * runs on ioScope from loadHistory, or synchronously from queryRoots when no roots are held yet.
 * shutdown cancels that scope and closes every cached client.
 */
package dev.seltadex.apps.anexplorer.provider;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Binder;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import unnamed.LoadRootItemsAction;
import unnamed.PrefsUtils;
import unnamed.AdbHelper;
import unnamed.DocumentResolver;
import unnamed.ClassUtils;
import unnamed.AnalyticsHolder;
import unnamed.QueryCursor;
import unnamed.StringMatchUtils;
import unnamed.SearchHelper;
import unnamed.ErrorReporter;
import unnamed.NetworkRepository;
import unnamed.RowBuilder;
import unnamed.DocumentCursor;
import unnamed.UriUtils;
import unnamed.NetworkClient;
import unnamed.ConnectionConfig;
import unnamed.Listener2;
import unnamed.BitslicedBase;
import unnamed.SearchDocumentAction;
import unnamed.DocumentProxy;
import unnamed.DocumentId;
import unnamed.ErrorLog;
import unnamed.ActivityStates;
import unnamed.StringUtils2;
import unnamed.NameUtils;
import unnamed.CoroutineUtils;
import unnamed.Objects2;
import unnamed.ThemeColors2;
import unnamed.FileInfo2;
import unnamed.BaseDocumentsProvider;

public final class NetworkDocumentsProvider extends BaseDocumentsProvider {
    
    /**
     * Root id to connected client. It is read and written only inside synchronized (clients), so a
     * plain HashMap is enough.
     */
    public final HashMap clients = new HashMap();
    /**
     * Root key ("network_" plus the config id) to its ConnectionConfig, as shown by queryRoots.
     * loadRoots replaces the whole content after a successful listing.
     */
    public final ConcurrentHashMap roots = new ConcurrentHashMap();
    /**
     * IO-dispatched scope with its own Job, so cancelling it in shutdown stops loads this provider
     * launched without touching other scopes.
     */
    public final CoroutineScope ioScope = CoroutineScopeKt.CoroutineScope(
            Dispatchers.getIO().plus(JobKt.Job(null)));
    /**
     * Staging map that loadRoots fills before copying into roots, so roots is cleared only once
     * the full listing has succeeded.
     */
    public final ConcurrentHashMap loadedRoots = new ConcurrentHashMap();
    /**
     * Static, so all instances share these cached access flags. lastRootCheckTime is one timestamp
     * for both, so refreshing either flag restarts the 30-second window for the other.
     */
    public static Boolean cachedRemoteFlag = null;
    public static Boolean cachedLocalFlag = null;
    public static long lastRootCheckTime = 0;

    // Builds a document ID from root ID and file path
    public static String makeDocumentId(String rootId, String filePath) {
        // parseDocumentId splits IDs at the colon index it finds, so the two parts round-trip only
        // when the root id itself holds no colon.
        return StringUtils2.join(rootId, ":", filePath);
    }

    /**
     * A directory always gets the directory MIME type. Otherwise the type comes from the
     * extension. A name with no extension yields the empty default, and an unknown extension gets
     * no mapping; both fall back to "application/octet-stream".
     */
    public static String getMimeType(FileInfo2 fileInfo) {
        if (fileInfo.isDirectory()) {
            return "vnd.android.document/directory";
        }
        String extension = NameUtils.getExtension('.', fileInfo.getName(), "");
        if (extension.length() > 0) {
            String mimeType = CoroutineUtils.getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                return mimeType;
            }
        }
        return "application/octet-stream";
    }

    /** The id of the folder that holds the document: the list that shows it watches that folder's changes. */
    static String parentDocumentId(DocumentId id) {
        // The last '/' splits off the folder. For example "/docs/a.txt" gives "/docs", while
        // "/a.txt" gives "", which becomes "/" so that top-level items notify the root document
        // "rootId:/".
        String parentPath = NameUtils.substringBeforeLast('/', id.getPath(), id.getPath());
        return makeDocumentId(id.getRootId(), parentPath.length() == 0 ? "/" : parentPath);
    }

    public static DocumentId parseDocumentId(String fullDocId) {
        // With no colon, the method logs and returns null. Callers dereference the result inside
        // their try blocks, so a malformed ID ends in their catch handling.
        int colonIndex = NameUtils.indexOf(fullDocId, ':', 0, false, 6);
        if (colonIndex != -1) {
            String rootId = fullDocId.substring(0, colonIndex);
            String filePath = fullDocId.substring(colonIndex + 1);
            if (filePath.equals("/")) {
                return new DocumentId(rootId, "/");
            }
            return new DocumentId(rootId, filePath);
        }
        ErrorLog.e("Invalid document ID: " + fullDocId);
        return null;
    }

    /**
     * Appends one row to the cursor unless the name counts as hidden and showing hidden files is
     * off; in that case nothing is added, so callers cannot rely on one row per entry.
     */
    public static void addDocumentRow(DocumentCursor cursor, String docId, FileInfo2 fileInfo) {
        // Directories and files get different base flags
        int typeFlags;
        if (fileInfo.isDirectory()) {
            typeFlags = 1048584;
        } else {
            typeFlags = 2;
        }
        // The base flags are combined with the per-type bits chosen above. Later steps only OR in
        // extra bits and never clear any.
        int flags = 0x401c4 | typeFlags;
        String mimeType = getMimeType(fileInfo);
        String displayName = fileInfo.getDisplayName();
        // A row is written if hidden files are shown, the display name is empty, or
        // DocumentColumns does not treat the name as hidden.
        if (ThemeColors2.showHiddenFiles || TextUtils.isEmpty(displayName) || !DocumentColumns.isHidden(displayName)) {
            if (ClassUtils.isMimeType("image/*", mimeType)) {
                // thumbnail support
                flags |= 0x1;
            }
            String docName = DocumentColumns.DEFAULT_NAME;
            // The grid preference and the directory check each OR one more bit into the same flags
            // value.
            if (SettingsActivity.isGridPreferred()) {
                flags |= 0x10;
            }
            if (fileInfo.isDirectory()) {
                flags |= 0x20;
            }

            RowBuilder row = cursor.newRow();
            row.add(docId, "document_id");
            row.add(displayName, "_display_name");
            // Directories report -1 as their size instead of the client's value.
            row.add(fileInfo.isDirectory() ? -1L : fileInfo.getSize(), "_size");
            row.add(mimeType, "mime_type");
            row.add(fileInfo.getPath(), "path");
            row.add(flags, "flags");
            long lastModified = fileInfo.lastModified();
            // The modification time is added only when positive, so an unknown time leaves the
            // column empty.
            if (lastModified > 0) {
                row.add(lastModified, "last_modified");
            }
        }
    }


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void loadHistory() {
        // Runs loadRoots off the caller's thread, passing true so that a roots-changed
        // notification follows the load.
        BuildersKt.launch(ioScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            loadRoots(true);
            return Unit.INSTANCE;
        });
    }

    @Override 
    public Cursor queryRoots(String[] projection) {
        if (projection == null) {
            projection = DocumentColumns.DEFAULT_ROOT_PROJECTION;
        }
        DocumentCursor cursor = new DocumentCursor(projection);
        
        // Loads synchronously on first use. If another load already holds the loading flag, this
        // call returns at once and the cursor may come back empty.
        if (roots.isEmpty()) {
            loadRoots(false);
        }
        
        // ConcurrentHashMap has no fixed iteration order, so entries are sorted by config id to
        // keep the root list stable across queries.
        List sortedRoots = CollectionsKt.sortedWith(roots.entrySet(),
                (a, b) -> Integer.compare(((ConnectionConfig) ((Map.Entry) a).getValue()).id, ((ConnectionConfig) ((Map.Entry) b).getValue()).id));    
        Iterator iterator = sortedRoots.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iterator.next();
            String rootKey = (String) entry2.getKey();
            ConnectionConfig config = (ConnectionConfig) entry2.getValue();
            String rootDocId = makeDocumentId(rootKey, config.path);
            // The type is compared to "server" ignoring case. Server roots get their own flags
            // constant, the device-connect title, and their path as details.
            boolean isServer = config.type.compareToIgnoreCase("server") == 0;
            int rootFlags = isServer ? 335675411 
                               : 67239963;
            // Server roots are left out entirely while PrefsUtils.isEnabledNow() is false.
            if(isServer && !PrefsUtils.isEnabledNow()){
                continue;
            }
            RowBuilder rootRow = cursor.addRow();
            rootRow.add(rootKey, "root_id");
            rootRow.add(rootDocId, "document_id");
            rootRow.add(isServer ? getString(R.string.root_device_connect) : config.title, "title");
            int iconRes = R.drawable.ic_root_device_connect;
            if (!isServer) {
                // The icon follows the URI's scheme prefix. "sftp" does not start with "ftp", so
                // each scheme reaches its own branch. An "http" URI on a "device" config, or an
                // unmatched scheme, keeps the device-connect icon.
                if (StringMatchUtils.startsWith(config.getUri(), "smb", false)) {
                    iconRes = R.drawable.ic_connection_smb;
                } else if (StringMatchUtils.startsWith(config.getUri(), "http", false)) {
                    iconRes = !Objects2.equalsSafe(config.type, "device") ? R.drawable.ic_connection_webdav : iconRes;
                } else if (StringMatchUtils.startsWith(config.getUri(), "ftp", false)) {
                    iconRes = R.drawable.ic_connection_ftp;
                } else if (StringMatchUtils.startsWith(config.getUri(), "sftp", false)) {
                    iconRes = R.drawable.ic_connection_sftp;
                }
            }
            rootRow.add(iconRes, "icon");
            rootRow.add(config.type, "root_type");
            rootRow.add(rootFlags, "flags");
            // -1 is the capacity for every network root.
            rootRow.add(-1, "capacity_bytes");
            rootRow.add(isServer ? config.path : config.getDetails(), "details");
            rootRow.add(config.getUri(), "summary");
            rootRow.add(config.path, "path");
        }
        return cursor;
    }


    @Override
    public Cursor queryDocument(String docId, String[] projection) {
        if (projection == null) {
            projection = DocumentColumns.DEFAULT_PROJECTION;
        }
        DocumentCursor cursor = new DocumentCursor(projection);

        try {
            DocumentId parsedId = parseDocumentId(docId);
            // The root folder is answered with a synthetic directory entry and no network access,
            // so a root always resolves even when offline.
            if (parsedId.getPath().equals("/")) {
                addDocumentRow(cursor, docId, new FileInfo2("", parsedId.getPath(), 0L, 0L, true, null, 232));
                return cursor;
            }

            FileInfo2 fileInfo;
            // Asks the config's protocol handler directly rather than the cached client from
            // getClient. An unknown root leaves fileInfo null, and requireNonNull then raises into
            // the catch, which returns null.
            ConnectionConfig config = NetworkRepository.findByName(Objects.requireNonNull(getContext()), parsedId.getRootId());
            if (config != null) {
                fileInfo = config.getProtocolHandler().getFileInfo(parsedId.getPath());
            }else{
                fileInfo = null;
            }

            addDocumentRow(cursor, docId, Objects.requireNonNull(fileInfo));
        } catch (Exception e) {
            ErrorReporter.report("Failed to query document: " + e.getMessage());
            return null;
        }
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocId, String[] projection, String sortOrder, Bundle queryArgs) {
        // The cursor is created before any network work, so the failure branch below can still
        // hand back an empty cursor that carries an error extra.
        DocumentCursor cursor = new QueryCursor(getContext(),
                projection != null ? projection : DocumentColumns.DEFAULT_PROJECTION,
                parentDocId, 2);
        
        try {
            DocumentId parsedId = parseDocumentId(parentDocId);
            NetworkClient client = getClient(parsedId.getRootId());
            ConnectionConfig config = NetworkRepository.findByName(
                    Objects.requireNonNull(getContext()), parsedId.getRootId());

            boolean canAccess;
            // The access flag is chosen by whether the root's config exists and is enabled: the
            // remote flag if so, otherwise the local flag.
            if (config != null && (Boolean) config.enabled.getValue()) {
                long currentTime = System.currentTimeMillis();
                // Each flag is re-read at most every 30 seconds. For example, after a read at t=0
                // a call at t=20000 ms uses the cache, and one at t=31000 ms reads again.
                if (cachedRemoteFlag == null || (currentTime - lastRootCheckTime) > 30000L) {
                    cachedRemoteFlag = PrefsUtils.getRemoteFlag(getContext());
                    lastRootCheckTime = currentTime;
                }
                canAccess = cachedRemoteFlag;
            } else {
                long currentTime = System.currentTimeMillis();
                if (cachedLocalFlag == null || (currentTime - lastRootCheckTime) > 30000L) {
                    cachedLocalFlag = PrefsUtils.getLocalFlag(getContext());
                    lastRootCheckTime = currentTime;
                }
                canAccess = cachedLocalFlag;
            }

            // Listing needs the access flag plus a client that exists and is connected; otherwise
            // the caller gets an empty cursor with an "error" message instead of null.
            if(canAccess && client != null && client.isConnected()) {
                LoadRootItemsAction action = new LoadRootItemsAction(
                        this,
                        parsedId,
                        null, 25
                );
                // runBlocking holds the calling thread until the action has produced the parent's
                // FileInfo2 on the IO dispatcher.
                FileInfo2 parentInfo = BuildersKt.runBlocking(
                        Dispatchers.getIO(), action);
                SettingsActivity.Companion settingsCompanion = SettingsActivity.Companion;
                Context context = getContext();
                if (null != context){
                    // Children come from SearchHelper, filtered by queryArgs and the sub-folder
                    // setting. Each child's ID reuses the parent's root id with the child's own
                    // path.
                    for (FileInfo2 entry : (Iterable<FileInfo2>) SearchHelper.searchDirectoryChildren(client, parentInfo, queryArgs,
                            settingsCompanion.filterSubFolder(context))) {
                        String entryDocId = makeDocumentId(parsedId.getRootId(), entry.getPath());
                        addDocumentRow(cursor, entryDocId, entry);
                    }
                }
            } else {
                cursor.extras.putString("error", getString(R.string.network_connection_failure));
            }
        } catch (Exception e) {
            Log.e("NetworkDocsProvider", "Failed to query children: " + parentDocId, e);
            ErrorReporter.report("Failed to query children: " + e.getMessage());
            return null;
        }
        return cursor;
    }

    @Override
    public Cursor querySearchDocuments(String docId, String[] projection, Bundle queryArgs) {
        if (projection == null) {
            projection = DocumentColumns.DEFAULT_PROJECTION;
        }
        DocumentCursor cursor = new DocumentCursor(projection);

        try {
            // docId is passed here as the root id, and below it also becomes the root part of
            // every result ID.
            NetworkClient client = getClient(docId);
            if (client == null) {
                throw new FileNotFoundException("Failed to connect to server");
            }

            // The search start comes from the query argument, not from docId. A missing argument
            // yields "", which parseDocumentId cannot split, and the search ends in the catch.
            String startDocId = queryArgs.getString(
                    "android:query-arg-document-id", "");
            DocumentId parsedId = parseDocumentId(startDocId);
            SearchDocumentAction action = new SearchDocumentAction(
                    this,
                    parsedId,
                    parsedId.getPath(), 
                    null, 11
            );
            FileInfo2 searchRootInfo = BuildersKt.runBlocking(
                    Dispatchers.getIO(), action
            );
            for (FileInfo2 result : (Iterable<FileInfo2>) SearchHelper.searchDirectoryWithArgs(
                    client, searchRootInfo, queryArgs)) {
                String resultDocId = makeDocumentId(docId, result.getPath());
                addDocumentRow(cursor, resultDocId, result);
            }

        } catch (Exception e) {
            Log.e("NetworkDocsProvider", "Failed to search documents: " + docId, e);
        }
        return cursor;
    }

    @Override 
    public ParcelFileDescriptor openDocument(String docId, String mode, CancellationSignal signal) {
        try {
            DocumentId parsedId = parseDocumentId(docId);
            NetworkClient client = getClient(parsedId.getRootId());
            if (client == null) {
                throw new FileNotFoundException("Failed to connect to server");
            }
            FileInfo2 fileInfo = client.getFileInfo(parsedId.getPath());
            // Any mode that contains "w", including "rw", opens write-only; all other modes open
            // read-only.
            int accessMode = NameUtils.contains(mode, "w", false) ? ParcelFileDescriptor.MODE_WRITE_ONLY : ParcelFileDescriptor.MODE_READ_ONLY;
            // The returned descriptor is backed by a DocumentProxy bound to this file and client,
            // so reads and writes go through that client.
            return BitslicedBase.openProxy(new DocumentProxy(fileInfo, client, accessMode), accessMode);
        } catch (Exception e) {
            Log.e("NetworkDocsProvider", "Failed to open document: " + docId, e);
            ErrorReporter.report("Failed to open document: " + e.getMessage());
            return null;
        }
    }

    @Override 
    public AssetFileDescriptor openDocumentThumbnail(String docId, Point size, CancellationSignal signal) {
        // Drops the caller's identity so that the nested openDocument and loadThumbnail run as
        // this provider. The finally block restores it on every path.
        long token = Binder.clearCallingIdentity();
        String mimeType = null;
        AssetFileDescriptor thumbnailFd;
        try {
            DocumentId parsedId = parseDocumentId(docId);
            NetworkClient client = getClient(parsedId.getRootId());
            if (client == null) {
                throw new FileNotFoundException("Failed to connect to server");
            }
            FileInfo2 fileInfo = client.getFileInfo(parsedId.getPath());
            mimeType = getMimeType(fileInfo);
            thumbnailFd = AdbHelper.createThumbnail(openDocument(docId, "r", signal), mimeType, size);
        } catch (Exception e) {
            Log.e("NetworkDocsProvider", "Failed to open thumbnail: "+docId);
            // On any failure the thumbnail is loaded through the document's URI instead. mimeType
            // is still null if the failure came before getMimeType ran.
            thumbnailFd = AdbHelper.toDescriptor(AdbHelper.loadThumbnail(
                    getContext(), UriUtils.buildDocumentUri(
                            "dev.seltadex.apps.anexplorer.networkstorage.documents",
                            docId), mimeType, size));
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return thumbnailFd;
    }

    @Override 
    public void deleteDocument(String docId) {
        try {
            DocumentId parsedId = parseDocumentId(docId);
            NetworkClient client = getClient(parsedId.getRootId());
            if (client == null) {
                throw new FileNotFoundException("Failed to connect to server");
            }
            // Only a successful delete notifies the parent folder. A false result becomes an
            // IOException, which, like every other error here, is logged and reported but never
            // thrown.
            if (client.deleteFile(parsedId.getPath())) {
                ClassUtils.notifyChange(getContext(), parentDocumentId(parsedId));
            } else {
                throw new IOException("Failed to delete file");
            }
        } catch (Exception e) {
            Log.e("NetworkDocsProvider", "Failed to delete document: " + docId, e);
            ErrorReporter.report("Failed to delete document: " + e.getMessage());
        }
    }

    @Override
    public String copyDocument(String sourceDocId, String targetParentDocId) {
        transferDocument(sourceDocId, targetParentDocId, false);
        ClassUtils.notifyChange(getContext(), targetParentDocId);
        return targetParentDocId;
    }

    @Override
    public String moveDocument(String sourceDocId, String sourceParentDocId, String targetParentDocId) {
        transferDocument(sourceDocId, targetParentDocId, true);
        ClassUtils.notifyChange(getContext(), targetParentDocId);
        return targetParentDocId;
    }

    public void transferDocument(String sourceDocId, String targetParentDocId, boolean move) {
        // Both IDs are turned into Listener2 handles through the same resolver before copying. A
        // null source handle, for instance, ends in an exception from copyDocument or exists().
        DocumentResolver resolver = AnalyticsHolder.getDocumentResolver(Objects.requireNonNull(getContext()));
        Listener2 sourceDoc = resolver.findFile(null, sourceDocId);
        Listener2 targetParentDoc = AnalyticsHolder.getDocumentResolver(Objects.requireNonNull(getContext())).findFile(null, targetParentDocId);
        // A move succeeds only if the copy succeeds; the source is then deleted and checked for
        // existence, and failures are logged without being thrown to the caller.
        if (!CoroutineUtils.copyDocument(getContext(), sourceDoc, targetParentDoc)) {
            ErrorLog.log("Failed to copy " + sourceDocId);
        } else if (move) {
            // The source is removed through this provider's deleteDocument, which never throws.
            // exists() is the only check that the delete took effect.
            deleteDocument(sourceDocId);
            if (sourceDoc.exists()) {
                ErrorLog.log("Failed to move " + sourceDocId);
            }
        }
    }

    @Override
    public boolean isChildDocument(String parentDocId, String childDocId) {
        try {
            // A parent id ending in ":/" is a root, and it contains every child whose id starts
            // with the root's id.
            if (StringMatchUtils.endsWith(parentDocId, ":/", false)) {
                // For example, "network_2:/" contains "network_2:/docs/a.txt".
                return childDocId.startsWith(parentDocId);
            } else {
                DocumentId parent = parseDocumentId(parentDocId);
                DocumentId child = parseDocumentId(childDocId);
                // The roots must match and the child path must equal the parent path or start with
                // it plus '/'. So "/docs" contains "/docs" and "/docs/a" but not "/docs2/a".
                return parent.getRootId().equals(child.getRootId()) && (StringMatchUtils.startsWith(child.getPath(), parent.getPath() + '/', false) || child.getPath().equals(parent.getPath()));
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean uploadDocument(String sourcePath, String targetFolderId, boolean replace) {
        try {
            DocumentId parsedId = parseDocumentId(targetFolderId);
            NetworkClient client = getClient(parsedId.getRootId());
            DocumentResolver resolver = AnalyticsHolder.getDocumentResolver(Objects.requireNonNull(getContext()));
            Listener2 sourceDocument = resolver.findFile(null, sourcePath);
            String mimeType = sourceDocument.getMimeType();
            String displayName = sourceDocument.getDisplayName();
            FileInfo2 targetFile = null;
            if(null != client) {
                String targetPath = parsedId.getPath();
                // A trailing '/' is ensured before the name is appended, so "/docs" and "/docs/"
                // both give "/docs/report.pdf" for "report.pdf".
                targetPath = !StringMatchUtils.endsWith(targetPath, "/", false) ? targetPath + "/" : targetPath;
                targetFile = client.getFileInfo(targetPath + displayName);
            }
            // Directory sources skip the upload step entirely and fall through to the notification
            // and a true result.
            if (!ClassUtils.isMimeType("vnd.android.document/directory", mimeType)) {
                try {
                    // A client that isn't connected, or an upload that fails, reports a failure.
                    if (null == client || !client.upload(Objects.requireNonNull(getContext()), targetFile, sourceDocument)) {
                        throw new IOException("Failed to upload to " + targetFolderId);
                    }
                    sourceDocument.exists();
                } catch (Exception e) {
                    Log.e("NetworkDocsProvider", "Failed to upload document: " + sourcePath, e);
                    // The inner failure is rethrown so that the outer catch reports it and returns
                    // false, which skips the change notification.
                    throw new FileNotFoundException("Failed to upload document: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            ErrorReporter.report("Failed to create document with documentId " + targetFolderId);
            return false;
        }
        ClassUtils.notifyChange(getContext(), targetFolderId);
        return true;
    }

    @Override 
    public String createDocument(String parentDocId, String mimeType, String displayName) {
        try {
            DocumentId parsedId = parseDocumentId(parentDocId);
            NetworkClient client = getClient(parsedId.getRootId());
            if (client == null) {
                throw new FileNotFoundException("Failed to connect to server");
            }
            
            // The display name is split into a base name and a suffix. An empty base falls back to
            // the whole display name before buildPath combines the parent path, base name and
            // suffix.
            String extension = CoroutineUtils.getSuffix(displayName);
            String name = CoroutineUtils.getBaseName(displayName);
            String baseName = !TextUtils.isEmpty(name) ? name : displayName;

            String targetPath = CoroutineUtils.buildPath(
                parsedId.getPath(),
                    baseName,
                extension
            );
            Set hashSet = ActivityStates.defaultStates;
            // A directory whose createDirectory returns false raises an IOException. For a file,
            // only an exception from createFile stops the new ID from being returned.
            if (ClassUtils.isMimeType("vnd.android.document/directory", mimeType)) {
                boolean created = client.createDirectory(targetPath);
                if (!created) {
                    throw new IOException("Failed to create directory");
                }
            } else {
                client.createFile(targetPath);
            }
            String newDocId = makeDocumentId(parsedId.getRootId(), targetPath);
            ClassUtils.notifyChange(getContext(), parentDocId);
            return newDocId;
        } catch (Exception e) {
            Log.e("NetworkDocsProvider", "Failed to create document", e);
            ErrorReporter.report("Failed to create document: " + e.getMessage());
            return null;
        }
    }

    @Override 
    public String renameDocument(String docId, String newName) {
        try {
            DocumentId parsedId = parseDocumentId(docId);
            NetworkClient client = getClient(parsedId.getRootId());
            if (client == null) {
                throw new FileNotFoundException("Failed to connect to server");
            }
            // The new name replaces the last path segment in the same folder. For example
            // "/docs/a.txt" renamed to "b.txt" gives "/docs/b.txt", and "/a.txt" gives "/b.txt"
            // through the empty-parent branch.
            String parentPath = NameUtils.substringBeforeLast('/', parsedId.getPath(), parsedId.getPath());
            String newPath = parentPath.length() == 0 ? '/' + newName 
                                                        : parentPath + '/' + newName;
            if (client.rename(parsedId.getPath(), newPath)) {
                String newDocId = makeDocumentId(parsedId.getRootId(), newPath);
                // The file stays in the same folder, so notifying the old ID's parent covers the
                // new entry too.
                ClassUtils.notifyChange(getContext(), parentDocumentId(parsedId));
                return newDocId;
            }
            throw new IOException("Failed to rename file");
        } catch (Exception e) {
            Log.e("NetworkDocsProvider", "Failed to rename document: " + docId, e);
            ErrorReporter.report("Failed to rename document: " + e.getMessage());
            return null;
        }
    }

    @Override
    public String getDocumentType(String docId) {
        try {
            // Root IDs are always directories and need no connection. An unreachable client or any
            // error falls through to "application/octet-stream".
            if (StringMatchUtils.endsWith(docId, ":/", false)) {
                return "vnd.android.document/directory";
            } else {
                DocumentId parsedId = parseDocumentId(docId);
                NetworkClient client = getClient(parsedId.getRootId());
                if (client != null) {
                    return getMimeType(client.getFileInfo(parsedId.getPath()));
                }
            }
        } catch (Exception e) {
            Log.e("NetworkDocsProvider", "Failed to get document type: " + docId, e);
        }
        return "application/octet-stream";
    }

    public NetworkClient getClient(String rootId) {
        NetworkClient client;
        // The lock stays held across connect(), so while one root connects, callers for every
        // other root wait.
        synchronized (clients) {
            client = (NetworkClient) clients.get(rootId);
            // A cached client that is no longer connected is replaced by a fresh protocol handler
            // from the root's config. An unknown root or a failed connect returns null and leaves
            // the old entry in place.
            if (client == null || !client.isConnected()) {
                ConnectionConfig config = NetworkRepository.findByName(Objects.requireNonNull(getContext()), rootId);
                if (config == null) {
                    return null;
                }
                client = config.getProtocolHandler();
                if (client.connect()) {
                    clients.put(rootId, client);
                } else {
                    return null;
                }
            }
        }
        return client;
    }

    public void loadRoots(boolean notifyUri) {
        // compareAndSet lets one load run at a time. A call that finds a load already running
        // returns at once, without waiting and without notifying.
        if (loading.compareAndSet(false, true)) {
            loadedRoots.clear();
            try {
                try {
                    for (ConnectionConfig config : NetworkRepository.listAll(Objects.requireNonNull(getContext()))) {
                        String rootKey = "network_" + config.id;
                        // If two configs share an id, they map to the same key, and only the first
                        // one listed is kept.
                        if (!loadedRoots.containsKey(rootKey)) {
                            loadedRoots.put(rootKey, config);
                        }
                    }
                    // Clearing happens only after the whole listing succeeded, so a failed listing
                    // leaves the previous roots visible.
                    roots.clear();
                    roots.putAll(loadedRoots);
                } catch (Exception e) {
                    Log.w("NetworkDocsProvider", "Failed to load some roots from dev.seltadex.apps.anexplorer.explorer: " + e);
                    ClassUtils.logException(e, false);
                }
            } finally {
                // The flag is reset and the notification sent in finally, so a failed load still
                // reports roots changed when notifyUri is true.
                loading.set(false);
                if (notifyUri) {
                    ClassUtils.notifyRootsChanged(getContext());
                }
            }
        }
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // The scope is cancelled before clients are closed, so no further background root loads
        // are launched from it.
        CoroutineScopeKt.cancel(ioScope, null);
        synchronized (clients) {
            Iterator iterator = clients.values().iterator();
            while (iterator.hasNext()) {
                NetworkClient client = (NetworkClient) iterator.next();
                // A failure closing one client is logged and the loop goes on, so every client
                // gets a close attempt before the map is cleared.
                try {
                    client.close();
                } catch (Exception e) {
                    Log.w("NetworkDocsProvider", "Failed to close client", e);
                }
            }
            clients.clear();
        }
    }
}
