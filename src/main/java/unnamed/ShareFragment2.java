/*
 * Runs the share screen that sends the files passed in its arguments to a peer found by network
 * service discovery. onCreate builds the helpers and reads the file type and URIs, and bindViews
 * keeps the URIs that give a valid FileSender and fills the list, summary and buttons. Each
 * onResume registers three receivers and, once ensurePermissions reports nothing outstanding,
 * startDiscovery begins DNS-SD browsing through the ServerImpl held by connectivityManager.
 * onPause stops browsing and unregisters the same receivers. Device rows live in the adapter's
 * map, and selectDevice and resetWithError move the adapter's active id and the Send button's
 * enabled state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentActivity;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.PermissionActivity;
import dev.seltadex.apps.anexplorer.share.airdrop.AirDropWlanController;
import dev.seltadex.apps.anexplorer.ui.RecyclerViewPlus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ShareFragment2 extends BaseFragment {
    public final ArrayMap pendingTransfers = new ArrayMap();
    public ShareAdapter adapter;
    public SharedCacheHolder2 connectivityManager;
    public PurchaseManager connectivityHelper;
    public WakeLockHelper wakeLock;
    /**
     * Set while a permission or network prompt is in flight. ensurePermissions returns true at
     * once while it is set, and onActivityResult for request 1 clears it.
     */
    public boolean permissionRequested;
    public boolean discoveryStarted;
    public boolean useNetworkCallback;
    /**
     * Gates startDiscovery. onCreate sets it to the opposite of useNetworkCallback, so with the
     * flag on it starts false.
     */
    public boolean discoveryPending;
    public String selectedId;
    public String fileType;
    public ArrayList fileUris;
    /**
     * selectedFiles and selectedItems are filled together in bindViews, so index i in one matches
     * index i in the other.
     */
    public final ArrayList selectedFiles = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
    /**
     * Registered in ensurePermissions and unregistered in onDestroy, and only on the
     * useNetworkCallback path, unlike the three receivers paired in onResume and onPause.
     */
    public final ActionFilterReceiver connectionChangedReceiver = new ActionFilterReceiver(this, CONNECTION_ACTIONS, 0);
    public final DispatchingReceiver connectionReceiver = new DispatchingReceiver(3, this);
    public final ActionReceiver2 transferReceiver = new ActionReceiver2(1, this);
    public final ActionFilterReceiver transferStatusReceiver = new ActionFilterReceiver(this, new String[]{"EXTRA_TRANSFER_STATUS_UPDATED"}, 1);
    /**
     * Maps a device identifier to its DiscoveredDevice. resetWithError stores null under an
     * identifier, after which refreshDevice for it does nothing.
     */
    public final ArrayMap devicesById = new ArrayMap();
    public View discoveringView;
    public View sendButton;

    private static final String[] CONNECTION_ACTIONS = new String[]{
            "dev.seltadex.apps.anexplorer.action.CONNECTION_CHANGED_ACTION"
    };

    public ShareFragment2() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = this.requireActivity();
        this.wakeLock = new WakeLockHelper(activity, "ShareFragment");
        Context applicationContext = activity.getApplicationContext();
        // Calling getClass() makes a null context fail at once with a NullPointerException, and
        // the same idiom recurs throughout.
        applicationContext.getClass();
        this.connectivityManager = SharedCacheHolder2.create(applicationContext);
        this.useNetworkCallback = FeatureFlags.instance.isEnabled();
        this.discoveryPending = !this.useNetworkCallback;
        this.connectivityHelper = new PurchaseManager(activity);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.fileType = arguments.getString("arg_type");
            // From API 34 the typed BundleCompat lookup is used, and earlier releases use the
            // untyped getParcelableArrayList.
            this.fileUris = Build.VERSION.SDK_INT >= 34 ? BundleCompat.getParcelableArrayList(arguments, "arg_uris", Uri.class) : arguments.getParcelableArrayList("arg_uris");
        }
    }

    @Override
    public final void bindViews(View view) {
        view.getClass();
        // viewType is 1 when the flag is off and 0 when it is on. The adapter receives viewType !=
        // 0, so it gets true exactly when the flag is off.
        int viewType = !FeatureFlags.instance.isEnabled() ? 1 : 0;
        ShareAdapter adapter = this.adapter = new ShareAdapter(Objects.requireNonNull(this.requireContext()), viewType != 0);
        adapter.listener = this;
        RecyclerViewPlus recyclerView = (RecyclerViewPlus) view.findViewById(R.id.recyclerview);
        recyclerView.setType(viewType);
        recyclerView.setAdapter(adapter);
        View send = view.findViewById(R.id.send);
        send.getClass();
        this.sendButton = send;
        send.setOnClickListener(new ClickHandler(this, 0));

        View shareResultButton = view.findViewById(R.id.action);
        shareResultButton.getClass();
        Button statsButton = (Button) shareResultButton;
        // The action button is always hidden on this screen.
        statsButton.setVisibility(View.GONE);

        View helpButton = (Button) view.findViewById(R.id.help);
        if (helpButton != null) {
            helpButton.setOnClickListener(new ClickHandler(this, 1));
        }

        View discovering = view.findViewById(R.id.progressBar);
        discovering.getClass();
        this.discoveringView = discovering;
        // The progress view starts visible, and resetWithError shows it again after a failure.
        discovering.setVisibility(View.VISIBLE);

        ArrayList uris = this.fileUris;
        if (uris != null) {
            Iterator iterator = uris.iterator();
            iterator.getClass();

            while(iterator.hasNext()) {
                Object next = iterator.next();
                next.getClass();
                Uri uri = (Uri)next;
                Context requireContext = this.requireContext();
                requireContext.getClass();

                FileSender fileSender = new FileSender(requireContext, uri, this.fileType);
                String fileType = this.fileType;

                ShareFileInfo fileInfo = new ShareFileInfo();
                fileInfo.uri = uri;
                fileInfo.type = fileType;
                // Only URIs whose FileSender reports valid are kept. For example, four URIs with
                // one invalid give a count of 3 below.
                if (fileSender.valid) {
                    this.selectedFiles.add(fileSender);
                    this.selectedItems.add(fileInfo);
                }
            }
        }

        int count = this.selectedFiles.size();
        Resources resources = this.requireContext().getResources();
        // count serves both as the quantity that selects the plural form and as its format
        // argument, so 3 files pick the form for 3 and insert 3.
        String summaryText = resources.getQuantityString(R.plurals.send_files_to, count, count);
        View summary = view.findViewById(android.R.id.summary);
        summary.getClass();
        ((TextView)summary).setText(summaryText);

        // With no valid file the screen shows an error and finishes its activity, and the method
        // still returns normally.
        if (this.selectedFiles.isEmpty()) {
            Log.w("ShareFragment", "No file was selected");
            ActivityStates.showError(this.requireActivity(), R.string.toast_no_file);
            this.requireActivity().finish();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the PermissionActivity launch from ensurePermissions. Clearing the
        // flag lets the next onResume run the checks again, and any result other than RESULT_OK
        // closes the activity.
        if (requestCode == 1) {
            this.permissionRequested = false;
            if (resultCode != Activity.RESULT_OK) {
                this.requireActivity().finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Context ctx = this.requireContext();
        ctx.getClass();
        this.connectionReceiver.register(ctx);
        ctx = this.requireContext();
        ctx.getClass();
        this.transferReceiver.register(ctx);
        ctx = this.requireContext();
        ctx.getClass();
        this.transferStatusReceiver.register(ctx);

        // A true result means a prompt is outstanding or was just launched, so discovery waits for
        // a later onResume.
        if (this.ensurePermissions()) {
            return;
        }
        this.startDiscovery();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Discovery is stopped only if startDiscovery marked it started, and clearing the flag
        // lets the next onResume start it again.
        if (this.discoveryStarted) {
            SharedCacheHolder2 connectivityManager = this.connectivityManager;
            if (connectivityManager == null) {
                // A null connectivityManager means onCreate has not run. The field name goes to
                // throwUninitializedPropertyAccessException, and throw null covers the case where
                // that call returns.
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("connectivityManager");
                throw null;
            }
            ((ServerImpl) connectivityManager.store.getValue()).nsdController.stopDiscovery();
            this.discoveryStarted = false;
        }

        Context ctx = this.requireContext();
        ctx.getClass();
        // These three unregisters mirror the registers in onResume.
        this.connectionReceiver.unregister(ctx);
        ctx = this.requireContext();
        ctx.getClass();
        this.transferReceiver.unregister(ctx);
        ctx = this.requireContext();
        ctx.getClass();
        this.transferStatusReceiver.unregister(ctx);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.getClass();
        super.onDismiss(dialog);
        this.requireActivity().finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SharedCacheHolder2 connectivityManager = this.connectivityManager;
        if (connectivityManager == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("connectivityManager");
            throw null;
        }
        ((ServerImpl) connectivityManager.store.getValue()).stop();
        if (this.useNetworkCallback) {
            PurchaseManager connectivityHelper = this.connectivityHelper;
            if (connectivityHelper == null) {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("connectivityHelper");
                throw null;
            }
            // Any exception from unregistering the network callback is swallowed so the receiver
            // below is still unregistered.
            try {
                ((ConnectivityManager) connectivityHelper.connectivityOrStore).unregisterNetworkCallback((NetworkStateCallback) connectivityHelper.helper);
            } catch (Exception e) {
            }
            Context ctx = this.requireContext();
            ctx.getClass();
            this.connectionChangedReceiver.unregister(ctx);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        // The root view is tagged with a fixed label under a resource id before the superclass
        // handles the view.
        view.setTag(com.microsoft.clarity.R.id.clarity_fragment_tag, "ShareFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns true when discovery must wait for a prompt, either because one is already in flight
     * or because this call launches PermissionActivity for missing permissions or a nonzero
     * checkNetwork. It returns false only when permissions are present and checkNetwork gives 0.
     * For example, with the flag off discoveryPending is true, the first block is skipped, and
     * granted permissions plus checkNetwork 0 return false, so onResume goes on to startDiscovery.
     */
    public final boolean ensurePermissions() {
        if (this.permissionRequested) {
            return true;
        } else {
            // With the flag on, discoveryPending starts false, so this block marks a request in
            // progress, registers the connection receiver and refreshes the connection.
            // permissionRequested stays true even if this call later returns false, so later calls
            // return true at the top.
            if (!this.discoveryPending) {
                this.permissionRequested = true;
                if (this.useNetworkCallback) {
                    this.discoveryPending = false;
                    Context ctx = this.requireContext();
                    ctx.getClass();
                    this.connectionChangedReceiver.register(ctx);
                    PurchaseManager connectivityHelper = this.connectivityHelper;
                    if (connectivityHelper == null) {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("connectivityHelper");
                        throw null;
                    }

                    connectivityHelper.refreshConnection();
                }
            }

            Context ctx = this.requireContext();
            ctx.getClass();
            boolean needsPermission;
            if (!DefaultDispatchers.hasPermissions(ctx)) {
                this.permissionRequested = true;
                needsPermission = true;
            } else {
                SharedCacheHolder2 connectivityManager = this.connectivityManager;
                if (connectivityManager == null) {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("connectivityManager");
                    throw null;
                }

                // A nonzero checkNetwork result is handled like a missing permission and also
                // leads to PermissionActivity.
                needsPermission = ((ServerImpl) connectivityManager.store.getValue()).checkNetwork() != 0;
                if (!needsPermission) {
                    return false;
                }

                this.permissionRequested = true;
            }

            // Request code 1 is the one onActivityResult matches.
            this.startActivityForResult(new Intent(this.requireContext(), PermissionActivity.class), 1);
            return needsPermission;
        }
    }

    /**
     * Does anything only when discovery is not yet marked started and discoveryPending is set.
     * discoveryStarted is set at the end even when checkNetwork is nonzero and no browsing began,
     * so onResume won't retry until onPause clears it.
     */
    public final void startDiscovery() {
        if (!this.discoveryStarted && this.discoveryPending) {
            SharedCacheHolder2 connectivityManager = this.connectivityManager;
            if (connectivityManager == null) {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("connectivityManager");
                throw null;
            }

            ServerImpl connectivityCoordinator = (ServerImpl) connectivityManager.store.getValue();
            connectivityCoordinator.getClass();
            if (connectivityCoordinator.checkNetwork() == 0) {
                connectivityCoordinator.pendingTransfer = this;

                AirDropNsdController ctrl = connectivityCoordinator.nsdController;
                AirDropWlanController connInfo = connectivityCoordinator.networkInfo;
                // The local address is refreshed while holding the controller's mLock, before
                // browsing starts.
                synchronized(connInfo.mLock) {
                    connInfo.getLocalAddressInternal();
                }

                if (ctrl.discovering) {
                    Log.d("AirDropNsdController", "Discovery already active, not starting again");
                } else {
                    try {
                        // Any earlier browse is stopped before discoverServices is handed the same
                        // listener object.
                        ctrl.stopDiscovery();

                        // Start NSD discovery
                        NsdManager manager = (NsdManager) ctrl.manager;
                        if (manager != null) {
                            manager.discoverServices("_airdrop._tcp", NsdManager.PROTOCOL_DNS_SD, (NsdManager.DiscoveryListener) ctrl.listener);
                        }

                        // The flag is set even when manager is null and no browse was started, and
                        // an exception resets it to false.
                        ctrl.discovering = true;
                    } catch (Exception e) {
                        Log.e("AirDropNsdController", "Failed to start discovery", e);
                        ctrl.discovering = false;
                    }
                }
            }
            this.discoveryStarted = true;
        }

    }

    /**
     * Puts newDevice into the adapter's map under its device identifier, replacing any earlier
     * entry, and rebinds that row. A null device, null device info or null identifier is ignored.
     */
    public final void updateDevice(DiscoveredDevice newDevice) {
        ShareAdapter adapter = this.adapter;
        if (adapter == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        ConcurrentHashMap devicesByKey = adapter.devicesByKey;
        if (newDevice != null) {
            VendorInfo info = newDevice.device;
            if (info != null) {
                String key = info.identifier;
                if (key != null) {
                    DiscoveredDevice existing = (DiscoveredDevice) devicesByKey.get(key);
                    devicesByKey.put(key, newDevice);
                    adapter.notifyDeviceChanged(key);
                }
            }
        }
    }

    public final void refreshDevice(VendorInfo info) {
        // If devicesById holds nothing for this identifier, updateDevice receives null and does
        // nothing.
        this.updateDevice((DiscoveredDevice) this.devicesById.get(info.identifier));
    }

    /**
     * Handles a failure for info's device. It clears the selection, rebinds the device row,
     * forgets the stored device, then disables Send, shows the progress view, releases the wake
     * lock and shows message as an error.
     */
    public final void resetWithError(VendorInfo info, int message) {
        this.selectedId = null;
        this.refreshDevice(info);
        // null is stored only after refreshDevice, so the row is first rebound with the last known
        // device.
        this.devicesById.put(info.identifier, null);
        ShareAdapter adapter = this.adapter;

        if (adapter == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            String newId = this.selectedId;
            String oldId = adapter.activeId;
            adapter.activeId = newId;
            // selectedId was cleared at the top, so the adapter's active id becomes null and the
            // previously active row is rebound.
            if (oldId != null) {
                adapter.notifyDeviceChanged(oldId);
            }

            if (newId != null) {
                adapter.notifyDeviceChanged(newId);
            }

            View view = this.sendButton;
            if (view == null) {
                ActivityOptionsFactory.throwUninitializedPropertyAccessException("sendButton");
                throw null;
            } else {
                view.setEnabled(false);
                view = this.discoveringView;
                if (view == null) {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("discoveringView");
                    throw null;
                } else {
                    view.setVisibility(View.VISIBLE);
                    WakeLockHelper wakeLock = this.wakeLock;
                    if (wakeLock == null) {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("wakeLock");
                        throw null;
                    } else {
                        wakeLock.release();
                        ActivityStates.showError(this.requireActivity(), message);
                    }
                }
            }
        }
    }

    /** A tap on a peer's row: it becomes the one the files go to, and Send is enabled. */
    public final void selectDevice(String id) {
        this.selectedId = id;
        String oldId = this.adapter.activeId;
        this.adapter.activeId = id;
        if (oldId != null) {
            this.adapter.notifyDeviceChanged(oldId);
        }
        // The old row is rebound before the new one, so both rows redraw against the new active
        // id.
        this.adapter.notifyDeviceChanged(id);
        this.sendButton.setEnabled(true);
    }
}
