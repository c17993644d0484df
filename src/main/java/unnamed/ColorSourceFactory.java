/*
 * Builds ColorSource values from a SizeFunction, a float or color ints, and lists or defaults
 * them.
 */
package unnamed;

public interface ColorSourceFactory {
    ColorSource ofPaint(SizeFunction a2);

    ColorSource ofFloat(float a2);

    ColorSource ofColors(int[] a2);

    ColorSource[] getAll();

    ColorSource getDefault();

    boolean isEmpty();
}
