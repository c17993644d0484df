package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands between a descriptor handed to a reader or writer and one network file, through a file in
 * the cache: for reading the network file is fetched into it first; for writing, what was written
 * is sent to the network file when the descriptor is closed.
 */
public final class DocumentProxy {
    /**
     * One thread serves every proxy; it is created on the first write-only open.
     */
    private static HandlerThread uploadThread;

    public final FileInfo2 fileInfo;
    public final NetworkClient client;
    public final int accessMode;

    public DocumentProxy(FileInfo2 fileInfo, NetworkClient client, int accessMode) {
        this.fileInfo = fileInfo;
        this.client = client;
        this.accessMode = accessMode;
    }

    /**
     * synchronized, so concurrent first writes start a single thread; each call makes a new
     * Handler on its looper.
     */
    private static synchronized Handler uploadHandler() {
        if (uploadThread == null) {
            uploadThread = new HandlerThread("network-upload");
            uploadThread.start();
        }
        return new Handler(uploadThread.getLooper());
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // The copy uses a 64 KiB buffer and stops at end of stream.
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }

    public ParcelFileDescriptor open() throws IOException {
        File cache = File.createTempFile("network", ".tmp", DocumentsApplication.getInstance().getCacheDir());
        // Every mode but write-only is served from a downloaded copy, and that copy is opened
        // read-only.
        if (accessMode != ParcelFileDescriptor.MODE_WRITE_ONLY) {
            try (InputStream in = client.openInputStream(fileInfo.getPath()); OutputStream out = new FileOutputStream(cache)) {
                // A null stream from the client counts as a failure to open.
                if (in == null) throw new IOException("Failed to open " + fileInfo.getPath());
                copy(in, out);
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(cache, ParcelFileDescriptor.MODE_READ_ONLY);
            // The open descriptor keeps the bytes readable after the name is gone.
            cache.delete();
            return fd;
        }
        // MODE_TRUNCATE gives the writer an empty file. The listener runs on the upload thread
        // once the descriptor is closed, and only then is the cache sent.
        return ParcelFileDescriptor.open(cache, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_TRUNCATE,
                uploadHandler(), error -> {
                    // A failed upload is only logged, and the cache is deleted either way, so the
                    // upload is not tried again.
                    try (InputStream in = new FileInputStream(cache); OutputStream out = client.openOutputStream(fileInfo.getPath())) {
                        if (out == null) throw new IOException("Failed to write " + fileInfo.getPath());
                        copy(in, out);
                    } catch (IOException e) {
                        Log.w("DocumentProxy", "Upload of " + fileInfo.getPath() + " failed", e);
                    } finally {
                        cache.delete();
                    }
                });
    }
}
