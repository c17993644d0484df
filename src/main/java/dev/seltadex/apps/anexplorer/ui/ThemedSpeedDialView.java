/*
 * A speed-dial button whose actions are recolored with the app's primary color and theme colors as
 * they are added. inflate turns a menu resource into actions by inflating it into a popup menu
 * that is never shown, and every item passes through addActionItem for theming. Saved state is
 * repacked into ThemedSpeedDialView$SavedState with the open flag, and a restore with that flag
 * set calls toggle(false) on the dial.
 */
package dev.seltadex.apps.anexplorer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.color.MaterialColors;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ThemedSpeedDialView extends SpeedDialView {
    public ThemedSpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final FabWithLabelView addActionItem(SpeedDialActionItem actionItem, int index, boolean animate) {
        Context itemContext = getContext();
        int primaryColor =  SettingsActivity.getPrimaryColor(itemContext);
        ColorStateList bgColors = MaterialColors.getColorStateListOrNull(itemContext, R.attr.colorSurface);
        // A theme attribute that resolves to no color list gives 0, which is a fully transparent
        // color.
        int bgColor = bgColors == null ? 0 : bgColors.getDefaultColor();
        ColorStateList contentColors = MaterialColors.getColorStateListOrNull(itemContext, android.R.attr.textColorSecondary);
        int contentColor = contentColors == null ? 0 : contentColors.getDefaultColor();
        // The label background uses colorSurface like the button background, while the label text
        // uses textColorSecondary.
        ColorStateList labelColors = MaterialColors.getColorStateListOrNull(itemContext, R.attr.colorSurface);
        int labelColor = labelColors == null ? 0 : labelColors.getDefaultColor();

        // Rebuild the item with the app's theme colors; the dial itself places it, and an item
        // whose id already exists replaces that item at its position.
        SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(actionItem.getId(), actionItem.getFabImageDrawable(itemContext));
        String label = actionItem.getLabel(itemContext);
        builder.setLabel(label);
        builder.setContentDescription(label);
        builder.setFabImageTintColor(primaryColor);
        builder.setFabBackgroundColor(bgColor);
        builder.setLabelColor(contentColor);
        builder.setLabelBackgroundColor(labelColor);
        builder.setLabelClickable(actionItem.isLabelClickable());
        builder.setTheme(actionItem.getTheme());
        // Only the id, icon, label, clickability and theme are copied from the incoming item; its
        // other properties are not carried over.
        return super.addActionItem(builder.create(), index, animate);
    }

    public final void inflate(int menuRes) {
        // Drops the existing actions so the dial shows only this menu's items.
        clearActionItems();
        Context localContext = getContext();
        // The popup only supplies a Menu to inflate into, and its anchor is a bare View.
        PopupMenu popup = new PopupMenu(localContext, new View(this.getContext()));
        new SupportMenuInflater(localContext).inflate(menuRes, popup.getMenu());

        ArrayList<MenuItem> menuItems = new ArrayList<>();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); ++i) {
            menuItems.add(menu.getItem(i));
        }
        // Actions are added in reverse menu order
        Collections.reverse(menuItems);
        // Each item is appended at index getActionItems().size(); with the reversal, a menu of A,
        // B, C is added as C, B, A.
        for (MenuItem localMenuItem : menuItems) {
            int localId = localMenuItem.getItemId();
            Drawable icon = localMenuItem.getIcon();
            SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(localId, icon);
            String label;
            // A missing title leaves both the label and the content description null.
            if (localMenuItem.getTitle() != null) {
                label = localMenuItem.getTitle().toString();
            } else {
                label = null;
            }
            builder.setLabel(label);
            builder.setContentDescription(label);
            addActionItem(builder.create(), getActionItems().size(), true);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // The cast is unchecked, so only state produced by this class's onSaveInstanceState may be
        // passed in.
        ThemedSpeedDialView$SavedState savedState = (ThemedSpeedDialView$SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.open) {
            // Called only when the dial was saved open; a dial saved closed is left as the
            // parent's restore leaves it.
            toggle(false);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The parent stores its own state inside a Bundle under "superState"
        Parcelable superState = ((Bundle) super.onSaveInstanceState()).getParcelable("superState");
        ThemedSpeedDialView$SavedState savedState = new ThemedSpeedDialView$SavedState(superState);
        // Only the superState entry of the parent's Bundle is kept, with the open flag stored
        // alongside it.
        savedState.open = isOpen();
        return savedState;
    }
}
