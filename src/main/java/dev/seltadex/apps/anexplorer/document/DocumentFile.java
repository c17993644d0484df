package dev.seltadex.apps.anexplorer.document;

import android.net.Uri;

import java.io.File;

/** A file or folder the app can create children in, whatever holds it. */
public abstract class DocumentFile {

    /**
     * Wraps a path on the device's storage. The file need not exist yet, so createDirectory and
     * createFile can make it.
     */
    public static RawDocumentFile fromFile(File file) {
        return new RawDocumentFile(file);
    }

    public abstract Uri getUri();

    public abstract boolean isDirectory();

    /** The child of that name, or null. */
    public abstract DocumentFile findFile(String displayName);

    /** A new folder of that name, or the folder already there; null when it can't be made. */
    public abstract DocumentFile createDirectory(String displayName);

    /** A new empty file of that name, or null when it can't be made. */
    public abstract DocumentFile createFile(String mimeType, String displayName);
}
