/*
 * Decides how file access gets elevated rights: a root shell started through MainShell, a session
 * shell that answers an echo probe, or neither. Both probes cache their outcome in volatile
 * Boolean fields, so only the first call pays for starting a shell or running the command. The
 * path helpers check root first, then the session shell, and pick the matching ShellFileSource
 * mode or an EmptyFileSource. initRootShell starts or configures MainShell when root is supported,
 * and otherwise launches a refresh job when no session shell exists.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.provider.DocumentIdHelper;
import dev.seltadex.apps.anexplorer.provider.ShellDocumentsProvider;

import java.util.concurrent.ExecutorService;

/**
 * Helper that manages the root shell.
 */
public abstract class RootHelper {

    /**
     * Null until isRootAvailable first probes; once set, later calls return it without starting
     * MainShell again.
     */
    public static volatile Boolean rootAvailable;
    /**
     * Holds the last echo probe result, but canUseSuEcho reads it only after confirming a session
     * shell exists.
     */
    public static volatile Boolean suEchoAvailable;
    public static final LazyValue shellHolder;

    static {
        IndexedSupplier supplier = new IndexedSupplier(15);
        // getRootSession reads this lazily built value and casts it to Pair.
        shellHolder = new LazyValue(supplier);
    }

    /**
     * Joins two path components with a '/' separator, handling edge cases.
     */
    public static String joinPath(String base, String child) {
        // With trailing '/' trimmed, a base of "/" becomes empty: child "" gives "/", child "a"
        // gives "/a", and base "/data/" with "a" gives "/data/a".
        String trimmedBase = StringUtils2.trimEnd(base, '/');

        if (child.length() == 0) {
            return trimmedBase.length() == 0 ? "/" : trimmedBase;
        }

        return trimmedBase.length() == 0 ? "/".concat(child) : StringConcat.concat(trimmedBase, "/", child);
    }

    /**
     * Resolves a child path relative to a parent source.
     */
    public static FileSource3 resolveChild(FileSource3 parentSource, String childName) {
        // A null child name is treated as empty, so joinPath returns the parent path itself.
        String normalizedName = childName == null ? "" : childName;
        FileSource3 result;

        // Root takes priority over the session shell: mode 1 is used for root and mode 0 for the
        // session shell.
        if (isRootAvailable()) {
            result = new ShellFileSource(joinPath(parentSource.getPath(), normalizedName), 1);
        } else if (canUseSuEcho()) {
            result = new ShellFileSource(joinPath(parentSource.getPath(), normalizedName), 0);
        } else {
            result = new EmptyFileSource(0);
        }
        
        return result;
    }

    /**
     * Creates a file source from a path using root or the session shell.
     */
    public static FileSource3 fromPath(String path) {
        // Same priority as resolveChild, applied to an already complete path.
        if (isRootAvailable()) {
            return new ShellFileSource(path, 1);
        } else if (canUseSuEcho()) {
            return new ShellFileSource(path, 0);
        } else {
            return new EmptyFileSource(0);
        }
    }

    public static Pair getRootSession() {
        return (Pair) shellHolder.getValue();
    }

    /**
     * Checks if the session shell can run 'echo success'; the result is cached.
     */
    public static boolean canUseSuEcho() {
        SessionProvider sessionProvider = ShellSession.session;
        boolean result = false;
        
        try {
            // Shell presence is checked before the cache on every call, so a missing shell or a
            // throwing getSharedInstance returns false without touching the cached value.
            if ((ShellCommand) sessionProvider.getSharedInstance().shell == null) {
                return result;
            }
        } catch (Throwable ignored) {
            return result;
        }

        Boolean cached = suEchoAvailable;
        if (cached != null) {
            return cached;
        }

        try {
            if ((ShellCommand) sessionProvider.getSharedInstance().shell != null) {
                ShellCommand shellCommand = (ShellCommand) sessionProvider.getSharedInstance().shell;
                // Output must equal "success\n" exactly, including echo's trailing newline; a
                // shell that disappears between checks yields null output.
                result = ActivityOptionsFactory.matches(shellCommand != null ? shellCommand.exec("echo success").getOutput() : null, "success\n");
            }
        } catch (Throwable ignored) {
        }
        
        // A false result, including one caused by an exception from exec, is also cached, so a
        // failed probe is not retried.
        suEchoAvailable = result;

        return result;
    }

    /**
     * Checks if we have root access; the result is cached.
     */
    public static boolean isRootAvailable() {
        boolean result = false;
        // When root is unsupported, the method returns false without reading or writing the cache.
        if (!DefaultDispatchers.isRootSupported()) {
            return false;
        }
        
        Boolean cached = RootHelper.rootAvailable;
        if (cached != null) {
            return cached;
        }
        
        try {
            if (DefaultDispatchers.isRootSupported()) {
                ExecutorService executor = ShellExecutors.executor;
                // Starting the main shell is the probe itself: any throwable leaves result false,
                // and a normal return means true.
                MainShell.start();
                result = true;
            }
        } catch (Throwable ignored) {
        }

        RootHelper.rootAvailable = result;
        return result;
    }

