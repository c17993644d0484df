/*
 * A final BitslicedBase subclass with no members of its own; all its behavior is inherited.
 */
package unnamed;

public final class DefaultBase2 extends BitslicedBase {
}
