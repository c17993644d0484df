/*
 * Holds one static Constants3, built with argument 0 when the class loads.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final Constants3 defaults = new Constants3(0);
}
