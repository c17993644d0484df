/*
 * Implements NetworkClient over FTP or explicit-TLS FTPS with Apache commons-net. One FTPClient in
 * `ftp` is shared by the synchronized methods. ensureConnected checks it with a NOOP and calls
 * connect again when that fails. Path operations normalize the path, map FTPFile entries to
 * FileInfo2, log IOExceptions, and return false, null or an empty list instead of throwing. Each
 * stream from openInputStream or openOutputStream runs on a separate connection that is closed
 * with the stream.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** FTP, or FTPS with explicit TLS, on commons-net. Passive mode, binary transfers. */
public final class FtpNetworkClient implements NetworkClient {
    public final ConnectionConfig config;
    public final boolean secure;
    public FTPClient ftp;

    public FtpNetworkClient(ConnectionConfig config, boolean secure) {
        this.config = config;
        this.secure = secure;
    }

    /**
     * Worked example: "/a/b" gives "/a". "/a" has its slash at 0, so it gives "/". "a" has no
     * slash, so it also gives "/".
     */
    static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    static FileInfo2 toFileInfo(FTPFile file, String path) {
        // A missing timestamp becomes 0.
        long modified = file.getTimestamp() != null ? file.getTimestamp().getTimeInMillis() : 0L;
        return new FileInfo2(file.getName(), path, file.getSize(), modified, file.isDirectory(), "", 192);
    }

