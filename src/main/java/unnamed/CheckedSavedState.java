/*
 * Saved view state that adds one checked flag, written after the parent's state as an int 1 or 0
 * and read back in that same order, so the two must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedSavedState extends SavedStateBase {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new StateCreator(27);

    public boolean checked;

    public CheckedSavedState(Parcel source) {
        super(source, 0);
        checked = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(checked ? 1 : 0);
    }

    public CheckedSavedState() {}
}
