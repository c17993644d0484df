package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.thegrizzlylabs.sardineandroid.model.Allprop;
import com.thegrizzlylabs.sardineandroid.model.Propfind;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class WebDavNetworkClient implements NetworkClient {
    public final String baseUrl;
    public final DavClient client;
    public final ConnectionConfig config;
    public final FileCache fileCache;
    public boolean connected = false;

    public WebDavNetworkClient(ConnectionConfig conn) {
        String port;
        this.config = conn;
        this.client = new DavClient(23, (byte) 0);
        
        int p = conn.port;
        if (p > 0) {
            port = DeviceUtils.formatWithSeparator(p, ":");
        } else {
            port = "";
        }
        this.baseUrl = conn.scheme + "://" + conn.host + port;
        this.fileCache = new FileCache(60000L);
    }

    public static FileInfo2 toFileInfo(DavResource res, String path) {
        String displayName = res.getName();
        displayName.getClass();
        MultiRoleHolder ms = res.properties;
        Number n = (Long) ms.tertiary;
        n.getClass();
        long size = n.longValue();
        
        Date date = (Date) ms.primary;
        long lastModified = date != null ? date.getTime() : 0L;
        
        boolean isDir = "httpd/unix-directory".equals((String) ms.secondary);
        
        return new FileInfo2(displayName, path, size, lastModified, isDir, "", 192);
    }

    public static String normalizePath(String path) {
        String clean = StringUtils2.trimPath(path).toString();
        if (clean.length() == 0 || clean.equals("/")) return "/";
        if (!StringUtils.startsWith(clean, "/", false)) return "/".concat(clean);
        if (!StringUtils.endsWith(clean, "/", false)) clean = clean.concat("/");
        return clean;
    }

    @Override
    public final void disconnect() {}

    @Override
    public final void reset() {}

    @Override
    public final boolean connect() {
        try {
            ConnectionConfig cfg = this.config;
            String u = cfg.username;
            String p = cfg.password;
            boolean uEmpty = TextUtils.isEmpty(u);
            
            DavClient dav = this.client;
            if (!uEmpty && !TextUtils.isEmpty(p)) {
                u.getClass();
                p.getClass();
                HttpClientConfig conf = (HttpClientConfig) dav.httpConfig;
                conf.getClass();
                HttpClientConfigBuilder b = new HttpClientConfigBuilder(conf);
                AuthInterceptor auth = new AuthInterceptor(u, p);
                b.credentials.add(auth);
                dav.httpConfig = new HttpClientConfig(b);
            }
            
            dav.setBaseUrl(resolveUrl(cfg.path));
            this.connected = cfg.isSecure();
            return true;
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
            DavClient dav = this.client;
            HttpRequestBuilder b = new HttpRequestBuilder(16);
            b.setUrl(url);
            b.setMethod("", null);
            HttpRequest req = new HttpRequest(b);
            HttpClientConfig conf = (HttpClientConfig) dav.httpConfig;
            conf.getClass();
            CallExecutor exec = new CallExecutor(conf, req, false);
            ResponseParser.consume(exec.execute());
            return true;
        } catch (Exception e) {
            DeviceUtils.logError("Error creating directory: ", e.getMessage(), "WebDavNetworkClient", e);
            return false;
        }
    }

    @Override
    public final boolean deleteFile(String pathIn) {
        pathIn.getClass();
        ensureConnected();
        try {
            String url = resolveUrl(pathIn);
            DavClient dav = this.client;
            HttpRequestBuilder b = new HttpRequestBuilder(16);
            b.setUrl(url);
            HttpRequestBuilder.applyDefaults(b);
            HttpRequest req = new HttpRequest(b);
            HttpClientConfig conf = (HttpClientConfig) dav.httpConfig;
            conf.getClass();
            CallExecutor exec = new CallExecutor(conf, req, false);
            ResponseParser.consume(exec.execute());
            this.fileCache.remove(url);
            return true;
        } catch (Exception e) {
            DeviceUtils.logError("Error deleting file: ", e.getMessage(), "WebDavNetworkClient", e);
            return false;
        }
    }

    @Override
    public final boolean renameFile(String old, String n) {
        old.getClass();
        ensureConnected();
        try {
            String from = resolveUrl(old);
            String to = resolveUrl(n);
            this.client.move(from, to);
            this.fileCache.remove(from);
            return true;
        } catch (Exception e) {
            DeviceUtils.logError("Error renaming file: ", e.getMessage(), "WebDavNetworkClient", e);
            return false;
        }
    }

    @Override
    public final boolean createFile(String pathIn) {
        ensureConnected();
        try {
            String url = resolveUrl(pathIn);
            DavClient dav = this.client;
            byte[] emptyData = new byte[0];
            ContentType ct = ContentTypes.DEFAULT;
            RequestPayload body = RequestBodies.create(0, null, emptyData);
            HeaderList headers = new HeaderList((String[]) new ArrayList(20).toArray(new String[0]));
            HttpRequestBuilder b = new HttpRequestBuilder(16);
            b.setUrl(url);
            b.setMethod("PUT", body);
            b.headers = AirDropUtils.toBuilder(headers);
            HttpRequest req = new HttpRequest(b);
            HttpClientConfig conf = (HttpClientConfig) dav.httpConfig;
            conf.getClass();
            CallExecutor exec = new CallExecutor(conf, req, false);
            ResponseParser.consume(exec.execute());
            return true;
        } catch (Exception e) {
            DeviceUtils.logError("Error creating file: ", e.getMessage(), "WebDavNetworkClient", e);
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
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.setChunkedStreamingMode(-1);
            return new DataOutputStream(http.getOutputStream());
        } catch (Exception e) {
            DeviceUtils.logError("Error getting input stream: ", e.getMessage(), "WebDavNetworkClient", e);
            return null;
        }
    }

    @Override
    public final void close() {}

    @Override
    public final InputStream openInputStream(String pathIn) {
        pathIn.getClass();
        ensureConnected();
        String url = resolveUrl(pathIn);
        try {
            return this.client.getInputStream(url);
        } catch (Exception e) {
            DeviceUtils.logError("Error getting input stream: ", e.getMessage(), "WebDavNetworkClient", e);
            return null;
        }
    }

    @Override
    public final FileInfo2 createFileInfo(String pathIn) {
        pathIn.getClass();
        String normalized = normalizePath(pathIn);
        String nm = StringUtils2.lastSegment('/', normalized, normalized);
        boolean isDir = PathUtils.isDirectoryPath(normalized);
        return new FileInfo2(nm, normalized, 0L, 0L, isDir, null, 236);
    }

    @Override
    public final FileInfo2 getFile(String pathIn) {
        FileCache cache = this.fileCache;
        pathIn.getClass();
        ensureConnected();
        try {
            String url = resolveUrl(pathIn);
            Object cached = cache.get(url);
            if (cached != null) return (FileInfo2) cached;
            
            DavClient dav = this.client;
            Propfind req = new Propfind();
            req.setAllprop(new Allprop());
            ContentType ct = ContentTypes.DEFAULT;
            String[] ns = XmlHelper.NAMESPACES;
            StringWriter writer = new StringWriter();
            try {
                XmlHelper.getSerializer().write(req, writer);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            String xml = writer.toString();
            xml.getClass();
            RequestPayload body = RequestBodies.createXml(xml, (PayloadType) dav.serializer);
            HttpRequestBuilder b = new HttpRequestBuilder(16);
            b.setUrl(url);
            b.addHeader("Depth", String.valueOf(0));
            b.setMethod("PROPFIND", body);
            HttpRequest reqObj = new HttpRequest(b);
            List resList = (List) dav.execute(reqObj, new CompositeAdapter(5));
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
            DeviceUtils.logError("Error getting file: ", e.getMessage(), "WebDavNetworkClient", e);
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
            DavClient dav = this.client;
            Propfind req = new Propfind();
            req.setAllprop(new Allprop());
            ContentType ct = ContentTypes.DEFAULT;
            String[] ns = XmlHelper.NAMESPACES;
            StringWriter writer = new StringWriter();
            try {
                XmlHelper.getSerializer().write(req, writer);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            String xml = writer.toString();
            xml.getClass();
            RequestPayload body = RequestBodies.createXml(xml, (PayloadType) dav.serializer);
            HttpRequestBuilder b = new HttpRequestBuilder(16);
            b.setUrl(url);
            b.addHeader("Depth", String.valueOf(1));
            b.setMethod("PROPFIND", body);
            HttpRequest reqObj = new HttpRequest(b);
            List resList = (List) dav.execute(reqObj, new CompositeAdapter(5));
            if (resList == null) return EmptyList.EMPTY;
            
            for (DavResource r : (List<DavResource>) resList) {
                if (r == null) continue;
                String href = r.href.toString();
                href.getClass();
                String parent = normalizePath(path);
                if (href.equals(parent) || href.equals(parent.concat("/"))) continue;
                
                String name = r.getName();
                name.getClass();
                String base = normalizePath(path);
                String childPath = StringUtils.endsWith(base, "/", false) ? base + name : base + "/" + name;
                String norm = normalizePath(childPath);
                
                FileInfo2 fi = toFileInfo(r, norm);
                list.add(fi);
                String fullUrl = resolveUrl(norm);
                this.fileCache.put(fullUrl, fi);
            }
            return list;
        } catch (Exception e) {
            DeviceUtils.logError("Error listing files: ", e.getMessage(), "WebDavNetworkClient", e);
            return list;
        }
    }

    @Override
    public final boolean downloadFile(Context ctx, FileInfo2 targetDir, ContentUriFile sourceFile) {
        try {
            InputStream is = ctx.getContentResolver().openInputStream(sourceFile.uri);
            if (is == null) {
                Log.e("WebDavNetworkClient", "Input stream is null for file: " + sourceFile.getName());
                return false;
            }
            String dirPath = targetDir.path;
            String fileName = sourceFile.getName();
            String mime = sourceFile.getMimeType();
            String url = resolveUrl(dirPath);
            this.client.upload(url, fileName, is, mime);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void ensureConnected() {
        if (!this.connected) {
            connect();
            if (!this.connected) Assertions.fail("Not connected to WebDAV server");
        }
    }

    public final String resolveUrl(String path) {
        String normalized = normalizePath(path);
        ConnectionConfig cfg = this.config;
        if (cfg.path.length() != 0) ActivityOptionsFactory.isSamePath(cfg.path, "/");
        String suffix = "".concat(normalized);
        return this.baseUrl.concat(suffix);
    }

    public final boolean matchesPath(DavResource res, String target) throws UnsupportedEncodingException {
        String rawHref = URLDecoder.decode(res.href.toString(), "UTF-8");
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
            if (StringUtils.startsWith(rawHref, basePath, false)) {
                finalCheckPath = rawHref.substring(basePath.length());
            }
        }
        
        return ActivityOptionsFactory.isSamePath(finalCheckPath, targetNorm) 
                || ActivityOptionsFactory.isSamePath(finalCheckPath, targetNorm.concat("/")) 
                || (finalCheckPath + "/").equals(targetNorm) 
                || StringUtils.endsWith(rawHref, targetNorm, false) 
                || StringUtils.endsWith(rawHref, targetNorm.concat("/"), false);
    }
}