    @Override
    public synchronized boolean connect() {
        // Passing false to FTPSClient selects explicit TLS, started on the plain control
        // connection.
        FTPClient client = secure ? new FTPSClient(false) : new FTPClient();
        try {
            client.setConnectTimeout(15000);
            // The encoding is set before connect, so names are exchanged in UTF-8 from the first
            // reply.
            client.setControlEncoding("UTF-8");
            // A port of 0 or less falls back to 21.
            client.connect(config.host, config.port > 0 ? config.port : 21);
            // The server's greeting must be a positive completion. Otherwise the socket is closed
            // and connect returns false.
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
                client.disconnect();
                return false;
            }
            // Anonymous login sends the user "anonymous" with an empty password.
            boolean loggedIn = config.anonymousLogin
                    ? client.login("anonymous", "")
                    : client.login(config.username, config.password);
            if (!loggedIn) {
                client.disconnect();
                return false;
            }
            // PBSZ 0 and PROT P ask the server to protect the data connections with TLS as well.
            if (secure) {
                ((FTPSClient) client).execPBSZ(0);
                ((FTPSClient) client).execPROT("P");
            }
            // Passive mode makes the client open each data connection. Binary type keeps file
            // bytes unchanged.
            client.enterLocalPassiveMode();
            client.setFileType(FTP.BINARY_FILE_TYPE);
            // `ftp` is set only after every step has succeeded.
            this.ftp = client;
            return true;
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Failed to connect to FTP server: " + e.getMessage());
            try {
                client.disconnect();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    @Override
    public synchronized void disconnect() {
        FTPClient client = this.ftp;
        // The field is cleared first, so isConnected reports false even if logout or disconnect
        // fails.
        this.ftp = null;
        if (client == null) return;
        try {
            client.logout();
        } catch (IOException ignored) {
        }
        try {
            client.disconnect();
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized boolean isConnected() {
        FTPClient client = this.ftp;
        if (client == null || !client.isConnected()) return false;
        try {
            // The NOOP checks that the server still answers, which the socket state alone does not
            // show.
            return client.sendNoOp();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() {
        // Closing only disconnects.
        disconnect();
    }

    private FTPClient ensureConnected() throws IOException {
        // This reconnects at most once. The IOException lets each caller's catch return its own
        // failure value.
        if (!isConnected() && !connect()) throw new IOException("Not connected to " + config.host);
        return ftp;
    }

    @Override
    public synchronized List<FileInfo2> listFiles(String path) {
        String dir = NetworkClient.normalizePath(path);
        List<FileInfo2> result = new ArrayList<>();
        try {
            for (FTPFile file : ensureConnected().listFiles(dir)) {
                // Null entries and the "." and ".." entries some servers list are skipped.
                if (file == null || ".".equals(file.getName()) || "..".equals(file.getName())) continue;
                result.add(toFileInfo(file, NetworkClient.childPath(dir, file.getName())));
            }
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error listing " + dir + ": " + e.getMessage());
        }
        return result;
    }

    @Override
    public synchronized FileInfo2 getFileInfo(String path) {
        FileInfo2 info = stat(path);
        if (info != null) return info;
        String target = NetworkClient.normalizePath(path);
        // When stat finds nothing, a placeholder non-folder of size 0 is returned. For "/a/b.txt"
        // its name is "b.txt".
        return new FileInfo2(target.substring(target.lastIndexOf('/') + 1), target, 0L, 0L, false, null, 236);
    }

    @Override
    public synchronized FileInfo2 stat(String path) {
        String target = NetworkClient.normalizePath(path);
        // The root is answered without contacting the server.
        if (target.equals("/")) return new FileInfo2("", "/", 0L, 0L, true, null, 232);
        try {
            FTPClient client = ensureConnected();
            // MLST is used when the server advertises it. Otherwise the parent is listed and the
            // entry matched by name, so "/docs/x.pdf" lists "/docs" and looks for "x.pdf".
            FTPFile file = client.hasFeature("MLST") ? client.mlistFile(target) : null;
            if (file != null) return toFileInfo(file, target);
            String name = target.substring(target.lastIndexOf('/') + 1);
            for (FTPFile entry : client.listFiles(parentOf(target))) {
                if (entry != null && name.equals(entry.getName())) return toFileInfo(entry, target);
            }
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error reading " + target + ": " + e.getMessage());
        }
        return null;
    }

    @Override
    public synchronized boolean createDirectory(String path) {
        try {
            return ensureConnected().makeDirectory(NetworkClient.normalizePath(path));
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error creating directory: " + e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized boolean createFile(String path) {
        try {
            return ensureConnected().storeFile(NetworkClient.normalizePath(path), new ByteArrayInputStream(new byte[0]));
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error creating file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized boolean deleteFile(String path) {
        String target = NetworkClient.normalizePath(path);
        try {
            FTPClient client = ensureConnected();
            FileInfo2 info = stat(target);
            // Folders are emptied depth first before RMD, and the first failure stops the delete.
            // The nested synchronized calls re-enter the lock this thread already holds.
            if (info != null && info.isDirectory) {
                for (FileInfo2 child : listFiles(target)) {
                    if (!deleteFile(child.path)) return false;
                }
                return client.removeDirectory(target);
            }
            return client.deleteFile(target);
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error deleting file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized boolean rename(String fromPath, String toPath) {
        try {
            return ensureConnected().rename(NetworkClient.normalizePath(fromPath), NetworkClient.normalizePath(toPath));
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error renaming file: " + e.getMessage());
            return false;
        }
    }

    /**
     * A transfer holds the control connection until its stream is closed, so each stream gets a
     * connection of its own.
     */
    private FtpNetworkClient transferClient() throws IOException {
        // A new instance with the same config, logged in on its own.
        FtpNetworkClient transfer = new FtpNetworkClient(config, secure);
        if (!transfer.connect()) throw new IOException("Not connected to " + config.host);
        return transfer;
    }

    @Override
    public InputStream openInputStream(String path) {
        try {
            FtpNetworkClient transfer = transferClient();
            // A null stream means the server refused the transfer, so the extra connection is
            // dropped.
            InputStream in = transfer.ftp.retrieveFileStream(NetworkClient.normalizePath(path));
            if (in == null) {
                transfer.disconnect();
                return null;
            }
            return new FilterInputStream(in) {
                @Override
                public void close() throws IOException {
                    // The stream must be closed before completePendingCommand reads the transfer's
                    // final reply. Only then is the extra connection closed.
                    super.close();
                    transfer.ftp.completePendingCommand();
                    transfer.disconnect();
                }
            };
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error getting input stream: " + e.getMessage());
            return null;
        }
    }

    @Override
    public OutputStream openOutputStream(String path) {
        try {
            FtpNetworkClient transfer = transferClient();
            OutputStream out = transfer.ftp.storeFileStream(NetworkClient.normalizePath(path));
            if (out == null) {
                transfer.disconnect();
                return null;
            }
            return new FilterOutputStream(out) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    // The block is forwarded in one call, since FilterOutputStream's default write
                    // sends the bytes one at a time.
                    out.write(b, off, len);
                }

                @Override
                public void close() throws IOException {
                    super.close();
                    transfer.ftp.completePendingCommand();
                    transfer.disconnect();
                }
            };
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error getting output stream: " + e.getMessage());
            return null;
        }
    }

    @Override
    public synchronized boolean upload(Context context, FileInfo2 target, Listener2 source) {
        // The source stream is closed by try-with-resources, and a null stream returns false.
        // Unlike openOutputStream, the upload uses the shared connection while holding the lock.
        try (InputStream in = source.openInputStream()) {
            return in != null && ensureConnected().storeFile(NetworkClient.normalizePath(target.path), in);
        } catch (IOException e) {
            Log.e("FtpNetworkClient", "Error uploading file: " + e.getMessage());
            return false;
        }
    }
}
