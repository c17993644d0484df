/*
 * Mutable rectangle edges that toSquare turns into a Square whose side is the shorter edge.
 */
package unnamed;

public final class RectBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean fixed;

    public final int getSquareSize() {
        return Math.min(this.right - this.left, this.bottom - this.top);
    }

    public final Square toSquare() {
        int bottom = this.bottom;
        int top = this.top;
        int height = bottom - top;
        int right = this.right;
        int left = this.left;
        int width = right - left;

        // When the rect is not square and not fixed, the origin moves 1 along the longer axis, so
        // edges left 0, top 0, right 10, bottom 12 give Square(0, 1, 10).
        if (height != width) {
            if (this.fixed) {
                return new Square(left, top, getSquareSize());
            }
            else if (height > width) {
                return new Square(left, top + 1, getSquareSize());
            }
            else {
                return new Square(left + 1, top, getSquareSize());
            }
        }
        return new Square(left, top, width);
    }
}
