package unnamed;

public abstract class Checks {
    /**
     * Always throws; it never returns normally.
     */
    public static final void fail(String str) {
        throw new IllegalArgumentException(str);
    }
}
