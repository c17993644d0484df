/*
 * Marker interface that adds no members to ContextBase.
 */
package unnamed;

public interface ScopeMarker extends ContextBase {
}
