/*
 * Carries a uri and a type across a Parcel. writeToParcel writes the uri, then the type, and
 * CREATOR reads them back in that same order, so the two must stay in step.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A file the share screen hands to TransferService: its uri and the type the sender gave. */
public final class ShareFileInfo implements Parcelable {
    public Uri uri;
    public String type;

    public ShareFileInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(uri, flags);
        out.writeString(type);
    }

    public static final Creator<ShareFileInfo> CREATOR = new Creator<ShareFileInfo>() {
        @Override
        public ShareFileInfo createFromParcel(Parcel in) {
            ShareFileInfo info = new ShareFileInfo();
            // Uri's class loader is passed so the parcelled Uri can be rebuilt; a null uri written
            // earlier reads back as null.
            info.uri = in.readParcelable(Uri.class.getClassLoader());
            info.type = in.readString();
            return info;
        }

        @Override
        public ShareFileInfo[] newArray(int size) {
            return new ShareFileInfo[size];
        }
    };
}
