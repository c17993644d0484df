/*
 * Immutable value pairing a gain in tenths of a unit with two 3-bit codes, name and originator,
 * parsed from a packed int.
 */
package unnamed;

/**
 * Struct-like class representing a field containing gain information.
 */
public final class GainField {
    public final int name;
    public final int originator;
    public final float gain;

    public GainField(float gain, int name, int originator) {
        this.name = name;
        this.originator = originator;
        this.gain = gain;
    }

    /**
     * Bits 13 to 15 give the name, bits 10 to 12 the originator, bit 9 the sign and bits 0 to 8
     * the magnitude in tenths. A name of 0 returns null. For example, bits 0x2219 gives name 1,
     * originator 0, the sign bit set and magnitude 25, so the gain is -25 / 10.0 = -2.5.
     */
    public static GainField fromBits(int bits) {
        int name = (bits >> 13) & 0x7;
        if (name == 0) {
            return null;
        }
        return new GainField(((bits & 0x200) != 0 ? -1 : 1) * (bits & 0x1ff) / 10.0f, name, (bits >> 10) & 0x7);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GainField)) {
            return false;
        }
        GainField gainField = (GainField) obj;
        // Float.compare is used, so two NaN gains count as equal while 0.0 and -0.0 do not.
        // hashCode uses Float.hashCode, which agrees with this.
        return this.name == gainField.name &&
                this.originator == gainField.originator &&
                Float.compare(this.gain, gainField.gain) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.gain) +
                (((this.name * 31) + this.originator) * 31);
    }

    @Override
    public final String toString() {
        return "GainField{name=" + this.name + ", originator=" + this.originator + ", gain=" + this.gain + "}";
    }
}
