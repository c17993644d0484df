/*
 * Shows a server header followed by connected clients, as a list or a grid. Adapter position 0 is
 * always the header and position i maps to items[i - 1], so item count, view type, id and binding
 * all shift by one. The grid choice is read once from settings at construction. Binding the header
 * syncs its switch with the server running flag and its status with the saved connection.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;
import dev.seltadex.apps.anexplorer.ui.ActionView;

import java.util.Collection;
import java.util.List;

public final class ConnectionListAdapter extends DiffingList {

    public final Context context;
    /**
     * Read once here; a later settings change takes effect only in a new adapter.
     */
    public final boolean gridPreferred;
    public List devices;
    public ConnectionListListener callbacks;

    public ConnectionListAdapter(Context context) {
        this.context = context;
        gridPreferred = SettingsActivity.Companion.isGridPreferred();
        devices = EmptyConfig.INSTANCE;
    }

    @Override
    public int getItemViewType(int i) {
        // View type 0 is the header, 1 a list row and 2 a grid cell.
        if (i == 0) {
            return 0;
        } else if (gridPreferred) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public ViewHolderBase2 onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;

        if (viewType == 0) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_server_header, parent, false);
            inflate.getClass();
            return new ServerHeaderHolder(this, inflate);
        }

        if (viewType == 1) {
            layout = R.layout.item_connection_list;
        } else {
            layout = R.layout.item_connection_grid;
        }

        View inflate = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        inflate.getClass();
        return new ConnectionItemHolder(this, inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase2 view, int i) {
        ClientInfo clientInfo = null;
        if (view instanceof ConnectionItemHolder) {
            ConnectionItemHolder itemHolder = (ConnectionItemHolder) view;
            if (i != 0) {
                // Positions are offset by one for the header; position 0 leaves clientInfo null.
                clientInfo = (ClientInfo) itemHolder.adapter.items.get(i - 1);
            }
            int color = itemHolder.adapter.context.getColor(R.color.item_transfer);

            // A null client falls back to the icon for an empty device type.
            itemHolder.icon.setImageResource(WifiShareNotifier.getDeviceIcon(clientInfo != null ? clientInfo.deviceType : ""));
            ThemeSpec theme = ThemeDefaults.DEFAULT;
            itemHolder.icon.setImageTintList(ColorStateList.valueOf(color));
            // 0 is View.VISIBLE.
            itemHolder.statusView.setVisibility(0);
            itemHolder.statusView.setBackgroundColor(ThemeColors2.accentColor);

            // The title joins osName and browser with " - ", and both texts are cleared when there
            // is no client.
            itemHolder.title.setText(clientInfo != null ? DeviceUtils.concat(clientInfo.osName, " - ", clientInfo.browser) : null);
            itemHolder.subtitle.setText(clientInfo != null ? clientInfo.remoteAddr : null);

        } else if (view instanceof ServerHeaderHolder) {
            ServerHeaderHolder holder = (ServerHeaderHolder) view;

            // The listener is detached while the state is restored from serverRunning, so the user
            // handler does not fire; it is reattached afterwards.
            holder.actionView.setOnSwitchCheckedChangeListener(null);
            holder.actionView.setSwitchChecked(DocumentsApplication.serverRunning);
            holder.actionView.setOnSwitchCheckedChangeListener(holder.switchListener);
            ConnectionListAdapter adapter = holder.adapter;

            // Without a saved connection, the button is disabled and a no-connection message is
            // shown.
            if (PreferenceUtils.hasConnection(adapter.context)) {

                holder.setStatus("");
                holder.setActive(PreferenceUtils.isConnectionActive(adapter.context));
                holder.actionView.setButtonEnabled(true);
            }
            else {
                holder.setActive(false);
                holder.setStatus(StringResources.getString(adapter.context, R.string.local_no_connection));
                holder.actionView.setButtonEnabled(false);
            }
        }
    }

    @Override
    public void submitList(Collection dataSet) {
        super.submitList(dataSet);
        // notifyChanged follows the superclass update so views rebind after every submission.
        notifyChanged();
    }

    @Override
    public long getItemId(int i) {
        // The header always has id 0; a client uses its clientCode, and -1 is returned when no
        // client is found.
        if (getItemViewType(i) == 0) {
            return 0;
        }
        ClientInfo clientInfo = i == 0  ? null : (ClientInfo) items.get(i - 1);
        return clientInfo != null ? (long) clientInfo.clientCode : -1;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return items.size() + 1;
    }


}
