/*
 * Reacts to a received Intent by refreshing the owning ProViewController or toggling its pro
 * wrapper view. The mode fixed at construction picks which.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import dev.seltadex.apps.anexplorer.ui.ProWrapper;

public final class ActionCallback implements Consumer {
    public final int mode;
    public final ProViewController owner;

    public ActionCallback(ProViewController owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // unnamed.Consumer
    public final void accept(Object obj) {
        int mode = this.mode;
        ProViewController owner = this.owner;
        Intent intent = (Intent) obj;
        switch (mode) {
            case 0:
                owner.update();
                return;
            case 1:
                owner.update();
                return;
            // Any mode other than 0 or 1 lands here. 8 is View.GONE and 0 is View.VISIBLE, so the
            // wrapper hides once pro is unlocked and shows otherwise. A view of any other type is
            // left as it is.
            default:
                View v = owner.view;
                if (v instanceof ProWrapper) {
                    ((ProWrapper) v).setVisibility(AdsVisibility.isProUnlocked() ? 8 : 0);
                    return;
                }
                return;
        }
    }
}
