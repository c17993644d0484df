/*
 * Marker interface that only extends CallbackBase, adding no methods.
 */
package unnamed;

public interface MediaRouteCallback extends CallbackBase {}