    /**
     * Unlike the cached predicates, this runs the probe again on every call, restarting MainShell
     * or rerunning echo, and returns false on any throwable.
     */
    public static final boolean checkRootAccess() {
        boolean result = false;
        SessionProvider sessionProvider = ShellSession.session;
        if (isRootAvailable()) {
            try {
                if (DefaultDispatchers.isRootSupported()) {
                    ExecutorService executor = ShellExecutors.executor;
                    MainShell.start();
                    return true;
                }
                return result;
            } catch (Throwable ignored) {
                return result;
            }
        } else if (canUseSuEcho()) {
            try {
                if ((ShellCommand) sessionProvider.getSharedInstance().shell != null) {
                    ShellCommand shellCommand = (ShellCommand) sessionProvider.getSharedInstance().shell;
                    return ActivityOptionsFactory.matches(shellCommand != null ? shellCommand.exec("echo success").getOutput() : null, "success\n");
                }
                return result;
            } catch (Throwable ignored) {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Initializes the root shell when root is supported, otherwise starts the ADB helper.
     */
    public static void initRootShell() {
        if (DefaultDispatchers.isRootSupported()) {
            try {
                // A successful direct start returns at once; if it throws, the code falls through
                // to configure a builder instead.
                if (DefaultDispatchers.isRootSupported()) {
                    ExecutorService executor = ShellExecutors.executor;
                    MainShell.start();
                    return;
                }
            } catch (Throwable ignored) {
            }
            try {
                ShellBuilder newBuilder = new ShellBuilder(0);
                newBuilder.retries = 10;
                newBuilder.timeout = 15L;
                ExecutorService executor = ShellExecutors.executor;
                // The created check and the builder assignment happen together under the class
                // lock; the IllegalStateException is caught below and logged.
                synchronized (MainShell.class) {
                    if (MainShell.created || MainShell.getInstance() != null) {
                        throw new IllegalStateException("The main shell was already created");
                    }
                    MainShell.builder = newBuilder;
                }
                ShellCallback2 callback = new ShellCallback2(22);
                ShellExecutor callbackExecutor = ShellExecutorHolder.executor;
                ShellExecutors shellExecutor = MainShell.getInstance();
                // With an existing shell and no callback executor, the shell storage root URI is
                // notified so observers reload. With an executor, ShellInitTask runs on it.
                // Without a shell, TaskRunnable2 is queued on ShellExecutors.executor.
                if (shellExecutor != null) {
                    if (callbackExecutor == null) {
                        String rootId = DocumentIdHelper.buildRootId("shell");
                        int i = ShellDocumentsProvider.initState;

                        Context context = DocumentsApplication.instance.getContext();
                        Uri rootUri = DocumentUriBuilder.buildUri("dev.seltadex.apps.anexplorer.shellstorage.documents", rootId);
                        ContentResolver cr = context.getContentResolver();
                        if (cr != null) {
                            // A null observer and false syncToNetwork notify every registered
                            // observer without requesting a sync.
                            cr.notifyChange(rootUri, null, false);
                        }
                        return;
                    }
                    callbackExecutor.execute(new ShellInitTask(callback, shellExecutor));
                    return;
                }
                ExecutorService executor2 = ShellExecutors.executor;
                executor2.execute(new TaskRunnable2(8, callbackExecutor, callback));
            } catch (Throwable th) {
                Log.e("RootHelper", "Failed to initialize root shell: " + th.getMessage());
            }
        } else {
            try {
                // In the non-root path, nothing is done if a session shell already exists;
                // exceptions count as no shell.
                if ((ShellCommand) ShellSession.session.getSharedInstance().shell != null) {
                    return;
                }
            } catch (Throwable ignored) {
            }
            try {
                if ((ShellCommand) ShellSession.session.getSharedInstance().shell != null) {
                    return;
                }
            } catch (Throwable ignored3) {
            }
            try {
                CoroutineContext context = Dispatchers.context;
                CoroutineScope scope = ThemeAndFontUtils.createCoroutineScope(IoDispatcher.instance);
                // Launches ShellRefreshJob in a new scope on the IO dispatcher; any failure is
                // only logged under the "AdbHelper" tag.
                BuildersKt.launch(scope, null, null, new ShellRefreshJob(2, null, 0), 3);
            } catch (Throwable th2) {
                Log.e("AdbHelper", "Failed to initialize ADB helper");
            }
        }
    }
}
