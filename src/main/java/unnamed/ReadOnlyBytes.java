/*
 * Marker interface extending cu9 that declares no members of its own.
 */
package unnamed;

public interface ReadOnlyBytes extends cu9 {
}
