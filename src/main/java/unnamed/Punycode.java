/*
 * Holds the "xn--" ACE prefix as a PathConfig, plus two Punycode steps. adapt recomputes the bias
 * after each encoded code point. encodeDigit maps a base-36 digit to the ASCII character that
 * represents it.
 */
package unnamed;

/**
 * Punycode helpers (RFC 3492).
 */
public abstract class Punycode {

    public static final PathConfig ACE_PREFIX;

    static {
        PathConfig empty = PathConfig.EMPTY;
        ACE_PREFIX = EmptyCallback.create("xn--");
    }

    private static final int BASE = 36;
    private static final int TMIN = 1;
    private static final int TMAX = 26;
    private static final int SKEW = 38;
    private static final int DAMP = 700;

    // Bias adaptation function.
    public static int adapt(int delta, int numpoints, boolean firsttime) {
        // Worked example: adapt(1000, 1, true) gives 1000/700 = 1, then 1 + 1/1 = 2. Since 2 is at
        // most (35*26)/2 = 455, k stays 0, and the result is 0 + 36*2/(2+38) = 1.
        delta = firsttime ? delta / DAMP : delta / 2;
        delta += delta / numpoints;
        int k = 0;

        while(delta > ((BASE - TMIN) * TMAX) / 2) {
            delta /= BASE - TMIN;
            k += BASE;
        }

        return k + BASE * delta / (delta + SKEW);
    }

    /**
     * Digits 0 to 25 become 'a' to 'z' (97 is 'a'), and 26 to 35 become '0' to '9' (22 + 26 = 48,
     * which is '0'). Any other value goes to ErrorChecks.fail.
     */
    public static int encodeDigit(int i) {
        if (i < 26) {
            return i + 97;
        } else if (i < 36) {
            return 22 + i;
        } else {
            ErrorChecks.fail(i, "unexpected digit: ");
            return 0;
        }
    }
}
