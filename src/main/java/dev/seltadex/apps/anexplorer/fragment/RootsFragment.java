/*
 * Rebuilds the drawer's groups from RootsRepository when the fragment starts and whenever
 * ACTION_ROOTS_CHANGED arrives while it is started. The receiver lives from onStart to onStop, so
 * changes made while stopped are picked up by the showRoots of the next onStart. showRoots sorts
 * each root into one of seven lists and wraps the non-empty ones in RootGroups in a fixed order.
 * It then replaces the adapter's groups and expands them all. A child click hands its root to the
 * host DocumentsActivity.
 */
package dev.seltadex.apps.anexplorer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ActivityStates;
import unnamed.BaseFragment;
import unnamed.RootGroup;
import unnamed.RootInfo;
import unnamed.RootItem;
import unnamed.RootsExpandableAdapter;
import unnamed.RootsRepository;

/** The roots drawer: the roots grouped by kind; picking one shows its folder or its screen. */
public class RootsFragment extends BaseFragment {
    public ExpandableListView mList;
    public RootsExpandableAdapter mAdapter;

    private final BroadcastReceiver rootsChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRoots();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roots, container, false);
        // The layout must hold an ExpandableListView with the id android.R.id.list, or the
        // setAdapter call below fails.
        mList = view.findViewById(android.R.id.list);
        mAdapter = new RootsExpandableAdapter();
        mList.setAdapter(mAdapter);
        // Returning true marks the click as handled. The cast requires the host to be a
        // DocumentsActivity.
        mList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            RootItem item = (RootItem) mAdapter.getChild(groupPosition, childPosition);
            ((DocumentsActivity) requireActivity()).onRootPicked(item.root);
            return true;
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With RECEIVER_NOT_EXPORTED, only broadcasts from the app itself reach the receiver. Each
        // onStart registers it once, matched by the unregister in onStop.
        ContextCompat.registerReceiver(requireContext(), rootsChangedReceiver,
                new IntentFilter(RootsRepository.ACTION_ROOTS_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Broadcasts sent while stopped were not received, so the list is rebuilt here.
        showRoots();
    }

    @Override
    public void onStop() {
        requireContext().unregisterReceiver(rootsChangedReceiver);
        super.onStop();
    }

    private void showRoots() {
        DocumentsApplication application = (DocumentsApplication) requireContext().getApplicationContext();
        RootsRepository repository = application.rootsRepository.getValue();
        Collection<RootInfo> roots = repository.getAll();
        ArrayList<RootItem> storage = new ArrayList<>();
        ArrayList<RootItem> library = new ArrayList<>();
        ArrayList<RootItem> network = new ArrayList<>();
        ArrayList<RootItem> cloud = new ArrayList<>();
        ArrayList<RootItem> transfer = new ArrayList<>();
        ArrayList<RootItem> system = new ArrayList<>();
        ArrayList<RootItem> pro = new ArrayList<>();
        // The branches are tried in order and a root joins only the first one it matches. A root
        // matching none gets no item and is not shown.
        for (RootInfo root : roots) {
            // The Wi-Fi share folder is a folder of local storage, listed with the transfer roots.
            if (root == repository.receiveRoot) {
                transfer.add(new RootItem(root));
            } else if (root.isHomeRoot()) {
                // The home root goes to the front of storage, while other storage roots keep the
                // repository's order behind it.
                storage.add(0, new RootItem(root));
            } else if (root.isStorageRoot()) {
                storage.add(new RootItem(root));
            } else if (root.isRecents() || root == repository.playlistRoot || root == repository.cleanRoot) {
                library.add(new RootItem(root));
            } else if ("network_connections".equals(root.rootId)) {
                network.add(new RootItem(root));
            } else if ("cloud_connections".equals(root.rootId)) {
                cloud.add(new RootItem(root));
            } else if (root.isTransfer() || root == repository.shareRoot && ActivityStates.hasWifiFeature()) {
                transfer.add(new RootItem(root));
            } else if (root == repository.settingsRoot || root == repository.storageRoot || root == repository.documentsRoot) {
                system.add(new RootItem(root));
            } else if (root == repository.proRoot) {
                pro.add(new RootItem(root));
            }
        }
        // The order of these calls is the drawer's order of groups. An empty category adds no
        // group, so the later groups move up.
        ArrayList<RootGroup> groups = new ArrayList<>();
        addGroup(groups, storage, R.string.category_storage);
        addGroup(groups, library, R.string.category_library);
        addGroup(groups, network, R.string.category_network_connections);
        addGroup(groups, cloud, R.string.category_cloud_connections);
        addGroup(groups, transfer, R.string.category_transfer);
        addGroup(groups, system, R.string.root_system);
        addGroup(groups, pro, R.string.app_pro);
        // The adapter's own list is cleared and refilled, then redrawn, so no stale group stays
        // after a root disappears.
        mAdapter.groups.clear();
        mAdapter.groups.addAll(groups);
        mAdapter.notifyDataSetChanged();
        // Every group is expanded again after each rebuild, so a group the user collapsed opens
        // again on the next change.
        for (int i = 0; i < groups.size(); i++) {
            mList.expandGroup(i);
        }
    }

    private static void addGroup(ArrayList<RootGroup> groups, ArrayList<RootItem> roots, int titleRes) {
        // An empty category would show a header with no children, so it is skipped.
        if (!roots.isEmpty()) {
            groups.add(new RootGroup(roots, titleRes));
        }
    }
}
