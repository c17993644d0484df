/*
 * Immutable 128-bit identifier held as high and low longs. It is ordered as unsigned values and
 * printed in the standard 36-character grouped text form.
 */
package unnamed;

import java.io.Serializable;

public final class Uuid implements Comparable, Serializable {
    public static final Uuid NIL = new Uuid(0, 0);
    public final long leastSigBits;
    public final long mostSigBits;

    public Uuid(long j, long j2) {
        this.mostSigBits = j;
        this.leastSigBits = j2;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        Uuid uuid = (Uuid) obj;
        // Flipping the sign bit makes signed comparison act as unsigned, so a high half of
        // 0x8000000000000000 sorts above 1; the low halves break ties.
        uuid.getClass();
        long j = this.mostSigBits;
        long j2 = uuid.mostSigBits;
        return j != j2 ? Long.compare(j ^ Long.MIN_VALUE, j2 ^ Long.MIN_VALUE) : Long.compare(this.leastSigBits ^ Long.MIN_VALUE, uuid.leastSigBits ^ Long.MIN_VALUE);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Uuid)) {
            return false;
        }
        Uuid uuid = (Uuid) obj;
        return this.mostSigBits == uuid.mostSigBits && this.leastSigBits == uuid.leastSigBits;
    }

    public final int hashCode() {
        // The two halves are XORed, so any value whose halves are equal, NIL included, hashes to
        // 0.
        return Long.hashCode(this.mostSigBits ^ this.leastSigBits);
    }

    public final String toString() {
        byte[] chars = new byte[36];
        HexFormatting.writeHex(this.mostSigBits, chars, 0, 0, 4);
        // Separators sit at positions 8, 13, 18 and 23, splitting the 36 bytes into groups of 8,
        // 4, 4, 4 and 12 characters.
        chars[8] = 45;
        HexFormatting.writeHex(this.mostSigBits, chars, 9, 4, 6);
        chars[13] = 45;
        HexFormatting.writeHex(this.mostSigBits, chars, 14, 6, 8);
        chars[18] = 45;
        HexFormatting.writeHex(this.leastSigBits, chars, 19, 0, 2);
        chars[23] = 45;
        HexFormatting.writeHex(this.leastSigBits, chars, 24, 2, 8);
        return StringUtils.bytesToString(chars);
    }
}
