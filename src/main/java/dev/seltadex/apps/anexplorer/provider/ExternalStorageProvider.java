/*
 * Exposes the device's shared external storage directory as one document root, "primary", mapping
 * between File objects and ids with getDocIdForFile and getFileForDocId. Queries build
 * MatrixCursor rows in includeFile, whose flags follow whether the file can be written. Create,
 * rename, delete, copy and move work on the file system directly, then notify the children uri of
 * each folder they changed. When copying, moving or creating into a folder that already holds the
 * name, freeName and withNumber pick a free numbered name. Failed file operations surface as
 * IllegalStateException, and ids that map to no existing file as FileNotFoundException.
 */
package dev.seltadex.apps.anexplorer.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;
import android.webkit.MimeTypeMap;

import dev.seltadex.apps.anexplorer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import unnamed.SearchHelper;

/**
 * The local storage: the device's primary shared storage as one root. Document ids are the root id,
 * a colon, and the path below the root ("primary:Download/a.txt").
 */
public class ExternalStorageProvider extends DocumentsProvider {
    public static final String AUTHORITY = "dev.seltadex.apps.anexplorer.externalstorage.documents";
    public static final String ROOT_ID_PRIMARY = "primary";
    /** Where a root or document is in the file system, for the work done on files themselves. */
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_CAPACITY_BYTES = "capacity_bytes";

