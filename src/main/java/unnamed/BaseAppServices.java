/*
 * Base service whose construction sets up process-wide state for the web UI. initialize replaces
 * the global WebUIConfig and the registry's current WebFileIndex, each under its own lock, creates
 * a MultiRoleHolder network client, sets the shared favicon path and empties the thumbnail cache.
 * It then chooses socketProvider: an SSL server socket factory when
 * DocumentsApplication.sslEnabled is set, otherwise DefaultTransform(29).
 */
package unnamed;

import android.content.Context;
import android.util.LruCache;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.ArrayList;
import java.util.Objects;

import javax.net.ssl.SSLServerSocketFactory;

public abstract class BaseAppServices extends BaseService {
    /**
     * Static and shared by every instance; empty until the first initialize call, then overwritten
     * by each later one.
     */
    public static String faviconPath;
    public WebFileIndex fileIndex;
    public MultiRoleHolder networkClient;
    public final boolean enabled;
    public final String connectBaseUrl;

    static {
        BaseService.setup();
        new ArrayList<>();
        faviconPath = "";
    }

    public BaseAppServices(int i, Context context, ArrayList list) {
        super(i);
        enabled = true;
        connectBaseUrl = "https://connect.example";
        initialize(context, list);
    }

    public final void initialize(Context context, ArrayList list) {
        WebUIConfigCompanion companion = WebUIConfig.companion;
        Context applicationContext = context.getApplicationContext();
        synchronized (companion) {
            WebUIConfig.instance = new WebUIConfig(Objects.requireNonNull(applicationContext));
        }

        Context applicationContext2 = context.getApplicationContext();
        WebFileIndex webFileIndex;
        synchronized (FileIndexRegistry.lock) {
            // The new index becomes both the registry's current one and this service's own, so
            // both refer to the same object.
            webFileIndex = FileIndexRegistry.current = new WebFileIndex(Objects.requireNonNull(applicationContext2), list);
        }
        this.fileIndex = webFileIndex;

        this.networkClient = new MultiRoleHolder(context, ResultUtils.wrap(DefaultEntry.INSTANCE));

        faviconPath = ResourceHelper.withQuery("/favicon.png", "type", "thumbnailslogo");

        LruCache lruCache = DocumentsApplication.thumbnailsCache;
        // Cached thumbnails are dropped only when the cache exists; a null cache is skipped.
        if (lruCache != null) {
            lruCache.evictAll();
        }
        // Secure mode serves through the SSL server socket factory, otherwise the plain default.
        if (DocumentsApplication.sslEnabled) {
            try {
                AppInstance appInstance = DocumentsApplication.appInstance;
                AppInstance.prepare();
                SSLServerSocketFactory serverSocketFactory = SslSupport.getContext().getServerSocketFactory();
                ResourceHolder holder = new ResourceHolder();
                holder.value = serverSocketFactory;
                socketProvider = holder;
            } catch (Throwable th) {
                // Failures are logged without rethrowing, so construction still completes and
                // socketProvider keeps whatever value it had before.
                ErrorLogger.logError(th, false);
            }
        } else {
            try {
                socketProvider = new DefaultTransform(29);
            } catch (Throwable th2) {
                ErrorLogger.logError(th2, false);
            }
        }
    }
}
