package dev.seltadex.apps.anexplorer.ui;

import _COROUTINE._BOUNDARY;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialActionItem$Builder;
import com.leinardi.android.speeddial.SpeedDialView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import kotlin.ResultKt;

/**
 * Speed dial that rebuilds every action item with the app's primary color and theme surface colors
 * before adding it.
 */
public abstract class ThemedSpeedDialView extends SpeedDialView {
    public ThemedSpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final FabWithLabelView addActionItem(SpeedDialActionItem actionItem, int index, boolean animate) {
        Context itemContext = getContext();
        int primaryColor =  SettingsActivity.getPrimaryColor(itemContext);
        ColorStateList bgColors = ResultKt.getColorStateListFromAttrRes(itemContext, R.attr.colorSurface);
        // A missing theme attribute leaves the color as 0.
        int bgColor = bgColors == null ? 0 : bgColors.getDefaultColor();
        ColorStateList contentColors = ResultKt.getColorStateListFromAttrRes(itemContext, android.R.attr.textColorSecondary);
        int contentColor = contentColors == null ? 0 : contentColors.getDefaultColor();
        ColorStateList labelColors = ResultKt.getColorStateListFromAttrRes(itemContext, R.attr.colorSurface);
        int labelColor = labelColors == null ? 0 : labelColors.getDefaultColor();

        FabWithLabelView fabWithLabelView;
        int id = actionItem.mId;
        Drawable fabImageDrawable = actionItem.mFabImageDrawable;
        if (fabImageDrawable == null) {
            int fabImageResource = actionItem.mFabImageResource;
            // Integer.MIN_VALUE marks an unset resource on the item.
            if (fabImageResource != Integer.MIN_VALUE) {
                fabImageDrawable = _BOUNDARY.getDrawable(null, fabImageResource);
            } else {
                fabImageDrawable = null;
            }
        }
        // Rebuild the item with the app's theme colors
        SpeedDialActionItem$Builder builder = new SpeedDialActionItem$Builder(fabImageDrawable, id);
        String label = actionItem.mLabel;
        if (label == null) {
            int labelRes = actionItem.mLabelRes;
            if (labelRes != Integer.MIN_VALUE) {
                label = itemContext.getString(labelRes);
            } else {
                label = null;
            }
        }
        builder.mLabel = label;
        // The content description falls back to the label.
        if (builder.mContentDescription == null || builder.mContentDescriptionRes == Integer.MIN_VALUE) {
            builder.mContentDescription = label;
        }
        Integer tintColor = primaryColor;
        if (tintColor == null) {
            builder.mFabImageTint = false;
        } else {
            builder.mFabImageTint = true;
            builder.mFabImageTintColor = tintColor;
        }
        builder.mFabBackgroundColor = bgColor;
        builder.mLabelColor = contentColor;
        builder.mLabelBackgroundColor = labelColor;
        builder.mLabelClickable = actionItem.mLabelClickable;
        builder.mTheme = actionItem.mTheme;
        SpeedDialActionItem item = new SpeedDialActionItem(builder);
        int itemId = item.mId;
        // Items are matched by id, so adding an id that already exists replaces that item.
        FabWithLabelView existingView = findFabWithLabelViewById(itemId);
        if (existingView != null) {
            // An item with this id already exists: replace it at its current position
            SpeedDialActionItem existingSpeedDialActionItem = existingView.getSpeedDialActionItem();
            if (existingSpeedDialActionItem != null) {
                int existingId = existingSpeedDialActionItem.mId;
                FabWithLabelView replacedView = findFabWithLabelViewById(existingId);
                if (replacedView != null) {
                    int indexOf = mFabWithLabelViews.indexOf(replacedView);
                    if (indexOf >= 0) {
                        // Both views are removed before the item is re-added at the old position,
                        // without animation.
                        removeActionItem(findFabWithLabelViewById(itemId), null, false);
                        removeActionItem(findFabWithLabelViewById(existingId), null, false);
                        return addActionItem(item, indexOf, false);
                    }
                }
            }
        } else {
            int theme = item.mTheme;
            FabWithLabelView createdView;
            if (theme == Integer.MIN_VALUE) {
                createdView = new FabWithLabelView(itemContext);
                createdView.init(itemContext);
            } else {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(itemContext, theme);
                createdView = new FabWithLabelView(themedContext, null, theme);
                createdView.init(themedContext);
            }
            fabWithLabelView = createdView;

            fabWithLabelView.setSpeedDialActionItem(item);
            // Label rows run across the dial: a vertical dial (1) gets horizontal rows (0), and
            // the reverse.
            fabWithLabelView.setOrientation(getOrientation() == 1 ? 0 : 1);
            fabWithLabelView.setOnActionSelectedListener(mOnActionSelectedProxyListener);
            int viewIndex;
            // Example with 3 existing items and index 0: expansion modes 0 and 2 give view index
            // 3, other modes give 1.
            if (getExpansionMode() == 0 || getExpansionMode() == 2) {
                viewIndex = mFabWithLabelViews.size() - index;
            } else {
                viewIndex = index + 1;
            }
            addView(fabWithLabelView, viewIndex);
            // The list always follows the requested index, whatever the child view order.
            mFabWithLabelViews.add(index, fabWithLabelView);
            // On a closed dial new items are hidden; on an open dial they show, animated only when
            // asked.
            if (mInstanceState.mIsOpen) {
                if (animate) {
                    showWithAnimationFabWithLabelView(fabWithLabelView, 0);
                }
            } else {
                fabWithLabelView.setVisibility(View.GONE);
            }
            return fabWithLabelView;
        }

        // Reached only when an item with the same id exists but could not be replaced.
        return null;
    }

