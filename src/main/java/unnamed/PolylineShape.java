/*
 * A shape reporting type "polyline", holding its points in a float array.
 */
package unnamed;

public class PolylineShape extends BaseShape {
    public float[] points;

    @Override
    public String getType() {
        return "polyline";
    }
}
