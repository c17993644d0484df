package dev.seltadex.apps.anexplorer.misc;

import android.content.Context;
import android.webkit.MimeTypeMap;

import dev.seltadex.apps.anexplorer.document.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The DocumentFile of a local file. A path that needs a folder the user grants is refused, as
     * no grant is held for it; with create, a missing folder is made.
     */
    public static DocumentFile getDocumentFile(Context context, File file, boolean needsAccess, boolean create)
            throws FileNotFoundException {
        if (needsAccess) {
            throw new FileNotFoundException("No access granted to " + file);
        }
        if (create && !file.exists()) {
            file.mkdirs();
        }
        return DocumentFile.fromFile(file);
    }

    /**
     * The folder that holds the last part of path below parent, made where missing: for "a/b/c.txt"
     * the folder "a/b"; for a folder entry such as "a/b/", "a/b" itself.
     */
    public static DocumentFile getOrCreateNestedDirectory(DocumentFile parent, String path) {
        String[] parts = path.split("/");
        // "a/b/c.txt" splits into 3 parts, of which 2 are folders; "a/b/" splits into 2, as split
        // drops the trailing empty part, and both are folders.
        int folders = path.endsWith("/") ? parts.length : parts.length - 1;
        DocumentFile directory = parent;
        for (int i = 0; i < folders && directory != null; i++) {
            // Empty parts from a leading or doubled slash, and ".", stay in the same folder.
            if (parts[i].isEmpty() || parts[i].equals(".")) {
                continue;
            }
            DocumentFile child = directory.findFile(parts[i]);
            // A file of that name doesn't count as the folder; a null from createDirectory ends
            // the walk and is returned.
            directory = child != null && child.isDirectory() ? child : directory.createDirectory(parts[i]);
        }
        return directory;
    }

    /**
     * The MIME type of the name's extension, case ignored, e.g. "A.PDF" gives application/pdf;
     * octet-stream when there is no extension or it is unknown.
     */
    public static String getTypeForName(String name) {
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    /** The file's extension, without the dot; empty when it has none. */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
