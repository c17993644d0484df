/*
 * Saved view state for a pager. It holds the selected index, the scroll position and a child's
 * Parcelable state on top of the base saved state. Fields are written and read in the same order
 * so that a parcel round-trips.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class PagerSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<PagerSavedState> CREATOR = new ParcelCreators(7);
    public int selectedIndex;
    public int scrollPosition;
    public Parcelable childState;

    /**
     * The read order must match writeToParcel: selectedIndex, scrollPosition, then childState,
     * loaded with the given class loader.
     */
    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        selectedIndex = parcel.readInt();
        scrollPosition = parcel.readInt();
        childState = parcel.readParcelable(classLoader);
    }

    /**
     * Creates state for saving. The three fields stay at 0, 0 and null until the caller sets them.
     */
    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(selectedIndex);
        parcel.writeInt(scrollPosition);
        parcel.writeParcelable(childState, i);
    }
}
