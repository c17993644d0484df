/*
 * Menu popup that ActionMenuController uses in two modes, chosen by constructor: type 0 for a
 * submenu and type 1 for the overflow menu. Both wire the controller's popupCallback into the base
 * popup. On dismiss each clears its own slot on the controller, and the overflow mode also closes
 * the whole menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import dev.seltadex.apps.anexplorer.R;

public final class OverflowMenuPopup extends MenuPopupController {
    public final int type;
    public final ActionMenuController owner;

    public OverflowMenuPopup(ActionMenuController owner, Context context, SubMenuModel menu, View view) {
        super(context, menu, view, false, R.attr.actionOverflowMenuStyle, 0);
        this.type = 0;
        this.owner = owner;
        // Unless bit 0x20 is set in the submenu item's flags, the popup anchors to the overflow
        // button, or to the menu view when there is no button.
        if ((menu.item.flags & 0x20) != 32) {
            super.anchorView = owner.overflowButton == null ? (View) owner.menuView : owner.overflowButton;
        }
        ((MenuPopupController) this).presenterCallback = owner.popupCallback;
        PopupMenuWindow popup = ((MenuPopupController) this).popup;
        if (popup != null) {
            popup.setCallback((MenuCallback) ((MenuPopupController) this).presenterCallback);
        }
    }

    public OverflowMenuPopup(ActionMenuController owner, Context context, MenuModel menu, View view) {
        super(context, menu, view, true, R.attr.actionOverflowMenuStyle, 0);
        this.type = 1;
        this.owner = owner;
        // 8388613 is Gravity.END, aligning the drop-down to the end edge.
        super.dropDownGravity = 8388613;
        ((MenuPopupController) this).presenterCallback = owner.popupCallback;
        PopupMenuWindow popup = ((MenuPopupController) this).popup;
        if (popup != null) {
            popup.setCallback((MenuCallback) ((MenuPopupController) this).presenterCallback);
        }
    }

    @Override
    public final void onDismiss() {
        switch (this.type) {
            case 0:
                ActionMenuController controller = this.owner;
                controller.actionButtonPopup = null;
                super.onDismiss();
                return;
            default:
                ActionMenuController controller2 = this.owner;
                MenuModel menu = controller2.menu;
                if (menu != null) {
                    menu.close(true);
                }
                controller2.overflowPopup = null;
                super.onDismiss();
                return;
        }
    }
}
