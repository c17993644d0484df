/*
 * Base for popup menus. It supplies no-op init, expand and collapse hooks, leaves anchor, gravity,
 * offset, modal, icon and dismiss settings to subclasses, and forwards list item clicks to the
 * menu. measureContentWidth finds the widest adapter row, capped at a limit, for sizing the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements ShowableMenu, MenuPresenterHooks, AdapterView.OnItemClickListener {
	public Rect anchorBounds;

	/**
	 * Measures each row with unspecified specs and returns the largest width, but returns i as
	 * soon as any row reaches i. For example, widths 120 and 300 with i = 250 return 250 at the
	 * second row. An empty adapter gives 0.
	 */
	public static int measureContentWidth(ListAdapter listAdapter, Context context, int i) {
		int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
		int count = listAdapter.getCount();
		int i2 = 0;
		int maxWidth = 0;
		View view = null;
		FrameLayout frameLayout = null;
		int i3 = 0;
		while (i2 < count) {
			int itemViewType = listAdapter.getItemViewType(i2);
			// A view is recycled only between rows of the same view type; when the type changes it
			// is dropped, so getView builds a fresh one.
			if (itemViewType != i3) {
				i3 = itemViewType;
				view = null;
			}
			// One FrameLayout serves as the parent for every getView call, and it is created only
			// if there is at least one row.
			if (frameLayout == null) {
				frameLayout = new FrameLayout(context);
			}
			view = listAdapter.getView(i2, view, frameLayout);
			view.measure(makeMeasureSpec, makeMeasureSpec2);
			int measuredWidth = view.getMeasuredWidth();
			if (measuredWidth >= i) {
				return i;
			}
			if (measuredWidth > maxWidth) {
				maxWidth = measuredWidth;
			}
			i2++;
		}
		return maxWidth;
	}

	@Override
	public final void initForMenu(Context context, MenuModel menu) {
	}

	public abstract void setAnchorView(View view);

	public abstract void setDropDownGravity(int gravity);

	public abstract void setForceShowIcon(boolean forceShow);

	public abstract void setHorizontalOffset(int offset);

	public abstract void setMenu(MenuModel menu);

	public abstract void setModal(boolean modal);

	public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

	public abstract void setVerticalOffset(int offset);

	@Override
	public final boolean expandItem(MenuEntry item) {
		return false;
	}

	@Override
	public final boolean collapseItem(MenuEntry item) {
		return false;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
		// When headers or footers wrap the adapter, the inner MenuListAdapter is unwrapped to
		// reach its menu, while the item is still read from the outer adapter at the clicked
		// position.
		MenuListAdapter menuAdapter = listAdapter instanceof HeaderViewListAdapter ? (MenuListAdapter) (((HeaderViewListAdapter) listAdapter).getWrappedAdapter()) : (MenuListAdapter) listAdapter;
		// Passes flag 4 when this popup is a LayoutHolder and 0 otherwise.
		menuAdapter.menu.performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof LayoutHolder) ? 0 : 4);
	}
}
