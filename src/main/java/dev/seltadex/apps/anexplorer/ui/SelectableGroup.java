package dev.seltadex.apps.anexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A group of checkable children of which one at most is checked, like a radio group of cards. A
 * click on a child checks it; {@link #check} does the same by id and tells the listener.
 */
public class SelectableGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SelectableGroup group, int checkedId);
    }

    /**
     * NO_ID until a checked child is added or check is called.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public SelectableGroup(Context context) {
        this(context, null);
    }

    public SelectableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof Checkable) {
            // This replaces any click listener the child had, and children need distinct ids
            // because check matches by id.
            child.setOnClickListener(v -> check(v.getId()));
            // A child added already checked becomes the checked id without telling the listener.
            if (((Checkable) child).isChecked()) {
                checkedId = child.getId();
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(child.getId() == id);
            }
        }
        // The listener hears only of a new id; checking the same id again still resets every child
        // but stays silent.
        boolean changed = checkedId != id;
        checkedId = id;
        if (changed && listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }
}
