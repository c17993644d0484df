/*
 * Holds a 256-bit value as nine little-endian 29-bit limbs (radix 2^29). Limb 0 carries bits 0–28,
 * limb 1 bits 29–57, and so on; limb 8 takes the top 24 bits, since 8 × 29 = 232 and 256 − 232 =
 * 24. fromBytes reads 32 bytes as eight little-endian 32-bit words and repacks them into limbs.
 * The constructor checks only that there are nine limbs, not the range of each one. The static
 * initializer builds a zero element and does not keep it.
 */
package unnamed;

public final class FieldElement3 {
    public final int[] limbs;

    static {
        new FieldElement3(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    public FieldElement3(int[] limbs) {
        if (limbs.length != 9) {
            Assertions.throwIllegalArgument("Invalid radix-2^29 representation");
            throw null;
        }
        this.limbs = limbs;
    }

    public static FieldElement3 fromBytes(byte[] bytes) {
        if (bytes.length != 32) {
            Assertions.throwIllegalArgument("Input must by 32 bytes");
            return null;
        }
        // eight little-endian 32-bit words, repacked below into nine 29-bit limbs
        int[] words = new int[8];
        for (int i = 0; i < 8; i++) {
            for (int i2 = 0; i2 < 4; i2++) {
                // Byte i2 of word i lands at bit 8·i2, so bytes 01 02 00 00 give word 0 the value
                // 0x0201 = 513.
                words[i] |= (bytes[(i * 4) + i2] & 255) << (i2 * 8);
            }
        }
        int[] limbs = new int[9];
        limbs[0] = 536870911 & words[0];
        // Each limb joins the unused high bits of one word with the low bits of the next and masks
        // to 29 bits (536870911 = 2^29 − 1); here that is word 0's top 3 bits plus word 1 shifted
        // left by 3.
        limbs[1] = ((words[0] >>> 29) | (words[1] << 3)) & 536870911;
        limbs[2] = ((words[1] >>> 26) | (words[2] << 6)) & 536870911;
        limbs[3] = ((words[2] >>> 23) | (words[3] << 9)) & 536870911;
        limbs[4] = ((words[3] >>> 20) | (words[4] << 12)) & 536870911;
        limbs[5] = ((words[4] >>> 17) | (words[5] << 15)) & 536870911;
        limbs[6] = ((words[5] >>> 14) | (words[6] << 18)) & 536870911;
        limbs[7] = ((words[6] >>> 11) | (words[7] << 21)) & 536870911;
        // The last limb keeps the 24 bits left in word 7 after its low 8 went to limb 7 (16777215
        // = 2^24 − 1).
        limbs[8] = (words[7] >>> 8) & 16777215;
        return new FieldElement3(limbs);
    }
}
