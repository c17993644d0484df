/*
 * Supplies an expandable list of storage roots: each group is a RootGroup with a header title, and
 * its children are the RootItem objects in that group's roots list. Callers fill the public groups
 * list, and every count and lookup reads straight from it, with positions used as ids. Each child
 * row reuses or inflates a root layout and shows a tinted icon, a title and an optional summary.
 * It also attaches DocumentsActivity's focus and hover listeners when focus navigation or pointer
 * input is in use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;

public final class RootsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Holds RootGroup objects, and its indices are the group positions the list view passes in.
     */
    public final ArrayList groups;

    public RootsExpandableAdapter() {
        this.groups = new ArrayList();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((RootGroup) groups.get(groupPosition)).roots.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // A position only identifies a child within its group and shifts when the list changes,
        // which matches hasStableIds returning false.
        return (long) childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ImageView imageView;
        TextView titleView;
        TextView summaryView;
        Context context;
        RootItem item = (RootItem) getChild(groupPosition, childPosition);
        View view = convertView;
        // A recycled row is reused as it is; the icon, title and summary are set again below, so
        // text from its previous root is replaced.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
            view = inflater.inflate(R.layout.item_root, parent, false);
        }
        if (view != null) {
            imageView = (ImageView) view.findViewById(android.R.id.icon);
        } else {
            imageView = null;
        }
        if (view != null) {
            titleView = (TextView) view.findViewById(android.R.id.title);
        } else {
            titleView = null;
        }
        if (view != null) {
            summaryView = (TextView) view.findViewById(android.R.id.summary);
        } else {
            summaryView = null;
        }
        if (view != null) {
            context = view.getContext();
        } else {
            context = null;
        }
        if (imageView != null) {
            // The tint colour is chosen by the root for the view's context.
            int iconColor = item.root.getIconColor(context);
            imageView.setImageDrawable(IconUtils.applyTint(context, item.root.getIconRes(), iconColor));
        }
        if (titleView != null) {
            titleView.setText(item.root.title);
        }
        // Both kinds of connections root show the fixed connections label in place of their own
        // title.
        if (item.root.isConnections() || item.root.isServerConnections()) {
            if (titleView != null) {
                titleView.setText(R.string.root_connections);
            }
        }
        // Home and storage roots keep this empty summary, so their summary line is hidden even
        // when the root has summary text; an empty or null summary on any other root hides the
        // line too.
        String summary = "";
        if (!item.root.isHomeRoot() && !item.root.isStorageRoot()) {
            summary = item.root.summary;
        }
        if (summaryView != null) {
            summaryView.setText(summary);
        }
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        }
        // Both listeners are static fields of DocumentsActivity, so every row shares the same two
        // listener objects.
        if (FeatureFlags.INSTANCE.usesFocusNavigation() || FeatureFlags.INSTANCE.usesPointer()) {
            if (view != null) {
                view.setOnFocusChangeListener(DocumentsActivity.focusChangeListener);
            }
            if (view != null) {
                view.setOnHoverListener(DocumentsActivity.hoverListener);
            }
        }
        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((RootGroup) groups.get(groupPosition)).roots.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        RootGroup group = (RootGroup) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
            view = inflater.inflate(R.layout.item_root_header, parent, false);
        } else {
            view = convertView;
        }
        ((TextView) view.findViewById(android.R.id.title)).setText(group.titleRes);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
