/*
 * Saved state that carries three ints after its parent's data. The constructor reads them in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends SavedStateBase {
    public int firstIndex;
    public int secondIndex;
    public int thirdIndex;
    public static final Parcelable.Creator<ParcelableState> CREATOR =
            new IndexedCreator(22);

    public ParcelableState() {}

    public ParcelableState(Parcel parcel) {
        // Parent data comes first, matching the super call at the start of writeToParcel.
        super(parcel, 0);
        firstIndex = parcel.readInt();
        secondIndex = parcel.readInt();
        thirdIndex = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(firstIndex);
        parcel.writeInt(secondIndex);
        parcel.writeInt(thirdIndex);
    }
}