    /**
     * The default projection's path column carries the root directory's absolute path.
     */
    private static final String[] DEFAULT_ROOT_PROJECTION = {Root.COLUMN_ROOT_ID, Root.COLUMN_FLAGS, Root.COLUMN_ICON,
            Root.COLUMN_TITLE, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_AVAILABLE_BYTES, COLUMN_CAPACITY_BYTES, COLUMN_PATH};
    private static final String[] DEFAULT_DOCUMENT_PROJECTION = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_SIZE,
            COLUMN_PATH};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Every id is resolved against this directory, read afresh on each call.
     */
    private static File getRootDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Matches on absolute path text. The root itself gives "primary:", and "<root>/Download/a.txt"
     * gives "primary:Download/a.txt". The added "/" keeps a sibling such as "<root>x" from
     * matching. Absolute paths are not canonical, so symlinks are not resolved.
     */
    public static String getDocIdForFile(File file) throws FileNotFoundException {
        String rootPath = getRootDirectory().getAbsolutePath();
        String path = file.getAbsolutePath();
        if (path.equals(rootPath)) {
            return ROOT_ID_PRIMARY + ":";
        }
        if (!path.startsWith(rootPath + "/")) {
            throw new FileNotFoundException("Not in local storage: " + file);
        }
        return ROOT_ID_PRIMARY + ":" + path.substring(rootPath.length() + 1);
    }

    private static File getFileForDocId(String documentId) throws FileNotFoundException {
        int split = documentId.indexOf(':');
        // Only ids whose part before the first colon is exactly "primary" resolve.
        if (split < 0 || !ROOT_ID_PRIMARY.equals(documentId.substring(0, split))) {
            throw new FileNotFoundException("No root for " + documentId);
        }
        String relative = documentId.substring(split + 1);
        // Wrapping the path in slashes catches ".." as a whole segment anywhere, as in "../x",
        // "a/../b" or a lone "..", while a name like "a..b" still passes.
        if (("/" + relative + "/").contains("/../")) {
            throw new FileNotFoundException("No file for " + documentId);
        }
        // An empty path part names the root itself, so "primary:" resolves to the root directory.
        File file = relative.isEmpty() ? getRootDirectory() : new File(getRootDirectory(), relative);
        // Only existing files resolve, which is why createDocument resolves just the parent
        // folder.
        if (!file.exists()) {
            throw new FileNotFoundException("Missing file for " + documentId + " at " + file);
        }
        return file;
    }

    private static String getTypeForFile(File file) {
        if (file.isDirectory()) {
            return Document.MIME_TYPE_DIR;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "Song.MP3" looks up "mp3". A name ending in a dot looks up an empty extension, and
        // unknown types fall through to application/octet-stream.
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    private static void includeFile(MatrixCursor result, File file) throws FileNotFoundException {
        int flags = 0;
        // A file that can't be written gets no flags at all, so clients offer no write, rename,
        // delete, copy or move for it. Folders get create in place of write.
        if (file.canWrite()) {
            flags |= file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE;
            flags |= Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME | Document.FLAG_SUPPORTS_COPY
                    | Document.FLAG_SUPPORTS_MOVE;
        }
        MatrixCursor.RowBuilder row = result.newRow();
        // getDocIdForFile throws for a file outside the root, which ends the whole query.
        row.add(Document.COLUMN_DOCUMENT_ID, getDocIdForFile(file));
        row.add(Document.COLUMN_MIME_TYPE, getTypeForFile(file));
        row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
        row.add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
        row.add(Document.COLUMN_FLAGS, flags);
        // Folders get a null size.
        row.add(Document.COLUMN_SIZE, file.isDirectory() ? null : file.length());
        row.add(COLUMN_PATH, file.getAbsolutePath());
        // the file's path under the name media code reads it by (MediaHelper.getDataFile)
        row.add(android.provider.MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    }

    @Override
    public Cursor queryRoots(String[] projection) throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_ROOT_PROJECTION);
        File root = getRootDirectory();
        MatrixCursor.RowBuilder row = result.newRow();
        row.add(Root.COLUMN_ROOT_ID, ROOT_ID_PRIMARY);
        // SUPPORTS_IS_CHILD lets clients call isChildDocument, and SUPPORTS_CREATE lets them
        // create in the root.
        row.add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD);
        row.add(Root.COLUMN_ICON, R.drawable.ic_root_storage);
        row.add(Root.COLUMN_TITLE, getContext().getString(R.string.root_internal_storage));
        // The root's document id is "primary:".
        row.add(Root.COLUMN_DOCUMENT_ID, getDocIdForFile(root));
        // The space figures are read at query time.
        row.add(Root.COLUMN_AVAILABLE_BYTES, root.getUsableSpace());
        row.add(COLUMN_CAPACITY_BYTES, root.getTotalSpace());
        row.add(COLUMN_PATH, root.getAbsolutePath());
        return result;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);
        includeFile(result, getFileForDocId(documentId));
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);
        File parent = getFileForDocId(parentDocumentId);
        // listFiles gives null when the folder can't be listed, and that yields an empty cursor
        // rather than an error.
        File[] children = parent.listFiles();
        if (children != null) {
            // File.compareTo orders by path text, which within one folder means by name,
            // case-sensitively on Unix.
            Arrays.sort(children);
            for (File child : children) {
                includeFile(result, child);
            }
        }
        // The cursor watches the same children uri that the write methods notify, so listings
        // reload after changes made here.
        result.setNotificationUri(getContext().getContentResolver(),
                DocumentsContract.buildChildDocumentsUri(AUTHORITY, parentDocumentId));
        return result;
    }

    /** The files below the folder the arguments name (else the root) that match them: SearchHelper's local search. */
    @Override
    public Cursor querySearchDocuments(String rootId, String[] projection, Bundle queryArgs) throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);
        // With no folder argument, the search starts at the root, "primary:".
        String folder = queryArgs.getString("android:query-arg-document-id", getDocIdForFile(getRootDirectory()));
        // Each result is cast to File and given a row as in a listing.
        for (Object file : SearchHelper.searchFileWithArgs(getFileForDocId(folder), queryArgs)) {
            includeFile(result, (File) file);
        }
        return result;
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        // The root id "primary:" already ends in the colon, so it is used as the prefix as it is.
        // Other ids get a slash added, so "primary:Music" holds "primary:Music/a.mp3" but not
        // "primary:Musicals".
        return documentId.startsWith(parentDocumentId.endsWith(":") ? parentDocumentId : parentDocumentId + "/");
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        File parent = getFileForDocId(parentDocumentId);
        if (!parent.isDirectory()) {
            throw new IllegalArgumentException("Parent is not a folder: " + parentDocumentId);
        }
        File file = new File(parent, displayName);
        // With "notes.txt" taken, this tries "notes (1).txt", then "notes (2).txt", until a name
        // is free; a folder "Photos" becomes "Photos (1)".
        for (int n = 1; file.exists(); n++) {
            file = new File(parent, withNumber(displayName, n, Document.MIME_TYPE_DIR.equals(mimeType)));
        }
        boolean created;
        if (Document.MIME_TYPE_DIR.equals(mimeType)) {
            created = file.mkdir();
        } else {
            try {
                created = file.createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException("Failed to create " + file, e);
            }
        }
        // mkdir and createNewFile return false when nothing was made, and that becomes
        // IllegalStateException, as an IOException does.
        if (!created) {
            throw new IllegalStateException("Failed to create " + file);
        }
        getContext().getContentResolver().notifyChange(
                DocumentsContract.buildChildDocumentsUri(AUTHORITY, parentDocumentId), null, false);
        // The id comes from the name actually used, which may carry a number.
        return getDocIdForFile(file);
    }

    /** Renames the file in its folder; the new name must be free. Gives the document's new id. */
    @Override
    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        File file = getFileForDocId(documentId);
        File target = new File(file.getParentFile(), displayName);
        // Unlike createDocument, a taken name is refused rather than numbered.
        if (target.exists() || !file.renameTo(target)) {
            throw new IllegalStateException("Failed to rename " + file + " to " + displayName);
        }
        // The old and new names share one folder, so a single notification covers both.
        getContext().getContentResolver().notifyChange(
                DocumentsContract.buildChildDocumentsUri(AUTHORITY, getDocIdForFile(file.getParentFile())), null, false);
        return getDocIdForFile(target);
    }

    /** Deletes the file, or the folder with all it holds. */
    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        File file = getFileForDocId(documentId);
        // A child that fails to delete is passed over, but its folder then fails to delete because
        // it is not empty, and that failure is reported.
        if (!deleteTree(file)) {
            throw new IllegalStateException("Failed to delete " + file);
        }
        notifyFolderChanged(file.getParentFile());
    }

    /** Copies the file or folder into the target folder, under a new number when its name is taken. */
    @Override
    public String copyDocument(String sourceDocumentId, String targetParentDocumentId) throws FileNotFoundException {
        File source = getFileForDocId(sourceDocumentId);
        File target = freeName(getFileForDocId(targetParentDocumentId), source);
        // Refuses a target inside the source: copying "<root>/A" into "<root>/A/B" would make
        // "<root>/A/B/A" and copy its own output. The added "/" keeps a sibling such as
        // "<root>/AB" from matching.
        if (target.getAbsolutePath().startsWith(source.getAbsolutePath() + "/")) {
            throw new IllegalArgumentException("Cannot copy " + source + " into itself");
        }
        try {
            // A failure part way through leaves whatever was already copied in place.
            copyTree(source, target);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to copy " + source + " to " + target, e);
        }
        notifyFolderChanged(target.getParentFile());
        return getDocIdForFile(target);
    }

    /** Moves the file or folder into the target folder, under a new number when its name is taken. */
    @Override
    public String moveDocument(String sourceDocumentId, String sourceParentDocumentId, String targetParentDocumentId)
            throws FileNotFoundException {
        File source = getFileForDocId(sourceDocumentId);
        File target = freeName(getFileForDocId(targetParentDocumentId), source);
        // A move is one renameTo of the whole file or folder, with no copy fallback.
        if (!source.renameTo(target)) {
            throw new IllegalStateException("Failed to move " + source + " to " + target);
        }
        // Both the folder the item left and the one it entered are notified.
        notifyFolderChanged(source.getParentFile());
        notifyFolderChanged(target.getParentFile());
        return getDocIdForFile(target);
    }

    /**
     * Names the target after the source, counting up from 1 until the name is free. This check and
     * the later create or rename are separate steps.
     */
    private static File freeName(File folder, File source) {
        File target = new File(folder, source.getName());
        for (int n = 1; target.exists(); n++) {
            target = new File(folder, withNumber(source.getName(), n, source.isDirectory()));
        }
        return target;
    }

    /**
     * Children are deleted depth-first before their folder, since a folder must be empty to
     * delete.
     */
    private static boolean deleteTree(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    /**
     * A folder is made and then filled child by child; a folder that can't be made stops the copy.
     */
    private static void copyTree(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.mkdir()) {
                throw new IOException("Failed to make " + target);
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyTree(child, new File(target, child.getName()));
                }
            }
        } else {
            // Files.copy without options fails if the target already exists.
            java.nio.file.Files.copy(source.toPath(), target.toPath());
        }
    }

    /**
     * Throws FileNotFoundException if the folder lies outside the root.
     */
    private void notifyFolderChanged(File folder) throws FileNotFoundException {
        getContext().getContentResolver().notifyChange(
                DocumentsContract.buildChildDocumentsUri(AUTHORITY, getDocIdForFile(folder)), null, false);
    }

    /** "a.txt" as "a (1).txt"; a folder's name takes the number at its end. */
    private static String withNumber(String name, int n, boolean folder) {
        // dot > 0 keeps a leading-dot name whole, so ".bashrc" becomes ".bashrc (1)". "a.tar.gz"
        // splits at its last dot, giving "a.tar (1).gz".
        int dot = folder ? -1 : name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) + " (" + n + ")" + name.substring(dot) : name + " (" + n + ")";
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        // parseMode turns mode strings such as "r", "w", "wt" or "rw" into descriptor flags and
        // throws IllegalArgumentException on others. The file must already exist for
        // getFileForDocId to resolve it.
        return ParcelFileDescriptor.open(getFileForDocId(documentId), ParcelFileDescriptor.parseMode(mode));
    }
}
