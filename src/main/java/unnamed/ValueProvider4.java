/*
 * Single-method source of an Object, produced by each call to provide.
 */
package unnamed;

public interface ValueProvider4 {
    Object provide();
}
