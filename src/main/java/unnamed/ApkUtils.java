/*
 * Handles APK files and split-APK bundles: it reads a package name from a stream, matches split
 * config entries against the device ABIs, launches the installer, and copies or archives APKs into
 * a backup folder. parsePackageNameFromStream writes the stream to a temporary file under the
 * cache directory. It then asks PackageManager to read that file directly, or, for a bundle, hands
 * it to parsePackageNameFromBundle, which first extracts the base APK into the same cache folder.
 * Temporary files are deleted in finally blocks, and caught exceptions come back as null or false
 * instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import dev.seltadex.apps.anexplorer.installer.InstallerActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public final class ApkUtils {

    public static final Set<String> archiveExtensions = CollectionsUtils.asSet("apk", "apks", "", "", "apk+");
    public static final Set<String> abiNames = CollectionsUtils.asSet("armeabi", "armeabi_v7a", "", "", "", "mips", "mips64");


    /**
     * Returns the text after "split_config." or null when that prefix is absent; a trailing
     * extension stays in the result, so a name starting with "split_config.x86.apk" gives
     * "x86.apk".
     */
    public static String getSplitConfigName(String entryName) {
        final String prefix = "split_config.";
        int index = StringUtils.indexOf(prefix, entryName, 6);
        // The prefix must start the name or follow a dot, which rejects matches inside a longer
        // word such as "my_split_config." where the character before it is '_'.
        if (index != -1 && (index == 0 || entryName.charAt(index - 1) == '.')) {
            return entryName.substring(index + prefix.length());
        }
        return null;
    }

    /**
     * Drops everything up to and including the slash that StringUtils.indexOf finds, and returns
     * the whole name when there is no slash.
     */
    public static String getEntryFileName(ZipArchiveEntry entry) {
        String name = entry.getName();
        // Throws NullPointerException here if the entry has no name, before any string work.
        name.getClass();
        int index = StringUtils.indexOf("/", name, 6);
        return index == -1 ? name : name.substring(index + 1);
    }

    /**
     * PackageManager.getPackageArchiveInfo reads only from a file path, so the stream is copied to
     * cache/pkg_parse/<fileName> first; a null stream leaves an empty file, which then fails to
     * parse and yields null.
     */
    public static String parsePackageNameFromStream(Context context, InputStream inputStream, String fileName) {
        File file = null;
        try {
            File cacheDir = new File(context.getCacheDir(), "pkg_parse");
            cacheDir.mkdirs();
            file = new File(cacheDir, fileName);
            FileOutputStream outputStream = new FileOutputStream(file);

            // The copy error is stored before the rethrow so closeFinally receives the primary
            // failure while it closes the output.
            Throwable throwable = null;
            try {
                if (inputStream != null) {
                    CodecUtils.copyStreamWithBuffer(inputStream, outputStream, 8192);
                }
            } catch (Throwable copyError) {
                throwable = copyError;
                throw copyError;
            } finally {
                CloseableUtils.closeFinally(outputStream, throwable);
            }

            // A single archive is parsed in place; a split bundle goes to
            // parsePackageNameFromBundle, which reuses cacheDir; any other file name returns null.
            if (AppUtils.matchesExtension("", fileName)) {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageArchiveInfo(file.getAbsolutePath(), 1);
                return packageInfo != null ? packageInfo.packageName : null;
            } else if (AppUtils.isSplitApkFile(fileName)) {
                return parsePackageNameFromBundle(context, file, cacheDir);
            }

            return null;
        } catch (Exception ignored) {
            return null;
        } finally {
            // Runs on every exit, including the returns above, so the cache copy is removed
            // whether parsing succeeded or failed.
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Scans the zip entries in order and extracts the first one that is named base.apk or ends in
     * "/base.apk" into cacheDir/base.apk, then reads the package name from that file; returns null
     * when no entry matches or on any exception.
     */
    public static String parsePackageNameFromBundle(Context context, File sourceFile, File cacheDir) {
        File baseApk = null;
        try {
            baseApk = new File(cacheDir, "base.apk");
            ZipInputStream zipInput = new ZipInputStream(new FileInputStream(sourceFile));

            Throwable throwable = null;
            try {
                ZipEntry entry;
                while ((entry = zipInput.getNextEntry()) != null) {
                    String name = entry.getName();
                    if (!(ActivityOptionsFactory.matches(name, "base.apk") || StringUtils2.endsWith(name, "/base.apk", false))) {
                        continue;
                    }

                    FileOutputStream output = new FileOutputStream(baseApk);
                    Throwable outputThrowable = null;
                    try {
                        // ZipInputStream signals end of data at the current entry's boundary, so
                        // only this entry's bytes are copied.
                        CodecUtils.copyStreamWithBuffer(zipInput, output, 8192);
                    } catch (Throwable copyError) {
                        outputThrowable = copyError;
                        throw copyError;
                    } finally {
                        CloseableUtils.closeFinally(output, outputThrowable);
                    }
                    // Only the first matching entry is extracted; later base.apk entries are never
                    // read.
                    break;
                }
            } catch (Throwable readError) {
                throwable = readError;
                throw readError;
            } finally {
                CloseableUtils.closeFinally(zipInput, throwable);
            }

            // The output file is created only inside the loop, so it does not exist when no entry
            // matched.
            if (baseApk.exists()) {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageArchiveInfo(baseApk.getAbsolutePath(), 1);
                return packageInfo != null ? packageInfo.packageName : null;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (baseApk != null) {
                baseApk.delete();
            }
        }
    }

    /**
     * Returns the split config suffix unchanged when it, or its form with underscores replaced by
     * hyphens, appears in Build.SUPPORTED_ABIS. A suffix arm64_v8a matches the device ABI
     * arm64-v8a through the replaced form, and the underscore spelling is what comes back.
     */
    public static String getSupportedAbi(String entryFileName) {
        String abi = getSplitConfigName(entryFileName);
        if (TextUtils.isEmpty(abi)) {
            return null;
        }
        abi.getClass();
        String underscoreReplaced = StringUtils2.replace(abi, "_", "-");
        Set<String> supportedAbis = new HashSet<>((Collection) CoroutineUtils.toList(Build.SUPPORTED_ABIS));
        if (supportedAbis.contains(abi) || supportedAbis.contains(underscoreReplaced)) {
            return abi;
        }
        return null;
    }


    /**
     * Opens InstallerActivity with ACTION_VIEW on the given uri in a new task; IntentHelper may
     * add more task flags on top of FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launchInstaller(BaseActivity baseActivity, Uri uri) {
        Intent intent = new Intent(baseActivity, InstallerActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.addNewTaskFlags(intent);
        baseActivity.startActivity(intent);
    }

    /**
     * Copies a regular file into the backup folder through a document handle, naming the copy
     * extension + "." + the file's own extension. It returns true only after the bytes are
     * written, and false for a missing file or a directory, an unusable parent, no creatable name,
     * or an Exception.
     */
    public static final boolean copyFileToDocuments(Context context, File file, String extension) {
        context.getClass();
        File storageFile = StorageUtils.getStorageFile(context, "AnExplorer/AppBackup");
        ContentUriFile parent = CoroutineUtils.getDocumentFile(context, storageFile.getParentFile(), storageFile, true);

        if (!file.exists() || file.isDirectory()) {
            Log.v("FileUtils", "copyDocument: file not exist or is directory, " + file);
            return false;
        }

        ContentUriFile destination = null;
        BufferedOutputStream destinationOutputStream = null;
        BufferedInputStream sourceInputStream = null;
        try {

            // When hasChildren is false the handle is looked up again by name through its own
            // parent, and the copy gives up if the fresh handle also reports false.
            if (!parent.hasChildren()) {
                parent = parent.parent.findFile(parent.getName());

                if (!parent.hasChildren()) {
                    return false;
                }
            }

            String baseName = CoroutineUtils.getBaseName(file);
            String fileName = file.getName();
            String extensionName = CoroutineUtils.getExtension(fileName);
            // An empty extension argument is replaced by the file name without its extension.
            if (TextUtils.isEmpty(extension)) {
                extension = CoroutineUtils.getNameWithoutExtension(fileName);
            }
            destination = parent.createChild(baseName, extension + "." + extensionName);


            // Up to 32 numbered retries when createChild returns null: with extension "v1" and
            // file extension "apk" the names tried after "v1.apk" are "v1 (1).apk" through "v1
            // (32).apk".
            for (int i = 0; destination == null && i < 32; i++) {
                destination = parent.createChild(baseName, extension + " (" + (i + 1) + ")." + extensionName);
            }

            if (destination == null) {
                return false;
            }

            destinationOutputStream = new BufferedOutputStream(context.getContentResolver()
                    .openOutputStream(destination.getUri()), 8192);
            sourceInputStream = new BufferedInputStream(new FileInputStream(file), 8192);
            ByteUtils.copy(sourceInputStream, destinationOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.flushQuietly(destinationOutputStream);
            IoUtils.closeQuietly(destinationOutputStream);
            IoUtils.closeQuietly(sourceInputStream);
            if (destination != null) {
                destination.exists();
            }
            return false;
        } catch (Throwable t) {
            IoUtils.flushQuietly(destinationOutputStream);
            IoUtils.closeQuietly(destinationOutputStream);
            IoUtils.closeQuietly(sourceInputStream);
            if (destination != null) {
                destination.exists();
            }
            throw t;
        }

        // Flushing before close pushes the last buffered bytes out to the content resolver's
        // stream.
        IoUtils.flushQuietly(destinationOutputStream);
        IoUtils.closeQuietly(destinationOutputStream);
        IoUtils.closeQuietly(sourceInputStream);
        return true;
    }

    /**
     * Puts the base APK first and then each split path into a File array, and has the APKS-format
     * compressor write archiveName into the backup folder with an ArchiveTarget built from label.
     * Null context, archiveName or baseApkPath throws before the try; an Exception from
     * compressFiles returns false.
     */
    public static final boolean backupApks(Context context, String archiveName, String label, String baseApkPath, String... splitApkPaths) {
        context.getClass();
        archiveName.getClass();
        baseApkPath.getClass();
        try {
            File storageFile = StorageUtils.getStorageFile(context, "AnExplorer/AppBackup");

            ArchiveFormat formatByFormat = ArchiveFormat.APKS;
            CompressorProvider compressor = ResourceHelper.create(formatByFormat);
            List arrayList = new ArrayList();
            arrayList.add(new File(baseApkPath));

            for (String sourceDir : splitApkPaths) {
                File file = new File(sourceDir);
                arrayList.add(file);
            }

            ArchiveTarget archiveToCreate = new ArchiveTarget(context, label);
            File[] objectList = (File[]) arrayList.toArray(new File[0]);
            compressor.compressFiles(archiveName, storageFile, archiveToCreate, (File[]) Arrays.copyOf(objectList, objectList.length));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
