/*
 * Value object holding a non-empty label, two non-null m33 values, and a fixed width and height of
 * which at least one is zero. Equality and hashing cover all five fields.
 */
package unnamed;

import android.text.TextUtils;

public final class ResourceSpec {
    public final String label;
    public final m33 primary;
    public final m33 secondary;
    public final int fixedWidth;
    public final int fixedHeight;

    public ResourceSpec(String label, m33 primary, m33 secondary, int fixedWidth, int fixedHeight) {
        boolean hasLabel = true;
        // d7b.i receives whether at least one fixed dimension is zero, and then whether the label
        // is non-empty.
        d7b.i(fixedWidth == 0 || fixedHeight == 0);
        if (TextUtils.isEmpty(label)) {
            hasLabel = false;
        }
        d7b.i(hasLabel);
        this.label = label;
        // getClass on null throws NullPointerException, so neither m33 argument may be null.
        primary.getClass();
        this.primary = primary;
        secondary.getClass();
        this.secondary = secondary;
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ResourceSpec.class == obj.getClass()) {
            ResourceSpec resourceSpec = (ResourceSpec) obj;
            if (this.fixedWidth == resourceSpec.fixedWidth && this.fixedHeight == resourceSpec.fixedHeight && this.label.equals(resourceSpec.label) && this.primary.equals(resourceSpec.primary) && this.secondary.equals(resourceSpec.secondary)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: width 0 and height 100 give ((527 + 0) * 31 + 100) * 31 = 509547 before rh9.d
        // mixes in the label and the two m33 hashes are added.
        return this.secondary.hashCode() + ((this.primary.hashCode() + rh9.d(((((527 + this.fixedWidth) * 31) + this.fixedHeight) * 31) + 0, 31, this.label)) * 31);
    }
}
