package unnamed;

/**
 * Nine little-endian limbs of 29 bits, except the top limb of 24 bits: 8 * 29 + 24 = 256 bits.
 */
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

    public static FieldElement3 fromBytes(byte[] bArr) {
        if (bArr.length != 32) {
            Assertions.throwIllegalArgument("Input must by 32 bytes");
            return null;
        }
        // eight little-endian 32-bit words, repacked below into nine 29-bit limbs
        int[] iArr = new int[8];
        for (int i = 0; i < 8; i++) {
            for (int i2 = 0; i2 < 4; i2++) {
                iArr[i] |= (bArr[(i * 4) + i2] & 255) << (i2 * 8);
            }
        }
        int[] iArr2 = new int[9];
        // 536870911 is 2^29 - 1 and keeps the low 29 bits.
        iArr2[0] = 536870911 & iArr[0];
        iArr2[1] = ((iArr[0] >>> 29) | (iArr[1] << 3)) & 536870911;
        iArr2[2] = ((iArr[1] >>> 26) | (iArr[2] << 6)) & 536870911;
        iArr2[3] = ((iArr[2] >>> 23) | (iArr[3] << 9)) & 536870911;
        iArr2[4] = ((iArr[3] >>> 20) | (iArr[4] << 12)) & 536870911;
        iArr2[5] = ((iArr[4] >>> 17) | (iArr[5] << 15)) & 536870911;
        iArr2[6] = ((iArr[5] >>> 14) | (iArr[6] << 18)) & 536870911;
        iArr2[7] = ((iArr[6] >>> 11) | (iArr[7] << 21)) & 536870911;
        // The top limb takes bits 232 to 255, masked with 2^24 - 1 = 16777215.
        iArr2[8] = (iArr[7] >>> 8) & 16777215;
        return new FieldElement3(iArr2);
    }
}
