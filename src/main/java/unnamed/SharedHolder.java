/*
 * Holds one shared SharedHolder instance, created when the class is initialized.
 */
package unnamed;

public final class SharedHolder {
    public static final SharedHolder INSTANCE =
            new SharedHolder();
}
