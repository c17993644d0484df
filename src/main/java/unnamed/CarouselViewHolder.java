/*
 * Binds a carousel row. Each bind builds a new adapter for the embedded RecyclerViewPlus from
 * every row of the owning adapter's cursor, so the carousel shows the cursor as it is at bind
 * time.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.RecyclerViewPlus;

import java.util.ArrayList;

public final class CarouselViewHolder extends DocumentViewHolder {
    public final ProgressHolder adapter;
    public final RecyclerViewPlus carouselView;

    public CarouselViewHolder(ProgressHolder progressHolder, View view) {
        super(progressHolder, view);
        this.adapter = progressHolder;
        View findViewById = view.findViewById(R.id.layout_carousel);
        // Throws NullPointerException if the layout has no carousel view.
        findViewById.getClass();
        RecyclerViewPlus recyclerViewPlus = (RecyclerViewPlus) findViewById;
        this.carouselView = recyclerViewPlus;
        recyclerViewPlus.setType(3);
    }

    @Override
    public final void bind(int i) {
        this.document = this.adapter.getItem(i);
        ArrayList items = new ArrayList();
        Cursor cursor = this.adapter.cursor;
        // A null or closed cursor yields an empty item list, and so an empty carousel.
        if (cursor != null && !cursor.isClosed()) {
            int count = cursor.getCount();
            for (int i2 = 0; i2 < count; i2++) {
                // Moving the shared cursor leaves it on the last row once the loop ends.
                cursor.moveToPosition(i2);
                // Each row becomes a RootInfo read from the cursor, keyed by its android:authority
                // column.
                RootInfo root = RootInfo.fromCursor(cursor, RootInfo.getCursorString(cursor, "android:authority"));
                int i3 = CleanMemoryFragment.layoutMode;
                int i4 = 4;
                // The item's sequence is 4 when the feature flag is enabled and 5 otherwise.
                if (!FeatureFlags.INSTANCE.isEnabled()) {
                    i4 = 5;
                }
                ParcelableState2 item = new ParcelableState2();
                item.sequence = i4;
                item.header = root;
                items.add(item);
            }
        }
        ProgressHolder progressHolder = this.adapter;
        MultiModeAdapter multiModeAdapter = new MultiModeAdapter(progressHolder.context, items, progressHolder.callback, new Producer(progressHolder));
        this.carouselView.setAdapter(multiModeAdapter);
    }
}
