/*
 * View saved state that adds a position, an offset and an expanded flag to the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedState extends View.BaseSavedState {
   public static final Creator<SavedState> CREATOR = new SavedStateCreator(20);
   public int offset;
   public int position;
   public boolean expanded;

   public SavedState(Parcel parcel) {
      super(parcel);
      position = parcel.readInt();
      offset = parcel.readInt();
      expanded = parcel.readInt() != 0;
   }

   public SavedState(Parcelable parcelable) {
      super(parcelable);
   }
   @Override
   public final void writeToParcel(Parcel source, int flags) {
	      // Writes in the order the Parcel constructor reads: superclass state, position, offset,
	      // then expanded as 1 or 0; changing one side alone misreads every later field.
	      super.writeToParcel(source, flags);
	      source.writeInt(position);
	      source.writeInt(offset);
	      source.writeInt(expanded ? 1 : 0);
	}
}
