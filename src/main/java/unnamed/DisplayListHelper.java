package unnamed;

import android.view.RenderNode;

public abstract class DisplayListHelper {
    public static void discardDisplayList(RenderNode node) {
        node.discardDisplayList();
    }

}
