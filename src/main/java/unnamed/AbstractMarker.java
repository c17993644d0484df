/*
 * Declares an abstract class with no members, giving subclasses a common type only.
 */
package unnamed;

public abstract class AbstractMarker {
}
