/*
 * Bundles unrelated roles in one class: the int classId picks which role an instance plays, and
 * mViewOverlay holds the object that role works on. Each constructor fixes classId and its object,
 * and the callback methods then cast mViewOverlay to the type they expect, so a method must only
 * be called on an instance built for its role. The archive methods chain together: create names
 * the target file, opens an output stream for the ArchiveFormat held in mViewOverlay and walks the
 * given files into it. extract does the reverse from any archive input stream.
 */
package androidx.transition;

import android.media.AudioAttributes;
import android.os.Looper;
import android.util.Log;

import androidx.biometric.ErrorUtils$$ExternalSyntheticOutline0;
import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller$DiagnosticsCallback;
import androidx.room.TransactionExecutor$$ExternalSyntheticLambda0;
import androidx.room.util.DBUtil;
import androidx.work.WorkManager$$ExternalSynthetic$IA0;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.archive.lib.ArchiveFormat;
import dev.seltadex.apps.anexplorer.archive.lib.CommonsStreamFactory;
import dev.seltadex.apps.anexplorer.archive.lib.CompressionType;
import dev.seltadex.apps.anexplorer.archive.lib.FileModeMapper;
import dev.seltadex.apps.anexplorer.archive.lib.FileModeMapper$FallbackFileModeMapper;
import dev.seltadex.apps.anexplorer.archive.lib.FileModeMapper$PosixPermissionMapper;
import dev.seltadex.apps.anexplorer.misc.PiracyUtils$1;
import dev.seltadex.apps.anexplorer.misc.Utils;
import dev.seltadex.apps.anexplorer.update.InAppUpdateManager;

import eu.bitwalker.useragentutils.VersionFetcher;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.ResultKt;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveOutputStream;

public class ViewOverlayApi18 implements ProfileInstaller$DiagnosticsCallback, BarcodeCallback, OnSuccessListener, VersionFetcher
{
    /**
     * Role-specific payload, such as a handler, a pattern, an activity, an update manager or an
     * archive format; its real type depends on classId.
     */
    public Object mViewOverlay;
    /**
     * Selects the role; getFilenameExtension, for one, switches on it to decide how to cast
     * mViewOverlay.
     */
    public int classId;

    /**
     * Static, so it is shared by all instances, and each classId 14 construction replaces it.
     */
    public static PiracyChecker mPiracyChecker;

    public ViewOverlayApi18(final int classId) {
        this.classId = classId;
        // 5 posts to the main thread, 6 keeps no value, the rest build audio attributes
        if (classId != 5) {
            if (classId != 6) {
                this.mViewOverlay = new AudioAttributes.Builder();
                return;
            }
            return;
        }
        this.mViewOverlay = HandlerCompat.createAsync(Looper.getMainLooper());
    }

    public ViewOverlayApi18(final int classId, final Object value) {
        this.classId = classId;
        this.mViewOverlay = value;
    }

    public ViewOverlayApi18(final NanoHTTPD nanoHTTPD) {
        // Stores the server under role 20.
        this(20, nanoHTTPD);
    }

    public ViewOverlayApi18(final ViewOverlayApi18 versionFetcher, final VersionFetcher[] versionFetchers)
    {
        // Builds one slot more than the given array, so the first fetcher always comes before the
        // others; for example, two extra fetchers give a three-element array with versionFetcher
        // at index 0.
        final VersionFetcher[] versionFetchers1 = new VersionFetcher[versionFetchers.length + 1];
        versionFetchers1[0] = versionFetcher;
        classId = 18;
        mViewOverlay = versionFetchers1;
        for (int i = 0; i < versionFetchers.length; ++i) {
            versionFetchers1[i + 1] = versionFetchers[i];
        }
    }

    public ViewOverlayApi18(final String str) {
        // Flag 2 is Pattern.CASE_INSENSITIVE, so the stored pattern ignores letter case.
        this(17, Pattern.compile(str, 2));
    }

