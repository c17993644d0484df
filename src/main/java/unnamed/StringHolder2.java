/*
 * Immutable wrapper around a single String, set at construction.
 */
package unnamed;

public final class StringHolder2 {
    public final String value;

    public StringHolder2(String value) {
        this.value = value;
    }
}
