/*
 * Subtype of TokenSource that adds no members of its own.
 */
package unnamed;

public interface TokenProvider extends TokenSource {
}