    public ViewOverlayApi18(DocumentsActivity activity){
        this.classId = 14;
        mPiracyChecker = new PiracyChecker(activity);
        this.mViewOverlay = activity;

        // Pro builds set up licence and installer checks only when not running on a watch; other
        // builds turn on the debug, emulator and unauthorized-app checks instead.
        if (Utils.isProVersion()) {
            if (!DocumentsApplication.isWatch) {
                // The licence service check is enabled only for flavours whose name contains
                // "google".
                if (Utils.buildFlavour().contains("google")) {
                    mPiracyChecker.enableLVL = true;
                    mPiracyChecker.licenseBase64 = "YOUR_BASE64_LICENSE_KEY";
                }

                mPiracyChecker.installerIDs.addAll(Arrays.asList(InstallerID.GOOGLE_PLAY,
                        InstallerID.AMAZON_APP_STORE,
                        InstallerID.GALAXY_APPS));

            }
        } else {
            mPiracyChecker.enableDebugCheck = true;
            mPiracyChecker.enableEmulatorCheck = true;
            mPiracyChecker.enableDeepEmulatorCheck = false;
            mPiracyChecker.enableUnauthorizedAppsCheck = true;
            mPiracyChecker.blockUnauthorized = true;
            mPiracyChecker.preferenceBlockUnauthorized = "app_unauthorized";
            mPiracyChecker.saveToSharedPreferences();
        }
        // Runs for every build type: saves the check result under "valid_license" and shows any
        // failure as a full activity in the theme colours.
        mPiracyChecker.saveToSharedPreferences = true;
        mPiracyChecker.preferenceSaveResult = "valid_license";
        mPiracyChecker.saveToSharedPreferences();
        mPiracyChecker.display = Display.ACTIVITY;
        mPiracyChecker.colorPrimary = R.color.md_theme_primary;
        mPiracyChecker.colorPrimaryDark = R.color.md_theme_secondary;
        mPiracyChecker.withLightStatusBar = true;
        // The callback keeps a reference to this instance, so the activity in mViewOverlay stays
        // reachable from the checker.
        mPiracyChecker.callback(new PiracyUtils$1(this));
    }

    public ViewOverlayApi18(final DocumentsApplication application) {
        classId = 11;
        mViewOverlay = application;
    }

    public ViewOverlayApi18(final WorkManager$$ExternalSynthetic$IA0 workManagerArgument) {
        // The argument is not kept, and mViewOverlay stays null for role 7.
        classId = 7;
    }

    @Override
    public final void onSuccess(final Object o) {
        // Caches the fetched info on the update manager before acting on it, so later steps can
        // read the latest state.
        final AppUpdateInfo appUpdateInfo = (AppUpdateInfo)o;
        final InAppUpdateManager updateManager = (InAppUpdateManager)this.mViewOverlay;
        updateManager.inAppUpdateStatus.tmpdir = appUpdateInfo;
        final int installStatus = appUpdateInfo.zzd;
        final int updateAvailability = appUpdateInfo.zzc;

        // Install status 11 dismisses any snackbar already shown or queued and then shows it
        // again, so only one prompt is visible.
        if (installStatus == 11) {
            final BaseTransientBottomBar snackbar = updateManager.snackbar;
            if (snackbar != null && snackbar.isShownOrQueued()) {
                updateManager.snackbar.dispatchDismiss(3);
            }

            updateManager.snackbar.show();
            Log.d("InAppUpdateManager", "checkNewAppVersionState(): resuming flexible update. Code: " + updateAvailability);
        }

        // Availability 3 hands the info to the manager's helper with mode 1; this check runs even
        // if the status check above also matched.
        if (updateAvailability == 3) {
            InAppUpdateManager._access$400((InAppUpdateManager)this.mViewOverlay, appUpdateInfo, 1);
            Log.d("InAppUpdateManager", "checkNewAppVersionState(): resuming immediate update. Code: " + updateAvailability);
        }

    }

    @Override
    public final void possibleResultPoints(final List list) {}
    @Override
    public final void barcodeResult(final BarcodeResult barcodeResult) {
        ((CaptureManager)this.mViewOverlay).barcodeView.barcodeView.pause();
        final BeepManager beepManager = ((CaptureManager)this.mViewOverlay).beepManager;
        // Locks the beep manager so its enabled flag and playback are read and used together.
        synchronized (beepManager) {
            if (beepManager.beepEnabled) {
                beepManager.playBeepSound();
            }
        }
        ((CaptureManager)this.mViewOverlay).handler.post(new TransactionExecutor$$ExternalSyntheticLambda0(this,9,barcodeResult));
    }

    public final String getFilenameExtension() {
        // Role 12 holds an ArchiveFormat; every other role is treated as a CompressionType, so
        // calling this on any other role fails with a cast error.
        switch (this.classId) {
            case 12: return ((ArchiveFormat) this.mViewOverlay).defaultFileExtension;
            default: return ((CompressionType) this.mViewOverlay).defaultFileExtension;
        }
    }

    public final File create(final String str, final File file, final File... array) throws IOException {
        // The destination must be an existing directory before any file is made in it.
        ResultKt.requireDirectory(file);
        final String s = this.getFilenameExtension();
        // Appends the extension only if it is missing; for example, if the extension is ".tar",
        // "docs" becomes "docs.tar" while "docs.tar" is kept as is.
        final File file2 = new File(file, !str.endsWith(s) ? ErrorUtils$$ExternalSyntheticOutline0.m(str, s) : str);

        file2.createNewFile();
        ArchiveOutputStream archiveOutputStream = null;
        try {
            // The output stream type comes from the ArchiveFormat in mViewOverlay, so create only
            // works for archive-format instances.
            archiveOutputStream = this.createArchiveOutputStream(file2);
            writeToArchive(array, archiveOutputStream);
            archiveOutputStream.flush();
        }
        finally {
            // Closing in finally releases the file even when writing throws partway through.
            ResultKt.closeQuietly(archiveOutputStream);
        }
        return file2;
    }

