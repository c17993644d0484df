package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SMB client that maps "/share/dir/file" paths to a share name plus a backslash path inside that
 * share. Open shares are kept per name in shareCache.
 */
public final class SmbNetworkClient2 implements NetworkClient {
    public final ConnectionConfig config;
    public SmbSession connectionManager;
    public SmbClient smbClient;
    public SmbConnection treeSession;
    /**
     * Maps share name to an open DiskShare. Entries are evicted when found disconnected, and all
     * are closed on disconnect.
     */
    public final ConcurrentHashMap shareCache = new ConcurrentHashMap();
    public boolean connected;
    public List shareNames = EmptyConfig.INSTANCE;
    /**
     * ensureConnected reconnects once more than 5 minutes have passed since this time.
     */
    public long lastActivityMillis = System.currentTimeMillis();
    public final FileCache pathCache = new FileCache(60000L);

    public SmbNetworkClient2(ConnectionConfig connectionConfig) {
        this.config = connectionConfig;
    }

    /**
     * Slashes are trimmed first. "/docs/a/b.txt" gives ("docs", "a\\b.txt"), "/docs" gives
     * ("docs", "") and "/" or "" gives ("", "").
     */
    public static Pair2 splitPath(String path) {
        String normalized = StringUtils2.trim(path, '/');
        if (normalized.length() == 0) {
            return new Pair2("", "");
        }
        int firstSlash = StringUtils2.indexOf(normalized, '/', 0, false, 6);
        if (firstSlash < 0) {
            return new Pair2(normalized, "");
        }
        String share = normalized.substring(0, firstSlash);
        // Paths inside a share use backslash separators.
        String rest = normalized.substring(firstSlash + 1).replace('/', '\\');
        return new Pair2(share, rest);
    }

    @Override
    public void close() {
        disconnect();
    }

    @Override
    public boolean connect() {
        ConnectionConfig config = this.config;
        try {
            CloudStorageAdapter builder = SmbConfig.builder();
            builder.setAllTimeouts(60L);
            builder.setSocketTimeout(35L);
            builder.setBufferSizes(2 * 1024 * 1024);
            ((SmbConfig) builder.config).featureEnabled = true;
            SmbConfig sessionConfig = builder.buildSessionConfig();
            SmbClient client = new SmbClient(sessionConfig);
            this.smbClient = client;
            String host = config.host;
            Integer smbPort = config.port;
            // A port of zero or less counts as unset, and the default SMB port 445 is used.
            if (smbPort <= 0) {
                smbPort = null;
            }
            this.treeSession = client.connect(smbPort != null ? smbPort : 445, host);
            DocumentsLoaderHolder auth;
            // With config.reachable set, login uses an empty user, an empty password and a null
            // domain.
            if (config.reachable) {
                auth = new DocumentsLoaderHolder("", new char[0], null);
            } else {
                String domain = config.domain.length() > 0 ? config.domain : "";
                String username = config.username.length() > 0 ? config.username : "";
                String password = config.password.length() > 0 ? config.password : "";
                auth = new DocumentsLoaderHolder(username, password.toCharArray(), domain);
            }
            SmbConnection connection = this.treeSession;
            // A null connection returns false here. Only thrown errors reach the disconnect in the
            // catch below.
            if (connection == null) {
                return false;
            }
            // Shares are enumerated once per connect. Listing the root later reads only this
            // stored list.
            this.connectionManager = connection.authenticate(auth);
            this.shareNames = listShares();
            // connected comes from checkAvailable, so connect can return true while isConnected
            // stays false.
            this.connected = config.checkAvailable();
            this.lastActivityMillis = System.currentTimeMillis();
            return true;
        } catch (Throwable e) {
            Log.e("Smb3NetworkClient", "Failed to connect to SMB server: " + e.getMessage());
            disconnect();
            return false;
        }
    }

