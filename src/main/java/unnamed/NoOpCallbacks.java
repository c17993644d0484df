/*
 * Implements MediaRouteCallback with no members of its own, leaving all behaviour to the
 * interface.
 */
package unnamed;

public final class NoOpCallbacks implements MediaRouteCallback {
}
