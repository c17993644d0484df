/*
 * Static helper that calls RenderNode.discardDisplayList on the node it is given.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class DisplayListHelper {
    public static void discardDisplayList(RenderNode node) {
        node.discardDisplayList();
    }

}
