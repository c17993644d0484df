package unnamed;

/**
 * Implements EventHandler3 without declaring any fields or methods of its own.
 */
public final class MarkerImpl implements EventHandler3 {
}
