/*
 * Helpers for focus handling: one maps a direction code to a FocusMove, the other expresses a
 * view's focused rectangle in an accessibility node's coordinates. Both scratch buffers are shared
 * statics, so calls must not overlap across threads.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class ViewLocationUtils {
    public static final Rect tempRect = new Rect();
    public static final int[] tempLocation = new int[2];

    /**
     * Maps 130 to FocusMove(6), 33 to 5, 66 to 4, 17 to 3, 2 to 1 and 1 to 2; any other code
     * returns null.
     */
    public static final FocusMove getDirectionalFocusSearch(int direction) {
        if (direction != 130) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 17) {
                        if (direction != 2) {
                            return direction != 1 ? null : new FocusMove(2);
                        }
                        return new FocusMove(1);
                    }
                    return new FocusMove(3);
                } else {
                    return new FocusMove(4);
                }
            } else {
                return new FocusMove(5);
            }
        } else {
            return new FocusMove(6);
        }
    }

    /**
     * Offsets the focused rect by the view's window position minus the node's: a view at
     * (100,200), a node at (40,50) and a focused rect (10,20,60,80) give bounds (70,170,120,230).
     */
    public static final Bounds getRelativeFocusRect(View view, AccessibilityNode accessibilityNode) {
        int[] tmpArray = tempLocation;
        view.getLocationInWindow(tmpArray);
        int viewX = tmpArray[0];
        int viewY = tmpArray[1];
        accessibilityNode.getLocationInWindow(tmpArray);
        int nodeX = tmpArray[0];
        float offsetY = viewY - tmpArray[1];
        Rect focused = tempRect;
        view.getFocusedRect(focused);
        float left = (float) (viewX - nodeX) + focused.left;
        float top = focused.top + offsetY;
        float width = focused.width();
        float bottom = offsetY + focused.top + focused.height();

        return new Bounds(left, top, left + width, bottom);
    }
}
