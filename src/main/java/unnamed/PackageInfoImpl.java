/*
 * Value object of a name, user id and flags whose equality treats a negative user id as unknown.
 * Names are compared with TextUtils.equals, so two null names match.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class PackageInfoImpl {
    public final String name;
    public final int userId;
    public final int flags;

    public PackageInfoImpl(String name, int userId, int flags) {
        this.name = name;
        this.userId = userId;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageInfoImpl)) {
            return false;
        }
        PackageInfoImpl other = (PackageInfoImpl) obj;
        int otherUserId = other.userId;
        int otherFlags = other.flags;
        String otherName = other.name;
        int thisUserId = this.userId;
        int thisFlags = this.flags;
        String thisName = this.name;
        // The user id only takes part when both sides have a valid one
        if (thisUserId >= 0 && otherUserId >= 0) {
            return TextUtils.equals(thisName, otherName) && thisUserId == otherUserId && thisFlags == otherFlags;
        }
        // With either id negative only name and flags count: (a, -1, 0) equals (a, 5, 0), while
        // (a, 3, 0) and (a, 5, 0) differ.
        return TextUtils.equals(thisName, otherName) && thisFlags == otherFlags;
    }

    @Override
    public final int hashCode() {
        // Leaves the user id out because equals may ignore it, and objects equal with different
        // ids must share a hash.
        return Objects.hash(this.name, Integer.valueOf(this.flags));
    }
}
