/*
 * Packs many small coroutine bodies into one suspend lambda, each chosen by taskIndex. The bodies
 * install an APK through a package-installer session, trim cached folders, fetch cloud or network
 * root documents, drive media playback and player screens, resolve media-store items, decode image
 * bytes, handle PDF load errors and check required keys. Callers go through invoke, which calls
 * create to build a fresh instance with the same taskIndex and captured argument, then calls
 * invokeSuspend on that copy with the unit value. The receiver and argument fields are the only
 * state the bodies share, and each body casts them to the types create used for its index. Each
 * branch passes resultValue to ResultUtils.throwOnFailure before its main work.
 */
package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.docs.PdfViewerActivity;
import dev.seltadex.apps.anexplorer.docs.pdf.PdfRendererView;
import dev.seltadex.apps.anexplorer.installer.ApkInstallReceiver;
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService;
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider;
import dev.seltadex.apps.anexplorer.ui.FloatingActionsMenu;
import dev.seltadex.apps.anexplorer.ui.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

import sun.misc.Unsafe;

/**
 * Suspend lambda whose body is chosen by {@code taskIndex}.
 */
public final class DownloadApkAction extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Chooses the body that create, invoke and invokeSuspend run. It never changes after
     * construction, and create copies it into each new instance, except that create's default
     * branch always produces index 29.
     */
    public final int taskIndex;
    /**
     * Not final because create's branches for indices 7, 10, 16, 17, 19 and its default assign the
     * invocation's receiver after using the constructor that leaves this field null. All other
     * indices keep the receiver captured at construction.
     */
    public Object receiver;
    /**
     * Captured once and handed unchanged to every instance create builds. Each invokeSuspend
     * branch casts it to the type its create branch used, so a value of the wrong type fails with
     * ClassCastException in create first.
     */
    public final Object argument;

    /**
     * Captures both values; create uses this form for indices whose receiver is fixed when the
     * lambda is made.
     */
    public DownloadApkAction(final Object receiver, final Object argument, final Continuation continuation, int taskIndex) {
        super(2, continuation);
        this.taskIndex = taskIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Leaves receiver null. create follows this form with an assignment of the invocation's
     * receiver, so the body sees the coroutine input rather than a captured object.
     */
    public DownloadApkAction(final Object argument, final Continuation continuation, int taskIndex) {
        super(2, continuation);
        this.taskIndex = taskIndex;
        this.argument = argument;
    }

    /**
     * Returns a new instance with the same taskIndex and argument, bound to the given
     * continuation, so each run works on its own copy and this instance's fields are never
     * changed. For most indices the receiver parameter is ignored and this.receiver is reused,
     * cast to the type that index expects. For example, an index 9 instance holding a
     * DocumentsActivity and a RootInfo yields a copy holding the same two objects. A field holding
     * the wrong type makes the cast throw here.
     */
    @Override
    public final Continuation create(final Object receiver, final Continuation continuation) {
        int taskIndex = this.taskIndex;
        Object argument = this.argument;
        switch (taskIndex) {
            case 0: {
                DownloadApkAction lambda = new DownloadApkAction((ApkInstaller) this.receiver, (TreeDocumentFile) argument, continuation, 0);
                return lambda;
            }
            case 1: {
                DownloadApkAction lambda = new DownloadApkAction((ContextTask) this.receiver, (Context) argument, continuation, 1);
                return lambda;
            }
            case 2: {
                DownloadApkAction lambda = new DownloadApkAction((ListContinuation) this.receiver, (MediaEntry) argument, continuation, 2);
                return lambda;
            }
            case 3: {
                DownloadApkAction lambda = new DownloadApkAction((SubscriptionContext) this.receiver, (String) argument, continuation, 3);
                return lambda;
            }
            case 4: {
                DownloadApkAction lambda = new DownloadApkAction((CacheMode) this.receiver, (File) argument, continuation, 4);
                return lambda;
            }
            case 5: {
                DownloadApkAction lambda = new DownloadApkAction((CloudDocumentsProvider) this.receiver, (CloudRequest) argument, continuation, 5);
                return lambda;
            }
            case 6: {
                DownloadApkAction lambda = new DownloadApkAction((ConnectionActivity) this.receiver, (CloudAccount) argument, continuation, 6);
                return lambda;
            }
            // Index 7 swaps roles: the captured argument stays a CollectorState, and the
            // invocation's receiver becomes the state compared against it.
            case 7: {
                DownloadApkAction lambda = new DownloadApkAction((CollectorState) argument, continuation, 7);
                lambda.receiver = receiver;
                return lambda;
            }
            case 8: {
                DownloadApkAction lambda = new DownloadApkAction((ConnectionConfig) this.receiver, (ConnectionHolder) argument, continuation, 8);
                return lambda;
            }
            case 9: {
                DownloadApkAction lambda = new DownloadApkAction((DocumentsActivity) this.receiver, (RootInfo) argument, continuation, 9);
                return lambda;
            }
            case 10: {
                // Index 10 keeps the activity as argument and takes the invocation's receiver,
                // which the body treats as a ScopeHandle whose activity it checks.
                DownloadApkAction lambda = new DownloadApkAction((DocumentsActivity) argument, continuation, 10);
                lambda.receiver = receiver;
                return lambda;
            }
            case 11: {
                DownloadApkAction lambda = new DownloadApkAction((DropboxApiHolder) this.receiver, (String) argument, continuation, 11);
                return lambda;
            }
            case 12: {
                // The captured list holds Pair2 entries of a menu item and a visibility flag,
                // which the body adds to the menu.
                DownloadApkAction lambda = new DownloadApkAction((ArrayList) this.receiver, (FloatingActionsMenu) argument, continuation, 12);
                return lambda;
            }
            case 13: {
                DownloadApkAction lambda = new DownloadApkAction((ExecutorConfig) this.receiver, (String) argument, continuation, 13);
                return lambda;
            }
            case 14: {
                DownloadApkAction lambda = new DownloadApkAction((ImageViewerActivity) this.receiver, (MediaEntry) argument, continuation, 14);
                return lambda;
            }
            case 15: {
                DownloadApkAction lambda = new DownloadApkAction((DocumentsActivity) this.receiver, (File) argument, continuation, 15);
                return lambda;
            }
            case 16: {
                // For 16, 17 and 19 the receiver is the invocation's scope, which the bodies read
                // as a ScopeHandle.
                DownloadApkAction lambda = new DownloadApkAction((Invocable) argument, continuation, 16);
                lambda.receiver = receiver;
                return lambda;
            }
            case 17: {
                DownloadApkAction lambda = new DownloadApkAction((MeasurementFutures) argument, continuation, 17);
                lambda.receiver = receiver;
                return lambda;
            }
            case 18: {
                DownloadApkAction lambda = new DownloadApkAction((MediaPlaybackService) this.receiver, (PlaybackCommand) argument, continuation, 18);
                return lambda;
            }
            case 19: {
                DownloadApkAction lambda = new DownloadApkAction((MediaPlaybackService) argument, continuation, 19);
                lambda.receiver = receiver;
                return lambda;
            }
            case 20: {
                // Index 20 captures a ResultRef that the body fills with the current item's
                // description.
                DownloadApkAction lambda = new DownloadApkAction((ResultRef) this.receiver, (MediaPlaybackService) argument, continuation, 20);
                return lambda;
            }
            case 21: {
                DownloadApkAction lambda = new DownloadApkAction((BaseMediaPlayerActivity) this.receiver, (MediaEntry) argument, continuation, 21);
                return lambda;
            }
            case 22: {
                DownloadApkAction lambda = new DownloadApkAction((MediaStoreHelper) this.receiver, (RootSpec) argument, continuation, 22);
                return lambda;
            }
            case 23: {
                // Index 23 captures the media id string as receiver and the helper that resolves
                // it as argument.
                DownloadApkAction lambda = new DownloadApkAction((String) this.receiver, (MediaStoreHelper) argument, continuation, 23);
                return lambda;
            }
            case 24: {
                // The receiver here is raw image bytes, which the body decodes to a bitmap.
                DownloadApkAction lambda = new DownloadApkAction((byte[]) this.receiver, (AdRequest) argument, continuation, 24);
                return lambda;
            }
            case 25: {
                DownloadApkAction lambda = new DownloadApkAction((NetworkDocumentsProvider) this.receiver, (NetworkRequest) argument, continuation, 25);
                return lambda;
            }
            case 26: {
                DownloadApkAction lambda = new DownloadApkAction((String) this.receiver, (CloudStorageAdapter) argument, continuation, 26);
                return lambda;
            }
            case 27: {
                DownloadApkAction lambda = new DownloadApkAction((ListContinuation) this.receiver, (Size) argument, continuation, 27);
                return lambda;
            }
            case 28: {
                // Index 28 captures the renderer view whose listener is told about the load error
                // held in argument.
                DownloadApkAction lambda = new DownloadApkAction((PdfRendererView) this.receiver, (Exception) argument, continuation, 28);
                return lambda;
            }
            // Any index without its own branch lands here, and the copy is always built with index
            // 29. It keeps the required-key set as argument and takes the invocation's receiver as
            // the source to check.
            default: {
                DownloadApkAction lambda = new DownloadApkAction((Set) argument, continuation, 29);
                lambda.receiver = receiver;
                return lambda;
            }
        }
    }

    /**
     * Builds a copy through create and calls its invokeSuspend directly with the unit value.
     * Branches that return unit discard the body's result. Indices 3, 5, 6, 7, 11, 13, 16, 23, 25,
     * 26, 28 and the default pass the result back, which is how lookups such as a root document or
     * a media item reach the caller. Every branch except 7 and the default casts the input to
     * ScopeHandle.
     */
    @Override
    public final Object invoke(final Object input, final Object completion) {
        int taskIndex = this.taskIndex;
        // The unit value feeds invokeSuspend as an already successful result, and it is also what
        // the branches return when they discard the body's result.
        UnitValue unit = UnitValue.INSTANCE;
        switch (taskIndex) {
            case 0: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 4: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 6: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 7: {
                // Index 7 takes a CollectorState as input because its body compares two states
                // rather than using a scope.
                return ((DownloadApkAction) create((CollectorState) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 8: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 9: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 10: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 12: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 13: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 14: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 15: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 16: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 17: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                throw null;
            }
            case 18: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 19: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 20: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 21: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 22: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 23: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 24: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 25: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 26: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            case 27: {
                ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            }
            case 28: {
                return ((DownloadApkAction) create((ScopeHandle) input, (Continuation) completion)).invokeSuspend(unit);
            }
            default: {
                // The default input is the MapSource whose keys the body checks against the
                // captured set.
                return ((DownloadApkAction) create((MapSource) input, (Continuation) completion)).invokeSuspend(unit);
            }
        }
    }

    /**
     * Runs the body chosen by taskIndex against receiver and argument and returns its result:
     * mostly the unit value, null when a branch exits without finishing, or a looked-up object or
     * boolean. The whole switch sits in a try, so any throwable, checked or not, leaves through
     * sneakyThrow without being wrapped.
     */
    @Override
    public final Object invokeSuspend(final Object resultValue) {
        try {
            int taskIndex = this.taskIndex;
            // Default answer for the boolean checks of index 7 and the default branch; each of
            // them clears it only on its own condition.
            boolean matches = true;
            MediaEntry item = null;
            // Stays null unless a branch sets it. Branches 6, 15 and 28 return null when their
            // target is missing and unit when they finish; branch 4 returns null only from its
            // unreachable ordinal; branch 20 uses it to hold the description.
            Object output = null;
            UnitValue unit = UnitValue.INSTANCE;
            Object argument = this.argument;
            switch (taskIndex) {
                // Installs the APK in file through a PackageInstaller session: create, open, write
                // with installApk, then commit with a broadcast that carries the outcome. Any
                // throwable in these steps is caught, so this branch never fails its caller.
                // Instead the open session is abandoned, the error is logged and a failure bundle
                // is broadcast.
                case 0: {
                    ResultUtils.throwOnFailure(resultValue);
                    ApkInstaller apkInstaller = (ApkInstaller) this.receiver;
                    TreeDocumentFile file = (TreeDocumentFile) argument;
                    Context context = apkInstaller.context;
                    PackageInstaller.Session openSession = null;
                    try {
                        final PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
                        // getClass on the installer fails fast with NullPointerException when the
                        // package manager returns no installer, before any session is created.
                        packageInstaller.getClass();
                        final PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
                        // Extra session options are applied only when
                        // AndroidVersion.hasInstallerOptions accepts the platform; otherwise the
                        // bare parameters are used.
                        if (AndroidVersion.hasInstallerOptions()) {
                            CompatUtils.configureSession(sessionParams);
                        }
                        // The session id from createSession is needed to open the session. If
                        // either call throws, openSession stays null and the catch skips abandon.
                        final int session = packageInstaller.createSession(sessionParams);
                        openSession = packageInstaller.openSession(session);
                        apkInstaller.installApk(file, openSession);
                        // The explicit component plus setPackage keep the result broadcast inside
                        // this app, so ApkInstallReceiver is what receives the install status.
                        final Intent intent = new Intent(context, (Class) ApkInstallReceiver.class);
                        intent.setAction("dev.seltadex.apps.anexplorer.content.SESSION_API_PACKAGE_INSTALLED");
                        intent.setPackage(context.getPackageName());
                        // The install outcome arrives later at ApkInstallReceiver through this
                        // IntentSender and is not returned here. The session is closed only after
                        // commit succeeds.
                        openSession.commit(PendingIntent.getBroadcast(context, 0, intent, 167772160).getIntentSender());
                        CoroutineContextFactory.closeQuietly(openSession);
                    }
                    catch (final Throwable error) {
                        // Abandoning drops a session that was opened but not committed, so a
                        // failed write or commit leaves no half-written session behind.
                        if (openSession != null) {
                            openSession.abandon();
                        }
                        ErrorLogger.logError(error, false);
                        final Set abiNames = ApkUtils.abiNames;
                        // The failure bundle always reports success false, an empty message and no
                        // package name, so listeners of the installation action get no error
                        // detail from this path.
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("APK_INSTALL_SUCCESS", false);
                        bundle.putString("APK_FAILURE_MESSAGE", "");
                        bundle.putString("APK_PACKAGE_NAME", (String)null);
                        AppInstance companion = DocumentsApplication.Companion;
                        AppInstance.getInstance().sendBroadcast(bundle, "android.intent.action.APP_INSTALLATION_ACTION");
                    }
                    return unit;
                }
                // Null-checks the context through getClass before handing it to contextTask.run,
                // so a null argument fails here with NullPointerException.
                case 1: {
                    ResultUtils.throwOnFailure(resultValue);
                    ContextTask contextTask = (ContextTask) this.receiver;
                    Context context2 = (Context) argument;
                    context2.getClass();
                    contextTask.run(context2);
                    return unit;
                }
                // Hands the captured media entry to the ListContinuation; index 27 forwards a Size
                // the same way.
                case 2: {
                    ResultUtils.throwOnFailure(resultValue);
                    ((ListContinuation)this.receiver).invoke((MediaEntry)argument);
                    return unit;
                }
                // Applies a cache policy: maps the CacheMode ordinal to ViewSettings, logs the
                // choice, then makes sure directory exists and deletes surplus sibling folders. An
                // ordinal outside 0 to 2 goes to ErrorReporter.unreachable and returns null output
                // without touching the disk.
                case 4: {
                    final File directory = (File) argument;
                    ResultUtils.throwOnFailure(resultValue);
                    final CacheMode cacheMode = (CacheMode) this.receiver;
                    cacheMode.getClass();
                    final int ordinal = cacheMode.ordinal();
                    ViewSettings viewSettings = null;
                    switch (ordinal) {
                        case 0: {
                            viewSettings = new ViewSettings(true, true, 1, false, true);
                            break;
                        }
                        case 1: {
                            viewSettings = new ViewSettings(true, true, 5, true, true);
                            break;
                        }
                        case 2: {
                            viewSettings = new ViewSettings(false, false, 0, false, false);
                            break;
                        }
                        default: {
                            ErrorReporter.unreachable();
                            return output;
                        }
                    }
                    final String strategyMessage = "[CacheManager] Cache Strategy: " + cacheMode + " | Directory: " + directory;
                    // Logging is wrapped so that a throwing logger cannot stop the eviction that
                    // follows.
                    try {
                        Log.d("CacheHelper", strategyMessage);
                    }
                    catch (final Throwable ignored) {
                    }
                    // Keeps at most maxCachedFolders sibling folders; the oldest others are deleted
                    final int maxCachedFolders = viewSettings.maxCachedFolders;
                    // A limit of zero or less turns eviction off entirely; the directory is then
                    // not created or touched.
                    if (maxCachedFolders <= 0) {
                        output = unit;
                        return output;
                    }
                    // The directory is created and its modification time set to now before the
                    // siblings are listed, so it appears in the listing with the newest timestamp.
                    directory.mkdirs();
                    directory.setLastModified(System.currentTimeMillis());
                    // getParentFile is null for a path with no parent component, and then there
                    // are no siblings to trim.
                    final File parentFile = directory.getParentFile();
                    if (parentFile == null) {
                        output = unit;
                        return output;
                    }
                    // listFiles returns null when the parent cannot be read or is not a directory;
                    // that case is treated as having nothing to evict.
                    final File[] listFiles = parentFile.listFiles();
                    if (listFiles == null) {
                        output = unit;
                        return output;
                    }
                    // Only directories count toward the limit; plain files in the parent are
                    // neither counted nor deleted.
                    final ArrayList<File> directories = new ArrayList<File>();
                    for (int length = listFiles.length, i = 0; i < length; ++i) {
                        final File child = listFiles[i];
                        if (child.isDirectory()) {
                            directories.add(child);
                        }
                    }
                    // The surplus counts the current directory too. Example: seven sibling folders
                    // including directory and a limit of 5 give excess 2. The six others become
                    // candidates and two are deleted, leaving five.
                    final int excess = directories.size() - maxCachedFolders;
                    if (excess <= 0) {
                        output = unit;
                        return output;
                    }
                    final ArrayList<File> candidates = new ArrayList<File>();
                    final Iterator<File> directoryIterator = directories.iterator();
                    File candidate;
                    while (directoryIterator.hasNext()) {
                        candidate = directoryIterator.next();
                        // Matching by name keeps directory itself out of the candidates, so the
                        // folder just marked in use is never evicted.
                        if (!Objects2.areEqual(candidate.getName(), directory.getName())) {
                            candidates.add(candidate);
                        }
                    }
                    // Candidates are ordered by SortComparator4(13) and the first excess ones are
                    // deleted. Because the limit is at least 1 here, excess never exceeds the
                    // candidate count when directory is among the siblings.
                    for (final File evicted : (List<File>) CollectionUtils.take((Iterable) CollectionUtils.sortedWith(candidates, new SortComparator4(13)), excess)) {
                        final String evictMessage = "[CacheManager] Evicting cached folder: " + evicted.getAbsolutePath();
                        try {
                            Log.d("CacheHelper", evictMessage);
                        }
                        catch (final Throwable ignored) {
                        }
                        FileDeleter.delete(evicted);
                    }
                    output = unit;
                    return output;
                }
                // Looks up the storage backend for the request's root and returns its root
                // document for documentId. An unknown root gives null rather than an exception.
                case 5: {
                    ResultUtils.throwOnFailure(resultValue);
                    CloudDocumentsProvider cloudDocumentsProvider = (CloudDocumentsProvider) this.receiver;
                    CloudRequest cloudRequest = (CloudRequest) argument;
                    String rootId = cloudRequest.rootId;
                    int requestCode = CloudDocumentsProvider.REQUEST_CODE;
                    StorageBackend storage = cloudDocumentsProvider.getStorage(rootId);
                    if (storage != null) {
                        return storage.getRootDocument(cloudRequest.documentId);
                    }
                    return null;
                }
                // Refreshes the UI after a cloud account change. It broadcasts a roots change for
                // the cloud authority, then, if the CloudConnectionsFragment is found by tag,
                // reloads it and switches the activity to the account's root. Returns unit only
                // when that fragment was found, otherwise null.
                case 6: {
                    ResultUtils.throwOnFailure(resultValue);
                    ActivityHost host = (ConnectionActivity) this.receiver;
                    RootsBroadcaster.notifyRootsChanged(host, "dev.seltadex.apps.anexplorer.cloudstorage.documents");
                    FragmentManagerHost fragmentManager = host.getSupportFragmentManager();
                    fragmentManager.getClass();
                    BaseFragment fragment = fragmentManager.findByTag("CloudConnectionsFragment");
                    CloudConnectionsFragment cf;
                    if (fragment instanceof CloudConnectionsFragment) {
                        cf = (CloudConnectionsFragment) fragment;
                    }
                    else {
                        cf = null;
                    }
                    if (cf != null) {
                        CloudAccount cloudAccount = (CloudAccount) argument;
                        cf.reload();
                        // The root switch runs only while the fragment's activity is alive. The
                        // activity is cast to DocumentsActivity, and its state is set from the
                        // fragment before onRootPicked, so the picked root opens with that state.
                        if (ActivityStates.isActivityAlive(cf.getActivity())) {
                            ActivityHost activity = cf.getActivity();
                            activity.getClass();
                            DocumentsActivity documentsActivity = (DocumentsActivity) activity;
                            AppInstance companion = DocumentsApplication.Companion;
                            DocumentInfo2 documentInfo2 = AppInstance.getRootsCache(documentsActivity).getRoot(cloudAccount);
                            documentsActivity.state = cf.getState();
                            documentsActivity.onRootPicked(documentInfo2);
                        }
                        // The success snackbar is shown on the host whenever the fragment exists,
                        // even if the activity check above failed.
                        ActivityStates.showSnackbar(host, R.string.cloud_success);
                        output = unit;
                    }
                    return output;
                }
                // Returns true only when the receiver is a LimitedState whose order is at most the
                // argument's order. Example: a receiver of order 2 against an argument of order 3
                // gives true, order 4 gives false, and any receiver that is not a LimitedState
                // gives false.
                case 7: {
                    ResultUtils.throwOnFailure(resultValue);
                    CollectorState collectorState = (CollectorState) this.receiver;
                    if (!(collectorState instanceof LimitedState) || collectorState.order > ((CollectorState)argument).order) {
                        matches = false;
                    }
                    return matches;
                }
                // A null config leaves the holder untouched. Otherwise the settings are copied
                // first, so refresh and updateViews work from the new values.
                case 8: {
                    ResultUtils.throwOnFailure(resultValue);
                    ConnectionConfig connectionConfig = (ConnectionConfig) this.receiver;
                    if (connectionConfig != null) {
                        final ConnectionHolder connectionHolder = (ConnectionHolder)argument;
                        connectionHolder.settings = connectionConfig.settings;
                        connectionHolder.refresh();
                        connectionHolder.updateViews();
                    }
                    return unit;
                }
                // Does nothing once the activity is no longer alive; otherwise the root is
                // selected before updateMode is applied.
                case 9: {
                    ResultUtils.throwOnFailure(resultValue);
                    DocumentsActivity documentsActivity2 = (DocumentsActivity) this.receiver;
                    if (ActivityStates.isActivityAlive(documentsActivity2)) {
                        documentsActivity2.onRootSelected((RootInfo)argument);
                        documentsActivity2.updateMode(3);
                    }
                    return unit;
                }
                // Ads are shown only if the scope is still active and AdsVisibility.enabled is
                // set; both are read when the body runs.
                case 10: {
                    final ScopeHandle scope = (ScopeHandle) this.receiver;
                    ResultUtils.throwOnFailure(resultValue);
                    if (ThemeAndFontUtils.isActive(scope)) {
                        AppInstance companion = DocumentsApplication.Companion;
                        if (AdsVisibility.enabled) {
                            ((DocumentsActivity)argument).showAds();
                        }
                    }
                    return unit;
                }
                // Each Pair2 holds a menu item and whether to show it. Every item is prepared and
                // registered in itemMap under its id, so hidden items stay reachable by id. Only
                // flagged items are appended after the current items and shown.
                case 12: {
                    ResultUtils.throwOnFailure(resultValue);
                    Iterator<Pair2> pairIterator = ((ArrayList) this.receiver).iterator();
                    final FloatingActionsMenu floatingActionsMenu = (FloatingActionsMenu) argument;
                    while (pairIterator.hasNext()) {
                        final Pair2 pair = pairIterator.next();
                        MenuItemHolder menuItem = (MenuItemHolder) pair.first;
                        final boolean booleanValue = (Boolean) pair.second;
                        MenuCompanion companion = FloatingActionsMenu.Companion;
                        menuItem = floatingActionsMenu.prepareItem(menuItem);
                        floatingActionsMenu.itemMap.put(new Integer(menuItem.id), menuItem);
                        if (booleanValue) {
                            // Using items.size() as the position appends the item after those
                            // already added, keeping the list's order.
                            floatingActionsMenu.addItem(menuItem, floatingActionsMenu.items.size(), true);
                            floatingActionsMenu.showItem(menuItem);
                        }
                    }
                    return unit;
                }
                // Shows the entry in the image viewer if the viewer is still alive. It shows the
                // item directly when the player is ready and non-null; otherwise it launches a
                // DeviceTaskCoroutine with the entry on the activity's lifecycle scope. updateUi
                // runs in both cases.
                case 14: {
                    ResultUtils.throwOnFailure(resultValue);
                    ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.receiver;
                    if (ActivityStates.isActivityAlive(imageViewerActivity)) {
                        MediaEntry entry = (MediaEntry) argument;
                        int requestCode = ImageViewerActivity.REQUEST_CODE;
                        if (imageViewerActivity.playerReady && imageViewerActivity.player != null) {
                            imageViewerActivity.showMediaItem(entry);
                        }
                        else {
                            CoroutineHelpers.launch(Objects2.lifecycleScope(imageViewerActivity), null, null, new DeviceTaskCoroutine(imageViewerActivity, entry, null, 18), 3);
                        }
                        imageViewerActivity.updateUi();
                    }
                    return unit;
                }
                // Turns a local file into a content URI under the share-files authority and hands
                // it to ApkUtils.launchInstaller. Returns null when the canonical path cannot be
                // resolved or no configured root contains the file, and unit once the installer is
                // launched.
                case 15: {
                    ResultUtils.throwOnFailure(resultValue);
                    int version = BuildInfo.VERSION;
                    DocumentsActivity documentsActivity3 = (DocumentsActivity) this.receiver;
                    File file5 = (File) argument;
                    FilePathStrategy pathStrategy = FileProvider.b(0, documentsActivity3, "dev.seltadex.apps.anexplorer.share.files");
                    String canonicalPath;
                    try {
                        // The canonical path resolves symbolic links and dot segments, so the
                        // prefix test below compares real locations.
                        canonicalPath = file5.getCanonicalPath();
                    }
                    catch (IOException ex) {
                        Assertions.warn(ResponseCodec.describe(file5, "Failed to resolve canonical path for "));
                        return null;
                    }
                    // Picks the configured root with the longest path that contains the file
                    Map.Entry bestEntry = null;
                    for (Map.Entry rootEntry : (Set<Map.Entry>) pathStrategy.roots.entrySet()) {
                        String path = ((File)rootEntry.getValue()).getPath();
                        // Both sides pass through FileProvider.d. The slash appended to the root
                        // means only paths below it match, not a sibling whose name merely starts
                        // with the root's name. Among matching roots, the one with the longest
                        // path wins.
                        if (FileProvider.d(canonicalPath).startsWith(FileProvider.d(path).concat("/")) && (bestEntry == null || path.length() > ((File)bestEntry.getValue()).getPath().length())) {
                            bestEntry = rootEntry;
                        }
                    }
                    if (bestEntry != null) {
                        final String rootPath = ((File)bestEntry.getValue()).getPath();
                        String relativePath;
                        // If the root path already ends with a slash, its length covers the
                        // separator; otherwise one more character is skipped. Example: root
                        // /data/cache (11 characters) and path /data/cache/app/x.apk give
                        // substring(12), which is app/x.apk.
                        if (rootPath.endsWith("/")) {
                            relativePath = canonicalPath.substring(rootPath.length());
                        }
                        else {
                            relativePath = canonicalPath.substring(rootPath.length() + 1);
                        }
                        // The root's key is fully encoded while the relative path keeps its
                        // slashes, so folders stay separate segments. Key files with app/my
                        // file.apk yields the path files/app/my%20file.apk.
                        final Uri contentUri = new Uri.Builder().scheme("content").authority(pathStrategy.authority).encodedPath(Uri.encode((String)bestEntry.getKey()) + "/" + Uri.encode(relativePath, "/")).build();
                        final Set abiNames = ApkUtils.abiNames;
                        contentUri.getClass();
                        ApkUtils.launchInstaller(documentsActivity3, contentUri);
                        output = unit;
                    }
                    else {
                        Assertions.warn(DeviceUtils.concat("Failed to find configured root that contains ", canonicalPath));
                    }
                    return output;
                }
                // Runs block on the calling thread while tied to the scope's job, and turns an
                // interruption into cancellation. A BlockingState is registered through
                // ResultUtils.onCompletion on the scope's job before the block runs, and it is
                // released afterwards.
                case 16: {
                    ScopeHandle scope2 = (ScopeHandle) this.receiver;
                    ResultUtils.throwOnFailure(resultValue);
                    CoroutineScope4 scopeContext = scope2.getScopeContext();
                    final Invocable block = (Invocable) argument;
                    try {
                        // Lets the InterruptedException handler below compile
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        final BlockingState blockingState = new BlockingState();
                        blockingState.job = ResultUtils.onCompletion(ResultUtils.jobOf(scopeContext), blockingState);
                        // Runs the block once the state allows it; any other state is rejected
                        while (true) {
                            Unsafe unsafe = UnsafeHolder.UNSAFE;
                            long offset = BlockingState.STATE_OFFSET;
                            // The state is read with a volatile read. A value of 0 is confirmed by
                            // a compare-and-swap to 0, and the loop retries from the top if
                            // another thread changed it in between. Values 2 and 3 go straight to
                            // running the block; any other value makes BlockingState.invalidState
                            // throw.
                            final int intVolatile = unsafe.getIntVolatile(blockingState, offset);
                            if (intVolatile != 0) {
                                if (intVolatile != 2 && intVolatile != 3) {
                                    BlockingState.invalidState(intVolatile);
                                    throw null;
                                }
                            }
                            else if (!unsafe.compareAndSwapInt(blockingState, offset, intVolatile, 0)) {
                                continue;
                            }
                            try {
                                // The block's result is this branch's return value. release runs
                                // in finally, so it happens whether block returns or throws.
                                return block.invoke();
                            }
                            finally {
                                blockingState.release();
                            }
                        }
                    }
                    catch (final InterruptedException cause) {
                        // An interrupt during the block is reported as a CancellationException
                        // that keeps the InterruptedException as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(cause);
                    }
                }
                case 17: {
                    ResultUtils.throwOnFailure(resultValue);
                    ScopeHandle scope3 = (ScopeHandle)this.receiver;
                    throw null;
                }
                // Applies a playback command: seeks to its position, then pauses if the command
                // asks for it. The player field is read again before pausing, and each step is
                // skipped when no player exists.
                case 18: {
                    final PlaybackCommand playbackCommand = (PlaybackCommand) argument;
                    ResultUtils.throwOnFailure(resultValue);
                    final MediaPlaybackService mediaPlaybackService = (MediaPlaybackService) this.receiver;
                    final PlaylistPlayer playlistPlayer = mediaPlaybackService.playlistPlayer;
                    if (playlistPlayer != null) {
                        playlistPlayer.seekTo(playbackCommand.seekPosition());
                    }
                    if (playbackCommand.shouldPause()) {
                        final PlaylistPlayer playlistPlayer2 = mediaPlaybackService.playlistPlayer;
                        if (playlistPlayer2 != null) {
                            playlistPlayer2.pause();
                        }
                    }
                    return unit;
                }
                // Runs only while the scope is active. If a player exists and is playing, play is
                // called on it; otherwise playAt(0) starts from the first item. Nothing happens
                // when there is no player.
                case 19: {
                    final MediaPlaybackService mediaPlaybackService2 = (MediaPlaybackService) argument;
                    final ScopeHandle scope4 = (ScopeHandle) this.receiver;
                    ResultUtils.throwOnFailure(resultValue);
                    if (ThemeAndFontUtils.isActive(scope4)) {
                        final PlaylistPlayer playlistPlayer3 = mediaPlaybackService2.playlistPlayer;
                        if (playlistPlayer3 != null && playlistPlayer3.player.isPlaying()) {
                            final PlaylistPlayer playlistPlayer4 = mediaPlaybackService2.playlistPlayer;
                            if (playlistPlayer4 != null) {
                                playlistPlayer4.play();
                            }
                        }
                        else {
                            final PlaylistPlayer playlistPlayer5 = mediaPlaybackService2.playlistPlayer;
                            if (playlistPlayer5 != null) {
                                playlistPlayer5.playAt(0);
                            }
                        }
                    }
                    return unit;
                }
                // Writes a description of the player's current item into resultRef.value. Null is
                // written when there is no player or no current item, replacing any earlier value.
                case 20: {
                    ResultUtils.throwOnFailure(resultValue);
                    ResultRef resultRef = (ResultRef) this.receiver;
                    final PlaylistPlayer playlistPlayer6 = ((MediaPlaybackService)argument).playlistPlayer;
                    if (playlistPlayer6 != null) {
                        final MediaEntry currentItem = playlistPlayer6.player.currentItem();
                        if (currentItem != null) {
                            output = EncodedTextDecoder.toDescription(currentItem);
                        }
                    }
                    resultRef.value = output;
                    return unit;
                }
                // Follows the image viewer branch's flow for the media player: it plays directly
                // when the player is ready, otherwise it launches a DeviceTaskCoroutine first, and
                // then it updates the UI.
                case 21: {
                    ResultUtils.throwOnFailure(resultValue);
                    BaseMediaPlayerActivity baseMediaPlayerActivity = (BaseMediaPlayerActivity) this.receiver;
                    if (ActivityStates.isActivityAlive(baseMediaPlayerActivity)) {
                        MediaEntry entry = (MediaEntry) argument;
                        String tag = BaseMediaPlayerActivity.TAG;
                        if (baseMediaPlayerActivity.playerReady && baseMediaPlayerActivity.player != null) {
                            baseMediaPlayerActivity.playMediaItem(entry);
                        }
                        else {
                            CoroutineHelpers.launch(Objects2.lifecycleScope(baseMediaPlayerActivity), null, null, new DeviceTaskCoroutine(baseMediaPlayerActivity, entry, null, 28), 3);
                        }
                        final ClassRef defaultRef = MediaHelper.DEFAULT;
                        // The streaming toast appears only for network or cloud URIs whose MIME
                        // type MediaHelper.isVideoMime accepts.
                        if (MediaHelper.isNetworkUri(baseMediaPlayerActivity.getMediaUri()) | MediaHelper.isCloudUri(baseMediaPlayerActivity.getMediaUri())) {
                            final boolean videoMime = MediaHelper.isVideoMime(MediaHelper.getMimeType(baseMediaPlayerActivity, baseMediaPlayerActivity.getMediaUri()), "");
                            if (videoMime) {
                                ActivityStates.showToast(baseMediaPlayerActivity, R.string.streaming_message);
                            }
                        }
                        baseMediaPlayerActivity.updateUi();
                    }
                    return unit;
                }
                // Queries rootSpec.uri with the playlist projection and passes each row to
                // callbacks. A null cursor ends the branch quietly, and any Exception is logged
                // rather than thrown. The caller therefore gets unit unless a throwable that is
                // not an Exception escapes.
                case 22: {
                    ResultUtils.throwOnFailure(resultValue);
                    MediaStoreHelper mediaStoreHelper = (MediaStoreHelper) this.receiver;
                    RootSpec rootSpec = (RootSpec) argument;
                    final String[] projection = MediaStoreHelper.playlistProjection;
                    final Map columns = rootSpec.columns;
                    final ContentResolver contentResolver = mediaStoreHelper.contentResolver;
                    final Uri uri = rootSpec.uri;
                    final OperationCallbacks callbacks = new OperationCallbacks(13, columns, rootSpec);
                    contentResolver.getClass();
                    uri.getClass();
                    try {
                        final Cursor query = contentResolver.query(uri, projection, null, null, null, null);
                        if (query == null) {
                            return unit;
                        }
                        try {
                            while (query.moveToNext()) {
                                callbacks.invoke(query);
                            }
                        }
                        catch (final Throwable failure) {
                            // If iterating fails, closeFinally closes the cursor with the failure
                            // before it is rethrown into the outer catch. On success the plain
                            // close below runs, so the cursor is closed on both paths.
                            try {
                                throw failure;
                            }
                            finally {
                                CoroutineHelpers.closeFinally(query, failure);
                            }
                        }
                        query.close();
                    }
                    catch (final Exception ex2) {
                        Log.e("QueryHelper", "Query error for " + uri, (Throwable)ex2);
                        ErrorLogger.logError(ex2, false);
                    }
                    return unit;
                }
                // Resolves a media id to a MediaEntry. The item cache is tried first, then content
                // and file URIs are resolved directly, then fixed root ids and prefixed ids are
                // built. Whatever is produced, including null for an id that matches nothing, is
                // passed to cacheItem and returned.
                case 23: {
                    ResultUtils.throwOnFailure(resultValue);
                    Uri baseUri = MediaStoreHelper.BASE_URI;
                    String mediaId = (String) this.receiver;
                    Log.i("MediaStoreHelper", "Loading item for " + mediaId);
                    MediaStoreHelper mediaStoreHelper = (MediaStoreHelper) argument;
                    MediaEntry cached = (MediaEntry)((ItemCache) mediaStoreHelper.itemCache.getValue()).get(mediaId);
                    if (cached != null) {
                        return cached;
                    }
                    // If resolving a URI throws, the error is logged and the id falls through to
                    // the name checks below. None of them match a content or file URI, so null is
                    // cached and returned.
                    if (StringUtils.startsWith(mediaId, "content://", false) || StringUtils.startsWith(mediaId, "file://", false)) {
                        try {
                            cached = mediaStoreHelper.resolveItem(Uri.parse(mediaId));
                            mediaStoreHelper.cacheItem(mediaId, cached);
                            return cached;
                        }
                        catch (final Exception ex3) {
                            baseUri = MediaStoreHelper.BASE_URI;
                            ErrorLogger.logError(ex3, false);
                        }
                    }
                    // Exact names are tested before prefixes, so root is matched here and never by
                    // the root_ prefix test further down.
                    if (mediaId.equals("root")) {
                        item = ItemFactory.createItem("root", "Root", null, 20, 0L, null, null, 500);
                    }
                    else if (mediaId.equals("home_root")) {
                        item = mediaStoreHelper.createHomeRoot();
                    }
                    else if (mediaId.equals("playlist_root")) {
                        item = mediaStoreHelper.createPlaylistRoot(0, MediaStoreHelper.ROOT_EXTRAS);
                    }
                    else if (mediaId.equals("recent_root")) {
                        item = mediaStoreHelper.createRecentRoot();
                    }
                    else if (mediaId.equals("for_you_root")) {
                        item = ItemFactory.createItem("for_you_root", "For You", null, 20, 0L, null, null, 500);
                    }
                    else if (mediaId.equals("audio_root")) {
                        item = mediaStoreHelper.createAudioRoot();
                    }
                    else if (mediaId.equals("video_root")) {
                        item = mediaStoreHelper.createVideosRoot();
                    }
                    else if (mediaId.equals("image_root")) {
                        item = mediaStoreHelper.createImagesRoot();
                    }
                    else if (mediaId.equals("media_root")) {
                        final List sampleVideos = ItemFactory.sampleVideos;
                        final String label = StringResources.getString(mediaStoreHelper.context, R.string.category_library);
                        label.getClass();
                        final ClassRef defaultRef = MediaHelper.DEFAULT;
                        item = ItemFactory.createItem("media_root", label, null, 20, 0L, MediaHelper.createFolderExtras(0L, "library_folder"), MediaStoreHelper.ROOT_EXTRAS, 180);
                    }
                    else if (StringUtils.startsWith(mediaId, "audio_", false)) {
                        // The part after the prefix must parse as a long. A non-numeric id returns
                        // null at once, skipping cacheItem.
                        final Long audioId = StringUtils.toLongOrNull((String) MediaStoreHelper.splitMediaId(mediaId, "").second);
                        if (audioId == null) {
                            return null;
                        }
                        item = mediaStoreHelper.queryMediaItem(audioId, "audio_");
                    }
                    else if (StringUtils.startsWith(mediaId, "video_", false)) {
                        final Long videoId = StringUtils.toLongOrNull((String) MediaStoreHelper.splitMediaId(mediaId, "").second);
                        if (videoId == null) {
                            return null;
                        }
                        item = mediaStoreHelper.queryMediaItem(videoId, "video_");
                    }
                    else if (StringUtils.startsWith(mediaId, "image_", false)) {
                        final Long imageId = StringUtils.toLongOrNull((String) MediaStoreHelper.splitMediaId(mediaId, "").second);
                        if (imageId == null) {
                            return null;
                        }
                        item = mediaStoreHelper.queryMediaItem(imageId, "image_");
                    }
                    else if (StringUtils.startsWith(mediaId, "media_", false)) {
                        // For media_ ids the folder path is the second part of the split. The
                        // item's name is the text after the position StringUtils2.lastIndexOf
                        // reports for the separator, and a path without a separator is used whole.
                        // The item keeps the original id and the full path.
                        final String folderPath = (String) MediaStoreHelper.splitMediaId(mediaId, "media_").second;
                        final String separator = File.separator;
                        separator.getClass();
                        String folderName;
                        if (StringUtils2.contains(folderPath, separator, false)) {
                            folderName = folderPath.substring(StringUtils2.lastIndexOf(separator, folderPath, 6) + 1);
                        }
                        else {
                            folderName = folderPath;
                        }
                        final List sampleVideos = ItemFactory.sampleVideos;
                        item = ItemFactory.createItem((String) this.receiver, folderName, folderPath, 20, 0L, null, null, 496);
                    }
                    else if (StringUtils.startsWith(mediaId, "root_", false)) {
                        // The name after the root_ prefix is looked up through
                        // VolumeResolver.findRoot and wrapped with the shared root extras.
                        final String rootName = StringUtils2.removePrefix(mediaId, "root_");
                        final Bundle extras = MediaStoreHelper.ROOT_EXTRAS;
                        extras.getClass();
                        item = mediaStoreHelper.createVolumeRoot(VolumeResolver.findRoot(rootName), extras);
                    }
                    else if (StringUtils.startsWith(mediaId, "storage_", false)) {
                        item = mediaStoreHelper.resolveItem(Uri.parse((String) MediaStoreHelper.splitMediaId(mediaId, "storage_").second));
                    }
                    mediaStoreHelper.cacheItem(mediaId, item);
                    return item;
                }
                // Decodes the captured bytes into a Bitmap and completes targetHolder with it. A
                // null decode is turned into an IllegalStateException, so an undecodable image
                // reaches the holder through setException rather than as a null bitmap. The branch
                // returns unit either way.
                case 24: {
                    final TargetHolder targetHolder = (AdRequest) argument;
                    ResultUtils.throwOnFailure(resultValue);
                    try {
                        final byte[] imageData = (byte[]) this.receiver;
                        final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        if (decodeByteArray == null) {
                            throw new IllegalStateException("Could not decode image data");
                        }
                        targetHolder.set(decodeByteArray);
                    }
                    catch (final Exception ex4) {
                        targetHolder.setException(ex4);
                    }
                    return unit;
                }
                // Works like index 5 for network roots: returns the client's root document for
                // documentId, or null when no client exists for rootId.
                case 25: {
                    ResultUtils.throwOnFailure(resultValue);
                    NetworkDocumentsProvider networkDocumentsProvider = (NetworkDocumentsProvider) this.receiver;
                    NetworkRequest request = (NetworkRequest) argument;
                    String rootId = request.rootId;
                    final Boolean debug = NetworkDocumentsProvider.DEBUG;
                    NetworkClient client = networkDocumentsProvider.getClient(rootId);
                    if (client != null) {
                        return client.getRootDocument(request.documentId);
                    }
                    return null;
                }
                case 27: {
                    ResultUtils.throwOnFailure(resultValue);
                    ((ListContinuation)this.receiver).invoke((Size)argument);
                    return unit;
                }
                // Handles a PDF load error reported by the renderer view, casting its listener to
                // PdfViewerActivity. A SecurityException while password support is on opens a
                // password dialog; any other error shows an error message. Returns unit when a
                // listener exists, otherwise null.
                case 28: {
                    ResultUtils.throwOnFailure(resultValue);
                    StatusListener statusListener = ((PdfRendererView)this.receiver).getStatusListener();
                    if (statusListener != null) {
                        Exception loadError = (Exception)argument;
                        PdfViewerActivity pdfViewerActivity = (PdfViewerActivity)statusListener;
                        if (loadError instanceof SecurityException && BitUtils.passwordSupported) {
                            pdfViewerActivity.showProgress(false);
                            // No dialog is built for a finishing or destroyed activity, for one
                            // without a renderer, or while an earlier password dialog is still
                            // showing. This keeps at most one password dialog open at a time.
                            if (!pdfViewerActivity.isFinishing() && !pdfViewerActivity.isDestroyed() && pdfViewerActivity.renderer != null) {
                                Dialog passwordDialog = pdfViewerActivity.passwordDialog;
                                if (passwordDialog == null || !passwordDialog.isShowing()) {
                                    // The FrameLayout is passed as the parent only so the layout's
                                    // parameters resolve; attachToRoot false keeps the view
                                    // unattached until setView.
                                    final FrameLayout container = new FrameLayout(pdfViewerActivity);
                                    final View inflate = pdfViewerActivity.getLayoutInflater().inflate(R.layout.dialog_password, container, false);
                                    final TextInputLayout passwordLayout = (TextInputLayout)inflate.findViewById(R.id.textLayout);
                                    final PasswordField passwordField = (PasswordField)inflate.findViewById(android.R.id.text1);
                                    final DialogBuilder dialogBuilder = new DialogBuilder(pdfViewerActivity);
                                    dialogBuilder.setTitle(R.string.password);
                                    dialogBuilder.setMessage(loadError.getMessage());
                                    dialogBuilder.params.iconId = R.drawable.ic_doc_pdf;
                                    dialogBuilder.setView(inflate);
                                    // The dialog is built non-cancelable, and the shown dialog is
                                    // stored in passwordDialog so the check above can find it on
                                    // the next error.
                                    dialogBuilder.cancelable = false;
                                    dialogBuilder.setPositiveButton(R.string.menu_open, new DialogClickListener2(passwordField, passwordLayout, pdfViewerActivity, 2));
                                    dialogBuilder.setNegativeButton(R.string.cancel, new DialogAction(13, pdfViewerActivity));
                                    pdfViewerActivity.passwordDialog = dialogBuilder.show();
                                }
                            }
                        }
                        else {
                            // String.valueOf turns a missing message into the text null instead of
                            // failing.
                            pdfViewerActivity.showError(R.string.error_loading_file, String.valueOf(loadError.getMessage()));
                        }
                        output = unit;
                    }
                    return output;
                }
                // Returns whether the source fails to cover the required set. The result is true
                // when the argument is the shared EmptySets.EMPTY or a required key is missing. It
                // is false when every required key is present, or when the set is some other empty
                // collection. Example: keys a and b with required a and c give true; required a
                // alone gives false.
                default: {
                    ResultUtils.throwOnFailure(resultValue);
                    MapSource source = (MapSource) this.receiver;
                    // The keys are the key strings of the source's entry key set, collected into a
                    // list presized through IterableHelpers.collectionSizeOrDefault.
                    final Iterable iterable = (Iterable) source.getEntries().keySet();
                    final ArrayList<String> keys = new ArrayList<String>(IterableHelpers.collectionSizeOrDefault(iterable, 10));
                    for (Object keyEntry : iterable) {
                        keys.add(((KeyEntry) keyEntry).key);
                    }
                    Set set = (Set) argument;
                    if (set != EmptySets.EMPTY) {
                        final Iterable required = (Iterable) set;
                        // True as soon as a required key is missing from the source
                        if (!(required instanceof Collection) || !((Collection) required).isEmpty()) {
                            final Iterator requiredIterator = required.iterator();
                            while (requiredIterator.hasNext()) {
                                if (!keys.contains((String) requiredIterator.next())) {
                                    return matches;
                                }
                            }
                        }
                        // Reached only when no required key was missing, which includes an empty
                        // set that is not the shared one.
                        matches = false;
                    }
                    return matches;
                }
            }
        }
        catch (Throwable thrown) {
            // Rethrows the original throwable, checked or not, so callers see the real exception
            // type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so this throws the throwable unchanged without a
        // checked-exception declaration. The RuntimeException return type exists only so callers
        // can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
