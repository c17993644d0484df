/*
 * Feeds a menu list from kotlin Pair items, where the first value is an icon resource id and the
 * second is its title text. A row's id is its position. Rows reuse the recycled view when one is
 * given and inflate item_media_menu only otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.seltadex.apps.anexplorer.R;

import java.util.List;

import kotlin.Pair;

/** The rows of the player's settings menu: each item pairs an icon resource with its title. */
public final class MenuAdapter extends BaseAdapter {
    public final List items;
    public final Context context;

    public MenuAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_media_menu, parent, false);
        }
        // Items must be Pairs of a Number and a CharSequence; any other type throws
        // ClassCastException.
        Pair item = (Pair) items.get(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(((Number) item.getFirst()).intValue());
        ((TextView) view.findViewById(R.id.title)).setText((CharSequence) item.getSecond());
        return view;
    }
}
