/*
 * Key identifying a package by name, user id and flags. It picks an implementation by SDK level
 * and delegates equality and hashing to that implementation, so two keys are equal exactly when
 * their impl objects are.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class PackageKey {

    public PackageInfoImpl impl;

    public PackageKey(String packageName, int userId, int flags) {

        // A null name throws. The trailing throw makes sure the constructor never falls through,
        // even if the helper returned.
        if (packageName == null) {
            ThrowHelpers.throwNullPointer("package shouldn't be null");
            throw null;
        }

        // An empty name is rejected separately from null.
        if (TextUtils.isEmpty(packageName)) {
            Assertions.throwIllegalArgument("packageName should be nonempty");
            throw null;
        }

        // On SDK 28 and above the API 28 implementation is used, and the inputs also pass
        // PackageValidation.check before the key is stored.
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfoApi28 packageInfo = new PackageInfoApi28(packageName, userId, flags);
            PackageValidation.check(userId, flags, packageName);
            this.impl = packageInfo;
        } else {
            this.impl = new PackageInfoImpl(packageName, userId, flags);
        }
    }

    @Override
    public final boolean equals(Object obj) {

        if ( this == obj ) {
            return true;
        }

        if ( !(obj instanceof PackageKey) ) {
            return false;
        }

        // The no-argument constructor leaves impl null, so impl must be assigned before equals or
        // hashCode is called.
        return impl.equals(((PackageKey) obj).impl);
    }

    @Override
    public final int hashCode() {
        return impl.hashCode();
    }

    public PackageKey() {}
}
