/*
 * Gives the app's NetworkClient file operations over SFTP, using sshj for the session and the SFTP
 * channel. connect opens the SSH session, checks the host key against a known_hosts file in the
 * app's files directory and logs in. Only then does it store the SSHClient and SFTPClient in the
 * shared fields. Every file method first normalizes its path with NetworkClient.normalizePath and
 * gets the channel through ensureConnected, which reconnects on demand. Failures are logged and
 * returned as false, null or an empty list rather than thrown, and the public methods share one
 * lock so connect and disconnect can't swap the fields in the middle of another synchronized call.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.common.KeyType;
import net.schmizz.sshj.sftp.FileAttributes;
import net.schmizz.sshj.sftp.FileMode;
import net.schmizz.sshj.sftp.OpenMode;
import net.schmizz.sshj.sftp.RemoteFile;
import net.schmizz.sshj.sftp.RemoteResourceInfo;
import net.schmizz.sshj.sftp.SFTPClient;
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts;
import net.schmizz.sshj.userauth.keyprovider.KeyProvider;

import java.io.File;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * SFTP on sshj. Logs in with the password, or, with anonymousLogin set (the dialog's "use private
 * key" switch), with the private key the password field holds in Base64.
 */
public final class SftpNetworkClient implements NetworkClient {
    public final ConnectionConfig config;
    /**
     * Set only by a connect that got through login and opened the SFTP channel, and cleared to
     * null by disconnect.
     */
    public SSHClient ssh;
    public SFTPClient sftp;

    public SftpNetworkClient(ConnectionConfig config) {
        this.config = config;
    }

    /**
     * sshj gives mtime in seconds, so it is scaled to milliseconds: an mtime of 90 becomes 90000.
     */
    static FileInfo2 toFileInfo(String name, String path, FileAttributes attrs) {
        boolean isDirectory = attrs.getType() == FileMode.Type.DIRECTORY;
        return new FileInfo2(name, path, attrs.getSize(), attrs.getMtime() * 1000L, isDirectory, "", 192);
    }

