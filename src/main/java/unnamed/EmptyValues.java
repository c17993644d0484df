/*
 * Holds one shared StringValue wrapping the empty string, built once at class load.
 */
package unnamed;

public abstract class EmptyValues {
    public static final StringValue EMPTY_VALUE;

    static {
        EMPTY_VALUE = new StringValue("");
    }

    public EmptyValues() {
        super();
    }
}
