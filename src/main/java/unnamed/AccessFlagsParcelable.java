/*
 * Carries two booleans and an int permission value in an Android parcel. writeToParcel writes them
 * as numbered fields between an object header and its closing call. The constructor takes
 * permissions first, although that value is written as field 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccessFlagsParcelable extends ParcelableBase {
    public static final Parcelable.Creator<AccessFlagsParcelable> CREATOR = new FlagsCreator(25);
    public final boolean readable;
    public final boolean writable;
    public final int permissions;

    public AccessFlagsParcelable(int permissions, boolean readable, boolean writable) {
        this.readable = readable;
        this.writable = writable;
        this.permissions = permissions;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must reach finishObjectHeader after the last field, so every
        // field write has to stay between these two calls.
        int header = ParcelFieldWriter.beginObjectHeader(dest, 20293);
        // Each field gets its id and a size of 4 before its int, and booleans are written as 1 or
        // 0.
        ParcelFieldWriter.writeFieldHeader(dest, 2, 4);
        dest.writeInt(this.readable ? 1 : 0);
        ParcelFieldWriter.writeFieldHeader(dest, 3, 4);
        dest.writeInt(this.writable ? 1 : 0);
        ParcelFieldWriter.writeFieldHeader(dest, 4, 4);
        dest.writeInt(this.permissions);
        ParcelFieldWriter.finishObjectHeader(dest, header);
    }
}
