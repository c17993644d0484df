/*
 * Parcelable saved state that carries one String after the superclass's data. The parcel
 * constructor reads the string in the same order that writeToParcel writes it, and the two must
 * stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringSavedState extends ParcelSavedState {
  public static final Parcelable.Creator<StringSavedState> CREATOR =
      new SavedStateCreator(10);
  public String value;

  public StringSavedState(Parcel parcel) {
    super(parcel, 0);
    this.value = parcel.readString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeString(this.value);
  }

  public StringSavedState() {}
}
