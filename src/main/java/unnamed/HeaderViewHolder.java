/*
 * Holds a list item's view and the header TextView found by its resource id when the holder is
 * created.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import dev.seltadex.apps.anexplorer.R;

public final class HeaderViewHolder extends ViewHolderBase2 {
    public final TextView headerName;

    public HeaderViewHolder(View view) {
        super(view);
        this.headerName = (TextView) view.findViewById(R.id.mr_cast_header_name);
    }
}
