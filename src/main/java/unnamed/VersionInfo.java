/*
 * Parcelable record of a name, vendor, url, license, checksum, integer versionCode and version
 * string, written to a parcel as fields numbered 1 to 7. The five-string constructor leaves
 * versionCode at 0 and fixes the version string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionInfo extends ParcelableBase {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new IndexedCreator(26);
    public final String checksum;
    public final String license;
    public final String name;
    public final String url;
    public final String vendor;
    public final String version;
    public int versionCode;

    public VersionInfo(int i3, String str, String str2, String str3, String str4, String str5, String str6) {
        this.name = str;
        this.vendor = str2;
        this.url = str3;
        this.license = str4;
        this.checksum = str5;
        this.versionCode = i3;
        this.version = str6;
    }

    /**
     * versionCode is never assigned here, so it keeps the int default 0.
     */
    public VersionInfo(String str, String str2, String str3, String str4, String str5) {
        this.name = str;
        this.vendor = str2;
        this.url = str3;
        this.license = str4;
        this.checksum = str5;
        this.version = "22.0.1";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i3) {
        // The position returned here is handed to the final call, so these two calls bracket all
        // seven field writes.
        int headerPosition = SafeParcelWriter.c0(parcel, 20293);
        SafeParcelWriter.V(parcel, 1, this.name);
        SafeParcelWriter.V(parcel, 2, this.vendor);
        SafeParcelWriter.V(parcel, 3, this.url);
        SafeParcelWriter.V(parcel, 4, this.license);
        SafeParcelWriter.V(parcel, 5, this.checksum);
        int code = this.versionCode;
        // The int field takes two steps: a call with field number 6 and 4, then the raw value
        // written to the parcel.
        SafeParcelWriter.b0(parcel, 6, 4);
        parcel.writeInt(code);
        SafeParcelWriter.V(parcel, 7, this.version);
        SafeParcelWriter.f0(parcel, headerPosition);
    }
}
