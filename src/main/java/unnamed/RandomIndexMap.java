/*
 * Holds a permutation of indices with its inverse and a random source, and builds larger random
 * permutations from it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class RandomIndexMap {
    public final Random random;
    public final int[] inverse;
    public final int[] permutation;

    public RandomIndexMap() {
        this(new Random());
    }

    public RandomIndexMap(Random random) {
        this(new int[0], random);
    }

    public RandomIndexMap(int[] permutation, Random random) {
        this.permutation = permutation;
        this.random = random;
        inverse = new int[permutation.length];
        // Requires each value 0 to length - 1 exactly once; otherwise the inverse goes out of
        // bounds or keeps stale zeros.
        for (int i = 0; i < permutation.length; i++) {
            inverse[permutation[i]] = i;
        }
    }

    /**
     * Shuffles the new values oldBound to oldBound + extraCount - 1 into random sorted positions,
     * shifting existing values at or above oldBound up by extraCount. Example: [0, 1] with
     * oldBound 1 and extraCount 1 gives [1, 0, 2], [0, 1, 2] or [0, 2, 1].
     */
    public final RandomIndexMap expand(int oldBound, int extraCount) {
        int[] insertAt = new int[extraCount];
        int[] insertValues = new int[extraCount];
        for (int i = 0; i < extraCount; i++) {
            insertAt[i] = random.nextInt((permutation.length) + 1);
            int j = random.nextInt(i + 1);
            insertValues[i] = insertValues[j];
            insertValues[j] = i + oldBound;
        }
        Arrays.sort(insertAt);
        int[] expanded = new int[permutation.length + extraCount];
        int read = 0;
        int write = 0;
        for (int i = 0; i < permutation.length + extraCount; i++) {
            if (read < extraCount && write == insertAt[read]) {
                expanded[i] = insertValues[read];
                read = read + 1;
            } else {
                expanded[i] = permutation[write++];
                if (expanded[i] >= oldBound) {
                    expanded[i] += extraCount;
                }
            }
        }
        // The new map gets its own Random seeded from this one, so the sequence stays reproducible
        // from the first seed.
        return new RandomIndexMap(expanded, new Random(random.nextLong()));
    }

}