    /**
     * Tries SRVSVC enumeration over the session first, then a jcifs listing of the share URL.
     * Returns EmptyConfig.INSTANCE when both fail or find nothing.
     */
    public List listShares() {
        ConnectionConfig config = this.config;
        try {
            RpcTransport summary = RpcTransportFactory.DEFAULT.bind(connectionManager);
            ServerService query = new ServerService(0, summary);
            ArrayList shares = query.netShareEnum();
            ArrayList names = new ArrayList();
            Iterator it = shares.iterator();
            while (true) {
                if (it.hasNext()) {
                    ShareInfo shareInfo = (ShareInfo) it.next();
                    String name = shareInfo.netName;
                    int type = shareInfo.type;
                    // only shares whose two low type bits are clear (plain disk shares) are listed
                    boolean isSpecial = ((type & 1) == 1
                            || (type & 2) == 2
                            || (type & 3) == 3);
                    if (isSpecial) {
                        name = null;
                    }
                    if (name != null) {
                        names.add(name);
                    }
                } else {
                    // An empty SRVSVC result falls through to the jcifs fallback instead of being
                    // returned.
                    if (!names.isEmpty()) {
                        return names;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.d("Smb3NetworkClient", "SRVSVC share enumeration failed, trying fallback: " + message);
        }
        try {
            DocumentsLoaderHolder auth = DefaultDispatchers.createAuthContext(config);
            JcifsFile smbRoot = new JcifsFile(auth, DefaultDispatchers.buildShareUrl(config, config.sharePath));
            JcifsFile[] entries = smbRoot.listFiles();
            if (entries != null) {
                ArrayList names = new ArrayList();
                int length = entries.length;
                for (int i = 0; i < length; i++) {
                    JcifsFile entry = entries[i];
                    // Keeps directories only. It skips names starting with '.' or "IPC$" and
                    // strips any trailing '/'.
                    String shareName = (!entry.isDirectory() || StringUtils2.startsWith(entry.getName(), '.') || StringUtils.startsWith(entry.getName(), "IPC$", false))
                            ? null
                            : StringUtils2.removeSuffix(entry.getName(), "/");
                    if (shareName != null) {
                        names.add(shareName);
                    }
                }
                if (!names.isEmpty()) {
                    return names;
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.d("Smb3NetworkClient", "jcifs share enumeration fallback failed: " + message);
        }
        return EmptyConfig.INSTANCE;
    }

    @Override
    public void disconnect() {
        ConcurrentHashMap shares = shareCache;
        try {
            Iterator shareIt = shares.values().iterator();
            while (shareIt.hasNext()) {
                CoroutineContextFactory.closeQuietly((DiskShare) shareIt.next());
            }
            shares.clear();
            CoroutineContextFactory.closeQuietly(connectionManager);
            CoroutineContextFactory.closeResource(treeSession);
            CoroutineContextFactory.closeResource(smbClient);
            pathCache.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            Log.w("Smb3NetworkClient", "Error during disconnect: " + message);
        }
        // Fields are reset even when a close throws. Such a throw skips the remaining closes and
        // the pathCache clear.
        this.connectionManager = null;
        this.treeSession = null;
        this.smbClient = null;
        this.connected = false;
        this.shareNames = EmptyConfig.INSTANCE;
    }

    @Override
    public List listFiles(String path) {
        FileCache cache = pathCache;
        // Forces a NullPointerException on a null path before any connection work.
        path.getClass();
        ensureConnected();
        Pair2 split = splitPath(path);
        String share = (String) split.first;
        String pathInShare = (String) split.second;

        // An empty share means the server root. Its entries come from shareNames, with no new
        // request.
        if (share.length() == 0) {
            Iterable names = shareNames;
            ArrayList result = new ArrayList(CollectionHelpers.sizeOrDefault(names, 10));
            Iterator nameIt = names.iterator();
            while (nameIt.hasNext()) {
                String name = (String) nameIt.next();
                result.add(new FileInfo2(name, DeviceUtils.concat("/", name), 0, 0, true, null, 232));
            }
            return result;
        }

        DiskShare shareClient = getShare(share);
        EmptyConfig empty = EmptyConfig.INSTANCE;
        if (shareClient == null) {
            Log.w("Smb3NetworkClient", "Could not connect to share '" + share + "'");
            return empty;
        }

        ArrayList result = new ArrayList();
        try {
            String normalizedPath = pathInShare;
            EnumSet directoryMask = EnumSet.of(CreateOptions.FILE_DIRECTORY_FILE);
            boolean exists;
            try {
                EnumSet fileAccess = EnumSet.of(AccessMask.FILE_READ_ATTRIBUTES);
                EnumSet fileAttributes = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);
                // Probe open restricted to directories; a missing path or a non-directory fails
                // here. The handle is closed at once.
                shareClient.open(normalizedPath, fileAccess, fileAttributes, ShareFlags.ALL_VALUES, 2, directoryMask).close();
                exists = true;
            } catch (SmbApiException e) {
                // Any other status is rethrown to the outer catch, which returns the still-empty
                // result list.
                long status = e.statusCode;
                // name not found, path not found, not a directory or delete pending
                if (status != 3221225524L && status != 3221225530L && status != 3221225731L && status != 3221225558L) {
                    throw e;
                }
                exists = false;
            }
            if (!exists) {
                Log.w("Smb3NetworkClient", "Path does not exist or is not a directory: '" + pathInShare + "' in '" + share + "'");
                return empty;
            }

            String basePath;
            // "" gives basePath "/share"; "a\\b" gives "/share/a/b".
            if (normalizedPath.length() == 0) {
                basePath = "/" + share;
            } else {
                String replace = normalizedPath.replace('\\', '/');
                replace.getClass();
                basePath = "/" + share + "/" + replace;
            }

            List<StatsEvent> entries = shareClient.list(pathInShare);
            for (StatsEvent entry : entries) {
                String entryName = entry.fileName;
                if (ActivityOptionsFactory.areEqual(entryName, ".") || ActivityOptionsFactory.areEqual(entryName, "..")) {
                    continue;
                }
                String fullPath = basePath + "/" + entryName;
                // A cached entry for the same full path is returned as-is, in place of the fresh
                // listing data.
                FileInfo2 cached = (FileInfo2) cache.get(fullPath);
                if (cached != null) {
                    result.add(cached);
                    continue;
                }

                FileInfo2 fileInfo = fromDirectoryEntry(entry, basePath);
                result.add(fileInfo);
                // New entries are cached under the same "/share/dir/name" key the lookup above
                // uses.
                cache.put(fullPath, fileInfo);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", TemplateUtils.concatToBuilder("Error listing files in '", share, "/", pathInShare, "': ").append(message).toString());
        }
        return result;
    }

    @Override
    public FileInfo2 getFileInfo(String path) {
        path.getClass();
        // The key is the path exactly as given, so "share/a" and "/share/a" are different keys.
        FileInfo2 cached = (FileInfo2) pathCache.get(path);
        if (cached != null) {
            return cached;
        }
        Pair2 split = splitPath(path);
        String share = (String) split.first;
        String pathInShare = (String) split.second;

        String normalizedPath = !StringUtils.startsWith(path, "/", false) ? "/".concat(path) : path;

        // Last backslash segment; "a\\b.txt" gives "b.txt". A share root shows the share name.
        String displayName = pathInShare.length() != 0
                ? StringUtils2.substringAfterLast('\\', pathInShare, pathInShare)
                : share;
        boolean isDirectory = pathInShare.length() == 0 || PathUtils.isDirectoryPath(normalizedPath);
        return new FileInfo2(displayName, normalizedPath, 0L, 0L, isDirectory, null, 236);
    }

    @Override
    public FileInfo2 fetchFileInfo(String path) {
        path.getClass();
        ensureConnected();
        Pair2 split = splitPath(path);
        String share = (String) split.first;
        String pathInShare = (String) split.second;

        if (share.length() == 0) {
            return new FileInfo2("", "/", 0, 0, true, null, 232);
        }

        if (pathInShare.length() == 0) {
            return new FileInfo2(share, "/" + share, 0, 0, true, null, 232);
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return null;
        }

        try {
            FileAllInfo info = shareClient.getFileInformation(pathInShare);
            // Parent is everything before the last backslash. "a\\b\\c.txt" gives "/share/a/b";
            // "c.txt" gives "/share".
            String relative = StringUtils2.substringBeforeLast('\\', pathInShare, "");
            String fullRemotePath;
            if (relative.length() == 0) {
                fullRemotePath = "/" + share;
            } else {
                String replace = relative.replace('\\', '/');
                replace.getClass();
                fullRemotePath = "/" + share + "/" + replace;
            }
            return fromFileInfo(info, fullRemotePath);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error fetching file '" + path + "': " + message);
            return null;
        }
    }

    /**
     * 116444736000000000 ticks is the offset from 1601 to 1970. For example, 116444736010000000
     * gives 10000000 * 100 / 1000000 = 1000 ms.
     */
    public static FileInfo2 fromDirectoryEntry(StatsEvent entry, String parentPath) {
        String name = entry.fileName;
        long attrValue = entry.fileAttributes;

        String fullPath = StringUtils.endsWith(parentPath, "/", false)
                ? DeviceUtils.concat(parentPath, name)
                : DeviceUtils.concat3(parentPath, "/", name);

        // 0x10 is the directory attribute bit. Directories report size 0.
        boolean isDir = (attrValue & 0x10) != 0;
        long size = 0L;
        long longValue = entry.endOfFile;
        if (!isDir) {
            size = longValue;
        }
        // Windows FILETIME (100 ns ticks since 1601) to Unix milliseconds
        long lastMod = (entry.lastWriteTime.value - 116444736000000000L) * 100 / 1000000;
        // read-only and hidden attribute bits
        String permissions = "r" + ((attrValue & 1) == 0 ? "w" : "-") + ((attrValue & 2) != 0 ? "h" : "-");
        // Attributes 0x21 give "r--" and 0x02 gives "rwh". A null name throws NullPointerException
        // here.
        return new FileInfo2(Objects.requireNonNull(name), fullPath, size, lastMod, isDir, permissions, 192);
    }

    /**
     * Same conversion as fromDirectoryEntry. The directory flag and size come from standardInfo,
     * and the time and attributes from basicInfo.
     */
    public static FileInfo2 fromFileInfo(FileAllInfo info, String parentPath) {
        String name = info.fileName;
        FileBasicInfo basicInfo = info.basicInfo;
        FileStandardInfo stdInfo = info.standardInfo;

        String fullPath = StringUtils.endsWith(parentPath, "/", false)
                ? DeviceUtils.concat(parentPath, name)
                : DeviceUtils.concat3(parentPath, "/", name);
        boolean isDir = stdInfo.directory;
        name.getClass();
        long size = isDir ? 0L : stdInfo.endOfFile;
        long lastMod = (basicInfo.lastWriteTime.value - 116444736000000000L) * 100 / 1000000;
        long attrValue = basicInfo.fileAttributes;
        String permissions = "r" + ((attrValue & 1) == 0 ? "w" : "-") + ((attrValue & 2) != 0 ? "h" : "-");
        return new FileInfo2(name, fullPath, size, lastMod, isDir, permissions, 192);
    }

    @Override
    public InputStream openInputStream(String path) {
        path.getClass();
        ensureConnected();
        Pair2 split = splitPath(path);
        String share = (String) split.first;
        String pathInShare = (String) split.second;

        if (share.length() != 0 && pathInShare.length() != 0) {
            DiskShare shareClient = getShare(share);
            if (shareClient == null) {
                return null;
            }

            try {
                Set desiredAccess = ActivityOptionsFactory.setOf(AccessMask.GENERIC_READ);
                Set createOptions = ActivityOptionsFactory.setOf(FileAttributes.FILE_ATTRIBUTE_NORMAL);
                // Other openers may read the file, but not write or delete it, while this stream
                // is open.
                Set shareAccess = ActivityOptionsFactory.setOf(ShareFlags.FILE_SHARE_READ);
                RemoteFile file = shareClient.openFile(pathInShare, desiredAccess, createOptions, shareAccess, 2);
                SmbShare fileShare = file.share;
                return new RemoteFileInputStream(file, fileShare.readBufferSize, fileShare.readTimeout);
            } catch (Exception e) {
                String message = e.getMessage();
                Log.e("Smb3NetworkClient", "Error getting input stream for '" + path + "': " + message);
                return null;
            }
        }
        return null;
    }

    @Override
    public OutputStream openOutputStream(String path) {
        path.getClass();
        ensureConnected();
        Pair2 split = splitPath(path);
        String share = (String) split.first;
        String pathInShare = (String) split.second;

        if (share.length() == 0 || pathInShare.length() == 0) {
            return null;
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return null;
        }

        try {
            AccessMask[] accessArr = {AccessMask.GENERIC_READ, AccessMask.GENERIC_WRITE};
            Set desiredAccess = ArrayUtils.toSet(accessArr);
            Set createOptions = ActivityOptionsFactory.setOf(FileAttributes.FILE_ATTRIBUTE_NORMAL);
            RemoteFile outputFile = shareClient.openFile(pathInShare, desiredAccess, createOptions, ShareFlags.ALL_VALUES, 4);
            return outputFile.getOutputStream();
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error getting output stream for '" + path + "': " + message);
            return null;
        }
    }

    @Override
    public boolean rename(String from, String to) {
        from.getClass();
        ensureConnected();
        Pair2 folder = splitPath(from);
        String share = (String) folder.first;
        String path1 = (String) folder.second;
        // Only the in-share part of to is used and its share name is ignored, so the rename stays
        // inside the source share.
        String folder1 = (String) splitPath(to).second;
        if (share.length() == 0 || path1.length() == 0 || folder1.length() == 0) {
            return false;
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return false;
        }

        DiskEntry handle;
        try {
            Set desiredAccess = ActivityOptionsFactory.setOf(AccessMask.DELETE);
            Set createOptions2 = ActivityOptionsFactory.setOf(CreateOptions.FILE_OPEN_REPARSE_POINT);
            // FILE_OPEN_REPARSE_POINT makes a link get renamed itself rather than its target.
            handle = shareClient.open(path1, desiredAccess, null, ShareFlags.ALL_VALUES, 2, createOptions2);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", TemplateUtils.concatToBuilder("Error renaming '", from, "' -> '", to, "': ").append(message).toString());
            return false;
        }

        try {
            // On failure the handle is closed through closeFinally with the error kept, then the
            // error is rethrown to the outer catch, which returns false.
            try {
                BaseHolder renameInfo = new BaseHolder(folder1);
                handle.share.setFileInformation(handle.fileId, renameInfo);
            } catch (Throwable th) {
                Assembly.closeFinally(handle, th);
                throw th;
            }
            handle.close();
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", TemplateUtils.concatToBuilder("Error renaming '", from, "' -> '", to, "': ").append(message).toString());
            return false;
        }
    }

    @Override
    public boolean createDirectory(String path) {
        ensureConnected();
        Pair2 split = splitPath(path);
        String share = (String) split.first;
        String pathInShare = (String) split.second;

        if (share.length() != 0 && pathInShare.length() != 0) {
            DiskShare shareClient = getShare(share);
            if (shareClient == null) {
                return false;
            }

            try {

                EnumSet desiredAccess = EnumSet.of(AccessMask.FILE_LIST_DIRECTORY, AccessMask.FILE_ADD_SUBDIRECTORY);
                EnumSet fileAttributes = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_DIRECTORY);
                EnumSet createOptions = EnumSet.of(CreateOptions.FILE_DIRECTORY_FILE);
                int createDisposition = 3;

                // Disposition 3 is passed. The handle is closed at once, and success means only
                // that the open did not throw.
                shareClient.openDirectory(pathInShare, desiredAccess, fileAttributes, ShareFlags.ALL_VALUES, createDisposition, createOptions).close();
                return true;
            } catch (Exception e) {
                String message = e.getMessage();
                Log.e("Smb3NetworkClient", "Error creating directory '" + path + "': " + message);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean createFile(String path) {
        ensureConnected();
        Pair2 split = splitPath(path);
        String share = (String) split.first;
        String pathInShare = (String) split.second;
        if (share.length() == 0 || pathInShare.length() == 0) {
            return false;
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return false;
        }

        try {
            Set desiredAccess = ActivityOptionsFactory.setOf(AccessMask.GENERIC_WRITE);
            int createDisposition = 3;

            shareClient.openFile(pathInShare, desiredAccess, null, ShareFlags.ALL_VALUES, createDisposition).close();
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error creating file '" + path + "': " + message);
            return false;
        }

    }

    @Override
    public boolean delete(String path) {
        path.getClass();
        ensureConnected();
        Pair2 split = splitPath(path);
        String share = (String) split.first;
        String pathInShare = (String) split.second;

        if (share.length() == 0 || pathInShare.length() == 0) {
            return false;
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return false;
        }

        try {
            // The directory flag picks rmdir, which is passed true, or rm. A missing path throws,
            // and the call returns false.
            FileAllInfo fileInfo = shareClient.getFileInformation(pathInShare);
            boolean isDir = fileInfo.standardInfo.directory;
            if (isDir) {
                shareClient.rmdir(pathInShare, true);
            } else {
                shareClient.rm(pathInShare);
            }

            // Only the exact given path is removed from pathCache. Cached entries under a deleted
            // directory stay.
            pathCache.remove(path);
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error deleting file '" + path + "': " + message);
            return false;
        }
    }

    @Override
    public boolean supportsThumbnails(Context context, FileInfo2 fileInfo, ContentUriFile fileUtility) {
        return false;
    }

    /**
     * Fails through throwIllegalState when not connected. After more than 300000 ms (5 minutes)
     * idle it reconnects; otherwise it refreshes lastActivityMillis.
     */
    public void ensureConnected() {
        if (!isConnected()) {
            Assertions.throwIllegalState("Not connected to SMB server or connection is stale");
            return;
        }

        try {
            long now = System.currentTimeMillis();
            long idleTime = now - lastActivityMillis;
            boolean needsReconnect = (idleTime > 5 * 60 * 1000L || connectionManager == null);
            boolean success = true;

            if (needsReconnect) {
                Log.w("Smb3NetworkClient", "Connection appears stale, attempting reconnect");
                disconnect();
                success = connect();
            } else {
                lastActivityMillis = System.currentTimeMillis();
            }

            if (success) {
                return;
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.w("Smb3NetworkClient", "Connection validation failed: " + message);
            disconnect();
            boolean reconnected = connect();
            if (reconnected) {
                return;
            }
        }
        Assertions.throwIllegalState("Not connected to SMB server or connection is stale");
    }

    @Override
    public boolean isConnected() {
        return connected && connectionManager != null;
    }

    /**
     * Returns a live share, reusing the cached one when possible. A non-disk share, an already
     * disconnected share or a connect error gives null.
     */
    public DiskShare getShare(String name) {
        ConcurrentHashMap shares = shareCache;
        DiskShare cached = (DiskShare) shares.get(name);
        if (cached != null) {
            // A cached share marked disconnected is evicted and closed, then a new connect is
            // tried.
            if (cached.disconnected.get()) {
                shares.remove(name);
                CoroutineContextFactory.closeQuietly(cached);
            } else {
                return cached;
            }
        }

        try {
            SmbSession localConnectionManager = connectionManager;
            SmbShare share = localConnectionManager != null ? localConnectionManager.connectShare(name) : null;
            DiskShare diskShare = share instanceof DiskShare ? (DiskShare) share : null;

            if (diskShare == null || diskShare.disconnected.get()) {
                CoroutineContextFactory.closeQuietly(diskShare);
                return null;
            }

            shares.put(name, diskShare);
            // A successful share connect counts as activity for the idle check.
            this.lastActivityMillis = System.currentTimeMillis();
            return diskShare;
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Failed to connect to share '" + name + "': " + message);
            return null;
        }
    }
}
