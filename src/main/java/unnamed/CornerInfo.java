package unnamed;

import android.graphics.Point;

/** A rounded corner of the display: which corner (0 top left to 3 bottom left), its radius and centre. */
public final class CornerInfo {
    public final int position;
    public final int radius;
    public final Point center;

    /**
     * The point is stored as given, so a later change to it by the caller shows here.
     */
    public CornerInfo(int position, int radius, Point center) {
        this.position = position;
        this.radius = radius;
        this.center = center;
    }
}
