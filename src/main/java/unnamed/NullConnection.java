/*
 * A NetworkClient that touches no storage or network. Operations report false, null or an empty
 * list, and connection and close calls do nothing; the config passed in is ignored. Most path
 * methods check their argument with getClass(), so a null path throws NullPointerException.
 * deleteFile, exists and upload skip that check, and rename checks only oldPath.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class NullConnection implements NetworkClient {

    public NullConnection(ConnectionConfig config) {}

    @Override
    public final boolean deleteFile(String filePath) {
        return false;
    }

    @Override
    public final boolean rename(String oldPath, String newName) {
        oldPath.getClass();
        return false;
    }

    @Override
    public final OutputStream openOutputStream(String filePath) {
        filePath.getClass();
        // Callers receive null instead of a stream and must check for it before writing;
        // openInputStream behaves the same way.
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
        // A new empty list is returned on each call, so a caller that adds to it affects nothing
        // else.
        return new ArrayList();
    }

    @Override
    public final FileInfo2 getFileInfo(String filePath) {
        filePath.getClass();
        return null;
    }

    @Override
    public final FileInfo2 stat(String filePath) {
        filePath.getClass();
        return null;
    }

    @Override
    public final boolean upload(Context context, FileInfo2 dstFile, Listener2 srcFile) {
        return false;
    }

    @Override
    public final boolean createDirectory(String folderPath) {
        folderPath.getClass();
        return false;
    }

    /**
     * The only operation that reports success, without touching any storage.
     */
    @Override
    public final boolean createFile(String filePath) {
        filePath.getClass();
        return true;
    }

    @Override
    public final boolean connect() {
        return false;
    }

    /**
     * disconnect and close have no effect and can be called any number of times.
     */
    @Override
    public final void disconnect() {
    }

    public final boolean isAuthenticated() {
        return false;
    }

    @Override
    public final boolean isConnected() {
        return false;
    }

    public final boolean exists(String path) {
        return false;
    }

    @Override
    public final void close() {
    }
}
