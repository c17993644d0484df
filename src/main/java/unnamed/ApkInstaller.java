/*
 * Writes an APK document into an Android PackageInstaller session, and separately maps an image
 * track format to renderer flags. installApk opens the document through CoroutineUtils and takes
 * one of two paths: it copies the whole stream into a session file named base.apk, or it walks the
 * document as a zip archive with EntryReader and writes each accepted .apk entry under its own
 * name. Each stream opened on these paths is closed after success. On failure it is closed through
 * CloseableUtils.closeWithError before the error is rethrown. getInstallFlags is static and does
 * not touch the stored context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public final class ApkInstaller {
    public final Context context;

    /**
     * Both branches store the context. The default branch first calls context.getClass(), which
     * throws NullPointerException for a null context, while n == 1 stores null without complaint.
     */
    public ApkInstaller(Context context, int n) {
        switch (n) {
            case 1: {
                this.context = context;
                break;
            }
            default: {
                context.getClass();
                this.context = context;
            }
        }
    }

    public void installApk(SourceDocument document, PackageInstaller.Session session) throws IOException {
        // This chooses the path: a match from ActivityStates.isMatch on name and type sends the
        // document as a single base.apk, otherwise it is read as a zip of split APKs.
        boolean isBaseApk = ActivityStates.isMatch(document.getName(), document.getType());
        InputStream inputStream = CoroutineUtils.openStream(this.context, document);
        // A null stream means nothing is written to the session and the method returns normally.
        if (inputStream != null) {
            try {
                if (isBaseApk) {
                    // document.prepare() is called before document.size is read as the declared
                    // length of base.apk.
                    document.prepare();
                    OutputStream openWrite = session.openWrite("base.apk", 0L, document.size);
                    try {
                        // Copies in 8192-byte chunks. fsync then asks the session to flush the
                        // written bytes before the stream is closed.
                        CodecUtils.copyStreamWithBuffer(inputStream, openWrite, 8192);
                        session.fsync(openWrite);
                    } catch (Throwable error) {
                        // The error is rethrown inside its own try, so the catch can pass it to
                        // closeWithError for openWrite and then propagate it unchanged, leaving no
                        // session stream open on failure.
                        try {
                            throw error;
                        } catch (Throwable thrown) {
                            CloseableUtils.closeWithError(openWrite, error);
                            throw thrown;
                        }
                    }
                    openWrite.close();
                } else {
                    // Each loop step advances to the next zip entry, and the same entryReader then
                    // serves as the source stream for that entry's bytes.
                    EntryReader entryReader = new EntryReader(new DocumentInputStream(document));
                    try {
                        for (ZipArchiveEntry nextEntry = entryReader.nextEntry();
                             nextEntry != null;
                             nextEntry = entryReader.nextEntry()) {
                            String entryFileName = ApkUtils.getEntryFileName(nextEntry);
                            // Only non-directory entries whose name ends in .apk can be written.
                            boolean isApk = !nextEntry.isDirectory() && StringUtils.endsWith(entryFileName, ".apk", false);
                            String replaceSuffix = StringUtils.replaceSuffix(entryFileName, ".apk", "");
                            Set abiNames = ApkUtils.abiNames;
                            String splitConfigName = ApkUtils.getSplitConfigName(replaceSuffix);
                            // splitConfigName is kept only when it is non-empty and found in
                            // ApkUtils.abiNames. Otherwise it becomes null and the entry counts as
                            // not ABI-specific.
                            if (TextUtils.isEmpty(splitConfigName) || !CollectionUtils.contains((Iterable) ApkUtils.abiNames, splitConfigName)) {
                                splitConfigName = null;
                            }
                            boolean isEmpty = TextUtils.isEmpty(splitConfigName);
                            boolean isEmpty2 = TextUtils.isEmpty(ApkUtils.getSupportedAbi(replaceSuffix));
                            boolean isSupported = true;
                            // An ABI-specific entry is skipped when ApkUtils.getSupportedAbi
                            // returns an empty result for its name. Entries without an ABI config
                            // always pass. For example, a name whose config is in abiNames but
                            // whose getSupportedAbi result is empty sets isSupported to false.
                            if (!isEmpty && isEmpty2) {
                                isSupported = false;
                            }
                            if (isApk && isSupported) {
                                // The entry's own file name becomes the session file name, and
                                // nextEntry.getSize() is the declared length.
                                OutputStream openWrite2 = session.openWrite(entryFileName, 0L, nextEntry.getSize());
                                try {
                                    StreamUtils.copy(entryReader, openWrite2);
                                    session.fsync(openWrite2);
                                } catch (Throwable error) {
                                    try {
                                        throw error;
                                    } catch (Throwable thrown) {
                                        CloseableUtils.closeWithError(openWrite2, error);
                                        throw thrown;
                                    }
                                }
                                openWrite2.close();
                            }
                        }
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable thrown) {
                            CloseableUtils.closeWithError(entryReader, error);
                            throw thrown;
                        }
                    }
                    // entryReader is closed only after every entry has been processed, because it
                    // also supplied each entry's bytes.
                    entryReader.close();
                }
            } catch (Throwable error) {
                // A failure on either path closes the source input stream through closeWithError
                // before the same throwable propagates.
                CloseableUtils.closeWithError(inputStream, error);
                throw error;
            }
            inputStream.close();
        }
    }

    /**
     * Image MIME types that the current SDK level can handle return createFlags(4, 0, 0, 0). Other
     * image types, or ones that need a newer level, return createFlags(1, 0, 0, 0). A null or
     * non-image MIME type gets all zeros.
     */
    public static int getInstallFlags(TrackFormat format) {
        String mimeType = format.mimeType;
        if (mimeType == null || !MimeTypeUtils.isImage(mimeType)) {
            return RendererFlags.createFlags(0, 0, 0, 0);
        }
        String imageMimeType = format.mimeType;
        String prefix = BundleUtils2.PREFIX;
        // 65535 is the char sentinel for an image MIME type not listed below; it matches no case
        // in the second switch and ends at the createFlags(1, 0, 0, 0) result.
        char index = 65535;
        switch (imageMimeType) {
            case "image/bmp":
                index = 5;
                break;
            case "image/webp":
                index = 4;
                break;
            case "image/jpeg":
                index = 3;
                break;
            case "image/heif":
                index = 2;
                break;
            case "image/heic":
                index = 1;
                break;
            case "image/avif":
                index = 0;
                break;
            case "image/png":
                index = 6;
                break;
        }
        switch (index) {
            case 0:
                // AVIF needs API 34 or higher; on older levels it breaks out to the createFlags(1,
                // 0, 0, 0) result.
                if (Build.VERSION.SDK_INT >= 34) {
                    return RendererFlags.createFlags(4, 0, 0, 0);
                }
                break;
            case 1:
            case 2:
                // HEIC and HEIF need API 26 or higher; for example, image/heic on API 24 gives
                // createFlags(1, 0, 0, 0).
                if (Build.VERSION.SDK_INT >= 26) {
                    return RendererFlags.createFlags(4, 0, 0, 0);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // JPEG, WebP, BMP and PNG get value 4 on every SDK level.
                return RendererFlags.createFlags(4, 0, 0, 0);
        }
        return RendererFlags.createFlags(1, 0, 0, 0);
    }
}
