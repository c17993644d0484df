/*
 * Wraps a long that ErrorLogger.checkState requires to be zero or more, with a shared ZERO
 * instance.
 */
package unnamed;

public final class NonNegativeLong {

    public final long value;

    public static final NonNegativeLong ZERO = new NonNegativeLong(0L);

    public NonNegativeLong(long value) {
        ErrorLogger.checkState(value >= 0);
        this.value = value;
    }
}
