/*
 * A RecyclerView adapter over a private list of text lines. setItems replaces the whole list and
 * redraws every row, and each row, inflated from item_feature, shows one line in its
 * android.R.id.title view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the features pro unlocks, one line each. */
public final class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.FeatureHolder> {

    static final class FeatureHolder extends RecyclerView.ViewHolder {
        final TextView title;

        FeatureHolder(View itemView) {
            super(itemView);
            // The item_feature layout must hold a TextView with the platform title id, or title is
            // null and binding fails.
            title = itemView.findViewById(android.R.id.title);
        }
    }

    private final LayoutInflater inflater;
    private final List<CharSequence> items = new ArrayList<>();

    public FeaturesAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<? extends CharSequence> features) {
        // Clearing and then copying the entries means later changes to the caller's list don't
        // reach the adapter. A null list makes addAll throw NullPointerException after the old
        // items are already gone.
        items.clear();
        items.addAll(features);
        // No diff is computed, so every visible row is rebound even when most lines are unchanged.
        notifyDataSetChanged();
    }

    @Override
    public FeatureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureHolder(inflater.inflate(R.layout.item_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(FeatureHolder holder, int position) {
        holder.title.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
