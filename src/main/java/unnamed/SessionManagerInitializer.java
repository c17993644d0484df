/*
 * As a Callable, creates the one shared SessionContext the first time it runs, so it can run on an
 * executor. Later calls return the same instance.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class SessionManagerInitializer implements Callable {

    public final Context context;

    public final SessionOptions options;

    public final ProviderLoader providerLoader;

    public final PreferenceStore preferenceStore;

    public final ApiClient apiClient;

    public SessionManagerInitializer(Context context, SessionOptions options, ProviderLoader providerLoader, PreferenceStore preferenceStore, ApiClient apiClient) {
        this.context = context;
        this.options = options;
        this.providerLoader = providerLoader;
        this.preferenceStore = preferenceStore;
        this.apiClient = apiClient;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        SessionOptions options = this.options;
        ProviderLoader providerLoader = this.providerLoader;
        PreferenceStore preferenceStore = this.preferenceStore;
        ApiClient apiClient = this.apiClient;
        // The null check and the creation both happen under SessionContext.lock, so concurrent
        // calls build one instance. The additional session providers are loaded only when that
        // instance is built.
        synchronized (SessionContext.lock) {
            if (SessionContext.instance == null) {
                SessionContext.instance = new SessionContext(context, options, providerLoader.getAdditionalSessionProviders(context), preferenceStore, apiClient);
            }
        }
        // Read after the lock is released, so it returns the instance set by whichever call
        // created it.
        return SessionContext.instance;
    }
}
