/*
 * Builds a vertical layout with a hidden column of action buttons above a "+" button that toggles
 * the column. inflateMenu turns each item of a menu resource into a button whose click passes the
 * item's id to the listener as a FabAction. The menu stays open until collapse hides it again.
 */
package dev.seltadex.apps.anexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import unnamed.CollapsibleMenu;
import unnamed.FabAction;
import unnamed.FabActionListener;

/**
 * A floating button that unfolds the actions of a menu as buttons above it; picking one tells the
 * listener and the caller folds them again through collapse().
 */
public class FloatingActionsMenu extends LinearLayout implements CollapsibleMenu {
    /**
     * Holds one button per menu item and starts hidden (GONE), so it takes no space until opened.
     */
    private final LinearLayout actions;
    private FabActionListener listener;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        actions = new LinearLayout(context);
        actions.setOrientation(VERTICAL);
        actions.setVisibility(GONE);
        addView(actions);
        Button main = new Button(context);
        main.setText("+");
        main.setOnClickListener(v -> actions.setVisibility(actions.getVisibility() == VISIBLE ? GONE : VISIBLE));
        addView(main);
    }

    public void setOnActionSelectedListener(FabActionListener listener) {
        this.listener = listener;
    }

    /** One button for each item of the menu resource. */
    public void inflateMenu(int menuRes) {
        // The PopupMenu is used only to get an empty Menu to inflate into; it is never shown.
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(menuRes, menu);
        // Clearing the column first means inflating again replaces the old buttons rather than
        // adding to them.
        actions.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                // The listener is read at click time, so one set after inflateMenu still receives
                // clicks; with none set, clicks do nothing.
                if (listener != null) listener.onFabActionSelected(new FabAction(item.getItemId()));
            });
            actions.addView(button);
        }
    }

    @Override
    public void collapse() {
        actions.setVisibility(View.GONE);
    }
}
