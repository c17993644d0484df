/*
 * Base row holder for the document list. Its constructor looks up the title, summary, icon,
 * progress and action views by id and routes click and long-click on the whole row through
 * listeners that also receive the ProgressHolder. Focus and hover handling are attached only under
 * certain feature flags. Subclasses supply bind(position) to fill these views for one item.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.CircleImage;

public abstract class DocumentViewHolder extends ViewHolderBase {

    public final TextView titleView;
    public final TextView summaryView;
    public final CircleImage iconBackgroundView;
    public final ImageView iconView;
    public final LinearProgressIndicator progressView;
    public final MaterialButton actionButton;
    public final View actionLayoutView;

    public DocumentViewHolder(ProgressHolder progressHolder, View rootView) {
        super(rootView);

        // findViewById returns null when the inflated layout lacks an id, so a subclass layout may
        // leave some of these fields null.
        titleView = rootView.findViewById(android.R.id.title);
        summaryView = rootView.findViewById(android.R.id.summary);
        iconBackgroundView = rootView.findViewById(R.id.icon_background);
        iconView = rootView.findViewById(android.R.id.icon);
        progressView = rootView.findViewById(android.R.id.progress);
        actionButton = rootView.findViewById(R.id.action);
        actionLayoutView = rootView.findViewById(R.id.action_layout);
        // The row and the ProgressHolder go to click listener kind 3 and to the long-click
        // listener.
        rootView.setOnClickListener(new ItemClickListener(3, progressHolder, this));
        rootView.setOnLongClickListener(new ItemLongClickListener(progressHolder, this));


        // Focus and hover listeners are shared statics from DocumentsActivity. They are set only
        // when pointer or focus support is enabled, and never on folder rows.
        if (FeatureFlags.instance.isPointerEnabled() ||
                FeatureFlags.instance.isFocusEnabled()) {
            if(!(this instanceof FolderViewHolder)) {
                rootView.setOnFocusChangeListener(DocumentsActivity.focusChangeListener);
                rootView.setOnHoverListener(DocumentsActivity.hoverListener);
            }
        }
    }

    public abstract void bind(int position);
}