    @Override
    public synchronized boolean connect() {
        // A fresh client each attempt; it reaches the fields only after login and the SFTP channel
        // both succeed, so a failed attempt leaves them as they were.
        SSHClient client = new SSHClient();
        try {
            // A host's first key is kept in the app's known_hosts; a different key from it later is refused.
            client.addHostKeyVerifier(new OpenSSHKnownHosts(new File(DocumentsApplication.getAppContext().getFilesDir(), "known_hosts")) {
                @Override
                protected boolean hostKeyUnverifiableAction(String hostname, PublicKey key) {
                    try {
                        write(new HostEntry(null, hostname, KeyType.fromKey(key), key));
                        return true;
                    } catch (IOException e) {
                        return false;
                    }
                }
            });
            client.setConnectTimeout(15000);
            // A port of zero or less falls back to the standard SSH port 22.
            client.connect(config.host, config.port > 0 ? config.port : 22);
            // The key branch needs a non-empty field; with anonymousLogin set and an empty field,
            // the code falls through to password login with that empty value.
            if (config.anonymousLogin && config.password != null && !config.password.isEmpty()) {
                // Decoded, the field is the key file's text, which loadKeys reads with no
                // passphrase source.
                String key = new String(Base64.decode(config.password, Base64.NO_WRAP), StandardCharsets.UTF_8);
                KeyProvider keys = client.loadKeys(key, null, null);
                client.authPublickey(config.username, keys);
            } else {
                client.authPassword(config.username, config.password);
            }
            this.sftp = client.newSFTPClient();
            this.ssh = client;
            return true;
        } catch (Exception e) {
            // Network, host key, authentication and channel failures all end here; the half-open
            // client is dropped and the caller sees false.
            Log.e("SFTPNetworkClient", "Failed to connect to SFTP server: " + e.getMessage());
            try {
                client.disconnect();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    @Override
    public synchronized void disconnect() {
        try {
            // The SFTP channel is closed before the session it runs on.
            if (sftp != null) sftp.close();
            if (ssh != null) ssh.disconnect();
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error during disconnect: " + e.getMessage());
        }
        // Cleared even when closing threw, so isConnected reports false and the next call
        // reconnects.
        sftp = null;
        ssh = null;
    }

    @Override
    public synchronized boolean isConnected() {
        // A session the server dropped counts as not connected here even while both fields are
        // still set.
        return ssh != null && ssh.isConnected() && ssh.isAuthenticated() && sftp != null;
    }

    @Override
    public void close() {
        disconnect();
    }

    /**
     * Not synchronized itself; its callers in this class are synchronized, and connect takes the
     * same lock reentrantly. It throws when reconnecting fails, so each caller's catch reports it.
     */
    private SFTPClient ensureConnected() throws IOException {
        if (!isConnected() && !connect()) throw new IOException("Not connected to " + config.host);
        return sftp;
    }

    @Override
    public synchronized List<FileInfo2> listFiles(String path) {
        String dir = NetworkClient.normalizePath(path);
        List<FileInfo2> result = new ArrayList<>();
        try {
            for (RemoteResourceInfo info : ensureConnected().ls(dir)) {
                String name = info.getName();
                // SFTP listings can include the folder itself and its parent; skipping them keeps
                // recursive deletes from walking back up.
                if (".".equals(name) || "..".equals(name)) continue;
                result.add(toFileInfo(name, NetworkClient.childPath(dir, name), info.getAttributes()));
            }
        } catch (IOException e) {
            // ls fails before any entry is added, so a failed listing returns an empty list, the
            // same as an empty folder.
            Log.e("SFTPNetworkClient", "Error listing " + dir + ": " + e.getMessage());
        }
        return result;
    }

    @Override
    public synchronized FileInfo2 stat(String path) {
        String target = NetworkClient.normalizePath(path);
        try {
            // statExistence gives null for a missing path instead of throwing; other errors are
            // logged and also give null.
            FileAttributes attrs = ensureConnected().statExistence(target);
            if (attrs == null) return null;
            // The name is what follows the last slash: "/Docs/a.txt" gives "a.txt", and the root
            // "/" gives an empty name.
            return toFileInfo(target.equals("/") ? "" : target.substring(target.lastIndexOf('/') + 1), target, attrs);
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error reading " + target + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    public synchronized FileInfo2 getFileInfo(String path) {
        // Never null: a path that can't be read gets a placeholder with zero size and time, marked
        // as a file.
        FileInfo2 info = stat(path);
        if (info != null) return info;
        String target = NetworkClient.normalizePath(path);
        return new FileInfo2(target.substring(target.lastIndexOf('/') + 1), target, 0L, 0L, false, null, 236);
    }

    @Override
    public synchronized boolean createDirectory(String path) {
        try {
            ensureConnected().mkdir(NetworkClient.normalizePath(path));
            return true;
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error creating directory: " + e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized boolean createFile(String path) {
        // TRUNC empties an existing file; try-with-resources closes the handle at once, leaving an
        // empty file.
        try (RemoteFile file = ensureConnected().open(NetworkClient.normalizePath(path),
                EnumSet.of(OpenMode.WRITE, OpenMode.CREAT, OpenMode.TRUNC))) {
            return true;
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error creating file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized boolean deleteFile(String path) {
        String target = NetworkClient.normalizePath(path);
        try {
            SFTPClient client = ensureConnected();
            // stat decides between file and folder; a missing path or a stat error falls to rm,
            // and its failure returns false.
            FileInfo2 info = stat(target);
            if (info != null && info.isDirectory) {
                // Children go first, depth first, because SFTP rmdir only removes an empty folder;
                // the first child that can't be deleted stops the walk and leaves the rest. The
                // recursion re-enters this method on the same lock.
                for (FileInfo2 child : listFiles(target)) {
                    if (!deleteFile(child.path)) return false;
                }
                client.rmdir(target);
            } else {
                client.rm(target);
            }
            return true;
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error deleting file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized boolean rename(String fromPath, String toPath) {
        try {
            ensureConnected().rename(NetworkClient.normalizePath(fromPath), NetworkClient.normalizePath(toPath));
            return true;
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error renaming file: " + e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized InputStream openInputStream(String path) {
        try {
            // The lock is held only while opening; reads happen later through the returned stream.
            RemoteFile file = ensureConnected().open(NetworkClient.normalizePath(path), EnumSet.of(OpenMode.READ));
            // Closing the wrapper closes the stream and then the remote handle, so callers must
            // close it to free the handle on the server.
            return new FilterInputStream(file.new RemoteFileInputStream()) {
                @Override
                public void close() throws IOException {
                    super.close();
                    file.close();
                }
            };
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error getting input stream: " + e.getMessage());
            return null;
        }
    }

    @Override
    public synchronized OutputStream openOutputStream(String path) {
        try {
            RemoteFile file = ensureConnected().open(NetworkClient.normalizePath(path),
                    EnumSet.of(OpenMode.WRITE, OpenMode.CREAT, OpenMode.TRUNC));
            OutputStream out = file.new RemoteFileOutputStream();
            return new FilterOutputStream(out) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    // FilterOutputStream's own version sends a buffer through write(int) one byte
                    // at a time; this passes the whole range to the remote stream in one call.
                    out.write(b, off, len);
                }

                @Override
                public void close() throws IOException {
                    // super.close flushes and closes the remote stream before the file handle is
                    // released.
                    super.close();
                    file.close();
                }
            };
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error getting output stream: " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean upload(Context context, FileInfo2 target, Listener2 source) {
        // If the source gives null, out is never opened and stays null, which try-with-resources
        // skips. On close, out is closed before in.
        try (InputStream in = source.openInputStream(); OutputStream out = in == null ? null : openOutputStream(target.path)) {
            if (out == null) return false;
            // Up to 64 KiB per read: a 150 KiB file takes at least three reads, such as 64, 64 and
            // 22 KiB.
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            Log.e("SFTPNetworkClient", "Error uploading file: " + e.getMessage());
            return false;
        }
    }
}
