/*
 * An empty final class implementing Marker, with no state or behavior.
 */
package unnamed;

public final class Placeholder implements Marker {
}
