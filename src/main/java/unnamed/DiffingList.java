/*
 * Keeps an adapter's items in an ArrayList and reports each change to the observable. removeItem
 * and upsert notify single positions, while submitList diffs the old contents against the new and
 * dispatches the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class DiffingList
    extends AdapterBase {

  public boolean headerPresent;
  public final ArrayList items = new ArrayList();

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public final void removeItem(Object item) {
    ArrayList items = this.items;
    if (items.isEmpty()) {
      return;
    }
    int index = items.indexOf(item);
    // An item that is not found leaves the list and observers untouched.
    if (index < 0 || items.remove(index) == null) {
      return;
    }
    AdapterObservable notifyItemRemoved = this.observable;
    notifyItemRemoved.notifyItemRangeRemoved(index, 1);
  }

  public final void upsert(Object item) {
    ArrayList items = this.items;
    int idx = items.indexOf(item);
    AdapterObservable a = this.observable;
    if (idx < 0) {
      int size = items.size();
      items.add(item);
      a.notifyItemRangeInserted(size, 1);
    } else {
      items.set(idx, item);
      // Only the change notice is shifted past a header; insert and remove positions are reported
      // without the shift.
      int payload = idx + (headerPresent ? 1 : 0);
      a.notifyItemRangeChanged(payload, 1, null);
    }
  }

  public void submitList(Collection newItems) {
    // Null or empty input becomes the empty list, so every current item is removed.
    List newC =
        newItems != null && !newItems.isEmpty()
            ? CollectionUtils.toList(newItems)
            : EmptyConfig.EMPTY_LIST;
    ArrayList<Object> items = this.items;
    ItemDiffCallback diffCb = new ItemDiffCallback(items, newC);
    // The diff runs before the clear because the callback was given this same list as the old
    // contents.
    DiffOutcome delegate = DiffCalculator.calculate(diffCb);
    items.clear();
    items.addAll(newC);
    delegate.dispatchUpdatesTo(this);
  }
}
