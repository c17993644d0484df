/*
 * Returns a modifiable list stored at an unsafe offset inside an object. A non-modifiable list is
 * replaced in place by a larger copy.
 */
package unnamed;

public final class MutableListHelper {
    public static SubListView getMutableList(final long unsafeOffset, final Object sourceObject) {
        var value = (SubListView) UnsafeAccess.getObject(unsafeOffset, sourceObject);
        if (!((AbstractListView) value).isModifiable) {
            var size = value.size();
            // The argument is twice the size, or 10 for an empty list; for example, 4 elements
            // give 8.
            var newValue = value.subListFrom(size == 0 ? 10 : size * 2);
            // The new list is written back, so later calls find a modifiable list and skip the
            // copy.
            UnsafeAccess.putObject(sourceObject, unsafeOffset, newValue);
            value = newValue;
        }
        return value;
    }
}
