/*
 * Fills a list with Options items, one row each showing the document's icon and a breadcrumb-style
 * title. setItems swaps the backing list, shows or hides the host's empty view and asks the list
 * to refresh. getView reuses or inflates a row and picks the icon from the document's resource ID
 * or its package. It then builds the title as the document title followed by arrow-separated
 * segment names taken from the item's own elements.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.seltadex.apps.anexplorer.R;

import java.util.List;

public final class DocListAdapter extends BaseAdapter {

    public final DocListHost owner;
    public List<Options> items;

    public DocListAdapter(DocListHost owner) {
        this.owner = owner;
    }

    /**
     * The list may be null; getCount then reports 0, so a null list also shows the empty view.
     */
    public final void setItems(List list) {
        items = list;
        if(isEmpty()) {
            if(owner.emptyView != null) {
                owner.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if(owner.emptyView != null) {
                owner.emptyView.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Returning 0 for a null list keeps the adapter usable before setItems is first called.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public final Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // The row ID is the item's hashCode, so two equal items get the same ID.
        return items.get(pos).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doc_list,
              parent, false);
        }

        ImageView iconView = convertView.findViewById(R.id.icon_mime);
        TextView titleView = convertView.findViewById(android.R.id.title);
        View line2 = convertView.findViewById(R.id.line2);

        Options item = items.get(position);
        DocumentInfo2 document = item.document;

        Drawable icon;
        // A nonzero resource ID gives a tinted themed drawable; zero falls through to the icon
        // loaded from the document's package. The tint source is the resource ID of
        // textColorPrimary, not a resolved color value.
        if(document.iconResId != 0) {
            IconLoader loader = IconUtils.loader;
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
            int color = value.resourceId;
            try {
                icon = context.getDrawable(document.iconResId);
            }
            catch(Resources.NotFoundException e) {
                icon = context.getDrawable(R.drawable.ic_doc_generic);
            }
            // mutate keeps the tint from spreading to other drawables loaded from the same
            // resource.
            icon.mutate();
            icon.setTintList(ThemeColors.getTintList(context, color));
        } else {
            IconLoader loader = IconUtils.loader;
            icon = PackageIconUtils.loadDrawable(document.iconId, document.packageName);
        }
        iconView.setImageDrawable(icon);

        Drawable arrow = context.getDrawable(R.drawable.ic_breadcrumb_arrow);
        arrow.getClass();
        // ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size before
        // it is used.
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(),
          arrow.getIntrinsicHeight());
        final SpannableStringBuilder labelPath =
          new SpannableStringBuilder();
        labelPath.append(item.document.title);
        // The element at size-1 is never appended. With 3 elements, idx runs 1 then 0, giving
        // "title ⟩ name1 ⟩ name0".
        for(int idx = item.size() - 2; -1 < idx; idx--) {
            int base = labelPath.length();
            // This character is only a placeholder; the span set over it draws the arrow image in
            // its place.
            labelPath.append("\u232a");
            labelPath.setSpan(new ImageSpan(arrow), base, labelPath.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelPath.append(((PathSegment) item.get(idx)).displayName);
        }
        titleView.setText(labelPath);
        // Middle ellipsis keeps both the start and the end of a long path visible.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        // Not every row layout has line2, so the lookup can return null.
        if(line2 != null) {
            line2.setVisibility(View.GONE);
        }
        return convertView;
    }
}
