/*
 * Abstract document backed by a content Uri. Its name, size, date, MIME type and flag bits are
 * filled in from ContentMetadataLoader the first time any accessor needs them. Permission and type
 * checks go through the lazily created ContentSession and act on its file, loading that file's
 * metadata first. They then combine the granted Uri permission, the MIME type and the flag bits.
 * Empty names and types are derived from the Uri's last path segment and the name's extension, and
 * subclasses supply listing, lookup, renaming and child creation.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import dev.seltadex.apps.anexplorer.misc.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public abstract class ContentUriFile extends BaseDocumentFile {

    public final LazyValue sessionLazy;
    public final Context context;
    public String name;
    public long size;
    public long lastModified;
    public int flags;
    public String mimeType;
    public Uri uri;
    public boolean metadataLoaded;
    public ContentUriFile parent;

    public ContentUriFile(Context context, Uri uri, String name, long size, long lastModified, int flags, String mimeType) {
        super();
        this.context = context;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
        this.flags = flags;
        this.mimeType = mimeType;

        SessionFactory sessionFactory = new SessionFactory(9, this);
        this.sessionLazy = new LazyValue(sessionFactory);

        this.uri = uri;
    }

    public ContentUriFile(Context context, File file) {
        // Flags start as -1, so every flag bit is set until loaded metadata replaces them.
        this(context, Uri.fromFile(file), file.getName(), file.length(), file.lastModified(), -1, mimeTypeOf(file));
    }

    private static String mimeTypeOf(File file) {
        String mime;
        if (file.isDirectory()) {
            // Directories get an empty type here; getMimeType later fills an empty type from the
            // name's extension.
            mime = "";
        } else {
            String suffix = FileUtils.getExtension(file);
            mime = ResultUtils.getMimeType(suffix);
            if (mime == null) {
                mime = "application/octet-stream";
            }
        }

        return mime;
    }

    public abstract boolean renameTo(String displayName);

    public abstract ArrayList listFiles();

    public abstract int getChildCount();

    public abstract ContentUriFile findFile(String displayName);

    public abstract ContentUriFile createChild(String displayName, String mimeType);

    public boolean canRead() {
        ContentSession session = this.getSession();
        ContentUriFile file = session.file;
        file.loadMetadata();

        // Read access needs both the Uri permission and a non-empty MIME type; an empty type
        // counts as unreadable.
        int result = session.context.checkCallingOrSelfUriPermission(file.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            file = session.file;
            return file.getMimeType().length() != 0;
        } else {
            return false;
        }
    }

    public boolean isFile() {
        ContentSession session = this.getSession();
        ContentUriFile file = session.file;
        file.loadMetadata();

        String mime = file.getMimeType();
        // A file is any typed document whose type is not the document-directory type.
        return !ErrorLogger.mimeTypeMatches("vnd.android.document/directory", mime) && file.getMimeType().length() != 0;
    }

    public boolean exists() {
        ContentSession session = this.getSession();
        Context ctx = session.context;
        ContentUriFile file = session.file;
        Uri fileUri = file.uri;

        try {
            // Any exception from the query counts as not existing.
            return ContentQueries.exists(ctx.getContentResolver(), fileUri);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canWrite() {
        ContentSession session = this.getSession();
        ContentUriFile file = session.file;
        file.loadMetadata();

        // Writing needs the write grant and a non-empty type, then bit 4, or bit 8 on a directory,
        // or bit 2. E.g. flags 2 on a text file fail the bit-4 test, are not a directory and pass
        // on bit 2, giving true, while flags 0 give false.
        int result = session.context.checkCallingOrSelfUriPermission(file.uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            file = session.file;
            if (file.getMimeType().length() != 0) {
                file = session.file;
                file.loadMetadata();
                // Flag 4 marks a deletable document, which counts as writable.
                boolean noWrite = (file.flags & 4) == 0;
                if (noWrite) {
                    String mime = file.getMimeType();
                    boolean isDir = ErrorLogger.mimeTypeMatches("vnd.android.document/directory", mime);
                    if (isDir) {
                        file = session.file;
                        file.loadMetadata();
                        if ((file.flags & 8) != 0) {
                            return true;
                        }
                    }

                    file = session.file;
                    if (file.getMimeType().length() <= 0) return false;

                    file = session.file;
                    file.loadMetadata();
                    noWrite = (file.flags & 2) == 0;

                    if (noWrite) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final ContentSession getSession() {
        return (ContentSession) this.sessionLazy.getValue();
    }

    @Override
    public boolean isDirectory() {
        ContentSession session = this.getSession();
        ContentUriFile file = session.file;
        file.loadMetadata();

        String mime = file.getMimeType();
        return ErrorLogger.mimeTypeMatches("vnd.android.document/directory", mime);
    }

    @Override
    public final String getName() {
        this.loadMetadata();
        // An empty name falls back to the Uri's last path segment cut at '/', passed through
        // normalizeName and cached. A null segment or a null cut becomes the empty string before
        // normalizing.
        if (name.length() == 0) {
            String lastSegment = uri.getLastPathSegment();
            String parsed;
            if (lastSegment == null) {
                parsed = "";
            } else {
                parsed = StringUtils2.substringAfterLast(lastSegment, '/');
                if (parsed == null) {
                    parsed = "";
                }
            }
            String normalized = ResultUtils.normalizeName(parsed);
            // getClass() throws NullPointerException if normalizeName returned null, so name is
            // never set to null here.
            normalized.getClass();
            name = normalized;
        }
        return name;
    }

    public final String getMimeType() {
        this.loadMetadata();
        // An empty type is looked up from the name's extension and cached. getClass() throws
        // NullPointerException when that lookup returns null, unlike mimeTypeOf, which falls back
        // to application/octet-stream.
        if (mimeType.length() == 0) {
            String extension = getExtension();
            String resolved = ResultUtils.getMimeType(extension);
            resolved.getClass();
            mimeType = resolved;
        }
        return mimeType;
    }

    public final ContentUriFile getParent() {
        return this.parent;
    }

    @Override
    public long length() {
        loadMetadata();
        return size;
    }

    @Override
    public final long lastModified() {
        loadMetadata();
        return lastModified;
    }

    public final void loadMetadata() {
        if (!metadataLoaded) {
            // The flag is set even when the load returns null, so a failed load is not retried and
            // the constructor values stay.
            ContentMetadata metadata = ContentMetadataLoader.load(context, uri);
            metadataLoaded = true;

            if (metadata != null) {
                name = metadata.name;
                size = metadata.size;
                lastModified = metadata.lastModified;
                mimeType = metadata.mimeType;
                flags = metadata.flags;
            }
        }
    }

    public abstract ContentUriFile getChild(String displayName);

    public boolean hasChildren() {
        ContentSession session = this.getSession();
        Context ctx = session.context;
        ContentUriFile file = session.file;
        Uri treeUri = file.uri;
        // getClass() throws NullPointerException on a null Uri before any query runs.
        treeUri.getClass();

        try {
            String[] projection;
            // Document Uris and other Uris are queried with different column sets.
            if (CommonHelpers.isDocumentUri(treeUri)) projection = Dialogs.documentProjection;
            else projection = Dialogs.childProjection;

            Cursor c;
            try {
                ContentResolver cr = ctx.getContentResolver();
                c = cr.query(treeUri, projection, (String) null, (String[]) null, (String) null);
            } catch (Exception e) {
                c = null;
            }

            boolean result;
            if (c != null) {
                try {
                    // Any row means children exist. If counting fails, the cursor is closed with
                    // the error attached as suppressed and rethrown, and the outer catch turns
                    // exceptions into false.
                    result = c.getCount() > 0;
                } catch (Throwable t) {
                    try {
                        CommonHelpers.closeSuppressed(c, t);
                    } catch (Exception e) {
                        return false;
                    }
                    throw t;
                }

                try {
                    // A failure to close the cursor also yields false, even after a positive
                    // count.
                    c.close();
                } catch (Exception e) {
                    return false;
                }
            } else {
                result = false;
            }

            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public String getExtension() {
        // Derived from getName, so it triggers a metadata load first.
        return StringUtils2.substringAfterLastOr('.', getName(), "");
    }
}
