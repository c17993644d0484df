package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A connection to one network storage server. Paths are absolute inside the server, "/" is its
 * root. NetworkDocumentsProvider calls it; each protocol implements it.
 */
public interface NetworkClient {

    /** A server path in the form above: absolute, "/" for the root, no trailing slash. */
    static String normalizePath(String path) {
        // Examples: null or "  " gives "/", and "docs/" gives "/docs". Only one trailing slash
        // goes, so "/a//" gives "/a/".
        String trimmed = path == null ? "" : path.trim();
        if (trimmed.isEmpty() || trimmed.equals("/")) return "/";
        if (!trimmed.startsWith("/")) trimmed = "/" + trimmed;
        return trimmed.endsWith("/") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    static String childPath(String parent, String name) {
        // Example: ("/", "x") gives "/x" and ("/a", "x") gives "/a/x". The name is added as is.
        return parent.endsWith("/") ? parent + name : parent + "/" + name;
    }

    boolean connect();

    void disconnect();

    boolean isConnected();

    void close();

    /** The entries of a folder, without "." and "..". */
    List<FileInfo2> listFiles(String path);

    /** The entry at the path as the server tells it, or null when there is none. */
    FileInfo2 stat(String path);

    /** The entry at the path; for a path the server doesn't hold, one built from the path alone. */
    FileInfo2 getFileInfo(String path);

    boolean createDirectory(String path);

    boolean createFile(String path);

    boolean deleteFile(String path);

    boolean rename(String fromPath, String toPath);

    InputStream openInputStream(String path);

    OutputStream openOutputStream(String path);

    /** Writes the local document into the target file (the target's path names where). */
    boolean upload(Context context, FileInfo2 target, Listener2 source);
}
