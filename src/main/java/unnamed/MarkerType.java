/*
 * Three separate MarkerType instances with no state of their own, told apart only by identity.
 */
package unnamed;

public final class MarkerType extends BitslicedBase {
    public static final MarkerType START_MARKER = new MarkerType();
    public static final MarkerType END_MARKER = new MarkerType();
    public static final MarkerType NULL_MARKER = new MarkerType();
}
