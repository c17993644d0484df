/*
 * Maps web paths onto files under the storage roots given at construction, and serves the server
 * JSON listings and file operations. getRoot splits a path into a root id and a relative part, and
 * sanitizePath checks that part before any File is built. findDocument joins the two and returns
 * only files that exist. The JSON methods build on findDocument and webPath, while
 * performOperation works on root ids and relative paths through findDocumentByPath. getInstance
 * returns the index constructed last, shared through a static field under the class lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import unnamed.RootInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The roots the web transfer server shows and the documents under them, reached by web paths of
 * the form /root/&lt;rootId&gt;/&lt;relative path&gt;. Each new index replaces the previous one.
 */
public final class WebFileIndex {
    public static final String ROOT_PREFIX = "/root/";
    public static final String DIRECTORY_MIME = "vnd.android.document/directory";
    /**
     * Written by each constructor and read by getInstance, both holding the class lock.
     */
    private static WebFileIndex current;

    public final Context context;
    public final ArrayList<RootInfo> roots;

    public WebFileIndex(Context context, ArrayList<RootInfo> roots) {
        this.context = context;
        // A copy, so later changes to the caller's list don't change the roots served.
        this.roots = new ArrayList<>(roots);
        synchronized (WebFileIndex.class) {
            current = this;
        }
    }

    public static synchronized WebFileIndex getInstance() {
        return current;
    }

    public RootInfo findRoot(String rootId) {
        for (RootInfo root : roots) {
            if (TextUtils.equals(root.rootId, rootId)) {
                return root;
            }
        }
        return null;
    }

    /** The root a web path lies under, or null. */
    public RootInfo getRoot(String path) {
        if (path == null || !path.startsWith(ROOT_PREFIX)) {
            return null;
        }
        // For "/root/sd/a/b" the rest is "sd/a/b" and the root id is "sd"; for "/root/sd", with no
        // further slash, the whole rest is the id.
        String rest = path.substring(ROOT_PREFIX.length());
        int slash = rest.indexOf('/');
        return findRoot(slash < 0 ? rest : rest.substring(0, slash));
    }

    /** The document a web path names, or null when its root is unknown or it doesn't exist. */
    public File findDocument(String path) {
        RootInfo root = getRoot(path);
        if (root == null || root.path == null) {
            return null;
        }
        // getRoot matched the exact id right after the prefix, so cutting off prefix and id leaves
        // the relative part, e.g. "/a/b" from "/root/sd/a/b".
        String rest = path.substring(ROOT_PREFIX.length() + root.rootId.length());
        String relative = sanitizePath(rest);
        if (relative == null) {
            return null;
        }
        // An empty relative path names the root folder itself.
        File file = relative.length() == 0 ? new File(root.path) : new File(root.path, relative);
        // A file that doesn't exist gives null, so this can't name a document that is about to be
        // created.
        return file.exists() ? file : null;
    }

    /** The file a web path names, as the file handler reads it. */
    public File getFile(String path) {
        return findDocument(path);
    }

    public File findDocumentByPath(String rootId, String path) {
        RootInfo root = findRoot(rootId);
        if (root == null || root.path == null) {
            return null;
        }
        // path is not checked here; performOperation passes only paths that went through
        // sanitizePath.
        File file = path.length() == 0 ? new File(root.path) : new File(root.path, path);
        return file.exists() ? file : null;
    }

    /**
     * Trims whitespace and outer slashes and returns the path joined by single slashes; an empty
     * result gives "". Any empty segment, ".", ".." or a backslash rejects the whole path with null.
     */
    public static String sanitizePath(String path) {
        String trimmed = path.trim();
        int start = 0;
        int end = trimmed.length();
        while (start < end && trimmed.charAt(start) == '/') start++;
        while (end > start && trimmed.charAt(end - 1) == '/') end--;
        // For " /a/b/ " the trim and both loops leave "a/b"; "///" leaves "", which returns early.
        trimmed = trimmed.substring(start, end);
        if (trimmed.length() == 0) {
            return "";
        }
        // The limit -1 keeps empty segments, so "a//b" splits into "a", "" and "b" and is
        // rejected.
        for (String segment : trimmed.split("/", -1)) {
            if (segment.length() == 0 || segment.equals(".") || segment.equals("..") || segment.contains("\\")) {
                return null;
            }
        }
        return trimmed;
    }

