/*
 * Immutable pair of a group number and an optional data offset, compared and hashed on both values
 * so it can serve as a map or set key.
 */
package unnamed;

public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int group, Integer dataOffset) {
        this.group = group;
        this.dataOffset = dataOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        ObjectLocation otherLocation;
        if (!(other instanceof ObjectLocation)) {
            return false;
        }
        otherLocation = (ObjectLocation) other;
        if (this.group != otherLocation.group) {
            return false;
        }
        if (!ActivityOptionsFactory.isEqual(this.dataOffset, otherLocation.dataOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.group);
        // A null offset hashes as 0: group 3 with no offset gives 3 * 31 + 0 = 93, and with offset
        // 5 gives 98.
        int offsetHash = this.dataOffset == null ? 0 : this.dataOffset.hashCode();
        return (result * 31) + offsetHash;
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }
}
