/*
 * Keeps an ordered list of keys beside a map from key to device. Rows are bound by position
 * through the key list, and the map supplies each row's data. notifyDeviceChanged adds an unknown
 * key as a new last row or refreshes an existing one, so a caller puts the device in the map
 * before calling it. A tap hands the row's key to the listener, and the row matching activeId is
 * shown activated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The peers of the share screen, in the order they were found: each row shows the peer's device,
 * its name and where a transfer to it stands. A tap picks the peer.
 */
public final class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Holder> {
    public final Context context;
    public final boolean grid;
    public ShareFragment2 listener;
    public final ConcurrentHashMap<String, DiscoveredDevice> devicesByKey = new ConcurrentHashMap<>();
    public final List<String> keys = new ArrayList<>();
    public String activeId;

    public ShareAdapter(Context context, boolean grid) {
        this.context = context;
        this.grid = grid;
    }

    public void notifyDeviceChanged(String key) {
        // indexOf scans the whole list, so each update takes time in step with the number of
        // peers.
        int position = keys.indexOf(key);
        if (position < 0) {
            keys.add(key);
            // After the add, a new key's position is size minus one: with three rows, the fourth
            // key lands at 3.
            notifyItemInserted(keys.size() - 1);
        } else {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_share_device, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String key = keys.get(position);
        // Each key in the list must have a device in the map, since binding reads device.device
        // without checking for null.
        DiscoveredDevice device = devicesByKey.get(key);
        DeviceStyle style = WifiShareNotifier.getDeviceStyle(device.device);
        holder.icon.setImageResource(style.icon);
        holder.icon.setBackgroundResource(style.color);
        holder.title.setText(device.device.displayName);
        holder.summary.setText(WifiShareNotifier.getStatusText(device.state));
        holder.itemView.setActivated(key.equals(activeId));
        holder.itemView.setOnClickListener(view -> listener.selectDevice(key));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView summary;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(android.R.id.icon);
            title = view.findViewById(android.R.id.title);
            summary = view.findViewById(android.R.id.summary);
        }
    }
}
