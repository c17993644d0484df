/*
 * Holds DEFAULT_VALUE, set to 0 in a static initializer that also reads Defaults2.VALUE.
 */
package unnamed;

public abstract class Constants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        int ignored = Defaults2.VALUE;
    }
}
