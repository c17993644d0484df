/*
 * Keeps the list of transfers a screen shows and binds each one to a row. update takes status
 * objects and finds the row with the same direction and peer id, or appends a new row; it then
 * stores the state and redraws the list. Binding turns the direction and state into text through
 * the fragment's strings and WifiShareNotifier. Each row's menu button opens a popup whose clicks
 * go to MenuActionListener, with the row's position and the fragment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.base.Peer;

import java.util.ArrayList;

/**
 * The rows of the transfer list, one a transfer: the peer's name and kind of device, the direction
 * and where it stands; the row's menu button offers Cancel (MenuActionListener).
 */
public final class TransferTask extends RecyclerView.Adapter<TransferTask.Holder> {
    public final ArrayList<TransferEntry> items = new ArrayList<>();
    public final TransferFragment fragment;

    public TransferTask(TransferFragment fragment) {
        this.fragment = fragment;
    }

    public TransferEntry getItem(int position) {
        // Positions out of range, such as -1 from a row no longer bound, give null instead of
        // throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** A transfer's status as the services broadcast it: its row shows it, a new transfer gets one. */
    public void update(DiscoveredDevice status) {
        TransferEntry entry = null;
        // Rows are keyed by direction and peer id together, so sending to and receiving from the
        // same peer make two rows.
        for (TransferEntry item : items) {
            if (item.direction == status.direction && item.peer.id.equals(status.id)) {
                entry = item;
                break;
            }
        }
        if (entry == null) {
            // A new row takes the transfer's display name as the peer name and the transfer's path
            // as its third argument.
            entry = new TransferEntry(new Peer(status.id, status.device.displayName) {
            }, status.direction, status.device.path);
            items.add(entry);
        }
        entry.status = status.state;
        // Every row is rebound, not only the one that changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer, parent, false));
        holder.popupButton.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(R.menu.popup_transfer);
            // The position is read when the button is clicked, not when the holder is made, so a
            // recycled holder reports the row it shows at that moment.
            popup.setOnMenuItemClickListener(new MenuActionListener(holder.getBindingAdapterPosition(), 2, fragment));
            popup.show();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TransferEntry entry = items.get(position);
        holder.title.setText(entry.peer.name);
        holder.summary.setText(fragment.getString(R.string.transfer_summary,
                fragment.getString(entry.direction == TransferType.Send ? R.string.send : R.string.receive),
                fragment.getString(WifiShareNotifier.getStatusText(entry.status))));
        // A missing device type is passed as an empty string, so getDeviceIcon never receives
        // null.
        holder.icon.setImageResource(WifiShareNotifier.getDeviceIcon(entry.deviceType != null ? entry.deviceType : ""));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView summary;
        final View popupButton;

        Holder(View view) {
            super(view);
            icon = view.findViewById(android.R.id.icon);
            title = view.findViewById(android.R.id.title);
            summary = view.findViewById(android.R.id.summary);
            popupButton = view.findViewById(R.id.button_popup);
        }
    }
}
