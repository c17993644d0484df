/*
 * An item that draws onto an Android Canvas and reports its width, height, size and visibility.
 */
package unnamed;

import android.graphics.Canvas;

public interface Paintable {
    void draw(Canvas canvas);

    int getHeight();

    long getSize();

    int getWidth();

    boolean isVisible();
}