    public static void extract(final ArchiveInputStream archiveInputStream, final File file) throws IOException {
        // A trailing separator is added so that a sibling such as "/data/outside" cannot pass a
        // prefix check against "/data/out".
        final String destinationPath = file.getCanonicalPath() + File.separator;
        while (true) {
            final ArchiveEntry nextEntry = archiveInputStream.getNextEntry();
            if (nextEntry == null) {
                return;
            }
            // Entry names may contain "..", and canonicalising them below resolves where they
            // really land.
            final File file2 = new File(file, nextEntry.getName());
            // Entries that would land outside the target directory are skipped
            if (!(file2.getCanonicalPath() + File.separator).startsWith(destinationPath)) {
                continue;
            }
            if (nextEntry.isDirectory()) {
                file2.mkdirs();
            }
            else {
                final File parent = file2.getParentFile();
                // Parent folders are created because an archive may list a file before, or
                // without, its directory entry.
                parent.mkdirs();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file2);
                    ResultKt.copy(archiveInputStream, fileOutputStream);
                }
                finally {
                    ResultKt.closeQuietly(fileOutputStream);
                }
            }
            // Permissions stored in the entry are reapplied to each extracted file or folder,
            // using POSIX modes when the platform supports them.
            final FileModeMapper fileModeMapper;
            if (FileModeMapper.IS_POSIX) {
                fileModeMapper = new FileModeMapper$PosixPermissionMapper(nextEntry);
            }
            else {
                fileModeMapper = new FileModeMapper$FallbackFileModeMapper(nextEntry);
            }
            fileModeMapper.map(file2);
        }
    }

    public ArchiveInputStream createArchiveInputStream(final File file) throws IOException {
        try {
            // The stream is buffered because the factory detects the archive type by marking and
            // reading ahead; an unknown format's ArchiveException is rethrown as IOException.
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            return CommonsStreamFactory.archiveStreamFactory.createArchiveInputStream(new BufferedInputStream(bufferedInputStream));
        }
        catch (ArchiveException ex) {
            throw new IOException(ex);
        }
    }

    public ArchiveOutputStream createArchiveOutputStream(final File file) throws IOException {
        try {
            return CommonsStreamFactory.archiveStreamFactory.createArchiveOutputStream(((ArchiveFormat)this.mViewOverlay).name, new FileOutputStream(file));
        }
        catch (ArchiveException ex) {
            throw new IOException(ex);
        }
    }

    /**
     * Adds each file under a name relative to the base directory, then recurses into directories.
     */
    public static void writeToArchive(final File file, final File[] array, final ArchiveOutputStream archiveOutputStream) throws IOException {
        for (int i = 0; i < array.length; ++i) {
            final File file2 = array[i];
            final String canonicalPath = file.getCanonicalPath();
            final String canonicalPath2 = file2.getCanonicalPath();
            // The base path length plus one skips the separator; for example, base "/sdcard" (7
            // characters) and file "/sdcard/docs/a.txt" give the entry name "docs/a.txt".
            final int length = canonicalPath.length();

            final ArchiveEntry archiveEntry = archiveOutputStream.createArchiveEntry(file2, canonicalPath2.substring(length + 1));
            archiveOutputStream.putArchiveEntry(archiveEntry);
            // Directory entries carry no data, so only regular files have their bytes copied.
            if (!archiveEntry.isDirectory()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file2);
                    ResultKt.copy(fileInputStream, archiveOutputStream);
                }
                finally {
                    ResultKt.closeQuietly(fileInputStream);
                }
            }
            archiveOutputStream.closeArchiveEntry();
            final File[] children;
            // Children are written after the directory's own entry is closed, so each folder entry
            // comes before its contents; an unreadable folder, for which listFiles gives null, is
            // kept as an empty entry.
            if (file2.isDirectory() && (children = file2.listFiles()) != null) {
                writeToArchive(file, children, archiveOutputStream);
            }
        }
    }

    public static void writeToArchive(final File[] array, final ArchiveOutputStream archiveOutputStream) throws IOException {
        for (int i = 0; i < array.length; ++i) {
            final File file = array[i];
            // Each top-level input is checked before writing, so a missing or unreadable file
            // fails with FileNotFoundException naming its path.
            if (!file.exists()) {
                throw new FileNotFoundException(file.getPath());
            }
            if (!file.canRead()) {
                throw new FileNotFoundException(file.getPath() + " (Permission denied)");
            }
            // Using the parent as the base puts each given item at the archive root under its own
            // name.
            writeToArchive(file.getParentFile(), new File[] { file }, archiveOutputStream);
        }
    }

    @Override
    public final void onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onResultReceived(final int n, final Object o) {
        // Passes the result to the shared diagnostics logger first, then reports the code back
        // through the receiver held in mViewOverlay.
        DBUtil.LOG_DIAGNOSTICS.onResultReceived(n, o);
        ((ProfileInstallReceiver)this.mViewOverlay).setResultCode(n);
    }

}
