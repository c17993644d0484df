/*
 * Gives NetworkClient access to an SMB server through smbj, with jcifs as a second way to list
 * shares. splitPath turns a path like '/docs/a/x.txt' into a share ('docs') and a backslash path
 * inside it ('a\\x.txt'); an empty share stands for the server root. connect must succeed first:
 * listFiles, stat, the stream, rename, create and delete methods call ensureConnected, which
 * throws when not connected. getShare opens shares lazily into shareCache, listFiles fills
 * pathCache, and disconnect, which close also uses, closes all of it and resets the fields.
 */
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
import java.util.concurrent.TimeUnit;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileAllInformation;
import com.hierynomus.msfscc.fileinformation.FileBasicInformation;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.msfscc.fileinformation.FileRenameInformation;
import com.hierynomus.msfscc.fileinformation.FileStandardInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskEntry;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;
import com.hierynomus.smbj.share.Share;
import com.rapid7.client.dcerpc.mssrvs.ServerService;
import com.rapid7.client.dcerpc.mssrvs.dto.NetShareInfo1;
import com.rapid7.client.dcerpc.transport.RPCTransport;
import com.rapid7.client.dcerpc.transport.SMBTransportFactories;

import jcifs.CIFSContext;
import jcifs.context.SingletonContext;
import jcifs.smb.NtlmPasswordAuthenticator;
import jcifs.smb.SmbFile;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class SmbNetworkClient2 implements NetworkClient {
    /**
     * Source of host, port, credentials, the anonymous-login flag and checkAvailable for connect;
     * the jcifs share listing also builds its context and URL from it.
     */
    public final ConnectionConfig config;
    /**
     * Authenticated smbj Session, null when disconnected; isConnected and getShare depend on it,
     * and listShares opens the SRVSVC pipe over it.
     */
    public Session connectionManager;
    public SMBClient smbClient;
    /**
     * smbj Connection to the host; connect authenticates on it, and disconnect closes it after the
     * session.
     */
    public Connection treeSession;
    /**
     * Maps a share name to its open DiskShare; getShare fills it and disconnect closes and empties
     * it.
     */
    public final ConcurrentHashMap shareCache = new ConcurrentHashMap();
    /**
     * Set from config.checkAvailable() at the end of connect and cleared by disconnect;
     * isConnected also needs connectionManager.
     */
    public boolean connected;
    /**
     * Share names found by listShares during connect, which listFiles shows for the root path.
     */
    public List shareNames = CollectionsKt.emptyList();
    /**
     * Updated on connect, on each share open and on each passed idle check; ensureConnected
     * compares it with the current time.
     */
    public long lastActivityMillis = System.currentTimeMillis();
    /**
     * Maps a full remote path such as '/docs/a/x.txt' to its FileInfo2. listFiles fills it,
     * getFileInfo and listFiles read it, deleteFile and upload evict entries, and disconnect
     * clears it.
     */
    public final FileCache pathCache = new FileCache(60000L);

    public SmbNetworkClient2(ConnectionConfig connectionConfig) {
        this.config = connectionConfig;
    }

    /**
     * Examples: '/docs/a/b.txt/' is trimmed to 'docs/a/b.txt' and gives ('docs', 'a\\b.txt');
     * 'docs' gives ('docs', ''); '/' or '' gives ('', '').
     */
    public static Pair splitPath(String path) {
        String normalized = kotlin.text.StringsKt.trim(path, '/');
        if (normalized.length() == 0) {
            return new Pair("", "");
        }
        // Position of the first '/' after trimming, which ends the share name: 4 in
        // 'docs/a/b.txt'.
        int firstSlash = NameUtils.indexOf(normalized, '/', 0, false, 6);
        if (firstSlash < 0) {
            return new Pair(normalized, "");
        }
        String share = normalized.substring(0, firstSlash);
        // Separators inside the share become backslashes, the form the smbj share calls take.
        String rest = normalized.substring(firstSlash + 1).replace('/', '\\');
        return new Pair(share, rest);
    }

    @Override
    public void close() {
        disconnect();
    }

    @Override
    public boolean connect() {
        ConnectionConfig config = this.config;
        try {
            SmbConfig.Builder builder = SmbConfig.builder();
            // Requests time out after 60 s and socket reads after 35 s; the buffer size is 2 ×
            // 1024 × 1024 = 2097152 bytes.
            builder.withTimeout(60L, TimeUnit.SECONDS);
            builder.withSoTimeout(35L, TimeUnit.SECONDS);
            builder.withBufferSize(2 * 1024 * 1024);
            builder.withMultiProtocolNegotiate(true);
            SmbConfig sessionConfig = builder.build();
            SMBClient client = new SMBClient(sessionConfig);
            this.smbClient = client;
            String host = config.host;
            Integer smbPort = config.port;
            // A port of zero or less is treated as unset, so the connection uses 445, the standard
            // SMB port.
            if (smbPort <= 0) {
                smbPort = null;
            }
            this.treeSession = client.connect(host, smbPort != null ? smbPort : 445);
            AuthenticationContext auth;
            // With config.anonymousLogin set, login uses an empty user, an empty password and a null
            // domain.
            if (config.anonymousLogin) {
                auth = new AuthenticationContext("", new char[0], null);
            } else {
                String domain = config.domain.length() > 0 ? config.domain : "";
                String username = config.username.length() > 0 ? config.username : "";
                String password = config.password.length() > 0 ? config.password : "";
                auth = new AuthenticationContext(username, password.toCharArray(), domain);
            }
            Connection connection = this.treeSession;
            // A null connection returns false without the catch, so disconnect is not run on this
            // path.
            if (connection == null) {
                return false;
            }
            this.connectionManager = connection.authenticate(auth);
            // listShares must come after authenticate, because its SRVSVC attempt uses
            // connectionManager; the names it finds stay until disconnect.
            this.shareNames = listShares();
            // connect still returns true when checkAvailable() gives false, but isConnected then
            // reports false and ensureConnected will throw.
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
     * Tries SRVSVC enumeration over the session first, then a jcifs listing of the server URL.
     * Returns an empty list when both fail or find nothing.
     */
    public List listShares() {
        ConnectionConfig config = this.config;
        try {
            // Opens the SRVSVC named pipe over the authenticated session and asks the server for
            // its share list.
            RPCTransport summary = SMBTransportFactories.SRVSVC.getTransport(connectionManager);
            ServerService query = new ServerService(summary);
            List shares = query.getShares1();
            ArrayList names = new ArrayList();
            Iterator it = shares.iterator();
            while (true) {
                if (it.hasNext()) {
                    NetShareInfo1 shareInfo = (NetShareInfo1) it.next();
                    String name = shareInfo.getNetName();
                    int type = shareInfo.getType();
                    // only shares whose two low type bits are clear (plain disk shares) are listed
                    boolean isSpecial = ((type & 1) == 1
                            || (type & 2) == 2
                            || (type & 3) == 3);
                    // Type 1 or 2 in the low bits marks a share that is not a plain disk share,
                    // and its name is dropped. For example, type 3 and type 0x80000001 are
                    // dropped, while type 0 is kept.
                    if (isSpecial) {
                        name = null;
                    }
                    if (name != null) {
                        names.add(name);
                    }
                } else {
                    // An SRVSVC answer with no usable names falls through to the jcifs attempt,
                    // the same as a failure.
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
            CIFSContext auth = SmbUrls.createContext(config);
            // The jcifs route lists the server root URL with its own authenticated context, apart
            // from the smbj session.
            SmbFile smbRoot = new SmbFile(SmbUrls.buildUrl(config, "/"), auth);
            SmbFile[] entries = smbRoot.listFiles();
            if (entries != null) {
                ArrayList names = new ArrayList();
                int length = entries.length;
                for (int i = 0; i < length; i++) {
                    SmbFile entry = entries[i];
                    // Non-directories, names starting with '.', and names starting with 'IPC$' are
                    // skipped; a trailing '/' is removed, so 'docs/' becomes 'docs'.
                    String shareName = (!entry.isDirectory() || entry.getName().startsWith(".") || StringMatchUtils.startsWith(entry.getName(), "IPC$", false))
                            ? null
                            : kotlin.text.StringsKt.removeSuffix(entry.getName(), "/");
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
        // Reached when both attempts fail or find nothing, so connect then stores an empty share
        // list.
        return CollectionsKt.emptyList();
    }

    @Override
    public void disconnect() {
        // Closes in dependency order: each cached share, then the session, the connection and the
        // client.
        ConcurrentHashMap shares = shareCache;
        try {
            Iterator shareIt = shares.values().iterator();
            while (shareIt.hasNext()) {
                CloseUtils.closeQuietly((DiskShare) shareIt.next());
            }
            shares.clear();
            CloseUtils.closeQuietly(connectionManager);
            CloseUtils.closeQuietly(treeSession);
            CloseUtils.closeQuietly(smbClient);
            pathCache.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            Log.w("Smb3NetworkClient", "Error during disconnect: " + message);
        }
        // The fields are reset even when a close throws, so isConnected turns false and the next
        // connect starts from scratch.
        this.connectionManager = null;
        this.treeSession = null;
        this.smbClient = null;
        this.connected = false;
        this.shareNames = CollectionsKt.emptyList();
    }

    @Override
    public List listFiles(String path) {
        FileCache cache = pathCache;
        // getClass() only forces a NullPointerException here when path is null.
        path.getClass();
        ensureConnected();
        Pair split = splitPath(path);
        String share = (String) split.getFirst();
        String pathInShare = (String) split.getSecond();

        // The root path ('/' or '') lists the share names stored by connect as directory entries
        // '/name', with no server call.
        if (share.length() == 0) {
            Iterable names = shareNames;
            ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(names, 10));
            Iterator nameIt = names.iterator();
            while (nameIt.hasNext()) {
                String name = (String) nameIt.next();
                result.add(new FileInfo2(name, "/" + name, 0, 0, true, null, 232));
            }
            return result;
        }

        DiskShare shareClient = getShare(share);
        List empty = CollectionsKt.emptyList();
        // A share that cannot be opened gives an empty list, not an exception.
        if (shareClient == null) {
            Log.w("Smb3NetworkClient", "Could not connect to share '" + share + "'");
            return empty;
        }

        ArrayList result = new ArrayList();
        try {
            String normalizedPath = pathInShare;
            EnumSet directoryMask = EnumSet.of(SMB2CreateOptions.FILE_DIRECTORY_FILE);
            boolean exists;
            try {
                EnumSet fileAccess = EnumSet.of(AccessMask.FILE_READ_ATTRIBUTES);
                EnumSet fileAttributes = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);
                // Opened with FILE_DIRECTORY_FILE only to test that the path is an existing
                // directory; the handle is closed at once.
                shareClient.open(normalizedPath, fileAccess, fileAttributes, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, directoryMask).close();
                exists = true;
            } catch (SMBApiException e) {
                long status = e.getStatusCode();
                // name not found, path not found, not a directory or delete pending
                if (status != 3221225524L && status != 3221225530L && status != 3221225731L && status != 3221225558L) {
                    // Other statuses go to the outer catch, which logs them and returns the list
                    // built so far, empty at this point.
                    throw e;
                }
                exists = false;
            }
            if (!exists) {
                Log.w("Smb3NetworkClient", "Path does not exist or is not a directory: '" + pathInShare + "' in '" + share + "'");
                return empty;
            }

            String basePath;
            // Example: share 'docs' with pathInShare 'a\\b' gives basePath '/docs/a/b', and an
            // entry 'x.txt' becomes '/docs/a/b/x.txt'; the share root gives '/docs'.
            if (normalizedPath.length() == 0) {
                basePath = "/" + share;
            } else {
                String replace = normalizedPath.replace('\\', '/');
                replace.getClass();
                basePath = "/" + share + "/" + replace;
            }

            List<FileIdBothDirectoryInformation> entries = shareClient.list(pathInShare);
            for (FileIdBothDirectoryInformation entry : entries) {
                String entryName = entry.getFileName();
                // The server lists the '.' and '..' entries, which are not real children.
                if (".".equals(entryName) || "..".equals(entryName)) {
                    continue;
                }
                String fullPath = basePath + "/" + entryName;
                FileInfo2 cached = (FileInfo2) cache.get(fullPath);
                // A cached entry for the same full path is returned in place of the one the server
                // just sent, until deleteFile, upload or disconnect removes it.
                if (cached != null) {
                    result.add(cached);
                    continue;
                }

                FileInfo2 fileInfo = fromDirectoryEntry(entry, basePath);
                result.add(fileInfo);
                cache.put(fullPath, fileInfo);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error listing files in '" + share + "/" + pathInShare + "': " + message);
        }
        return result;
    }

    @Override
    public FileInfo2 getFileInfo(String path) {
        path.getClass();
        // The path is used as given, while listFiles stores keys in the '/share/...' form. Without
        // a cache hit, the answer is built from the path text alone, with no server call and no
        // connection check.
        FileInfo2 cached = (FileInfo2) pathCache.get(path);
        if (cached != null) {
            return cached;
        }
        Pair split = splitPath(path);
        String share = (String) split.getFirst();
        String pathInShare = (String) split.getSecond();

        String normalizedPath = !StringMatchUtils.startsWith(path, "/", false) ? "/".concat(path) : path;

        // The name is the part after the last backslash, or the share name for a share root:
        // 'docs/a/b.txt' gives 'b.txt', and 'docs' gives 'docs'.
        String displayName = pathInShare.length() != 0
                ? kotlin.text.StringsKt.substringAfterLast(pathInShare, '\\', pathInShare)
                : share;
        // A trailing '/' in the given path marks a directory, because splitPath trims it away from
        // pathInShare.
        boolean isDirectory = pathInShare.length() == 0 || normalizedPath.endsWith("/");
        return new FileInfo2(displayName, normalizedPath, 0L, 0L, isDirectory, null, 236);
    }

    @Override
    public FileInfo2 stat(String path) {
        path.getClass();
        ensureConnected();
        Pair split = splitPath(path);
        String share = (String) split.getFirst();
        String pathInShare = (String) split.getSecond();

        // The root and a bare share are reported as directories without asking the server.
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
            FileAllInformation info = shareClient.getFileInformation(pathInShare);
            // Example: '/docs/a/b.txt' has pathInShare 'a\\b.txt', so relative is 'a' and the
            // parent is '/docs/a'; 'b.txt' alone gives '' and the parent '/docs'.
            String relative = NameUtils.substringBeforeLast('\\', pathInShare, "");
            String fullRemotePath;
            if (relative.length() == 0) {
                fullRemotePath = "/" + share;
            } else {
                String replace = relative.replace('\\', '/');
                replace.getClass();
                fullRemotePath = "/" + share + "/" + replace;
            }
            // fromFileInfo appends the file's own name, so the path returned for the example is
            // '/docs/a/b.txt'.
            return fromFileInfo(info, fullRemotePath);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error fetching file '" + path + "': " + message);
            return null;
        }
    }

    public static FileInfo2 fromDirectoryEntry(FileIdBothDirectoryInformation entry, String parentPath) {
        String name = entry.getFileName();
        long attrValue = entry.getFileAttributes();

        String fullPath = StringMatchUtils.endsWith(parentPath, "/", false)
                ? parentPath + name
                : parentPath + "/" + name;

        // 0x10 is the FILE_ATTRIBUTE_DIRECTORY bit; directories are given size 0 and not their
        // end-of-file value.
        boolean isDir = (attrValue & 0x10) != 0;
        long size = 0L;
        long longValue = entry.getEndOfFile();
        if (!isDir) {
            size = longValue;
        }
        // Windows FILETIME (100 ns ticks since 1601) to Unix milliseconds
        long lastMod = (entry.getLastWriteTime().getWindowsTimeStamp() - 116444736000000000L) * 100 / 1000000;
        // read-only and hidden attribute bits
        String permissions = "r" + ((attrValue & 1) == 0 ? "w" : "-") + ((attrValue & 2) != 0 ? "h" : "-");
        // Permission examples: attributes 0x20 give 'rw-', 0x01 (read-only) gives 'r--', and 0x03
        // gives 'r-h'.
        return new FileInfo2(Objects.requireNonNull(name), fullPath, size, lastMod, isDir, permissions, 192);
    }

    public static FileInfo2 fromFileInfo(FileAllInformation info, String parentPath) {
        // The server gives the full name inside the share; the last part is the file's own name.
        String name = kotlin.text.StringsKt.substringAfterLast(info.getNameInformation(), '\\', info.getNameInformation());
        FileBasicInformation basicInfo = info.getBasicInformation();
        FileStandardInformation stdInfo = info.getStandardInformation();

        String fullPath = StringMatchUtils.endsWith(parentPath, "/", false)
                ? parentPath + name
                : parentPath + "/" + name;
        // The directory flag comes from the standard information, not the attribute bits used in
        // fromDirectoryEntry.
        boolean isDir = stdInfo.isDirectory();
        name.getClass();
        long size = isDir ? 0L : stdInfo.getEndOfFile();
        // Worked example: a stamp of exactly 116444736000000000 gives 0 ms, the Unix epoch, and
        // each further 10,000,000 ticks (one second) adds 1000 ms.
        long lastMod = (basicInfo.getLastWriteTime().getWindowsTimeStamp() - 116444736000000000L) * 100 / 1000000;
        long attrValue = basicInfo.getFileAttributes();
        // The same read-only and hidden rule as in fromDirectoryEntry.
        String permissions = "r" + ((attrValue & 1) == 0 ? "w" : "-") + ((attrValue & 2) != 0 ? "h" : "-");
        return new FileInfo2(name, fullPath, size, lastMod, isDir, permissions, 192);
    }

    @Override
    public InputStream openInputStream(String path) {
        path.getClass();
        ensureConnected();
        Pair split = splitPath(path);
        String share = (String) split.getFirst();
        String pathInShare = (String) split.getSecond();

        // Only a file inside a share can be read; the root or a bare share gives null.
        if (share.length() != 0 && pathInShare.length() != 0) {
            DiskShare shareClient = getShare(share);
            if (shareClient == null) {
                return null;
            }

            try {
                Set desiredAccess = EnumSet.of(AccessMask.GENERIC_READ);
                Set createOptions = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);
                // FILE_SHARE_READ lets other clients read the file while this stream is open, but
                // not write or delete it.
                Set shareAccess = EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ);
                File file = shareClient.openFile(pathInShare, desiredAccess, createOptions, shareAccess, SMB2CreateDisposition.FILE_OPEN, null);
                // Closing the stream also closes the file's handle, which would otherwise keep
                // later openers of the file out.
                return new java.io.FilterInputStream(file.getInputStream()) {
                    @Override
                    public void close() throws java.io.IOException {
                        try {
                            super.close();
                        } finally {
                            file.close();
                        }
                    }
                };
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
        Pair split = splitPath(path);
        String share = (String) split.getFirst();
        String pathInShare = (String) split.getSecond();

        // Writing needs a path inside a share; the root or a bare share gives null.
        if (share.length() == 0 || pathInShare.length() == 0) {
            return null;
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return null;
        }

        try {
            AccessMask[] accessArr = {AccessMask.GENERIC_READ, AccessMask.GENERIC_WRITE};
            // Read and write access are both requested, and all share modes are allowed to others.
            Set desiredAccess = EnumSet.of(accessArr[0], accessArr[1]);
            Set createOptions = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);
            // A file already there is overwritten from its start, so none of its old bytes stay.
            File outputFile = shareClient.openFile(pathInShare, desiredAccess, createOptions, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OVERWRITE_IF, null);
            // write(byte[], int, int) is overridden because FilterOutputStream's own version
            // writes one byte at a time; this version passes each chunk straight to the SMB
            // stream.
            return new java.io.FilterOutputStream(outputFile.getOutputStream()) {
                @Override
                public void write(byte[] bytes, int offset, int length) throws java.io.IOException {
                    out.write(bytes, offset, length);
                }

                @Override
                public void close() throws java.io.IOException {
                    try {
                        // super.close flushes and closes the smbj stream, and the file handle is
                        // closed after it even if that throws.
                        super.close();
                    } finally {
                        outputFile.close();
                    }
                }
            };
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
        Pair fromParts = splitPath(from);
        String share = (String) fromParts.getFirst();
        String fromPath = (String) fromParts.getSecond();
        // Only the source's share is used and the target's share part is dropped, so the rename
        // stays within one share. Example: '/docs/a.txt' to '/docs/b/a.txt' gives toPath
        // 'b\\a.txt'.
        String toPath = (String) splitPath(to).getSecond();
        if (share.length() == 0 || fromPath.length() == 0 || toPath.length() == 0) {
            return false;
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return false;
        }

        DiskEntry handle;
        try {
            Set desiredAccess = EnumSet.of(AccessMask.DELETE);
            // The handle is opened with DELETE access, which a rename needs.
            // FILE_OPEN_REPARSE_POINT opens a link itself rather than its target.
            Set createOptions = EnumSet.of(SMB2CreateOptions.FILE_OPEN_REPARSE_POINT);
            handle = shareClient.open(fromPath, desiredAccess, null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, createOptions);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error renaming '" + from + "' -> '" + to + "': " + message);
            return false;
        }

        try {
            try {
                // The false argument asks the server not to replace an existing target, so a name
                // clash ends in the catch below with false.
                FileRenameInformation renameInfo = new FileRenameInformation(false, 0L, toPath);
                handle.getDiskShare().setFileInformation(handle.getFileId(), renameInfo);
            } catch (Throwable th) {
                // On failure the handle is closed with the error attached, and the error is
                // rethrown to the outer catch, which logs it and returns false.
                kotlin.io.CloseableKt.closeFinally(handle, th);
                throw th;
            }
            handle.close();
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error renaming '" + from + "' -> '" + to + "': " + message);
            return false;
        }
    }

    @Override
    public boolean createDirectory(String path) {
        ensureConnected();
        Pair split = splitPath(path);
        String share = (String) split.getFirst();
        String pathInShare = (String) split.getSecond();

        if (share.length() != 0 && pathInShare.length() != 0) {
            DiskShare shareClient = getShare(share);
            if (shareClient == null) {
                return false;
            }

            try {

                EnumSet desiredAccess = EnumSet.of(AccessMask.FILE_LIST_DIRECTORY, AccessMask.FILE_ADD_SUBDIRECTORY);
                EnumSet fileAttributes = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_DIRECTORY);
                EnumSet createOptions = EnumSet.of(SMB2CreateOptions.FILE_DIRECTORY_FILE);
                // FILE_CREATE makes the open throw when the directory already exists, so an
                // existing path returns false.
                SMB2CreateDisposition createDisposition = SMB2CreateDisposition.FILE_CREATE;

                // FILE_CREATE is passed. The handle is closed at once, and success means only
                // that the open did not throw.
                shareClient.openDirectory(pathInShare, desiredAccess, fileAttributes, SMB2ShareAccess.ALL, createDisposition, createOptions).close();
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
        Pair split = splitPath(path);
        String share = (String) split.getFirst();
        String pathInShare = (String) split.getSecond();
        if (share.length() == 0 || pathInShare.length() == 0) {
            return false;
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return false;
        }

        try {
            Set desiredAccess = EnumSet.of(AccessMask.GENERIC_WRITE);
            SMB2CreateDisposition createDisposition = SMB2CreateDisposition.FILE_CREATE;

            // FILE_CREATE fails on an existing file, so false means the file was not created or
            // already existed; the handle is closed at once.
            shareClient.openFile(pathInShare, desiredAccess, null, SMB2ShareAccess.ALL, createDisposition, null).close();
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error creating file '" + path + "': " + message);
            return false;
        }

    }

    @Override
    public boolean deleteFile(String path) {
        path.getClass();
        ensureConnected();
        Pair split = splitPath(path);
        String share = (String) split.getFirst();
        String pathInShare = (String) split.getSecond();

        if (share.length() == 0 || pathInShare.length() == 0) {
            return false;
        }

        DiskShare shareClient = getShare(share);
        if (shareClient == null) {
            return false;
        }

        try {
            FileAllInformation fileInfo = shareClient.getFileInformation(pathInShare);
            // The type is read first because directories and files are removed with different
            // calls; rmdir with true also removes everything inside.
            boolean isDir = fileInfo.getStandardInformation().isDirectory();
            if (isDir) {
                shareClient.rmdir(pathInShare, true);
            } else {
                shareClient.rm(pathInShare);
            }

            // Only the cache entry under the path as given is evicted.
            pathCache.remove(path);
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Error deleting file '" + path + "': " + message);
            return false;
        }
    }

    @Override
    public boolean upload(Context context, FileInfo2 fileInfo, Listener2 fileUtility) {
        String path = fileInfo.getPath();
        // try-with-resources accepts null resources; out is opened only when in exists, and both
        // are closed in reverse order after copying.
        try (InputStream in = fileUtility.openInputStream(); OutputStream out = in == null ? null : openOutputStream(path)) {
            if (in == null || out == null) {
                return false;
            }
            DocumentProxy.copy(in, out);
            // Evicts the cached entry so a later lookup does not return the old size or time.
            pathCache.remove(path);
            return true;
        } catch (Exception e) {
            Log.e("Smb3NetworkClient", "Error uploading '" + path + "': " + e.getMessage());
            return false;
        }
    }

    /**
     * Fails with IllegalStateException when not connected. After more than 300000 ms (5 minutes)
     * idle it reconnects; otherwise it refreshes lastActivityMillis.
     */
    public void ensureConnected() {
        if (!isConnected()) {
            // A disconnected client is never reconnected here; connect must be called again.
            throw new IllegalStateException("Not connected to SMB server or connection is stale");
        }

        try {
            long now = System.currentTimeMillis();
            long idleTime = now - lastActivityMillis;
            // 5 × 60 × 1000 = 300000 ms is the longest allowed idle time.
            boolean needsReconnect = (idleTime > 5 * 60 * 1000L || connectionManager == null);
            boolean success = true;

            if (needsReconnect) {
                Log.w("Smb3NetworkClient", "Connection appears stale, attempting reconnect");
                disconnect();
                // Whether the check passes follows connect's return value, which can be true even
                // while isConnected stays false.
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
            // After any exception in the check, one more disconnect and connect is tried before
            // giving up.
            disconnect();
            boolean reconnected = connect();
            if (reconnected) {
                return;
            }
        }
        throw new IllegalStateException("Not connected to SMB server or connection is stale");
    }

    @Override
    public boolean isConnected() {
        // Both the flag from connect and a live session are required.
        return connected && connectionManager != null;
    }

    public DiskShare getShare(String name) {
        ConcurrentHashMap shares = shareCache;
        DiskShare cached = (DiskShare) shares.get(name);
        if (cached != null) {
            // A cached share that has dropped is removed and closed, then opened again below.
            if (!cached.isConnected()) {
                shares.remove(name);
                CloseUtils.closeQuietly(cached);
            } else {
                return cached;
            }
        }

        try {
            Session localConnectionManager = connectionManager;
            Share share = localConnectionManager != null ? localConnectionManager.connectShare(name) : null;
            DiskShare diskShare = share instanceof DiskShare ? (DiskShare) share : null;

            // A share that is not a disk share, such as a pipe or printer share, is closed and
            // gives null.
            if (diskShare == null || !diskShare.isConnected()) {
                CloseUtils.closeQuietly(diskShare);
                return null;
            }

            // Only connected disk shares are cached, and opening one counts as activity for the
            // idle check.
            shares.put(name, diskShare);
            this.lastActivityMillis = System.currentTimeMillis();
            return diskShare;
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Smb3NetworkClient", "Failed to connect to share '" + name + "': " + message);
            return null;
        }
    }
}
