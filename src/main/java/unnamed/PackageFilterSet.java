/*
 * Holds a set of packages as a PackageSet, keeping the given set itself.
 */
package unnamed;

import java.util.Set;

public final class PackageFilterSet implements PackageSet {
    public final Set packages;

    public PackageFilterSet(Set set) {
        this.packages = set;
    }
}
