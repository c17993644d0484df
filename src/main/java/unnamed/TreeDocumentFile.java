/*
 * A content-URI file backed by the Android documents provider. Mode 0 rejects listing, counting
 * and creation with UnsupportedOperationException; any other mode queries the provider through the
 * session's context and file URI. listFiles turns each child row into a new TreeDocumentFile with
 * its metadata already filled in and its parent set, and getChild and findFile build on that list
 * by matching display names. Query, rename and create failures are swallowed and come back as
 * null, an empty list, zero or false.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class TreeDocumentFile extends ContentUriFile {
    /**
     * 0 turns off the directory operations while renameTo works in either mode; the one-URI
     * constructor always sets 1.
     */
    public int mode;

    public TreeDocumentFile(Context context, Uri uri) {
        // Placeholder metadata: empty name and mime type, size 0, and -1 for last-modified and
        // flags.
        super(context, uri, "", 0L, -1L, -1, "");
        this.mode = 1;
        this.mode = 1;
        // getClass calls act as null checks on context and uri, after the superclass constructor
        // has run.
        context.getClass();
        uri.getClass();
    }

    /**
     * Used for listed children, whose name, size, date, flags and type come from the provider row.
     */
    public TreeDocumentFile(Context context, Uri uri, String name, long size, long lastModified, int flags, String mimeType, int i) {
        super(context, uri, name, size, lastModified, flags, mimeType);
        this.mode = i;
    }

    @Override
    public final ArrayList listFiles() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ContentSession session = getSession();
                ContentUriFile parent = session.file;
                // Loads the parent's metadata first so the mime type checked below is not a
                // constructor default.
                parent.loadMetadata();
                String mimeType = parent.getMimeType();
                // A non-directory gives null here, whereas getChildCount gives 0 for the same
                // case.
                if (!ErrorLogger.mimeTypeMatches("vnd.android.document/directory", mimeType)) {
                    Log.w("TreeDocumentFile", "Selected document is not a Directory.");
                    return null;
                }
                Context context = session.context;
                ContentUriFile parentFile = session.file;
                context.getClass();
                Uri parentUri = parentFile.uri;
                Uri queryUri = Dialogs.buildChildrenUri(parentUri);
                ArrayList contents = new ArrayList();
                Cursor cursor = null;
                // The same media flag picks the column projection and tells DocumentRows.read
                // which columns the cursor holds.
                boolean isMedia = DocumentUtils.isMediaUri(parentUri);
                String[] projection = DocumentUtils.isMediaUri(parentUri) ? Dialogs.MEDIA_PROJECTION : Dialogs.DEFAULT_PROJECTION;
                try {
                    // A failed query is swallowed; the cursor stays null and an empty list is
                    // returned.
                    cursor = context.getContentResolver().query(queryUri, projection, null, null, null);
                } catch (Exception e) {
                }
                if (cursor != null) {
                    try {
                        int size = cursor.getCount();
                        // Presizes only past ten rows, since ArrayList's default capacity already
                        // covers ten.
                        if (size > 10) {
                            contents.ensureCapacity(size);
                        }
                        while (cursor.moveToNext()) {
                            DocumentRow result = DocumentRows.read(cursor, isMedia);
                            String documentId = result.documentId;
                            Uri fileUri;
                            String authority = parentUri.getAuthority();
                            // Three fixed authorities, and any parent URI that is not a tree URI,
                            // get plain document URIs built from the authority; other tree URIs
                            // keep the tree in each child's URI.
                            if (authority != null && (authority.equals("dev.seltadex.apps.anexplorer.media.documents") || authority.equals("dev.seltadex.apps.anexplorer.nonmedia.documents") || authority.equals("dev.seltadex.apps.anexplorer.usbstorage.documents") || !DocumentUriBuilder.isTreeUri(parentUri))) {
                                String childAuthority = parentUri.getAuthority();
                                if (childAuthority == null) {
                                    fileUri = parentUri;
                                } else {
                                    fileUri = DocumentUriBuilder.buildDocumentUri(childAuthority, documentId);
                                    fileUri.getClass();
                                }
                            } else {
                                fileUri = DocumentUriBuilder.buildDocumentUriUsingTree(parentUri, documentId);
                                fileUri.getClass();
                            }
                            ContentUriFile child = new TreeDocumentFile(context, fileUri, result.name, result.size, result.lastModified, result.flags, result.mimeType, 1);
                            // The child is marked as loaded from the row and linked to the parent
                            // file, so its metadata comes from this listing.
                            child.metadataLoaded = true;
                            child.parent = parentFile;
                            contents.add(child);
                        }
                    } catch (Throwable th) {
                        // On failure the cursor is closed with the original throwable passed along
                        // and that throwable is rethrown; on success it is closed after the loop.
                        DocumentUtils.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                }
                return contents;
        }
    }

    @Override
    public final boolean renameTo(String displayName) {
        Uri uri;
        // Both branches rename the session file's document; on success this.uri becomes the URI
        // the provider returns, otherwise it is unchanged and false is returned.
        switch (this.mode) {
            case 0:
                ContentSession session = getSession();
                Context context = session.context;
                Uri parentUri = session.file.uri;
                context.getClass();
                parentUri.getClass();
                uri = null;
                try {
                    uri = DocumentUriBuilder.renameDocument(context.getContentResolver(), parentUri, displayName);
                } catch (Exception e) {
                }
                if (uri != null) {
                    this.uri = uri;
                }
                return uri != null;
            default:
                ContentSession session2 = getSession();
                Context context2 = session2.context;
                Uri parentUri2 = session2.file.uri;
                context2.getClass();
                parentUri2.getClass();
                uri = null;
                try {
                    uri = DocumentUriBuilder.renameDocument(context2.getContentResolver(), parentUri2, displayName);
                } catch (Exception e2) {
                }
                if (uri != null) {
                    this.uri = uri;
                }
                return uri != null;
        }
    }

    @Override
    public final int getChildCount() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ContentSession session = getSession();
                ContentUriFile parent = session.file;
                parent.loadMetadata();
                String mimeType = parent.getMimeType();
                if (!ErrorLogger.mimeTypeMatches("vnd.android.document/directory", mimeType)) {
                    return 0;
                }
                Context context = session.context;
                Uri parentUri = session.file.uri;
                context.getClass();
                parentUri.getClass();
                // Media URIs report zero children without querying the provider.
                if (DocumentUtils.isMediaUri(parentUri)) {
                    return 0;
                }
                Uri queryUri = Dialogs.buildChildrenUri(parentUri);
                // Only the row count is read, so the count projection is used rather than the full
                // columns.
                String[] projection = Dialogs.COUNT_PROJECTION;
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(queryUri, projection, null, null, null);
                } catch (Exception e) {
                }
                // A failed or null query gives 0 instead of an error.
                if (cursor != null) {
                    int count;
                    try {
                        count = cursor.getCount();
                    } catch (Throwable th) {
                        DocumentUtils.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    return count;
                }
                return 0;
        }
    }

    /** The folder of that name in this one: the one there is, else a new one made. */
    @Override
    public final ContentUriFile findFile(String name) {
        // getChild lists the whole directory; when the name belongs to a plain file or to nothing,
        // a new folder is requested instead.
        ContentUriFile child = getChild(name);
        return child != null && child.isDirectory() ? child : createDirectory(name);
    }

    /** Makes a folder of that name in this one; the provider gives it a number where the name is taken. */
    public final ContentUriFile createDirectory(String name) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ContentSession session = getSession();
                session.getClass();
                Context context = session.context;
                Uri parentUri = session.file.uri;
                context.getClass();
                parentUri.getClass();
                ContentUriFile result = null;
                Uri uri = null;
                try {
                    // Any exception from the provider leaves uri null, so null is returned rather
                    // than thrown.
                    uri = DocumentUriBuilder.createDocument(context.getContentResolver(), parentUri, "vnd.android.document/directory", name);
                } catch (Exception e) {
                }
                if (uri != null) {
                    Context context2 = this.context;
                    context2.getClass();
                    // Built with the one-URI constructor, so the new folder has placeholder
                    // metadata and mode 1, and takes this file's context rather than the
                    // session's.
                    result = new TreeDocumentFile(context2, uri);
                }
                return result;
        }
    }

    @Override
    public final ContentUriFile createChild(String mimeType, String displayName) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ContentSession session = getSession();
                session.getClass();
                Context context = session.context;
                Uri parentUri = session.file.uri;
                context.getClass();
                parentUri.getClass();
                ContentUriFile result = null;
                Uri uri = null;
                try {
                    // The mime type and display name go to the provider unchanged; a failure
                    // leaves uri null and null is returned.
                    uri = DocumentUriBuilder.createDocument(context.getContentResolver(), parentUri, mimeType, displayName);
                } catch (Exception e) {
                }
                if (uri != null) {
                    Context context2 = this.context;
                    context2.getClass();
                    // As in createDirectory, the result carries placeholder metadata and mode 1.
                    result = new TreeDocumentFile(context2, uri);
                }
                return result;
        }
    }

    @Override
    public final ContentUriFile getChild(String displayName) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Every lookup lists the whole directory again; when the session file is not a
                // directory the null list gives null.
                ArrayList files = listFiles();
                if (files == null) {
                    return null;
                }
                Iterator it = files.iterator();
                while (true) {
                    Object next;
                    if (it.hasNext()) {
                        next = it.next();
                        // The first child whose name matches is returned; when none matches the
                        // loop ends and null is returned.
                        if (!StringUtils.equals(((ContentUriFile) next).getName(), displayName, false)) {
                            continue;
                        }
                    } else {
                        next = null;
                    }
                    return (ContentUriFile) next;
                }
        }
    }
}
