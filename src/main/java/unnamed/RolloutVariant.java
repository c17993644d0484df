/*
 * Value object pairing a rollout id with a variant id. Equality, hashing and the string form are
 * all built from both ids.
 */
package unnamed;

public final class RolloutVariant extends RolloutVariantBase {

    public final String rolloutId;

    public final String variantId;

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean flag = true;
        if (obj == this) {
            return true;
        }

        if (obj instanceof RolloutVariantBase) {
            // Both ids must match; either difference makes the result false.
            RolloutVariant other = (RolloutVariant) (RolloutVariantBase) obj;
            if (!this.rolloutId.equals(other.rolloutId) || !this.variantId.equals(other.variantId)) {
                flag = false;
            }
            return flag;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The rolloutId hash is XORed with a constant and multiplied by 1000003, then XORed with
        // the variantId hash. Both ids used by equals therefore affect the hash.
        return this.variantId.hashCode() ^ ((this.rolloutId.hashCode() ^ 0xf4243) * 1000003);
    }

    @Override
    public final String toString() {
        // Produces RolloutVariant{rolloutId=..., variantId=...}, with the closing brace added by
        // DeviceUtils.appendAndClose.
        return DeviceUtils.appendAndClose(new StringBuilder("RolloutVariant{rolloutId=").append(this.rolloutId).append(", variantId="), this.variantId, "}");
    }
}
