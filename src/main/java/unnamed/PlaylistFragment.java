/*
 * Shows the playback queue as a list and mirrors it from a MediaController. onActivityCreated
 * seeds the adapter from the application-wide playlist and launches a lifecycle-scoped block.
 * onStart launches a coroutine on an IO scope while no controller is held, and onStop detaches the
 * listener and releases the controller future. syncQueue copies the controller's items into the
 * adapter, and updateEmptyState sets the empty text from the adapter's size. Menu items and
 * floating actions both go through handleMenuAction.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaController;

import com.google.common.util.concurrent.ListenableFuture;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;
import dev.seltadex.apps.anexplorer.ui.FloatingActionsMenu;
import dev.seltadex.apps.anexplorer.ui.RecyclerViewPlus;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class PlaylistFragment extends BaseListFragment implements FabActionListener {
    public FloatingActionsMenu fabMenu;
    /**
     * Runs on the IO dispatcher with its own Job. onDestroy cancels it, which also cancels
     * anything launched from onStart.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            Dispatchers.getIO().plus(
                    JobKt.Job(null)
            )
    );
    public PlaylistAdapter adapter;
    /**
     * The data source is created on the first getValue call, which happens in onActivityCreated.
     */
    public final Lazy lazyDataSource = LazyKt.lazy(new FragmentLambda(29, this));
    public MediaController mediaController;
    /**
     * Kept so onStop can release it. It is cleared together with mediaController.
     */
    public ListenableFuture<MediaController> playerCallback;
    public final PlaylistControllerListener controllerListener = new PlaylistControllerListener(this);

    @Override
    public final boolean onFabActionSelected(FabAction action) {
        handleMenuAction(action.id);
        CollapsibleMenu fabActions = fabMenu;
        if(fabActions !=null){
            fabActions.collapse();
        }
        return false;
    }

    @Override
    public final boolean onMenuItemClicked(MenuItem menuItem) {
        handleMenuAction(menuItem.getItemId());
        return false;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // The network-stream item is shown only while the feature flag is inactive, which is the
        // opposite of the floating-menu visibility set in onViewCreated.
        boolean nas = !FeatureFlags.INSTANCE.isActive();
        CoroutineHelpers.setMenuItemVisible(menu.findItem(R.id.menu_network_stream), nas);
    }

    public final void handleMenuAction(int action) {
        // The controller is cleared first, then the adapter's items. The removal is reported as
        // one range, so 5 items give notifyItemRangeRemoved(0, 5). Without a controller, the
        // adapter is left untouched but the event is still logged.
        if (action == R.id.action_clear_queue) {
            if (mediaController != null) {
                mediaController.clearMediaItems();
                if(adapter != null){
                    ArrayList items = adapter.items;
                    int size = items.size();
                    if(size > 0){
                        items.clear();
                        adapter.notifyItemRangeRemoved(0, size);
                    }
                }
                updateEmptyState();
            }
            updateEmptyState();
            AppInstance.logEvent("clear_playlist");
        } else if(action == R.id.menu_network_stream){
            FragmentActivity activity = getActivity();
            if(activity != null) {
                MediaHelper.showNetworkStreamDialog(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getContext().getString(R.string.empty));
        setListShown(true);
        PlaylistAdapter newAdapter = new PlaylistAdapter();
        // A new adapter starts empty, so the insert is reported at oldSize 0 with the queue's size
        // as the count.
        Collection queue = DocumentsApplication.instance.playlist;
        if (queue != null && !queue.isEmpty()) {
            ArrayList items = newAdapter.items;
            int oldSize = items.size();
            items.addAll(queue);
            int newItems = queue.size();
            newAdapter.notifyItemRangeInserted(oldSize, newItems);
        }
        // The data source and the back-reference are set before the adapter is attached to the
        // list.
        newAdapter.dataSource = (PlaylistDataSource) lazyDataSource.getValue();
        newAdapter.fragment = this;
        adapter = newAdapter;
        setListAdapter(newAdapter);
        updateEmptyState();
        CoroutineLauncher.launch(ActivityOptionsFactory.getLifecycleScope(this), null, null, new FragmentSuspendBlock(this, null, 12), 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // These getClass calls throw if menu or inflater is null, before any inflation happens.
        menu.getClass();
        inflater.getClass();
        inflateMenu(inflater, R.menu.playlist, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(scope, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Launches only while no controller is held. Because onStop nulls the field, each restart
        // launches again. The values 100L and false are passed through to SeekCoroutine.
        if (mediaController == null && mediaController == null) {
            CoroutineLauncher.launch(scope, null, null, new SeekCoroutine(100L, false, this, null, 1), 3);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When no controller is connected there is nothing to detach or release.
        if(mediaController == null) {
            return;
        }
        // The listener is removed before the future is released. Both fields are then nulled so
        // the check in onStart sees no controller.
        mediaController.removeListener(controllerListener);
        ListenableFuture<MediaController> callback = playerCallback;
        if (callback != null) {
            MediaController.releaseFuture(callback);
        }
        playerCallback = null;
        mediaController = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        // The list is ensured before its view is cast and configured below.
        ensureList();
        fabMenu = view.findViewById(R.id.fabs);
        // The fabs view may be absent, so each step is guarded.
        if(fabMenu != null) {
            fabMenu.setOnActionSelectedListener(this);
        }
        if(fabMenu != null) {
            fabMenu.setVisibility(FeatureFlags.INSTANCE.isActive() ? View.VISIBLE : View.GONE);
        }
        if(fabMenu != null) {
            fabMenu.inflateMenu(R.menu.fab_playlist);
        }
        // Tags the root view with the fragment's name under the clarity_fragment_tag id.
        view.setTag(com.microsoft.clarity.R.id.clarity_fragment_tag, "PlaylistFragment");
        // A grid preference maps to list type 1, and anything else maps to 0.
        int type = SettingsActivity.Companion.isGridPreferred() ? 1 : 0;
        ((RecyclerViewPlus)getListView()).setType(type);
    }

    /**
     * Refreshes the list from the controller's queue. Returns early when no controller is
     * connected.
     */
    public final void syncQueue() {
        if (mediaController == null) {
            return;
        }
        // Builds a fresh snapshot by reading every index from 0 to count-1, so a count of 3 reads
        // items 0, 1 and 2. The field is re-read and null-checked on each pass.
        ArrayList items = new ArrayList();
        MediaController controller = mediaController;
        if (controller == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("mediaController");
            throw null;
        }
        int count = controller.getMediaItemCount();

        for(int index = 0; index < count ; ++index) {
            MediaController current = this.mediaController;
            if (current == null) {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("mediaController");
                throw null;
            } else {
                MediaItem item = current.getMediaItemAt(index);
                item.getClass();
                items.add(item);
            }
        }

        PlaylistAdapter adapter = this.adapter;
        if (adapter != null) {
            // submitList hands the whole snapshot to the adapter in place of the item-by-item
            // range notifications used elsewhere.
            adapter.submitList(items);
        }
        updateEmptyState();
    }

    public final void updateEmptyState(){
        // Does nothing unless the activity is active. A missing adapter counts as 0 items and
        // shows the empty text, and any item clears it.
        if(ActivityStates.isActive(getActivity())){
            PlaylistAdapter adapter = this.adapter;
            int count = adapter != null ? adapter.items.size(): 0;
            if(count == 0){
                setEmptyText(getContext().getString(R.string.empty));
            } else {
                setEmptyText("");
            }
        }
    }
}
