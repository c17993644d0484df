/*
 * Marker interface that adds no members to MarkerBase.
 */
package unnamed;

public interface ExtendedMarker2 extends MarkerBase  {}
