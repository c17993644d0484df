/*
 * Parcelable holder of three immutable ints. It is written as one framed object whose three values
 * are each preceded by a header carrying tag 2, 3 or 4 and the value 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntTriple extends ParcelableBase {
	public static final Parcelable.Creator<IntTriple> CREATOR = new IndexedCreator(28);
	public final int first;
	public final int second;
	public final int third;

	public IntTriple(int i, int i2, int i3) {
		this.first = i;
		this.second = i2;
		this.third = i3;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// beginObject returns the header position that finishObject needs to close the frame, so
		// every begin must be paired with this finish.
		int headerPos = AndroidVersion.beginObject(parcel, 20293);
		AndroidVersion.writeHeader(parcel, 2, 4);
		parcel.writeInt(this.first);
		AndroidVersion.writeHeader(parcel, 3, 4);
		parcel.writeInt(this.second);
		AndroidVersion.writeHeader(parcel, 4, 4);
		parcel.writeInt(this.third);
		AndroidVersion.finishObject(parcel, headerPos);
	}
}
