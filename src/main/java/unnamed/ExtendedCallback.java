/*
 * Marker subtype of BaseCallback that adds no members.
 */
package unnamed;

public interface ExtendedCallback extends BaseCallback {
}
