/*
 * Does one of three jobs depending on kind: kind 0 pairs a map entry with a Matcher2, and kind 1
 * logs a flag commit failure and returns null. Any other kind writes two parts of a snapshot to
 * the store's two URIs, with disk writes allowed for the duration.
 */
package unnamed;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

public final class TaskFunction implements ValueTransformer {
    public final int kind;
    public final Object arg;

    public TaskFunction(int i, Object obj) {
        this.kind = i;
        this.arg = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                // A null entry throws NullPointerException here.
                entry.getClass();
                return new gp4(entry, (Matcher2) this.arg);
            case 1:
                xwa target = (xwa) this.arg;
                Throwable th = (Throwable) obj;
                Log.w("FlagStore", "Failed to commit to updated flags for ".concat(String.valueOf(target.c)), th);
                return null;
            default:
                m0b store = (m0b) this.arg;
                kua snapshot = (kua) obj;
                maa option = new maa();
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                // The caller's thread policy is kept and restored in finally, so the disk-write
                // permission does not outlast this call even when a write fails.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites().build());
                try {
                    // Each URI is written under its own static lock, so concurrent writers of the
                    // same file are serialized.
                    synchronized (m0b.j) {
                        k1b storage = (k1b) store.d.get();
                        Uri uri = store.g;
                        h99 write = new h99(snapshot.r());
                        write.c = new maa[]{option};
                        storage.a(uri, write);
                        // store.h is updated only after the write returns without an IOException.
                        store.h = snapshot.r();
                    }
                    synchronized (m0b.k) {
                        k1b storage = (k1b) store.d.get();
                        Uri uri = store.i;
                        cua cua = snapshot.s();
                        h99 write = new h99(cua);
                        write.c = new maa[]{option};
                        storage.a(uri, write);
                        snapshot.s();
                    }
                    return null;
                } catch (IOException e) {
                    // IOException is wrapped unchecked because apply cannot declare it.
                    throw new RuntimeException(e);
                } finally {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
        }
    }
}
