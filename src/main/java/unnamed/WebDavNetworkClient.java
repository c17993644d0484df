/*
 * Implements NetworkClient over WebDAV: OkHttpSardine handles listing, reads, moves, deletes and
 * whole-buffer uploads, while openOutputStream streams a PUT through HttpURLConnection. Each path
 * is normalized to a leading slash, then resolved to a full URL against baseUrl, which is built
 * from the connection config. Most operations first call ensureConnected, which connects lazily
 * and throws when the server check fails. FileInfo2 results are kept in fileCache by URL: stat and
 * listFiles fill it, and writes, deletes and renames drop the affected URL so a later stat asks
 * the server again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class WebDavNetworkClient implements NetworkClient {
    public final String baseUrl;
    public final OkHttpSardine client;
    public final ConnectionConfig config;
    public final FileCache fileCache;
    /**
     * Set only by connect from the config's availability check; ensureConnected reads it before
     * each operation.
     */
    public boolean connected = false;

    public WebDavNetworkClient(ConnectionConfig conn) {
        String port;
        this.config = conn;
        this.client = new OkHttpSardine();
        
        int portNumber = conn.port;
        // A port of 0 or below is left out, so port 8080 appends ":8080" while port 0 appends
        // nothing.
        if (portNumber > 0) {
            port = ":" + portNumber;
        } else {
            port = "";
        }
        this.baseUrl = conn.scheme + "://" + conn.host + port;
        this.fileCache = new FileCache(60000L);
    }

    public static FileInfo2 toFileInfo(DavResource res, String path) {
        String displayName = res.getName();
        // The name and content length must be present; a null in either throws
        // NullPointerException.
        displayName.getClass();
        Number contentLength = res.getContentLength();
        contentLength.getClass();
        long size = contentLength.longValue();
        
        Date date = res.getModified();
        // A resource without a modification date gets 0.
        long lastModified = date != null ? date.getTime() : 0L;
        
        // Directories are recognised only by the "httpd/unix-directory" content type.
        boolean isDir = "httpd/unix-directory".equals(res.getContentType());
        
        return new FileInfo2(displayName, path, size, lastModified, isDir, "", 192);
    }

    public static String normalizePath(String path) {
        String clean = path.trim();
        // Trims whitespace, maps an empty or "/" path to "/" and prefixes "/" otherwise, e.g.
        // "docs/a.txt" becomes "/docs/a.txt"; a trailing slash is kept.
        if (clean.length() == 0 || clean.equals("/")) return "/";
        if (!StringMatchUtils.startsWith(clean, "/", false)) return "/".concat(clean);
        return clean;
    }

    @Override
    public final void disconnect() {}

    public final void reset() {}

    @Override
    public final boolean connect() {
        try {
            ConnectionConfig cfg = this.config;
            String username = cfg.username;
            String password = cfg.password;
            boolean noUsername = TextUtils.isEmpty(username);
            
            OkHttpSardine dav = this.client;
            // Credentials are set only when both user name and password are non-empty; otherwise
            // requests go without them.
            if (!noUsername && !TextUtils.isEmpty(password)) {
                username.getClass();
                password.getClass();
                dav.setCredentials(username, password);
            }
            
            // connected mirrors the config's availability check; any failure above is logged and
            // reported as false without touching the field.
            this.connected = cfg.checkAvailable();
            return this.connected;
        } catch (Throwable t) {
            Log.e("WebDavNetworkClient", "Error connecting to WebDAV server: " + t.getMessage(), t);
            return false;
        }
    }

    @Override
    public final boolean isConnected() {
        return connected;
    }

    @Override
    public final boolean createDirectory(String pathIn) {
        ensureConnected();
        try {
            String url = resolveUrl(pathIn);
            this.client.createDirectory(url);
            return true;
        } catch (Exception e) {
            logError("Error creating directory: ", e.getMessage(), "WebDavNetworkClient", e);
            return false;
        }
    }

    @Override
    public final boolean deleteFile(String pathIn) {
        pathIn.getClass();
        ensureConnected();
        try {
            String url = resolveUrl(pathIn);
            this.client.delete(url);
            // Drops the cached info so a later stat does not report the deleted file.
            this.fileCache.remove(url);
            return true;
        } catch (Exception e) {
            logError("Error deleting file: ", e.getMessage(), "WebDavNetworkClient", e);
            return false;
        }
    }

    @Override
    public final boolean rename(String oldPath, String newPath) {
        oldPath.getClass();
        ensureConnected();
        try {
            String from = resolveUrl(oldPath);
            String to = resolveUrl(newPath);
            this.client.move(from, to);
            // Only the old URL is dropped; the new one is filled on its next stat or listing.
            this.fileCache.remove(from);
            return true;
        } catch (Exception e) {
            logError("Error renaming file: ", e.getMessage(), "WebDavNetworkClient", e);
            return false;
        }
    }

    @Override
    public final boolean createFile(String pathIn) {
        ensureConnected();
        try {
            String url = resolveUrl(pathIn);
            byte[] emptyData = new byte[0];
            // An empty body creates the file, or truncates one that already exists.
            this.client.put(url, emptyData);
            return true;
        } catch (Exception e) {
            logError("Error creating file: ", e.getMessage(), "WebDavNetworkClient", e);
            return false;
        }
    }

    @Override
    public final OutputStream openOutputStream(String pathIn) {
        pathIn.getClass();
        ensureConnected();
        try {
            String url = resolveUrl(pathIn);
            URLConnection conn = new URL(url).openConnection();
            conn.getClass();
            HttpURLConnection http = (HttpURLConnection) conn;
            // WebDAV stores a file's bytes with PUT; the request completes when the stream is
            // closed and the answer read.
            http.setRequestMethod("PUT");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/octet-stream");
            if (!TextUtils.isEmpty(config.username)) {
                // The raw connection does not share the Sardine client's credentials, so basic
                // authorization is added by hand whenever a user name is set.
                http.setRequestProperty("Authorization", okhttp3.Credentials.basic(config.username, config.password));
            }
            // A chunk length of -1 asks HttpURLConnection for chunked mode with its default chunk
            // size, so the body is not buffered whole before sending.
            http.setChunkedStreamingMode(-1);
            return new FilterOutputStream(http.getOutputStream()) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    // Passes whole arrays through; FilterOutputStream's own version would write
                    // them one byte at a time.
                    out.write(b, off, len);
                }

                @Override
                public void close() throws IOException {
                    super.close();
                    // The cache entry is dropped whatever the answer, and any code of 300 or above
                    // becomes an IOException from close.
                    int code = http.getResponseCode();
                    fileCache.remove(url);
                    if (code >= 300) throw new IOException("PUT " + url + " answered " + code);
                }
            };
        } catch (Exception e) {
            logError("Error getting input stream: ", e.getMessage(), "WebDavNetworkClient", e);
            return null;
        }
    }

    @Override
    public final void close() {}

    @Override
    public final InputStream openInputStream(String pathIn) {
        pathIn.getClass();
        ensureConnected();
        // The URL is resolved outside the try, so an exception from resolving propagates instead
        // of giving null.
        String url = resolveUrl(pathIn);
        try {
            return this.client.get(url);
        } catch (Exception e) {
            logError("Error getting input stream: ", e.getMessage(), "WebDavNetworkClient", e);
            return null;
        }
    }

    @Override
    public final FileInfo2 getFileInfo(String pathIn) {
        pathIn.getClass();
        FileInfo2 info = stat(pathIn);
        if (info != null) return info;
        // When stat finds nothing, a placeholder is built from the path alone: "/docs/a.txt" gives
        // name "a.txt", size 0 and a file, while "/docs/" gives an empty name and a directory.
        String normalized = normalizePath(pathIn);
        String nm = kotlin.text.StringsKt.substringAfterLast(normalized, '/', normalized);
        boolean isDir = normalized.endsWith("/");
        return new FileInfo2(nm, normalized, 0L, 0L, isDir, null, 236);
    }

    @Override
    public final FileInfo2 stat(String pathIn) {
        FileCache cache = this.fileCache;
        pathIn.getClass();
        ensureConnected();
        try {
            String url = resolveUrl(pathIn);
            Object cached = cache.get(url);
            // Cached info is returned without asking the server.
            if (cached != null) return (FileInfo2) cached;
            
            // Depth 0 asks only for the resource itself; the loop still checks each entry against
            // the path.
            List resList = this.client.list(url, 0);
            if (resList == null) return null;
            
            for (DavResource r : (List<DavResource>) resList) {
                if (r != null && matchesPath(r, pathIn)) {
                    FileInfo2 fi = toFileInfo(r, pathIn);
                    cache.put(url, fi);
                    return fi;
                }
            }
            return null;
        } catch (Exception e) {
            logError("Error getting file: ", e.getMessage(), "WebDavNetworkClient", e);
            return null;
        }
    }

    @Override
    public final List listFiles(String path) {
        path.getClass();
        ensureConnected();
        ArrayList list = new ArrayList();
        try {
            String url = resolveUrl(path);
            // Depth 1 returns the folder itself along with its children.
            List resList = this.client.list(url, 1);
            if (resList == null) return kotlin.collections.CollectionsKt.emptyList();
            
            for (DavResource r : (List<DavResource>) resList) {
                if (r == null) continue;
                String href = r.getHref().getPath();
                href.getClass();
                String parent = normalizePath(path);
                // Skips the folder's own entry, e.g. listing "photos" drops href "/photos" or
                // "/photos/".
                if (href.equals(parent) || href.equals(parent.concat("/"))) continue;
                
                String name = r.getName();
                name.getClass();
                String base = normalizePath(path);
                // Joins base and name with one slash: "/photos" and "cat.jpg" give
                // "/photos/cat.jpg".
                String childPath = StringMatchUtils.endsWith(base, "/", false) ? base + name : base + "/" + name;
                String norm = normalizePath(childPath);
                
                FileInfo2 fi = toFileInfo(r, norm);
                list.add(fi);
                String fullUrl = resolveUrl(norm);
                // Each child is cached under its own URL, so a stat on it right after listing
                // needs no request.
                this.fileCache.put(fullUrl, fi);
            }
            return list;
        } catch (Exception e) {
            logError("Error listing files: ", e.getMessage(), "WebDavNetworkClient", e);
            // A failure mid-listing returns the entries gathered so far rather than an empty list.
            return list;
        }
    }

    @Override
    public final boolean upload(Context ctx, FileInfo2 targetFile, Listener2 sourceFile) {
        try (InputStream is = sourceFile.openInputStream()) {
            if (is == null) {
                Log.e("WebDavNetworkClient", "Input stream is null for file: " + sourceFile.getDisplayName());
                return false;
            }
            String mime = sourceFile.getMimeType();
            String url = resolveUrl(targetFile.path);
            // The whole source is read into memory before the PUT; try-with-resources closes it
            // afterwards.
            this.client.put(url, is.readAllBytes(), mime);
            this.fileCache.remove(url);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void ensureConnected() {
        if (!this.connected) {
            connect();
            // connect may leave the flag false without throwing, so it is checked again and
            // IllegalStateException raised.
            if (!this.connected) throw new IllegalStateException("Not connected to WebDAV server");
        }
    }

    /**
     * Normalizes the path, drops its leading slash and appends the rest as segments to baseUrl;
     * "/docs/a.txt" adds the segments docs and a.txt.
     */
    public final String resolveUrl(String path) {
        String normalized = normalizePath(path);
        ConnectionConfig cfg = this.config;
        if (cfg.path.length() != 0) cfg.path.equals("/");
        String suffix = "".concat(normalized);
        // The path's names are encoded into the URL, so a space, '#', '?' or '%' in a name stays part of it.
        return okhttp3.HttpUrl.get(this.baseUrl).newBuilder().addPathSegments(suffix.substring(1)).build().toString();
    }

    /**
     * Strips the configured base path from the href when the href starts with it, then accepts
     * exact matches with or without a trailing slash, or an href that ends in the target. E.g.
     * base "/dav", href "/dav/docs/", target "docs": "/docs/" equals "/docs" plus "/".
     */
    public final boolean matchesPath(DavResource res, String target) {
        String rawHref = res.getHref().getPath();
        String targetNorm = normalizePath(target);
        String cfgPath = this.config.path;
        String basePath;
        if (cfgPath.length() == 0 || cfgPath.equals("/")) {
            basePath = "";
        } else {
            basePath = normalizePath(cfgPath);
        }
        
        String finalCheckPath = rawHref;
        if (basePath.length() > 0) {
            rawHref.getClass();
            if (StringMatchUtils.startsWith(rawHref, basePath, false)) {
                finalCheckPath = rawHref.substring(basePath.length());
            }
        }
        
        return finalCheckPath.equals(targetNorm)
                || finalCheckPath.equals(targetNorm.concat("/"))
                || (finalCheckPath + "/").equals(targetNorm) 
                || StringMatchUtils.endsWith(rawHref, targetNorm, false) 
                || StringMatchUtils.endsWith(rawHref, targetNorm.concat("/"), false);
    }

    static void logError(String what, String message, String tag, Exception e) {
        Log.e(tag, what + message, e);
    }
}
