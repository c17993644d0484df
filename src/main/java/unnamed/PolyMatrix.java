/*
 * Holds a vector of polynomials, each stored as a 256-entry int array in PolymorphicHolder.first,
 * and applies coefficient-wise arithmetic using the constant 8380417. forwardNtt and inverseNtt
 * run butterfly passes with the shared ApkDownloader.zetas table. power2Round splits each
 * coefficient into a high and a low part stored in two matrices, while normalize and reduceMod
 * bring values into range. Every loop assumes 256 coefficients per polynomial and, when another
 * matrix is passed in, that it holds at least this.size polynomials.
 */
package unnamed;

public final class PolyMatrix {
    /**
     * Chooses the length in the constructor, where 1 means params.alternateLength and any other
     * value params.primaryLength; toString instead tests for 0.
     */
    public final int kind;
    public final int size;
    public final PolymorphicHolder[] polys;

    public PolyMatrix(final LatticeParams params, final int kind) {
        this.kind = kind;
        switch (kind) {
            case 1 -> {
                this.polys = new PolymorphicHolder[this.size = params.alternateLength];
                for (int i = 0; i < this.size; ++i) {
                    this.polys[i] = new PolymorphicHolder(params);
                }
            }
            default -> {
                this.polys = new PolymorphicHolder[this.size = params.primaryLength];
                for (int i = 0; i < this.size; ++i) {
                    this.polys[i] = new PolymorphicHolder(params);
                }
            }
        }
    }

    public void normalize() {
        for (int i = 0; i < this.size; ++i) {
            this.polys[i].getClass();
            for (int j = 0; j < 256; ++j) {
                final int[] first = (int[]) this.polys[i].first;
                // The arithmetic shift gives all ones only for negative values, so 0x7FE001
                // (8380417) is added only to them: -5 becomes 8380412.
                first[j] += first[j] >> 31 & 0x7FE001;
            }
        }
    }

    /**
     * Copies from this matrix into the argument, overwriting the argument's coefficients with this
     * one's.
     */
    public void copyFrom(final PolyMatrix matrix) {
        for (int i = 0; i < this.size; ++i) {
            for (int j = 0; j < 256; ++j) {
                ((int[]) matrix.polys[i].first)[j] = ((int[]) this.polys[i].first)[j];
            }
        }
    }

    public void inverseNtt() {
        for (int i = 0; i < this.size; ++i) {
            int n = 0;
            int k = 256;
            // Works on the array that copyRange returns and stores it back into first at the end.
            final int[] coeffs = AdbHelper.copyRange(0, ((int[]) this.polys[i].first).length, (int[]) this.polys[i].first);
            // Eight passes, with len 1, 2, up to 128. Each pass has 256/(2·len) blocks, so the 255
            // blocks use zetas[255] down to zetas[1], each negated.
            for (int len = 1; len < 256; len <<= 1) {
                int start = 0;
                while (start < 256) {
                    final int zeta = -1 * ApkDownloader.zetas[--k];
                    for (int l = start; l < start + len; ++l) {
                        // The sum goes into the lower slot without reduction; the difference times
                        // zeta goes through ModReduction.reduce.
                        final int diff = coeffs[l] - coeffs[l + len];
                        coeffs[l] += coeffs[l + len];
                        coeffs[l + len] = ModReduction.reduce(diff * (long) zeta);
                    }
                    start += len << 1;
                }
            }
            while (n < 256) {
                // Each coefficient is then multiplied by the constant 41978 and reduced the same
                // way.
                coeffs[n] = ModReduction.reduce(coeffs[n] * 41978L);
                ++n;
            }
            this.polys[i].first = coeffs;
        }
    }

    public void forwardNtt() {
        for (int i = 0; i < this.size; ++i) {
            int n = 0;
            final int[] coeffs = AdbHelper.copyRange(0, ((int[]) this.polys[i].first).length, (int[]) this.polys[i].first);
            // Eight passes, with len 128 down to 1; the 255 blocks use zetas[1] up to zetas[255],
            // the reverse of the order in inverseNtt.
            for (int len = 128; len > 0; len >>>= 1) {
                int start = 0;
                while (start < 256) {
                    final int zeta = ApkDownloader.zetas[++n];
                    for (int l = start; l < start + len; ++l) {
                        final int v = ModReduction.reduce(coeffs[l + len] * (long) zeta);
                        coeffs[l + len] = coeffs[l] - v;
                        coeffs[l] += v;
                    }
                    start += len << 1;
                }
            }
            this.polys[i].first = coeffs;
        }
    }

    public void power2Round(final PolyMatrix matrix) {
        for (int i = 0; i < this.size; ++i) {
            this.polys[i].getClass();
            for (int j = 0; j < 256; ++j) {
                final int[] parts = new int[2];
                // Adding 4095 and shifting by 13 rounds up, so high·8192 + low equals the input:
                // 10000 gives high 1 in this matrix and low 1808 in the argument.
                parts[0] = (((int[]) this.polys[i].first)[j] + 4095 >> 13);
                parts[1] = (((int[]) this.polys[i].first)[j] - (parts[0] << 13));
                ((int[]) this.polys[i].first)[j] = parts[0];
                ((int[]) matrix.polys[i].first)[j] = parts[1];
            }
            this.polys[i].getClass();
        }
    }

    public void reduceMod() {
        for (int i = 0; i < this.size; ++i) {
            this.polys[i].getClass();
            for (int j = 0; j < 256; ++j) {
                final int n = ((int[]) this.polys[i].first)[j];
                ((int[]) this.polys[i].first)[j] = n - (n + 4194304 >> 23) * 8380417;
            }
            this.polys[i].getClass();
        }
    }

    @Override
    public final String toString() {
        String s = "";
        // Kind 0 prints a bracketed list; every other kind labels each entry as Inner Matrix i.
        switch (this.kind) {
            case 0: {
                s = "[";
                for (int i = 0; i < this.size; ++i) {
                    s = StringFormat.builderOf(i, s, " ").append(this.polys[i].toString()).toString();
                    if (i != this.size - 1) {
                        s = s.concat(",\n");
                    }
                }
                return s.concat("]");
            }
            default: {
                s = "\n[";
                for (int i = 0; i < this.size; ++i) {
                    s = new StringBuilder(s).append("Inner Matrix ").append(i).append(" ").append(this.polys[i].toString()).toString();
                    if (i != this.size - 1) {
                        s = s.concat(",\n");
                    }
                }
                return s.concat("]");
            }
        }
    }
}
