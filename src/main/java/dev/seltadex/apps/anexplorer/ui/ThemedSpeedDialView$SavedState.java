/*
 * Holds a view's saved state plus whether the speed dial was open. The flag is written as one byte
 * after the parent's data and read back in that same order. CREATOR rebuilds instances from a
 * parcel when the system restores state.
 */
package dev.seltadex.apps.anexplorer.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ThemedSpeedDialView$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ThemedSpeedDialView$SavedState> CREATOR = new Parcelable.Creator<ThemedSpeedDialView$SavedState>() {
        @Override
        public ThemedSpeedDialView$SavedState createFromParcel(Parcel source) {
            return new ThemedSpeedDialView$SavedState(source);
        }

        @Override
        public ThemedSpeedDialView$SavedState[] newArray(int size) {
            return new ThemedSpeedDialView$SavedState[size];
        }
    };
    public boolean open;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte)(this.open ? 1 : 0));
    }

    public ThemedSpeedDialView$SavedState(Parcel source) {
        super(source);
        // Read after the parent's fields, mirroring writeToParcel; any nonzero byte counts as
        // open.
        this.open = source.readByte() != 0;
    }

    public ThemedSpeedDialView$SavedState(Parcelable superState) {
        super(superState);
    }
}
