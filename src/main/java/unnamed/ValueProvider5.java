/*
 * A single-method interface that returns a value of any type on demand.
 */
package unnamed;

public interface ValueProvider5 {
    Object provide();
}
