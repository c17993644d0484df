/*
 * Holds a set of view and listing settings that can be passed through an Android Parcel.
 * writeToParcel writes the fields in a fixed sequence, and the CREATOR must read them back in
 * exactly that sequence, since a Parcel carries no field names. Any field added, removed or
 * reordered in the writer has to change in the reader at the same time.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettings implements Parcelable {
    public static final Parcelable.ClassLoaderCreator<ParcelableSettings> CREATOR = new ParcelableSettingsCreator();
    public int sortMode;
    public int depth;
    /**
     * Starts as an empty array, so writing the length works on a fresh instance.
     */
    public String[] hiddenNames = new String[0];
    public int limit;
    public boolean showHidden;
    public boolean showThumbnails;
    public boolean reverseOrder;
    public boolean foldersFirst;
    public boolean compact;
    public boolean grid;

    public boolean pinned;
    public boolean locked;
    public boolean sorted;
    public boolean selected;

    public String title;
    public int version = 1;
    public int viewMode = 1;
    public boolean enabled = true;

    public final IntKeyMap extras = new IntKeyMap(0);

    public Options options = new Options();

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        parcel.writeInt(this.sortMode);
        parcel.writeInt(this.depth);
        // The count is written before the array itself, so the reader must consume this int before
        // reading the strings.
        parcel.writeInt(this.hiddenNames.length);
        parcel.writeStringArray(this.hiddenNames);
        parcel.writeInt(this.limit);
        // Each boolean is written as an int, 1 for true and 0 for false.
        parcel.writeInt((int) (this.showHidden ? 1 : 0));
        parcel.writeInt((int) (this.showThumbnails ? 1 : 0));
        parcel.writeInt((int) (this.reverseOrder ? 1 : 0));
        parcel.writeInt((int) (this.foldersFirst ? 1 : 0));
        parcel.writeInt((int) (this.compact ? 1 : 0));
        parcel.writeInt((int) (this.grid ? 1 : 0));
        // enabled goes between grid and pinned, which is not where it is declared, so a reader
        // that follows declaration order would read the wrong values.
        parcel.writeInt((int) (this.enabled ? 1 : 0));
        parcel.writeInt((int) (this.pinned ? 1 : 0));
        parcel.writeInt((int) (this.locked ? 1 : 0));
        parcel.writeInt((int) (this.sorted ? 1 : 0));
        parcel.writeInt((int) (this.selected ? 1 : 0));
        ActivityOptionsFactory.write(parcel, this.options);
        parcel.writeString(this.title);
        // The extras map is written last, after the title string.
        parcel.writeMap(this.extras);
    }

    @Override
    public final int describeContents() {
        // Returns 0, so this object declares no file descriptors among its contents.
        return 0;
    }
}
