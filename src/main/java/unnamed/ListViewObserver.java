/*
 * Relays data-set events to a ChooserView, with behaviour set by mode. Mode 0 forwards both change
 * and invalidation to the view's adapter. In any other mode, a change refreshes the chooser's
 * controls: the expand button is enabled only when the adapter has items. The default button shows
 * the default activity's icon for exactly one activity, or for several with non-empty history. The
 * content background is set only while that button is visible.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.view.View;

public final class ListViewObserver extends DataSetObserver {
    public final int mode;
    public final ChooserView owner;

    public ListViewObserver(ChooserView owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onInvalidated() {
        switch (this.mode) {
            case 0:
                super.onInvalidated();
                this.owner.adapter.notifyDataSetInvalidated();
                return;
            default:
                super.onInvalidated();
                return;
        }
    }

    @Override
    public final void onChanged() {
        switch (this.mode) {
            case 0:
                super.onChanged();
                this.owner.adapter.notifyDataSetChanged();
                return;
            default:
                super.onChanged();
                ChooserView view = this.owner;

                if (view.adapter.getCount() > 0) {
                    view.expandButton.setEnabled(true);
                } else {
                    view.expandButton.setEnabled(false);
                }

                int activityCount = view.adapter.model.getActivityCount();
                ChooserModel model = view.adapter.model;
                int historySize;
                // History size is read under the model's lock after ensureConsistentState, so it
                // comes from a consistent model.
                synchronized (model.lock) {
                    model.ensureConsistentState();
                    historySize = model.history.size();
                }

                // Three activities with empty history hide the button (8 is View.GONE); one
                // activity shows it (0 is View.VISIBLE) whatever the history holds.
                if (activityCount == 1 || activityCount > 1 && historySize > 0) {
                    view.defaultButton.setVisibility(0);
                    ResolveInfo defaultActivity = view.adapter.model.getDefaultActivity();
                    PackageManager packageManager = view.getContext().getPackageManager();
                    view.defaultButtonImage.setImageDrawable(defaultActivity.loadIcon(packageManager));
                } else {
                    view.defaultButton.setVisibility(8);
                }
                if (view.defaultButton.getVisibility() == 0) {
                    view.content.setBackgroundDrawable(view.contentBackground);
                } else {
                    View content = view.content;
                    content.setBackgroundDrawable(null);
                }
                return;
        }
    }
}
