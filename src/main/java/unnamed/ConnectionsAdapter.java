/*
 * Shows saved network connections from a database cursor in a RecyclerView, as a list or a grid,
 * with an optional title row at position 0. When the header is on, every row position is one
 * higher than its cursor row, so getItemId, onBindViewHolder and the popup menu subtract one
 * before reading the cursor. Within this class, swapCursor is the only method that installs a
 * cursor and sets cursorValid and rowCount, which getItemCount and getItem then rely on. Binding
 * reads the cursor's current row into a ConnectionConfig and picks the text, icon and tint from
 * its type string. Row clicks go to the listener field and are dropped while it is null; popup
 * menu items go to a MenuActionListener built with the row index and this adapter.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

public final class ConnectionsAdapter extends RecyclerView.Adapter<ConnectionsAdapter.ViewHolderBase2> {

    public final FragmentActivity context;
    public final boolean isGrid;
    public final boolean showHeader;
    /**
     * Read only when a header holder is created in onCreateViewHolder, so changing it affects
     * headers inflated afterwards, not ones already on screen.
     */
    public int headerTitleRes;

    /**
     * cursor, cursorValid and rowCount are set together by swapCursor; rowCount is the cursor's
     * count taken at swap time and bounds getItem.
     */
    public Cursor cursor = null;
    public boolean cursorValid = false;
    public int rowCount = 0;
    /**
     * Registered on whichever cursor swapCursor installs and unregistered from the one it
     * replaces; any change the cursor reports rebinds every visible row.
     */
    public final android.database.DataSetObserver changeObserver = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    public final String idColumn = "document_id";

    public ConnectionListener listener;

    public ConnectionsAdapter(FragmentActivity context, int displayMode) {
        if (cursor != null)
            cursor.registerDataSetObserver(changeObserver);
        // Stable ids let RecyclerView keep views across notifyDataSetChanged, so getItemId must
        // give each row the same id every time it is asked.
        setHasStableIds(true);
        this.context = context;
        // displayMode 1 selects the grid layout; every other value gives the list layout.
        this.isGrid = displayMode == 1;
        this.showHeader = FeatureFlags.INSTANCE.shouldShowHeader();
        this.headerTitleRes = R.string.category_network_connections;
    }

    @Override
    public final int getItemCount() {
        // The header counts as one row. Example: header on and a 3-row cursor gives 4; header on
        // and no cursor gives 1, so only the header shows.
        int count = (showHeader ? 1 : 0);
        if (cursorValid && cursor != null) {
            count += cursor.getCount();
        }
        return count;
    }

    @Override
    public final long getItemId(int position) {
        if (showHeader && position == 0) {
            return 0;
        }
        // Each row's own id; the header offset is removed as onBindViewHolder does.
        Cursor item = getItem(showHeader ? position - 1 : position);
        // getItem returns null for an index outside 0..rowCount-1, and such rows get id -1.
        return item != null ? item.getLong(item.getColumnIndexOrThrow("_id")) : -1L;
    }

    @Override
    public final int getItemViewType(int position) {
        if (showHeader && position == 0) {
            // View types are 0 for the header, 1 for a list row and 2 for a grid row;
            // onCreateViewHolder maps them back to layouts.
            return 0;
        }
        return isGrid ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase2 holder, final int position) {
        if (showHeader && position == 0) {
            bindConnectionView(holder, null);
        } else {
            // Example: with the header on, adapter position 3 reads cursor row 2; with it off, it
            // reads row 3.
            int adjustedPosition = showHeader ? position - 1 : position;
            if (cursorValid) {
                // If the cursor cannot reach the row, only a warning is logged and the holder
                // keeps whatever it showed before.
                if (cursor != null && !cursor.moveToPosition(adjustedPosition)) {
                    android.util.Log.w("ConnectionsAdapter", "Could not move cursor to position " + adjustedPosition);
                    return;
                }
                bindConnectionView(holder, cursor);
            } else {
                // Without a cursor getItemCount reports at most the header, so this throw is
                // reached only when a row is bound while cursorValid is false.
                throw new IllegalStateException("Cannot bind view holder when cursor is invalid");
            }
        }
    }

    @Override
    public final ViewHolderBase2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(itemView, headerTitleRes);
        }

        final int layout;
        switch (viewType) {
            case 1:
                layout = R.layout.item_connection_list;
                break;
            case 2:
                layout = R.layout.item_connection_grid;
                break;
            // Any view type other than 1 falls back to the grid layout.
            default:
                layout = R.layout.item_connection_grid;
                break;
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ConnectionViewHolder(this, itemView);
    }

    /**
     * Fills a holder. A header gets its stored title resource; a connection row is read from the
     * cursor's current row, which the caller must have positioned. A null, closed or empty cursor
     * leaves a connection holder untouched.
     */
    public final void bindConnectionView(ViewHolderBase2 holder, Cursor item) {
        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder itemHolder = (HeaderViewHolder) holder;
            if(itemHolder.titleView != null){
                itemHolder.titleView.setText(itemHolder.titleRes);
            }
        } else if(holder instanceof ConnectionViewHolder){
            ConnectionViewHolder itemHolder = (ConnectionViewHolder) holder;
            if (item != null && !item.isClosed() && item.getCount() > 0) {
                // Reads the whole row once; config.type then drives the text, the color and the
                // icon chosen below.
                final ConnectionConfig config = NetworkRepository.fromCursor(item);
                final String type = config.type;
                boolean isSupportCloud = StringUtils.startsWith(type, "cloud", false);
                if (StringUtils.startsWith(type, "cloud", false)) {
                    itemHolder.titleView.setText(config.title);
                    itemHolder.summaryView.setText(config.username);
                } else if (StringUtils.startsWith(type, "server", false)) {
                    // Server rows ignore the stored fields and show two fixed string resources.
                    itemHolder.titleView.setText(R.string.root_device_connect);
                    itemHolder.summaryView.setText(R.string.category_storage);
                } else {
                    // Any other type shows its title and the full path built by ConnectionConfig.
                    itemHolder.titleView.setText(config.title);
                    itemHolder.summaryView.setText(config.getFullPath());
                }

                itemHolder.iconBackground.setVisibility(View.VISIBLE);
                Context itemContext = itemHolder.adapter.context;
                int iconColor;
                // Example: with colored icons on, "cloud_mega" gets item_connection_mega, an
                // unlisted "cloud_x" gets item_connection_cloud, "client" gets its own color, and
                // "server", "device" or any type not starting with "cloud" keep
                // item_device_connect.
                if (!SettingsActivity.useColoredHomeIcons()) {
                    iconColor = ThemeColors2.defaultIconColor;
                } else {
                    // Each connection type has its own icon color
                    int colorRes = R.color.item_device_connect;
                    if (!"server".equals(type)) {
                        if ("client".equals(type)) {
                            colorRes = R.color.item_connection_client;
                        } else if (!"device".equals(type) && type.startsWith("cloud")) {
                            colorRes = "cloud_gdrive".equals(type) ? R.color.item_connection_gdrive
                                    : "cloud_dropbox".equals(type) ? R.color.item_connection_dropbox
                                    : "cloud_onedrive".equals(type) ? R.color.item_connection_onedrive
                                    : "cloud_box".equals(type) ? R.color.item_connection_box
                                    : "cloud_yandexdisk".equals(type) ? R.color.item_connection_yandex
                                    : "cloud_pcloud".equals(type) ? R.color.item_connection_pcloud
                                    : "cloud_mega".equals(type) ? R.color.item_connection_mega
                                    : R.color.item_connection_cloud;
                        }
                    }
                    iconColor = itemContext.getColor(colorRes);
                }
                int backgroundColor = ThemeColors2.iconBackgroundColor;
                itemHolder.iconBackground.setBackgroundColor(backgroundColor);

                // Cloud icons are shown untinted, in the resource's own colors, when colored icons
                // are on; in every other case the icon is tinted with iconColor.
                if (isSupportCloud && SettingsActivity.useColoredHomeIcons()) {
                    int resId = IconUtils.getConnectionIcon(type,
                            config.scheme);
                    itemHolder.iconView.setImageResource(resId);
                } else {
                    final Drawable icon = IconUtils.applyTint(itemHolder.adapter.context,
                            IconUtils.getConnectionIcon(type,
                                    config.scheme), iconColor);
                    itemHolder.iconView.setImageDrawable(icon);
                }
            }
        }
    }

    /**
     * Moves the single shared cursor and returns that same object, so a later getItem or bind
     * changes which row it reads. Returns null for an out-of-range index or when no valid cursor
     * is set.
     */
    public final Cursor getItem(int position) {
        if (cursorValid && cursor != null) {
            if (position < 0 || position >= rowCount) {
                return null;
            }

            if (cursor != null) {
                cursor.moveToPosition(position);
            }
            return cursor;
        }
        return null;
    }

    /**
     * Installs newCursor and refreshes the whole list; passing the current cursor does nothing.
     * The replaced cursor is only unregistered, not closed, so whoever supplied it must close it.
     * Passing null empties the rows but keeps the header.
     */
    public final void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }

        if (cursor != null) {
            cursor.unregisterDataSetObserver(changeObserver);
        }
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(changeObserver);
            cursor.getColumnIndex(idColumn);
            cursorValid = true;
            rowCount = cursor.getCount();
            notifyDataSetChanged();
        } else {
            cursorValid = false;
            rowCount = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Common holder type, so that one adapter can create both header holders and connection
     * holders.
     */
    public static class ViewHolderBase2 extends RecyclerView.ViewHolder {
        public ViewHolderBase2(View itemView) {
            super(itemView);
        }
    }

    /** The list's header row, titled with titleRes. */
    public static final class HeaderViewHolder extends ViewHolderBase2 {
        public final TextView titleView;
        public final int titleRes;

        public HeaderViewHolder(View itemView, int titleRes) {
            super(itemView);
            // May be null if the layout lacks android.R.id.title; binding checks for that before
            // setting text.
            this.titleView = itemView.findViewById(android.R.id.title);
            this.titleRes = titleRes;
        }
    }

    /**
     * A connection's row: a click hands its position to the adapter's listener; its popup button
     * opens the row's menu (Edit, Delete) on the listener's screen.
     */
    public static final class ConnectionViewHolder extends ViewHolderBase2 {
        public final ConnectionsAdapter adapter;
        public final TextView titleView;
        public final TextView summaryView;
        public final View iconBackground;
        public final ImageView iconView;
        public final View popupButton;

        public ConnectionViewHolder(ConnectionsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.titleView = itemView.findViewById(android.R.id.title);
            this.summaryView = itemView.findViewById(android.R.id.summary);
            this.iconBackground = itemView.findViewById(R.id.icon_background);
            this.iconView = itemView.findViewById(android.R.id.icon);
            this.popupButton = itemView.findViewById(R.id.button_popup);
            popupButton.setOnClickListener(v -> {
                // NO_POSITION means the holder is not bound to a row right now, for example during
                // removal, so the tap is ignored.
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                popup.inflate(R.menu.popup_connections);
                // The menu listener gets the cursor row index with the header offset removed, plus
                // the adapter.
                popup.setOnMenuItemClickListener(new MenuActionListener(adapter.showHeader ? position - 1 : position, 0, adapter));
                popup.show();
            });
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
                    // The listener receives the adapter position itself, which includes the header
                    // row when one is shown.
                    adapter.listener.onConnectionClick(itemView, position);
                }
            });
        }
    }

    /** The screen that lists the rows (a fragment, whose requireActivity serves). */
    public interface ConnectionListener {
        void onConnectionClick(View view, int position);

        FragmentActivity requireActivity();

        /** Reads the screen's saved connections again. */
        void reloadConnections();
    }
}
