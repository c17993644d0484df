/*
 * Runnable that does one of two application startup jobs, chosen by type. Type 0 refreshes storage
 * and extra roots in the RootsRepository and fills in its fixed roots and the receive root. It
 * then starts a reload and an update task in the background, and sends the distinct authorities
 * found in the roots cache to RootsRepository.updateAuthorities. Any other type runs
 * AppInitializer.initialize with false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.util.ArrayList;
import java.util.Iterator;

public final class RootsLoader implements Runnable {
    public final int type;
    public final DocumentsApplication application;

    public RootsLoader(DocumentsApplication documentsApplication, int type) {
        this.type = type;
        this.application = documentsApplication;
    }

    @Override
    public final void run() {
        int type = this.type;
        DocumentsApplication application = this.application;
        switch (type) {
            case 0:
                {
                    AppServices services = DocumentsApplication.services;
                    RootsRepository repository = application.rootsRepository.getValue();
                    // Runs before the fixed roots are set up. refreshExtraRoots runs later,
                    // between recents and playlist.
                    repository.refreshStorageRoots();
                    RootInfo networkRoot = repository.networkRoot;
                    // Each fixed root follows the same pattern: authority, id, icon, flags,
                    // localized title and availableBytes are assigned, and deriveFields is called
                    // last so it works from the values just set.
                    networkRoot.authority = null;
                    networkRoot.rootId = "network_connections";
                    networkRoot.icon = R.drawable.ic_root_network;
                    networkRoot.flags = 2;
                    Context context = repository.context;
                    networkRoot.title = ResourceUtils.getString(context, R.string.root_network_connections);
                    networkRoot.availableBytes = -1L;
                    networkRoot.deriveFields();
                    RootInfo cloudRoot = repository.cloudRoot;
                    cloudRoot.authority = null;
                    cloudRoot.rootId = "cloud_connections";
                    cloudRoot.icon = R.drawable.ic_root_cloud;
                    cloudRoot.flags = 2;
                    cloudRoot.title = ResourceUtils.getString(context, R.string.root_cloud_connections);
                    cloudRoot.availableBytes = -1L;
                    cloudRoot.deriveFields();
                    RootInfo recentsRoot = repository.recentsRoot;
                    // Unlike the other fixed roots, recents carries a provider authority and its
                    // own flags value.
                    recentsRoot.authority = "dev.seltadex.apps.anexplorer.recents";
                    recentsRoot.rootId = "recents";
                    recentsRoot.icon = R.drawable.ic_root_recent;
                    recentsRoot.flags = 67108882;
                    recentsRoot.title = ResourceUtils.getString(context, R.string.root_recent);
                    recentsRoot.availableBytes = -1L;
                    recentsRoot.deriveFields();
                    repository.refreshExtraRoots();
                    RootInfo playlistRoot = repository.playlistRoot;
                    playlistRoot.authority = null;
                    playlistRoot.rootId = "playlist";
                    playlistRoot.icon = R.drawable.ic_root_playlist;
                    playlistRoot.flags = 2;
                    playlistRoot.title = ResourceUtils.getString(context, R.string.root_playlist);
                    playlistRoot.availableBytes = -1L;
                    playlistRoot.deriveFields();
                    RootInfo cleanRoot = repository.cleanRoot;
                    cleanRoot.authority = null;
                    cleanRoot.rootId = "clean";
                    cleanRoot.icon = R.drawable.ic_clean;
                    cleanRoot.flags = 2;
                    cleanRoot.title = ResourceUtils.getString(context, R.string.root_clean);
                    cleanRoot.availableBytes = -1L;
                    cleanRoot.deriveFields();
                    // The pro root reuses its size fields for the trial. summary and
                    // availableBytes hold the days left, and totalBytes holds the total trial
                    // length.
                    RootInfo proRoot = repository.proRoot;
                    proRoot.authority = null;
                    proRoot.rootId = "";
                    proRoot.icon = R.drawable.ic_premium;
                    proRoot.flags = 2;
                    proRoot.title = ResourceUtils.getString(context, R.string.app_pro);
                    // RemoteConfig.getInt is called with 7 for trail_period_days and with 0 for
                    // TRIAL_EXTENSION_DAYS. The trial length is the sum of the two results.
                    int trialDays = RemoteConfig.getInt(7, "trail_period_days");
                    int totalTrialDays = RemoteConfig.getInt(0, "TRIAL_EXTENSION_DAYS") + trialDays;
                    AppServices appServices = DocumentsApplication.services;
                    // Elapsed days use the absolute gap from first install, so an install time
                    // ahead of the clock still counts as elapsed.
                    long installTime = InstallInfo.firstInstallTime(appServices.getAppInfo());
                    // remaining trial days; 86400000 ms per day
                    proRoot.summary = ResourceUtils.getQuantityString(context, R.plurals.free_usage_details, R.string.trail_period_over,
                            Math.max(0, totalTrialDays - (int) (Math.abs(System.currentTimeMillis() - installTime) / 86400000L)));
                    // The same remaining-days value is computed again, with fresh reads, for
                    // availableBytes. Example: with results 7 and 0 and a first install 3.5 days
                    // ago, integer division gives 3 elapsed days and 7 - 3 = 4 remain. After 10
                    // days, max(0, -3) gives 0.
                    int periodDays = RemoteConfig.getInt(7, "trail_period_days");
                    int totalDays = RemoteConfig.getInt(0, "TRIAL_EXTENSION_DAYS") + periodDays;
                    long firstInstall = InstallInfo.firstInstallTime(appServices.getAppInfo());
                    proRoot.availableBytes = Math.max(0, totalDays - (int) (Math.abs(System.currentTimeMillis() - firstInstall) / 86400000L));
                    int configuredDays = RemoteConfig.getInt(7, "trail_period_days");
                    // For example, 7 + 0 gives a total of 7 days.
                    proRoot.totalBytes = RemoteConfig.getInt(0, "TRIAL_EXTENSION_DAYS") + configuredDays;
                    proRoot.deriveFields();
                    // Fetched once and passed to getPrefixedString for the settings, storage and
                    // documents titles.
                    String systemTitle = ResourceUtils.getString(context, R.string.root_system);
                    RootInfo settingsRoot = repository.settingsRoot;
                    settingsRoot.authority = null;
                    settingsRoot.rootId = "settings";
                    settingsRoot.icon = R.drawable.ic_menu_settings;
                    settingsRoot.flags = 2;
                    settingsRoot.title = ResourceUtils.getPrefixedString(R.string.menu_settings, context, systemTitle);
                    settingsRoot.availableBytes = -1L;
                    settingsRoot.deriveFields();
                    RootInfo storageRoot = repository.storageRoot;
                    storageRoot.authority = null;
                    storageRoot.rootId = "storage";
                    storageRoot.icon = R.drawable.ic_analyze;
                    storageRoot.flags = 2;
                    storageRoot.title = ResourceUtils.getPrefixedString(R.string.category_storage, context, systemTitle);
                    storageRoot.availableBytes = -1L;
                    storageRoot.deriveFields();
                    RootInfo documentsRoot = repository.documentsRoot;
                    documentsRoot.authority = null;
                    documentsRoot.rootId = "documents";
                    documentsRoot.icon = R.drawable.ic_folder_options;
                    documentsRoot.flags = 2;
                    documentsRoot.title = ResourceUtils.getPrefixedString(R.string.root_files, context, systemTitle);
                    documentsRoot.availableBytes = -1L;
                    documentsRoot.deriveFields();
                    RootInfo connectedRoot = repository.connectedRoot;
                    connectedRoot.authority = null;
                    connectedRoot.rootId = "connected";
                    connectedRoot.icon = R.drawable.ic_folder_options;
                    connectedRoot.flags = 2;
                    connectedRoot.title = ResourceUtils.getString(context, R.string.storage_analysing_connected);
                    connectedRoot.availableBytes = -1L;
                    // Apart from the pro root, this is the only fixed root given a totalBytes.
                    connectedRoot.totalBytes = 5000L;
                    connectedRoot.deriveFields();
                    RootInfo transferRoot = repository.transferRoot;
                    transferRoot.authority = null;
                    transferRoot.rootId = "transfer";
                    transferRoot.icon = R.drawable.ic_root_transfer;
                    transferRoot.flags = 2;
                    transferRoot.title = ResourceUtils.getString(context, R.string.root_web_transfer);
                    transferRoot.availableBytes = -1L;
                    transferRoot.deriveFields();
                    RootInfo shareRoot = repository.shareRoot;
                    shareRoot.authority = null;
                    shareRoot.rootId = "share";
                    // The transfer and share roots use the same icon but have different ids and
                    // titles.
                    shareRoot.icon = R.drawable.ic_root_transfer;
                    shareRoot.flags = 2;
                    shareRoot.title = ResourceUtils.getString(context, R.string.root_transfer);
                    shareRoot.availableBytes = -1L;
                    shareRoot.deriveFields();
                    // The receive root comes from ReceiveService instead of being filled in here.
                    repository.receiveRoot = ReceiveService.receivedRoot(context);
                    int poolSize = SerialExecutors.poolSize;
                    // Both jobs start asynchronously, a reload on a new SerialExecutor and a
                    // RootsUpdateTask on the thread pool, so run does not wait for either.
                    new SerialExecutor().execute(repository::reload);
                    new RootsUpdateTask(repository, true, null).executeOnExecutor(TaskExecutors.THREAD_POOL, new Void[0]);
                    // The cache is read right away, not after the tasks above finish. ArraySet
                    // keeps each non-empty authority only once.
                    RootsCache rootsCache = AppServices.from(application).rootsCache;
                    ArraySet<String> authorities = new ArraySet<>(0);
                    Iterator iterator = rootsCache.getAll().iterator();
                    while (iterator.hasNext()) {
                        String authority = ((RootInfo) iterator.next()).authority;
                        if (!TextUtils.isEmpty(authority)) {
                            authorities.add(authority);
                        }
                    }
                    RootsRepository.updateAuthorities(application, new ArrayList<>(authorities).toArray(new String[0]));
                    return;
                }
            default:
                // Every type other than 0 lands here.
                AppInitializer.initialize(application, false);
                return;
        }
    }
}
