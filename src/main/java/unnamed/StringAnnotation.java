/*
 * Immutable wrapper around one string whose equality and hash follow that string, so two instances
 * with equal text are interchangeable as map keys.
 */
package unnamed;

public final class StringAnnotation {
    public final String value;

    public StringAnnotation(final String value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof StringAnnotation) {
            String value = ((StringAnnotation) obj).value;
            // A null value in this instance throws NullPointerException here.
            return this.value.equals(value);
        }
        return false;
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return DeviceUtils.concatWithSuffix(')', "StringAnnotation(value=", this.value);
    }
}
