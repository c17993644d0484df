package unnamed;

import android.database.Observable;

import androidx.preference.Preference;

/**
 * Every notify method calls observers from the last registered to the first.
 */
public final class PreferenceDataObservable extends Observable<DataObserver> {

    /**
     * mObservers is the list inherited from android.database.Observable and filled by
     * registerObserver.
     */
    public final boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    /**
     * Notifies every registered observer that the data set has changed.
     */
    public final void notifyChanged() {
        // Walking indices downward lets an observer unregister itself inside its callback without
        // shifting the indices still to be visited.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    /**
     * Notifies every registered observer that items in a range have been inserted.
     *
     * @param positionStart the position
     * @param itemCount the inserted items
     */
    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * Notifies every registered observer that the {@link Preference}s in a range have changed.
     *
     * @param position The position at which the data has changed.
     * @param count The number of Preferences that have changed.
     * @param payload The preference passed on to the observers.
     */
    public final void notifyPreferenceRangeChanged(int position, int count, Preference payload) {
        // The payload is handed to each observer as given, with no null check.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onPreferenceRangeChanged(position, count, payload);
        }
    }

    /**
     * Notifies every registered observer that items in a range have been removed.
     *
     * @param positionStart the position
     * @param itemCount the removed items
     */
    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Notifies every registered observer that the item at <code>fromPosition</code>
     * has been moved to <code>toPosition</code>.
     */
    public final void notifyItemMoved(int fromPosition, int toPosition) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Notifies every registered observer that the data is no longer valid.
     */
    public final void notifyInvalidated() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onInvalidated();
        }
    }
}
