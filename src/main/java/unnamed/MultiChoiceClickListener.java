/*
 * Keeps a dialog's multi-choice state in step with its list. On each click it copies the list's
 * checked state for that position into the params array, when there is one, then reports the
 * position and new state to the multi-choice listener.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public final class MultiChoiceClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams alertController;
    public final AlertController.RecycleListView listView;
    public final DialogController adapter;

    public MultiChoiceClickListener(DialogParams alertController, AlertController.RecycleListView listView, DialogController adapter) {
        this.alertController = alertController;
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams params = this.alertController;
        boolean[] checkedItems = params.checkedItems;
        AbsListView absListView = this.listView;
        if (checkedItems != null) {
            // The array is updated before the listener runs, so the listener sees it already
            // matching the list.
            checkedItems[i] = absListView.isItemChecked(i);
        }
        params.multiChoiceListener.onClick(this.adapter.dialog, i, absListView.isItemChecked(i));
    }
}
