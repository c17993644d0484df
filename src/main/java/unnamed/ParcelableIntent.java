/*
 * Parcelable wrapper around one Intent; writeToParcel frames it in an object header with the
 * intent as field 1, and CREATOR comes from ParcelCreator.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableIntent extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableIntent> CREATOR = new ParcelCreator(13);
    public final Intent intent;

    public ParcelableIntent(Intent intent) {
        this.intent = intent;
    }

    @Override // unnamed.ParcelableBase, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeParcelable(parcel, 1, this.intent, i);
        // finishObjectHeader takes the position returned by beginObjectHeader, so the two calls
        // must bracket every field write.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
