package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Connection stub: operations do nothing and report failure or empty results.
 */
public final class NullConnection implements NetworkClient {

    public NullConnection(ConnectionConfig config) {}

    @Override
    public final boolean deleteFile(String filePath) {
        return false;
    }

    @Override
    public final boolean rename(String oldPath, String newName) {
        // Dereferences the argument, so null paths throw NullPointerException even though nothing
        // else is done.
        oldPath.getClass();
        return false;
    }

    @Override
    public final OutputStream openOutputStream(String filePath) {
        filePath.getClass();
        return null;
    }

    @Override
    public final InputStream openInputStream(String filePath) {
        filePath.getClass();
        return null;
    }

    @Override
    public final List listFiles(String folderPath) {
        folderPath.getClass();
        // Returns a new empty mutable list on every call, never null.
        return new ArrayList();
    }

    @Override
    public final FileInfo2 getFileInfo(String filePath) {
        filePath.getClass();
        return null;
    }

    @Override
    public final boolean upload(Context context, FileInfo2 dstFile, ContentUriFile srcFile) {
        return false;
    }

    @Override
    public final boolean createDirectory(String folderPath) {
        folderPath.getClass();
        return false;
    }

    /**
     * The only operation that reports success: a zero-length, non-directory entry stamped with the
     * current time, without touching any storage.
     */
    @Override
    public final FileInfo2 createFile(String filePath) {
        filePath.getClass();
        String fileName = x58.B1(filePath);
        long now = System.currentTimeMillis();
        return new FileInfo2(fileName, filePath, 0L, now, false, "", "");
    }

    @Override
    public final void connect() {
    }

    @Override
    public final void disconnect() {
    }

    /**
     * Always unauthenticated and disconnected, even after connect.
     */
    @Override
    public final boolean isAuthenticated() {
        return false;
    }

    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final boolean exists(String path) {
        return false;
    }

    @Override
    public final void close() {
    }
}
