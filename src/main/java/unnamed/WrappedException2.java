/*
 * Checked exception that can be created empty or wrapping a cause.
 */
package unnamed;

public final class WrappedException2 extends Exception {
    public WrappedException2() {
    }

    public WrappedException2(Throwable t) {
        super(t);
    }
}