    /**
     * Replaces all current actions with the items of a menu resource.
     */
    public final void inflate(int menuRes) {
        Iterator iterator = mFabWithLabelViews.iterator();
        while (iterator.hasNext()) {
            // The iterator is passed along so each view is removed through it while iterating.
            removeActionItem((FabWithLabelView) iterator.next(), iterator, true);
        }
        Context localContext = getContext();
        // The popup only supplies a MenuBuilder to inflate into; its anchor view is a new,
        // unattached view.
        PopupMenu popup = new PopupMenu(localContext, new View(this.getContext()));
        new SupportMenuInflater(localContext).inflate(menuRes, (Menu) popup.mMenu);

        ArrayList<MenuItem> menuItems = new ArrayList<>();
        MenuBuilder menuBuilder = (MenuBuilder) popup.mMenu;
        for (int i = 0; i < menuBuilder.size(); ++i) {
            menuItems.add(menuBuilder.getItem(i));
        }
        // Actions are added in reverse menu order
        Collections.reverse(menuItems);
        for (MenuItem localMenuItem : menuItems) {
            int localId = localMenuItem.getItemId();
            Drawable icon = localMenuItem.getIcon();
            SpeedDialActionItem$Builder builder = new SpeedDialActionItem$Builder(icon, localId);
            String label;
            if (localMenuItem.getTitle() != null) {
                label = localMenuItem.getTitle().toString();
            } else {
                label = null;
            }
            builder.mLabel = label;
            if (builder.mContentDescription == null || builder.mContentDescriptionRes == Integer.MIN_VALUE) {
                builder.mContentDescription = label;
            }
            // Each item is appended at the current end, so the reversed list sets the final order.
            addActionItem(new SpeedDialActionItem(builder), mFabWithLabelViews.size(), true);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Expects the state built by onSaveInstanceState here; any other type fails the cast.
        ThemedSpeedDialView$SavedState savedState = (ThemedSpeedDialView$SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.open) {
            // Toggled only when the dial was saved open, without animation.
            toggle(!mInstanceState.mIsOpen, false);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The parent stores its own state inside a Bundle under "superState"
        Parcelable superState = ((Bundle) super.onSaveInstanceState()).getParcelable("superState");
        // Only superState and the open flag are carried over from the parent's bundle.
        ThemedSpeedDialView$SavedState savedState = new ThemedSpeedDialView$SavedState(superState);
        savedState.open = mInstanceState.mIsOpen;
        return savedState;
    }
}
