/*
 * Implements DocumentFile directly on java.io.File. Each child is resolved as a File against mFile
 * by name and wrapped in a new RawDocumentFile only when it exists or was just made. Nothing is
 * cached, so every call checks the disk again.
 */
package dev.seltadex.apps.anexplorer.document;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

/** A DocumentFile on a file of the device's own file system. */
public class RawDocumentFile extends DocumentFile {
    public final File mFile;

    public RawDocumentFile(File file) {
        mFile = file;
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(mFile);
    }

    @Override
    public boolean isDirectory() {
        return mFile.isDirectory();
    }

    @Override
    public DocumentFile findFile(String displayName) {
        File child = new File(mFile, displayName);
        return child.exists() ? new RawDocumentFile(child) : null;
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        File child = new File(mFile, displayName);
        // An existing folder is returned as it is, since mkdir gives false for a name already
        // taken; an existing plain file of that name, or a missing parent, gives null.
        return child.isDirectory() || child.mkdir() ? new RawDocumentFile(child) : null;
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        File child = new File(mFile, displayName);
        try {
            // createNewFile gives false when the name exists, so an existing plain file is
            // returned unchanged and not emptied; an existing folder of that name gives null.
            return child.createNewFile() || child.isFile() ? new RawDocumentFile(child) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
