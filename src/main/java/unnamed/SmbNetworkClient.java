/*
 * Implements NetworkClient over SMB with jcifs. connect builds a CIFSContext from the
 * ConnectionConfig and probes the configured path. File operations turn a path into an SMB URL
 * with SmbUrls and require isConnected, otherwise ensureConnected throws IllegalStateException.
 * I/O failures are logged and turned into null, false or an empty list. A FileCache built with
 * 60000L keeps FileInfo2 entries keyed by URL: listFiles fills it, stat and getFileInfo read it,
 * and upload, deleteFile and rename evict from it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jcifs.CIFSContext;
import jcifs.SmbConstants;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

import kotlin.collections.CollectionsKt;

public final class SmbNetworkClient implements NetworkClient {
    public final ConnectionConfig config;
    public final FileCache cache;
    /**
     * Stays null until connect succeeds and is cleared again by resetConnection, disconnect and
     * close.
     */
    public CIFSContext session;
    public boolean connected;

    public SmbNetworkClient(ConnectionConfig config) {
        this.config = config;
        this.cache = new FileCache(60000L);
    }

    @Override
    public boolean connect() {
        try {
            this.session = SmbUrls.createContext(this.config);
            String url = SmbUrls.buildUrl(this.config, this.config.path);
            // The exists() result is ignored; the call only forces a server round trip so bad
            // hosts or credentials throw into the catch.
            new SmbFile(url, this.session).exists();
            // Returns true even if checkAvailable is false, but then isConnected stays false.
            this.connected = this.config.checkAvailable();
            return true;
        } catch (Throwable th) {
            Log.e("SmbNetworkClient", "Failed to connect to SMB server: " + th.getMessage());
            resetConnection();
            return false;
        }
    }

    @Override
    public void disconnect() {
        resetConnection();
    }

    @Override
    public void close() {
        resetConnection();
    }

    public void resetConnection() {
        this.session = null;
        this.connected = false;
    }

    @Override
    public boolean isConnected() {
        // Both flags are required, so a connect that returned true but failed checkAvailable still
        // counts as disconnected.
        return this.connected && this.session != null;
    }

    @Override
    public List listFiles(String path) {
        ArrayList files = new ArrayList();
        // Sits outside the try, so listing while disconnected throws to the caller instead of
        // returning an empty list.
        ensureConnected();
        try {
            // jcifs expects directory URLs to end with a slash, so one is appended when missing.
            if (!path.endsWith("/")) {
                path = path + "/";
            }
            SmbFile directory = new SmbFile(SmbUrls.buildUrl(this.config, path), this.session);
            if (!directory.exists() || !directory.isDirectory()) {
                Log.w("SmbNetworkClient", "Path does not exist or is not a directory: " + path);
                return CollectionsKt.emptyList();
            }
            for (SmbFile child : directory.listFiles()) {
                // Cached entries are reused without touching the server; only misses are read and
                // then stored under the child's URL.
                FileInfo2 fileInfo = (FileInfo2) this.cache.get(child.getURL().toString());
                if (fileInfo == null) {
                    fileInfo = fileInfoFrom(child);
                    files.add(fileInfo);
                    this.cache.put(child.getURL().toString(), fileInfo);
                } else {
                    files.add(fileInfo);
                }
            }
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error listing files: " + e.getMessage());
        }
        return files;
    }

    @Override
    public FileInfo2 stat(String path) {
        path.getClass();
        ensureConnected();
        try {
            String url = SmbUrls.buildUrl(this.config, path);
            // A cache hit skips the server, but a freshly read entry is not stored, unlike in
            // listFiles.
            FileInfo2 fileInfo2 = (FileInfo2) this.cache.get(url);
            if (fileInfo2 != null) {
                return fileInfo2;
            }
            SmbFile file = new SmbFile(url, this.session);
            if (!file.exists()) {
                // Returns null both for a missing path and for any error, so callers cannot tell
                // the two apart.
                return null;
            }
            return fileInfoFrom(file);
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error getting file: " + e.getMessage());
            return null;
        }
    }

    @Override
    public InputStream openInputStream(String path) {
        path.getClass();
        ensureConnected();
        try {
            SmbFile file = new SmbFile(SmbUrls.buildUrl(this.config, path), this.session);
            // Returns null for directories as well as for missing paths.
            if (file.exists() && !file.isDirectory()) {
                return file.getInputStream();
            }
            return null;
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error getting input stream: " + e.getMessage());
            return null;
        }
    }

    @Override
    public OutputStream openOutputStream(String path) {
        path.getClass();
        ensureConnected();
        try {
            SmbFile file = new SmbFile(SmbUrls.buildUrl(this.config, path), this.session);
            // Missing parent directories are created before the stream is opened.
            SmbFile parent = new SmbFile(file.getParent(), this.session);
            if (!parent.exists()) {
                parent.mkdirs();
            }
            return new SmbFileOutputStream(file);
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error getting output stream: " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean createDirectory(String path) {
        ensureConnected();
        try {
            SmbFile file = new SmbFile(SmbUrls.buildUrl(this.config, path), this.session);
            // An existing directory counts as success, while an existing file at that path returns
            // false.
            if (file.exists()) {
                return file.isDirectory();
            }
            file.mkdirs();
            return true;
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error creating directory: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean upload(Context context, FileInfo2 fileInfo2, Listener2 contentUriFile) {
        // The output stream writes the file from its start, so one already there is replaced.
        try (InputStream in = contentUriFile.openInputStream(); OutputStream out = in == null ? null : openOutputStream(fileInfo2.getPath())) {
            // The output is opened only when the input opened; if either is null, false is
            // returned and try-with-resources closes whatever was opened.
            if (in == null || out == null) {
                return false;
            }
            DocumentProxy.copy(in, out);
            // The stale entry is evicted so the next stat reads the new size and time from the
            // server.
            this.cache.remove(SmbUrls.buildUrl(this.config, fileInfo2.getPath()));
            return true;
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error uploading file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean createFile(String path) {
        ensureConnected();
        try {
            SmbFile file = new SmbFile(SmbUrls.buildUrl(config, path), session);
            // Refuses to overwrite: an existing path returns false.
            if (file.exists())
                return false;
            SmbFile parent = new SmbFile(file.getParent(), session);
            if (!parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
            return true;
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error creating file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean deleteFile(String path) {
        path.getClass();
        ensureConnected();
        try {
            String url = SmbUrls.buildUrl(this.config, path);
            SmbFile file = new SmbFile(url, this.session);
            if (!file.exists()) {
                return false;
            }
            if (file.isDirectory()) {
                // Deletes direct children one by one and evicts their cache entries before
                // deleting the directory itself.
                for (SmbFile child : file.listFiles()) {
                    child.delete();
                    this.cache.remove(child.getURL().toString());
                }
            }
            file.delete();
            this.cache.remove(url);
            return true;
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error deleting file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean rename(String fromPath, String toPath) {
        ConnectionConfig connectionConfig = this.config;
        fromPath.getClass();
        ensureConnected();
        try {
            String fromUrl = SmbUrls.buildUrl(connectionConfig, fromPath);
            String toUrl = SmbUrls.buildUrl(connectionConfig, toPath);
            SmbFile source = new SmbFile(fromUrl, this.session);
            SmbFile target = new SmbFile(toUrl, this.session);
            if (!source.exists()) {
                return false;
            }
            // Only the source URL is evicted; any cache entry for the target stays.
            source.renameTo(target);
            this.cache.remove(fromUrl);
            return true;
        } catch (Exception e) {
            Log.e("SmbNetworkClient", "Error renaming file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public FileInfo2 getFileInfo(String path) {
        // Needs no connection: it returns a cached entry or builds a placeholder. For "docs/a.txt"
        // the path becomes "/docs/a.txt" with name "a.txt", zero size and time, and a directory
        // flag only when the path ends with a slash. The cache lookup uses the path before the
        // leading slash is added.
        path.getClass();
        String url = SmbUrls.buildUrl(this.config, path);
        FileInfo2 fileInfo2 = (FileInfo2) this.cache.get(url);
        if (fileInfo2 != null) {
            return fileInfo2;
        }
        if (!StringMatchUtils.startsWith(path, "/", false)) {
            path = "/".concat(path);
        }
        return new FileInfo2(kotlin.text.StringsKt.substringAfterLast(path, '/', path), path, 0L, 0L, path.endsWith("/"), null, 236);
    }

    public final void ensureConnected() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to SMB server");
        }
    }

    public static FileInfo2 fileInfoFrom(SmbFile file) throws SmbException {
        // Server and share entries, or entries with no share, skip lastModified and take their
        // hidden flag from the share name.
        boolean rootOrShare = file.getShare() == null || file.getType() == SmbConstants.TYPE_SHARE || file.getType() == SmbConstants.TYPE_SERVER;
        String path = file.getURL().getPath();
        String name = kotlin.text.StringsKt.removeSuffix(file.getName(), "/");
        path.getClass();
        long lastModified = 0L;
        long length = 0L;
        try {
            // A length that cannot be read leaves the size at 0 instead of failing the whole
            // entry.
            length = file.length();
        } catch (SmbException e) {
        }
        if (!rootOrShare) {
            file.exists();
            lastModified = file.getLastModified();
        }
        boolean isDirectory = file.isDirectory();
        StringBuilder sb = new StringBuilder();
        String permissions = "---";
        try {
            // Type 16 entries count as readable and writable
            StringBuilder sbAppend = sb.append(file.getType() == 16 || file.exists() ? "r" : "-").append(file.getType() == 16 || (file.exists() && (file.getAttributes() & 1) == 0) ? "w" : "-");
            String hiddenFlag = "-";
            if (file.getShare() != null) {
                if (rootOrShare) {
                    // A share name ending in "$" counts as hidden.
                    if (file.getShare().endsWith("$")) {
                        hiddenFlag = "h";
                    }
                } else {
                    file.exists();
                    if ((file.getAttributes() & 2) == 2) {
                        hiddenFlag = "h";
                    }
                }
            }
            permissions = sbAppend.append(hiddenFlag).toString();
        } catch (SmbException ignored) {
        }
        return new FileInfo2(name, path, length, lastModified, isDirectory, permissions, 192);
    }
}
