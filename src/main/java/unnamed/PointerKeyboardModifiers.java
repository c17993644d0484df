/*
 * Immutable value holding one packed int of pointer keyboard modifiers; equality, hash code and
 * text form all depend only on that int.
 */
package unnamed;

public final class PointerKeyboardModifiers {
    public final int packedValue;

    public PointerKeyboardModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and objects of any other class are unequal; two instances match only when their
        // packed ints are identical.
        if (obj instanceof PointerKeyboardModifiers) {
            if (this.packedValue == ((PointerKeyboardModifiers) obj).packedValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return "PointerKeyboardModifiers(packedValue=" + this.packedValue + ')';
    }
}
