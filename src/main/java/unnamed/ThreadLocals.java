/*
 * Exposes a static slot value that is set to zero when the class is initialized.
 */
package unnamed;

public abstract class ThreadLocals {
    public static final int slot;

    static {
        slot = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; ++i) {
            locals[i] = new ThreadLocal();
        }
    }
}
