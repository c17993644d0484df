/*
 * Marker interface adding no members to BaseEvents, only a separate type.
 */
package unnamed;

public interface ServiceEvents extends BaseEvents {
}
