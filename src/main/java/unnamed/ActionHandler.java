/*
 * Routes many unrelated callbacks through one object that holds a single untyped delegate in
 * target; each method casts target to the type it needs, so an instance serves only the methods
 * that match what its constructor stored. The constructors pick the delegate: a type code, a raw
 * object, a keyset builder or a notification. The methods cover menu handling for several screens,
 * panel open and close for a window delegate, nested-scroll flings, a crash-report continuation, a
 * composite packet reader, crypto engine lookup, Messenger dispatch and window-insets padding.
 * Calling a method whose expected type differs from target throws ClassCastException.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.core.widget.NestedScrollView;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.ReceiveService;
import dev.seltadex.apps.anexplorer.share.TransferService;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.spec.SecretKeySpec;

public final class ActionHandler implements MenuItemCallback, FlingTarget, ParameterParser, PacketReader, InsetsListener, EngineFactory, FailureListener, MenuPresenterCallback {
    /**
     * Lazily built shared instance; volatile so that a thread reading it in getInstance without
     * the lock sees a fully constructed object.
     */
    public static volatile ActionHandler instance;
    public static final Object INSTANCE_LOCK = new Object();
    /**
     * Every method casts this to its own expected type, so whichever constructor ran decides which
     * methods can be called on this instance.
     */
    public Object target;

    public ActionHandler() {}

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. The shared instance
     * uses type 0, which falls to the default branch, so its target is an empty
     * CopyOnWriteArrayList that prependItem can use.
     */
    public static ActionHandler getInstance() {
        if (instance == null) {
            synchronized (ActionHandler.class) {
                if (instance == null) {
                    instance = new ActionHandler(0);
                }
            }
        }
        return instance;
    }

    /**
     * Code 18 stores a BackoffPolicy, 8 an ObserverRegistry and 29 a mutable state starting at
     * FALSE; any other code, such as 0 from getInstance, stores an empty CopyOnWriteArrayList.
     */
    public ActionHandler(int type) {
        switch (type) {
            case 18:
                target = new BackoffPolicy(5, 1f, false, 0);
                break;
            case 8:
                target = new ObserverRegistry();
                break;
            case 29:
                target = StateFlows.mutableOf(Boolean.FALSE);
                break;
            default:
                target = new CopyOnWriteArrayList();
        }
    }

    public ActionHandler(Object obj) {
        this.target = obj;
    }

    /**
     * A null keyset name is rejected before the context is used. A null preference file name
     * selects the default shared preferences; otherwise the named file is opened in private mode
     * (0). The target becomes the builder's reader as a DelayedTaskScheduler, which
     * getKeysetHandle later locks and reads.
     */
    public ActionHandler(KeysetManagerBuilder builder) {
        Context context = (Context) builder.context;
        String name = (String) builder.keysetName;
        String prefName = (String) builder.prefFileName;
        if (name == null) {
            Assertions.nullArgument("keysetName cannot be null");
            throw null;
        } else {
            Context appCtx = context.getApplicationContext();
            if (prefName == null) {
                PreferenceManager.getDefaultSharedPreferences(appCtx).edit();
            } else {
                android.content.SharedPreferences prefs = appCtx.getSharedPreferences(prefName, 0);
                prefs.edit();
            }
            target = (DelayedTaskScheduler) builder.reader;
        }
    }

    /**
     * Null is rejected, so target is never null for this constructor.
     */
    public ActionHandler(Notification notification) {
        if (notification != null) {
            this.target = notification;
        } else {
            throw null;
        }
    }

    /**
     * Target is an HttpRequestBuilder whose menuAction carries a kind, an owner and a list
     * position. Kind 0 is the connections list, 1 the file list roots, 8 the playlist, and any
     * other value the transfer list. Paths that break reach return true, including kind 1 when
     * there is no selection state. Any Throwable is rethrown through sneakyThrow, which lets the
     * checked exception from PendingIntent.send leave this method without a throws clause.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        try {
            MenuAction menuAction = (MenuAction) ((HttpRequestBuilder) target).menuAction;
            if (menuAction == null) return false;

            switch (menuAction.kind) {
                case 0: {
                    ConnectionsFragment fragment = (ConnectionsFragment) menuAction.owner;
                    int position = menuAction.position;
                    menuItem.getClass();
                    // Stops before any dialog or fragment is shown when ActivityStates reports the
                    // activity as not active.
                    if (!ActivityStates.isActive(fragment.getActivity())) {
                        return false;
                    }
                    ConnectionsAdapter connectionsAdapter = fragment.adapter;
                    if (connectionsAdapter == null) {
                        return false;
                    }
                    Cursor item = connectionsAdapter.getItem(position);
                    if (item == null) {
                        return false;
                    }

                    // The row id is the key passed to the delete listener and the edit dialog; the
                    // parsed connection from the same row supplies type and name.
                    int connectionId = RootInfo.getCursorInt(item, "_id");
                    ConnectionConfig connection = NetworkRepository.fromCursor(item);
                    int id = menuItem.getItemId();
                    // Only the edit and delete ids are handled; any other item id returns false.
                    if (id != R.id.menu_edit) {
                        if (id != R.id.menu_delete) {
                            return false;
                        }
                        // A connection of type "server" is refused with an error. Others get a
                        // non-cancelable confirmation, so only the buttons close it, and the
                        // positive button hands the row id to DeleteConnectionListener.
                        if (!ActivityOptionsFactory.areEqual(connection.type, "server")) {
                            AlertBuilder alert = new AlertBuilder(Objects.requireNonNull(fragment.requireActivity()));
                            alert.setMessage(R.string.message_delete_connections);
                            alert.setCancelable(false);
                            alert.params.iconId = R.drawable.ic_menu_delete;
                            alert.setPositiveButton(R.string.menu_delete, new DeleteConnectionListener(fragment, connectionId));
                            alert.setNegativeButton(R.string.cancel, null);
                            alert.show();
                            AppInstance.logEvent("connection_delete");
                        } else {
                            ActivityStates.showError(fragment.getActivity(), R.string.message_default_server_delete);
                        }
                    } else if (StringUtils.startsWith(connection.type, "cloud", false)) {
                        fragment.openCloudConnection(connection.name, connection.type);
                    } else if (!ActivityOptionsFactory.areEqual(connection.type, "server")) {
                        ActivityHost activity = fragment.hostActivity;
                        if (activity != null) {
                            int version = RuntimeInfo.version;
                            if (ActivityStates.isActive(activity)) {
                                FragmentManagerHost supportFragmentManager = activity.getSupportFragmentManager();
                                supportFragmentManager.getClass();
                                CreateConnectionFragment tj = new CreateConnectionFragment();
                                Bundle b = new Bundle();
                                b.putInt("connection_id", connectionId);
                                tj.setArguments(b);
                                tj.show(supportFragmentManager, "CreateConnectionFragment");
                                AppInstance.logEvent("connection_edit");
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    FileListAdapter fileListAdapter = (FileListAdapter) menuAction.owner;
                    int position1 = menuAction.position;
                    menuItem.getClass();
                    // Builds a one-element list with the root at that position, its authority read
                    // from the same cursor row, and lets the adapter handle the item with it.
                    ArrayList rootInfos = new ArrayList<>();
                    SelectionState selectionState = fileListAdapter.selectionState;
                    if (selectionState != null) {
                        Cursor item = selectionState.getItem(position1);
                        if (item == null) {
                            break;
                        }
                        String authority = RootInfo.getCursorString(item, "android:authority");
                        rootInfos.add(RootInfo.fromRootsCursor(item, authority));
                        return fileListAdapter.handleMenuItem(menuItem, rootInfos);
                    }
                    break;
                }
                case 8: {
                    PlaylistFragment playlistFragment = (PlaylistFragment) menuAction.owner;
                    int position2 = menuAction.position;
                    menuItem.getClass();
                    playlistFragment.getClass();
                    int id2 = menuItem.getItemId();
                    // Only action_delete is handled. The queue entry is removed only when a media
                    // controller exists and the item is found in the application's media queue; an
                    // index of -1 skips removal but still drops the item from the adapter.
                    if (id2 == R.id.action_delete) {
                        PlaylistAdapter playlistAdapter = playlistFragment.adapter;
                        if (playlistAdapter == null) {
                            return false;
                        }
                        MediaItem mediaItem = playlistAdapter.getItem(position2);
                        if (mediaItem == null) {
                            return false;
                        }
                        if (playlistFragment.mediaController != null) {
                            // The index is looked up by item in the shared queue rather than
                            // reusing position2, since the queue and the adapter are separate
                            // lists.
                            int indexOf = DocumentsApplication.instance.getMediaQueue().items.indexOf(mediaItem);
                            if (indexOf != -1) {
                                MediaController2 mediaController = playlistFragment.mediaController;
                                if (mediaController != null) {
                                    mediaController.removeMediaItem(indexOf);
                                } else {
                                    ActivityOptionsFactory.throwUninitialized("mediaController");
                                    throw null;
                                }
                            }
                            DiffingList diffingList = playlistFragment.adapter;
                            if (diffingList != null) {
                                diffingList.removeItem(mediaItem);
                            }
                            playlistFragment.updateViews();
                        }
                        playlistFragment.updateViews();
                        AppInstance.logEvent("delete_playlist_item");
                        break;
                    }
                    return false;
                }
                default: {
                    TransferFragment transferFragment = (TransferFragment) menuAction.owner;
                    int position3 = menuAction.position;
                    int counter = TransferFragment.counter;
                    menuItem.getClass();
                    if (!ActivityStates.isActive(transferFragment.getActivity())) {
                        return false;
                    }
                    int itemId = menuItem.getItemId();
                    // Only menu_cancel is handled. The cancel intent goes to TransferService for a
                    // Send transfer and to ReceiveService otherwise, carrying the peer id as the
                    // data path.
                    if (itemId == R.id.menu_cancel) {
                        TransferTask mAdapter = transferFragment.adapter;
                        if (mAdapter == null) {
                            return false;
                        }
                        TransferEntry item = mAdapter.getItem(position3);
                        if (item == null) {
                            return false;
                        }
                        Peer peer = item.peer;
                        if (peer == null) {
                            return false;
                        }
                        ActivityHost requireActivity = transferFragment.requireActivity();
                        requireActivity.getClass();
                        String str = peer.id;
                        TransferType service = item.direction;
                        str.getClass();
                        service.getClass();
                        Class cls = service == TransferType.Send ? TransferService.class : ReceiveService.class;
                        Intent intent = new Intent("dev.seltadex.apps.anexplorer.share.TRANSFER_CANCEL", null, requireActivity, cls)
                                .setData(new Uri.Builder().path(str).build());
                        int version = RuntimeInfo.version;
                        // Uses ServiceCompat when PreferenceUtils asks for it, otherwise
                        // PendingIntent.getService with request code 0; send fires the intent at
                        // once.
                        PendingIntent pendingIntent = PreferenceUtils.useCompatPendingIntent() ? ServiceCompat.createPendingIntent(requireActivity, intent) : PendingIntent.getService(requireActivity, 0, intent, 167772160);
                        pendingIntent.getClass();
                        pendingIntent.send();
                        break;
                    }
                    return false;
                }
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Target is a CompatWindowDelegate. The panel is found by the root menu, so closing a submenu
     * finds the panel that owns its root. For a submenu the panel is reported closed with the root
     * menu and then closed with true; for a top-level menu the caller's closing flag is passed on.
     * With no matching panel nothing happens.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean closing) {
        CompatWindowDelegate appCompatDelegate = (CompatWindowDelegate) target;
        MenuModel rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        MenuModel actualMenu = isSubMenu ? rootMenu : menu;
        PanelState panel = null;
        PanelState[] panels = appCompatDelegate.panels;
        // A null panels array is treated as zero panels, so the loop is skipped.
        int count = panels != null ? panels.length : 0;
        for (int i = 0; i < count; i++) {
            PanelState currentPanel = panels[i];
            if (currentPanel != null && currentPanel.menu == actualMenu) {
                panel = currentPanel;
                break;
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                appCompatDelegate.onPanelClosed(panel.featureId, panel, rootMenu);
                appCompatDelegate.closePanel(panel, true);
            } else {
                appCompatDelegate.closePanel(panel, closing);
            }
        }
    }

    /**
     * A zero velocity starts nothing and returns false. Otherwise the running fling is stopped
     * first and the velocity is truncated to int before it goes to the view, for example 1234.7
     * becomes 1234.
     */
    @Override
    public boolean startFling(float directionY) {
        if (directionY == 0.0f) return false;
        stopFling();
        ((NestedScrollView) target).j((int) directionY);
        return true;
    }

    @Override
    public float getScaledScrollFactor() {
        // The result is the view's factor with its sign flipped, for example 64 becomes -64.
        float factor = ((NestedScrollView) target).getVerticalScrollFactorCompat();
        return -factor;
    }

    /**
     * Continuation that receives app settings. With null settings it logs a warning and returns a
     * task already completed with null, sending nothing. Otherwise it starts both the
     * pending-report send and the report manager's send, and returns a task that completes when
     * both have.
     */
    @Override
    public Task then(Object event) {
        SettingsData settingsData = (SettingsData) event;
        CrashReportController controller = ((ReporterHolder) target).controller;
        if (settingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return ActivityOptionsFactory.forResult(null);
        } else {
            CrashReportState crashReportState = CrashReportController.sharedState;
            List tasks = Arrays.asList(new Task[] { controller.sendPendingReports(), controller.reportManager.sendReports(null, ((ReportSender) controller.worker.executor)) });
            return ActivityOptionsFactory.whenAll(tasks);
        }
    }

    @Override
    public void stopFling() {
        NestedScrollView nestedScrollView = (NestedScrollView) target;
        nestedScrollView.d.abortAnimation();
    }

    /**
     * Passes the failure straight to the ResultHolder held in target.
     */
    @Override
    public void onFailure(Exception e) {
        ResultHolder resultHolder = (ResultHolder) target;
        resultHolder.fail(e);
    }

    /**
     * Target must be a Context; null reports a missing dependency and returns null. The order of
     * steps follows the dependencies: contextHolder comes first, storeConfig needs it,
     * storeProvider needs storeConfig, the three builders share one SchedulerDependencies, and
     * runtimeProvider is built last from them. Each builder receives the same provider objects
     * from the registry, so they share one time source, backend and store.
     */
    public Registry buildComponents() {
        Context context = (Context) target;
        if (context != null) {
            Registry registry = new Registry();
            registry.timeSource = ValueHolderFactory.cached(ContextHolder.INSTANCE);
            registry.contextHolder = new ContextHolderImpl(context);
            registry.backendProvider = ValueHolderFactory.cached(new ConnectionFactory(0, registry.contextHolder, new ProducerHolder(9, registry.contextHolder)));
            ContextHolderImpl contextHolderImpl = registry.contextHolder;
            registry.storeConfig = new DelayedTaskScheduler(27, contextHolderImpl);
            ValueProvider provider1 = ValueHolderFactory.cached(new Producer(contextHolderImpl));
            registry.storeProvider = ValueHolderFactory.cached(new ProviderFactory(18, registry.storeConfig, provider1));
            ListenerHolder listenerHolder = new ListenerHolder(0);
            SchedulerDependencies schedulerDependencies = new SchedulerDependencies(registry.contextHolder, registry.storeProvider, listenerHolder, 13);
            HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(registry.timeSource, registry.backendProvider, schedulerDependencies, registry.storeProvider, registry.storeProvider, 6);
            NetworkBuilder networkBuilder = new NetworkBuilder(registry.contextHolder, registry.backendProvider, registry.storeProvider, schedulerDependencies, registry.timeSource, registry.storeProvider, registry.storeProvider, 3);
            HttpClient httpClient = new HttpClient(registry.timeSource, registry.storeProvider, schedulerDependencies, registry.storeProvider);
            registry.runtimeProvider = ValueHolderFactory.cached(new ComponentFactory(httpRequestBuilder, networkBuilder, httpClient));
            return registry;
        } else {
            ErrorReporter.missingDependency(Context.class.getCanonicalName(), " must be set");
            return null;
        }
    }

    public Primitive createAesPrimitive(byte[] key) {
        // A null key fails here with NullPointerException before any key object is built.
        key.getClass();
        if (!ActivityOptionsFactory.areEqual("RAW", "RAW")) {
            throw new IllegalStateException((KeyFormat.RAW + " is not supported").toString());
        }
        // The raw bytes are wrapped as an AES SecretKeySpec, and the Renderer in target turns that
        // key into the returned primitive.
        return (Primitive)((Renderer)target).invoke(new SecretKeySpec(key, "AES"));
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {

    }

    /**
     * Forwards the open only for a root menu when the delegate has an action bar and is not
     * destroyed; it returns true in every case.
     */
    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        CompatWindowDelegate appCompatDelegate = (CompatWindowDelegate) target;
        if (menu == menu.getRootMenu() && appCompatDelegate.hasActionBar) {
            Window.Callback callback = appCompatDelegate.window.getCallback();
            if (callback != null && !appCompatDelegate.isDestroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    /**
     * Composite check over the reader array in target: true as soon as any reader accepts the
     * input, false for an empty array.
     */
    @Override
    public boolean canRead(byte[] input) {
        PacketReader[] readers = (PacketReader[]) target;
        for (PacketReader reader : readers) {
            if (reader.canRead(input)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized on this and also on the scheduler, so reads through different handlers that
     * share one scheduler are serialized as well. The keyset is read from the scheduler's payload
     * and turned into a KeysetHandle.
     */
    public synchronized KeysetHandle getKeysetHandle() throws GeneralSecurityException {
        DelayedTaskScheduler scheduler = (DelayedTaskScheduler) target;
        synchronized (scheduler) {
            KeysetHandle keysetHandle = KeysetHandle.fromKeyset((KeysetSource) ((KeysetProvider) scheduler.payload).read());
            return keysetHandle;
        }
    }

    /**
     * Packs the media id and both option bundles into one Bundle. The item list is converted to a
     * parcelable list only when it is non-null, so a null list leaves that key absent. The message
     * goes to the Messenger in target, and a RemoteException from send propagates to the caller.
     */
    public void sendMediaItems(String str, List list, Bundle bundle, Bundle bundle2) throws RemoteException {
        Bundle data = new Bundle();
        data.putString("data_media_item_id", str);
        data.putBundle("data_options", bundle);
        data.putBundle("data_notify_children_changed_options", bundle2);
        if (list != null) {
            ArrayList itemsArray = BitslicedBase.toParcelableList(list, MediaBrowserCompat$MediaItem.CREATOR);
            data.putParcelableArrayList("data_media_item_list", itemsArray);
        }
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = 2;
        msg.setData(data);
        ((Messenger) target).send(msg);
    }

    public void prependItem(NullHandler handler) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) target;
        // Index 0 puts the new handler ahead of all earlier ones in iteration order.
        listeners.add(0, handler);
    }

    /**
     * The first reader whose canRead accepts the data parses it, so the array order decides which
     * one wins when several match. When none match, Assertions.invalidInput is called with the
     * message, and null is returned only if that call returns.
     */
    @Override
    public Payload read(byte[] data) throws PacketParseException, CodecException {
        PacketReader[] readers = (PacketReader[]) target;
        for (PacketReader reader : readers) {
            if (reader.canRead(data)) {
                return reader.read(data);
            }
        }
        Assertions.invalidInput("Unknown packet format received.");
        return null;
    }

    /**
     * Tries the named providers in order, skipping any that are not installed, and returns the
     * first engine obtained. Errors from those attempts are caught; if every attempt fails or no
     * provider is present, getEngine is called with a null provider and its exception propagates.
     */
    @Override
    public Object createEngine(String algorithm) {
        EngineWrapper engineWrapper = (EngineWrapper) target;
        String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> providers = new ArrayList<>();
        for (String name : providerNames) {
            Provider provider = Security.getProvider(name);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Exception firstError = null;
        for (Provider provider : providers) {
            try {
                return engineWrapper.getEngine(algorithm, provider);
            } catch (Exception error) {
                if (firstError == null) firstError = error;
            }
        }
        return (Object)engineWrapper.getEngine(algorithm, null);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Left, top and right insets are copied into the helper and padding is reapplied; the
        // bottom inset is not copied. The insets are returned unchanged, so they are not consumed.
        InsetsPaddingHelper paddingListener = (InsetsPaddingHelper) target;
        paddingListener.leftInset = insets.leftInset();
        paddingListener.topInset = insets.topInset();
        paddingListener.rightInset = insets.rightInset();
        paddingListener.applyPadding();
        return insets;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so no throws clause is needed; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
