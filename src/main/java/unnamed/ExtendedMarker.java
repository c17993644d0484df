package unnamed;

/**
 * Declares no members of its own and only narrows ContextBase by type.
 */
public interface ExtendedMarker extends ContextBase {
}
