package dev.seltadex.apps.anexplorer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.fragment.RootsFragment;
import dev.seltadex.apps.anexplorer.fragment.WebTransferFragment;
import dev.seltadex.apps.anexplorer.misc.Shared;
import dev.seltadex.apps.anexplorer.ui.DrawerLayoutHelper;
import dev.seltadex.apps.anexplorer.ui.ThemedSpeedDialView;

import unnamed.AdsVisibility;
import unnamed.AppServices;
import unnamed.JsonReaderOwner;
import unnamed.PreferenceManager2;
import unnamed.PreferenceUtils;
import unnamed.ProviderHolder2;
import unnamed.UpdateCheckTask;
import unnamed.UpdateRequest;
import unnamed.CleanMemoryFragment;
import unnamed.CloudConnectionsFragment;
import unnamed.FileOperationActivity;
import unnamed.NetworkConnectionsFragment;
import unnamed.RootInfo;
import unnamed.RootsRepository;
import unnamed.SearchState;
import unnamed.SystemAppLauncher;

/** The launcher activity: a toolbar over the directory container, with the roots drawer beside. */
public class DocumentsActivity extends FileOperationActivity {

    /** The toolbar's search: a submitted query lists the matches of the root shown in place of its folder. */
    public SearchState searchState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchState = new SearchState();
        searchState.activity = this;
        setContentView(R.layout.activity_documents);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        setupDrawer(toolbar);
        setupActions();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_roots, new RootsFragment()).commitNow();
            checkForUpdate();
            if (!openIntentRoot(getIntent())) {
                // The first screen lists the default root (the device's storage).
                RootInfo defaultRoot = AppServices.from(this).rootsCache.getDefaultRoot();
                if (defaultRoot != null) {
                    onRootPicked(defaultRoot);
                }
            }
        }
    }

    /**
     * Asks the update file the settings name ("update_url") for the newest version; a newer one
     * than this shows the update card. Without the setting the check stops before any request.
     */
    private void checkForUpdate() {
        int lastVersion = PreferenceManager2.getDefaultPreferences(this).getInt("update_version", 0);
        boolean showUpdates = PreferenceUtils.getBooleanPreference(this, "update_show", true);
        UpdateRequest updateRequest = new UpdateRequest(this);
        updateRequest.requestType = 6;
        updateRequest.url = PreferenceManager2.getDefaultPreferences(this).getString("update_url", null);
        JsonReaderOwner jsonReaderOwner = new JsonReaderOwner();
        jsonReaderOwner.target = this;
        jsonReaderOwner.versionCode = lastVersion;
        jsonReaderOwner.showUpdates = showUpdates;
        updateRequest.payload = jsonReaderOwner;
        new UpdateCheckTask(this, updateRequest.requestType, (String) updateRequest.url, new ProviderHolder2(2, updateRequest))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Rows of lists take the activated look while they have the focus. */
    public static final View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> view.setActivated(hasFocus);

    /** A pointer moving onto a row gives it the focus. */
    public static final View.OnHoverListener hoverListener = (view, event) -> {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            view.requestFocus();
        }
        return false;
    };

    private RootInfo mCurrentRoot;

    @Override
    public RootInfo getCurrentRoot() {
        return mCurrentRoot;
    }

    @Override
    public void setBinding(RootInfo root) {
        mCurrentRoot = root;
    }

    /**
     * Shows the root's top folder and closes the drawer. The web transfer, Wi-Fi share, playlist, clean
     * and connections roots open their own screens, the Pro and system roots other apps' screens; the storage and
     * connected roots open nothing yet.
     */
    public void onRootPicked(RootInfo root) {
        RootsRepository roots = ((DocumentsApplication) getApplication()).rootsRepository.getValue();
        if (root == roots.proRoot || root == roots.settingsRoot || root == roots.documentsRoot) {
            // The Pro root opens the purchase screen (its summary tells the trial days left); the
            // system roots open the system's settings and its files app.
            if (root == roots.proRoot) {
                AdsVisibility.openPurchase(this);
            } else if (root == roots.settingsRoot) {
                SystemAppLauncher.openSettings(this);
            } else {
                SystemAppLauncher.launchFileManager(this);
            }
            closeRootsDrawer();
            return;
        }
        if (root.isTransfer()) {
            showTransfer(root);
            return;
        }
        if (root.authority == null && "share".equals(root.rootId)) {
            showScreen(root, new unnamed.TransferFragment(), "TransferFragment");
            return;
        }
        if ("playlist".equals(root.rootId)) {
            showScreen(root, new unnamed.PlaylistFragment(), "PlaylistFragment");
            return;
        }
        if ("clean".equals(root.rootId)) {
            showScreen(root, new CleanMemoryFragment(), "CleanMemoryFragment");
            return;
        }
        if ("network_connections".equals(root.rootId)) {
            showScreen(root, new NetworkConnectionsFragment(), "NetworkConnectionsFragment");
            return;
        }
        if ("cloud_connections".equals(root.rootId)) {
            showScreen(root, new CloudConnectionsFragment(), "CloudConnectionsFragment");
            return;
        }
        // The Recent root lists the documents opened last: the children of its root at the recents provider.
        String documentId = root.isRecents() ? root.rootId : root.documentId;
        if (root.authority == null || documentId == null) {
            return;
        }
        mCurrentRoot = root;
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_directory, DirectoryFragment.newInstance(root.authority, documentId))
                .commitNow();
        setTitle(root.title);
        closeRootsDrawer();
    }

    /** Opens a folder below the one shown; Back returns to it. */
    public void openDirectory(String authority, String documentId) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_directory, DirectoryFragment.newInstance(authority, documentId))
                .addToBackStack(documentId)
                .commit();
    }

    /** Lists the folder shown again: the search's matches while a query is submitted, else its files. */
    public void refreshDirectory(int type) {
        DirectoryFragment directory = getCurrentDirectory();
        if (directory != null) {
            directory.load();
        }
    }

    /** The toolbar names the root shown. */
    public void updateActionBar() {
        if (mCurrentRoot != null) {
            setTitle(mCurrentRoot.title);
        }
    }

    /** The folder shown, or null before a root is picked. */
    public DirectoryFragment getCurrentDirectory() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_directory);
        return fragment instanceof DirectoryFragment ? (DirectoryFragment) fragment : null;
    }

    /** The toolbar's navigation button opens the roots drawer. */
    private void setupDrawer(Toolbar toolbar) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        mDrawerHelper = new DrawerLayoutHelper(drawer);
    }

    private DrawerLayoutHelper mDrawerHelper;

    /** Closes the roots drawer where it is open. */
    private void closeRootsDrawer() {
        View roots = findViewById(R.id.container_roots);
        if (mDrawerHelper.isDrawerOpen(roots)) {
            mDrawerHelper.closeDrawer(roots);
        }
    }

    /**
     * The speed-dial button's actions are the commands of the options menu: a picked action runs
     * the menu item of its id, and the dial closes.
     */
    private void setupActions() {
        ThemedSpeedDialView actions = findViewById(R.id.fabs);
        actions.inflate(R.menu.fab_documents);
        actions.setOnActionSelectedListener(actionItem -> {
            this.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(actionItem.getId(), 0);
            actions.close();
            return true;
        });
    }

    /** Shows the web transfer screen for the transfer root and closes the drawer. */
    private void showTransfer(RootInfo root) {
        Bundle args = new Bundle();
        args.putParcelable(Shared.EXTRA_ROOT, root);
        WebTransferFragment fragment = new WebTransferFragment();
        fragment.setArguments(args);
        showScreen(root, fragment, null);
    }

    /** A root's own screen (the saved connections, the playback queue, the storage cards), in place of a folder. */
    private void showScreen(RootInfo root, Fragment fragment, String tag) {
        mCurrentRoot = root;
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_directory, fragment, tag)
                .commitNow();
        setTitle(root.title);
        closeRootsDrawer();
    }

    /** While a job runs, the toolbar says so under its title. */
    @Override
    public void setLoading(boolean loading) {
        this.<Toolbar>findViewById(R.id.toolbar).setSubtitle(loading ? getString(R.string.loading) : null);
    }

    /**
     * A cloud sign-in's redirect comes back here, to the cloud accounts screen that started it;
     * a notification hands its root to this screen (as at launch, or to the screen already shown).
     */
    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CloudConnectionsFragment");
        if (intent.getData() != null && fragment instanceof CloudConnectionsFragment) {
            ((CloudConnectionsFragment) fragment).onAuthResult(intent);
        }
        openIntentRoot(intent);
    }

    /** Opens the root a notification hands over; false where the intent holds none. */
    private boolean openIntentRoot(android.content.Intent intent) {
        RootInfo root = intent != null ? intent.getParcelableExtra(Shared.EXTRA_ROOT) : null;
        if (root != null) {
            onRootPicked(root);
        }
        return root != null;
    }

    /** A job's progress shows as the loading line under the title. */
    @Override
    public void setProgressVisible(boolean visible) {
        setLoading(visible);
    }
}
