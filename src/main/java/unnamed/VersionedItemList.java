/*
 * Parcelable pairing a version number with a list of items; writeToParcel writes the version as
 * field 1 and the items as field 2 inside one object header, and CREATOR is its parcel factory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class VersionedItemList extends ParcelableBase {

    public static final Parcelable.Creator<VersionedItemList> CREATOR = new ParcelCreators(2);
    public final int version;

    public List items;

    public VersionedItemList(int version, List items) {
        this.version = version;
        this.items = items;
    }

    public final void addItem(ListItem extraItem) {
        List items = this.items;
        // A null list is created on the first add, so an instance built with null items can still
        // grow.
        if(items == null){
            items = new ArrayList();
            this.items = items;
        }
        items.add(extraItem);
    }

    public final int getVersion() {
        return version;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(version);
        ParcelWriter.writeItemList(dest, 2, items);
        // Closes the header opened above using its start offset, so it must follow every field
        // write.
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }

    public final List getItems() {
        return items;
    }
}
