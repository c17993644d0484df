/*
 * Concrete subclass of PreferenceUtils that adds no members of its own.
 */
package unnamed;

public final class EmptyOptions extends PreferenceUtils {
}
