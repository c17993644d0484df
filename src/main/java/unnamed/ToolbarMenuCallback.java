/*
 * Menu callback bound to one Toolbar: it never handles item clicks, and on a menu change it lets
 * each registered menu provider prepare the menu unless the overflow is showing, then notifies the
 * toolbar's change listener when one is set.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements MenuCallback, MenuPresenterCallback {
    public final Toolbar toolbar;

    public ToolbarMenuCallback(Toolbar toolbar_) {
        this.toolbar = toolbar_;
    }

    @Override
    public boolean onMenuItemClick(MenuModel menu, MenuItem item) {
        // Always false, so item clicks are left to other handlers.
        return false;
    }

    @Override
    public void onMenuChanged(MenuModel menu) {
        OverflowPresenter outerActionMenuPresenter = this.toolbar.a.t;
        // Providers are skipped only while a presenter exists and reports its overflow showing;
        // with no presenter they always run.
        if(outerActionMenuPresenter == null || !outerActionMenuPresenter.isOverflowShowing()) {
            // Iterating a CopyOnWriteArrayList works on a snapshot, so listeners added or removed
            // during prepareMenu do not disturb this loop.
            for(MenuListener listener: (CopyOnWriteArrayList<MenuListener>) this.toolbar.G.b) {
                ((MenuProviderRecord) listener).provider.prepareMenu(menu);
            }
        }

        // The listener is notified whether or not providers ran.
        MenuChangeListener presenter = this.toolbar.O;
        if(presenter != null) {
            presenter.menuChanged(menu);
        }
    }
}
