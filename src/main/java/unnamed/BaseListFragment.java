/*
 * Keeps the list adapter in a field and binds it to the view's list only when that list is first
 * looked up, so an adapter set before the view exists, or kept while the view is rebuilt, is bound
 * on the next ensureList. setListShown shows the list and hides the progress view, or the reverse,
 * and setEmptyText hides the empty text when it is blank. Options menu callbacks go to
 * onPrepareMenu and onMenuItemClicked, which subclasses override.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;

/**
 * A screen whose layout holds a list (id list), its empty text (id empty) and a progress view (id
 * progress). Its options menu is filled through onPrepareMenu and answered through onMenuItemClicked.
 */
public abstract class BaseListFragment extends BaseFragment {
    private RecyclerView list;
    private RecyclerView.Adapter<?> listAdapter;

    /**
     * Does nothing before the view exists or once the list is found; the first lookup binds the
     * stored adapter, which may still be null.
     */
    public void ensureList() {
        if (list == null && getView() != null) {
            list = getView().findViewById(R.id.list);
            list.setAdapter(listAdapter);
        }
    }

    public RecyclerView getListView() {
        ensureList();
        return list;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes the next ensureList find the list in the new view and bind
        // the stored adapter to it.
        list = null;
        super.onDestroyView();
    }

    public void setListAdapter(RecyclerView.Adapter<?> adapter) {
        listAdapter = adapter;
        ensureList();
        // Set here as well because ensureList binds only on its first lookup, and a list already
        // found would keep the old adapter.
        if (list != null) list.setAdapter(adapter);
    }

    public void setListShown(boolean shown) {
        ensureList();
        if (list != null) list.setVisibility(shown ? View.VISIBLE : View.GONE);
        View progress = getView() != null ? getView().findViewById(R.id.progress) : null;
        if (progress != null) progress.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    public void setEmptyText(CharSequence text) {
        TextView empty = getView() != null ? getView().findViewById(R.id.empty) : null;
        if (empty != null) {
            empty.setText(text);
            empty.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void inflateMenu(MenuInflater inflater, int menuRes, Menu menu) {
        inflater.inflate(menuRes, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        onPrepareMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onMenuItemClicked(item) || super.onOptionsItemSelected(item);
    }

    public void onPrepareMenu(Menu menu) {
    }

    public boolean onMenuItemClicked(MenuItem menuItem) {
        return false;
    }
}
