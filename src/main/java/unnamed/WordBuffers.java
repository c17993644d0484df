/*
 * Holds two int arrays of equal length: 16 each for variant 1 and 10 each for any other variant.
 */
package unnamed;

public final class WordBuffers {
    public final int[] stateWords;
    public final int[] keyWords;

    public WordBuffers(int variant) {
        switch (variant) {
            case 1 -> {
                this.stateWords = new int[16];
                this.keyWords = new int[16];
            }
            default -> {
                this.stateWords = new int[10];
                this.keyWords = new int[10];
            }
        }
    }
}