    public static String getMimeType(File file) {
        if (file.isDirectory()) {
            return DIRECTORY_MIME;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension after the last dot is lowercased first, so "photo.JPG" is looked up as
        // "jpg"; a name with no dot or an unknown extension falls back to
        // application/octet-stream.
        String mime = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return mime == null ? "application/octet-stream" : mime;
    }

    private String webPath(RootInfo root, File file) {
        // The file has to lie under the root's folder: for root "/sdcard" and file
        // "/sdcard/a/b.txt" the cut leaves "/a/b.txt", whose leading slash is dropped next.
        String relative = file.getAbsolutePath().substring(new File(root.path).getAbsolutePath().length());
        if (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        // Folders end in a slash except the root folder itself, whose relative part is empty, so
        // its path is already "/root/<id>/".
        return ROOT_PREFIX + root.rootId + "/" + relative + (file.isDirectory() && relative.length() > 0 ? "/" : "");
    }

    private JSONObject toJson(RootInfo root, File file) throws JSONException {
        JSONObject json = new JSONObject();
        String path = webPath(root, file);
        json.put("name", file.getName());
        json.put("path", path);
        json.put("url", path);
        json.put("mimeType", getMimeType(file));
        json.put("isDirectory", file.isDirectory());
        // Folders report a size of 0 instead of File.length.
        json.put("size", file.isDirectory() ? 0 : file.length());
        json.put("lastModified", file.lastModified());
        return json;
    }

    /** Each root's URL is "/root/&lt;id&gt;/"; the operations are those its root folder allows. */
    public String rootsToJson(ArrayList roots) throws JSONException {
        JSONArray result = new JSONArray();
        for (Object item : roots) {
            RootInfo root = (RootInfo) item;
            // Null root fields become empty strings, so every key is present.
            String id = root.rootId == null ? "" : root.rootId;
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("name", root.title == null ? "" : root.title);
            json.put("summary", root.summary == null ? "" : root.summary);
            json.put("path", root.path == null ? "" : root.path);
            json.put("url", ROOT_PREFIX + id + "/");
            json.put("flags", root.flags);
            File folder = root.path == null ? null : new File(root.path);
            // With a folder, the space is read live from the file system; a root without a path
            // falls back to its stored byte counts.
            json.put("totalSpace", folder != null ? folder.getTotalSpace() : root.totalBytes);
            json.put("freeSpace", folder != null ? folder.getUsableSpace() : root.availableBytes);
            json.put("supportsCreate", (root.flags & 1) != 0);
            json.put("supportsSearch", (root.flags & 8) != 0);
            JSONArray operations = new JSONArray();
            // The operations list stays empty for a root without a path or with a folder that
            // can't be written.
            if (folder != null && folder.canWrite()) {
                operations.put("operation_create");
                operations.put("operation_delete");
                operations.put("operation_rename");
                operations.put("operation_move");
                operations.put("operation_copy");
            }
            json.put("supportList", operations);
            result.put(json);
        }
        return result.toString();
    }

    /** The children of a folder; an unknown path gives an empty list. */
    public String listToJsonForPath(String path) throws JSONException {
        JSONArray result = new JSONArray();
        File folder = findDocument(path);
        RootInfo root = getRoot(path);
        // listFiles gives null for a plain file or an unreadable folder, so both give "[]" like an
        // unknown path; root is non-null whenever folder is.
        File[] children = folder == null ? null : folder.listFiles();
        if (children != null) {
            for (File child : children) {
                result.put(toJson(root, child));
            }
        }
        return result.toString();
    }

    /** One document's details; an unknown path gives an empty list. */
    public String getDocumentJson(String path) throws JSONException {
        File document = findDocument(path);
        if (document == null) {
            // A missing document gives "[]" while a found one gives a single object, so an array
            // comes back only on failure.
            return new JSONArray().toString();
        }
        return toJson(getRoot(path), document).toString();
    }

    /** Apps can be opened only from an app root; storage roots hold none. */
    public boolean performOpenAction(String action, String rootId, String path) {
        return false;
    }

    public boolean performOperation(String operation, String rootId, String path, String targetPath,
            String targetRootId) {
        // The source path is checked first for every operation; a rejected path gives false.
        String sanitizedPath = sanitizePath(path);
        if (sanitizedPath == null) {
            return false;
        }
        // A blank target root means the target lies in the source's root.
        if (targetRootId == null || targetRootId.trim().length() == 0) {
            targetRootId = rootId;
        }
        // The prefix is stripped before lowercasing, so "operation_copy" and "Copy" both give
        // "copy", but "OPERATION_COPY" becomes "operation_copy" and falls to the default.
        String operationName = operation.startsWith("operation_")
                ? operation.substring("operation_".length()) : operation;
        operationName = operationName.toLowerCase(Locale.ROOT);
        try {
            switch (operationName) {
                case "copy":
                case "move": {
                    File source = findDocumentByPath(rootId, sanitizedPath);
                    if (source == null || targetPath == null) {
                        return false;
                    }
                    String sanitizedTarget = sanitizePath(targetPath);
                    if (sanitizedTarget == null) {
                        return false;
                    }
                    File target = findDocumentByPath(targetRootId, sanitizedTarget);
                    if (target == null || !target.isDirectory()) {
                        return false;
                    }
                    // The trailing slashes keep "/s/ab" from counting as inside "/s/a"; copying
                    // "/s/a" into "/s/a/b" is refused, since the copy would land inside its own
                    // source.
                    if (operationName.equals("copy") && source.isDirectory()
                            && (target.getCanonicalPath() + "/").startsWith(source.getCanonicalPath() + "/")) {
                        return false;
                    }
                    File destination = new File(target, source.getName());
                    // Nothing is overwritten: an existing entry of the same name in the target
                    // fails the copy or move.
                    if (destination.exists()) {
                        return false;
                    }
                    if (operationName.equals("move")) {
                        // A move is a single File.renameTo, which returns false when the platform
                        // can't rename, for example across file systems.
                        return source.renameTo(destination);
                    }
                    // copy throws IOException on a failure, which the catch below turns into
                    // false.
                    copy(source, destination);
                    return true;
                }
                case "delete": {
                    File toDelete = findDocumentByPath(rootId, sanitizedPath);
                    // An empty path is the root folder, which can't be deleted.
                    if (toDelete == null || sanitizedPath.length() == 0) {
                        return false;
                    }
                    return delete(toDelete);
                }
                case "rename": {
                    File toRename = findDocumentByPath(rootId, sanitizedPath);
                    if (toRename == null || targetPath == null || sanitizedPath.length() == 0) {
                        return false;
                    }
                    String sanitizedNewPath = sanitizePath(targetPath);
                    if (sanitizedNewPath == null || sanitizedNewPath.length() == 0) {
                        return false;
                    }
                    // A rename may change only the last segment: "a/b" can become "a/c" but not "x/c".
                    if (!parentOf(sanitizedPath).equals(parentOf(sanitizedNewPath))) {
                        return false;
                    }
                    File renamed = new File(toRename.getParentFile(), nameOf(sanitizedNewPath));
                    // The new name has to be free; an existing entry makes the rename fail without
                    // touching either file.
                    return !renamed.exists() && toRename.renameTo(renamed);
                }
                case "create": {
                    if (sanitizedPath.length() == 0) {
                        return false;
                    }
                    // Create always makes a directory: "a/b/new" creates "new" inside "a/b".
                    File parent = findDocumentByPath(rootId, parentOf(sanitizedPath));
                    // The parent has to exist already, be a folder and be writable; mkdir then
                    // returns false if the name is taken.
                    if (parent == null || !parent.isDirectory() || !parent.canWrite()) {
                        return false;
                    }
                    return new File(parent, nameOf(sanitizedPath)).mkdir();
                }
                default:
                    return false;
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static String parentOf(String path) {
        // "a/b/c" gives "a/b"; a path with no slash gives "", the root folder.
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    private static String nameOf(String path) {
        // "a/b/c" gives "c"; with no slash lastIndexOf is -1, so the whole path is kept.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void copy(File source, File destination) throws IOException {
        if (source.isDirectory()) {
            // The folder is made first and its children are copied into it depth-first; an
            // existing destination folder throws instead of merging.
            if (!destination.mkdir()) {
                throw new IOException("Cannot create " + destination);
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(destination, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Children are deleted depth-first and their results aren't checked; if any child
                // remains, the folder's own delete fails and that false is returned.
                delete(child);
            }
        }
        return file.delete();
    }
}
