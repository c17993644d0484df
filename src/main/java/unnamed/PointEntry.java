/*
 * Pairs a Scalar with a Vector2 point in two mutable public fields.
 */
package unnamed;

public final class PointEntry implements PointProvider {
   public Scalar scalar;
   public Vector2 point;
}
