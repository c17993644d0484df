/*
 * Turns a string the app holds into a document it can read, write and create children in. findFile
 * picks a Listener2 by the string's form: LocalFile over java.io.File, or UriDocument over a
 * content uri queried through the ContentResolver. Both kinds report a mime type and answer null
 * when a child can't be made, so callers test what createFile returns.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds a document by a local path ("/sdcard/a.txt", "file://..."), a content uri, or a network
 * document id ("network_3:/docs/a.txt").
 */
public final class DocumentResolver {
    public final Context context;

    public DocumentResolver(Context context) {
        this.context = context;
    }

    public Listener2 findFile(Object parent, String pathOrId) {
        if (pathOrId.startsWith("/")) {
            return new LocalFile(new File(pathOrId));
        }
        if (pathOrId.startsWith("file://")) {
            return new LocalFile(new File(Uri.parse(pathOrId).getPath()));
        }
        Uri uri = pathOrId.contains("://") ? Uri.parse(pathOrId)
                : DocumentsContract.buildDocumentUri(ClassUtils.NETWORK_AUTHORITY, pathOrId);
        return new UriDocument(context, uri);
    }

    /**
     * A directory gets the documents-contract directory type without its name being looked at. A
     * name whose extension gives no type falls back to "application/octet-stream".
     */
    static String mimeTypeOf(String name, boolean directory) {
        if (directory) return "vnd.android.document/directory";
        String type = CoroutineUtils.getMimeTypeFromExtension(NameUtils.getExtension('.', name, ""));
        return type != null ? type : "application/octet-stream";
    }

    static final class LocalFile extends Listener2 {
        final File file;

        LocalFile(File file) {
            this.file = file;
        }

        @Override public String getDisplayName() { return file.getName(); }
        @Override public String getMimeType() { return mimeTypeOf(file.getName(), file.isDirectory()); }
        @Override public boolean exists() { return file.exists(); }
        @Override public long length() { return file.length(); }
        @Override public InputStream openInputStream() throws IOException { return new FileInputStream(file); }
        @Override public OutputStream openOutputStream() throws IOException { return new FileOutputStream(file); }

        @Override
        public Listener2 createFile(String mimeType, String displayName) {
            File child = new File(file, displayName);
            try {
                // createNewFile answers false when the name is already taken, so the exists test
                // hands back the existing entry rather than null. The requested mime type plays no
                // part here.
                return child.createNewFile() || child.exists() ? new LocalFile(child) : null;
            } catch (IOException e) {
                return null;
            }
        }
    }

    static final class UriDocument extends Listener2 {
        final Context context;
        final Uri uri;

        UriDocument(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * Reads one column of the first row. A null cursor, an empty result or any exception from
         * the provider all come back as null, which the getters below turn into their fallbacks.
         */
        private String column(String name) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{name}, (Bundle) null, null)) {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override public String getDisplayName() {
            String name = column("_display_name");
            return name != null ? name : uri.getLastPathSegment();
        }
        @Override public String getMimeType() { return context.getContentResolver().getType(uri); }
        /**
         * A document counts as present only when the provider reports a display name for it.
         */
        @Override public boolean exists() { return column("_display_name") != null; }
        @Override public long length() {
            String size = column("_size");
            // -1 stands for a size the provider didn't report.
            return size != null ? Long.parseLong(size) : -1L;
        }
        @Override public InputStream openInputStream() throws IOException { return context.getContentResolver().openInputStream(uri); }
        @Override public OutputStream openOutputStream() throws IOException { return context.getContentResolver().openOutputStream(uri); }

        @Override
        public Listener2 createFile(String mimeType, String displayName) {
            try {
                Uri child = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
                // The provider picks the new document's uri; a null uri or any exception becomes
                // null.
                return child != null ? new UriDocument(context, child) : null;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
