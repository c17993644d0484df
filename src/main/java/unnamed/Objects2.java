/*
 * Equality that accepts null on either side: two nulls are equal.
 */
package unnamed;

public final class Objects2 {
    private Objects2() {
    }

    public static boolean equalsSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
