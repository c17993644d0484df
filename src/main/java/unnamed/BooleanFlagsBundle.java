/*
 * Holds an optional boolean, either unset or set to a value, and writes it to an Android Bundle
 * tagged with type 0 under two short keys. Equality and hashing use both the presence flag and the
 * value, so an unset instance and one set to false are not equal.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class BooleanFlagsBundle extends Bundleable {
    public static final String flagKeyOne;
    public static final String flagKeyTwo;
    public final boolean hasValue;
    public final boolean value;
    
    /**
     * Unset state: both hasValue and value are false, which is how the no-argument form differs
     * from new BooleanFlagsBundle(false).
     */
    public BooleanFlagsBundle() {
        this.hasValue = false;
        this.value = false;
    }
    
    public BooleanFlagsBundle(final boolean b) {
        this.hasValue = true;
        this.value = b;
    }
    
    @Override
    public final boolean hasValue() {
        return this.hasValue;
    }
    
    @Override
    public final Bundle toBundle() {
        final Bundle bundle = new Bundle();
        // Type tag 0 is written first so the bundle records which Bundleable kind produced it.
        bundle.putInt(Bundleable.BUNDLE_KEY_TYPE, 0);
        bundle.putBoolean(flagKeyOne, this.hasValue);
        bundle.putBoolean(flagKeyTwo, this.value);
        return bundle;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof BooleanFlagsBundle) {
            final BooleanFlagsBundle bundleable = (BooleanFlagsBundle)o;
            if (this.value == bundleable.value && this.hasValue == bundleable.hasValue) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return Objects.hash(this.hasValue, this.value);
    }
    
    static {
        // Reading the field makes sure Util is initialized first.
        final String info = Util.INFO;
        // Base-36 text of 1 and 2 is just "1" and "2", so the two keys are single characters.
        flagKeyOne = Integer.toString(1, 36);
        flagKeyTwo = Integer.toString(2, 36);
    }
}
