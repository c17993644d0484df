/*
 * Base activity that sends options-menu selections and menu-item clicks to the overridable
 * handleMenuAction, which by default handles nothing and returns false. onInflateOptionsMenu
 * inflates menus and shows optional icons when the menu is an OptionsMenu. Before the superclass
 * prepares a menu, updateMenuItems refreshes it; afterwards the menu is tinted when
 * shouldTintMenuItems allows.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public abstract class DocumentHost extends BasePermissionActivity implements MenuItem.OnMenuItemClickListener {
    public static final int $stable = BasePermissionActivity.$stable;

    public boolean handleMenuAction(final MenuItem menuItem) {
        menuItem.getClass();
        return false;
    }

    public final void onInflateOptionsMenu(final int n, final Menu menu) {
        menu.getClass();
        this.getMenuInflater().inflate(n, menu);
        if (menu instanceof OptionsMenu) {
            ((OptionsMenu)menu).optionalIconsVisible = true;
        }
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        menuItem.getClass();
        return this.handleMenuAction(menuItem);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        menuItem.getClass();
        // Item id 16908332 finishes the activity only when the handleMenuAction flag is set; every
        // other selection goes to handleMenuAction, and both paths return the superclass result.
        if (this.handleMenuAction && menuItem.getItemId() == 16908332) {
            this.finish();
        } else {
            this.handleMenuAction(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        menu.getClass();
        // Subclasses change items here, before super.onPrepareOptionsMenu and the tint pass.
        this.updateMenuItems(menu);
        final boolean onPrepareOptionsMenu = super.onPrepareOptionsMenu(menu);
        if (this.shouldTintMenuItems()) {
            MenuTinter.tint(menu, new ProgressStyle(-1, 3));
        }
        return onPrepareOptionsMenu;
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void requestFocus() {
    }

    public void updateMenuItems(final Menu menu) {
    }
}
