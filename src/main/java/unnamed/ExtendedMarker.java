package unnamed;

/**
 * Declares no members of its own and only narrows ContextBase and MarkerBase by type.
 */
public interface ExtendedMarker extends ContextBase, MarkerBase {
}
