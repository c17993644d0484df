/*
 * Wraps a platform AccessibilityNodeProvider. The no-argument constructor builds a bridge that
 * points back at this object, while the other constructor wraps an existing provider. In this
 * class the node, focus and action methods return null or false, or do nothing, and getProvider
 * hands out the wrapped platform object.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeProvider;

public class NodeProviderCompat {
    public final AccessibilityNodeProvider provider;

    public NodeProviderCompat() {
        // API level 26 and up get NodeProviderBridgeApi26; earlier releases get
        // NodeProviderBridge, and both receive this wrapper.
        if (Build.VERSION.SDK_INT >= 26) {
            this.provider = new NodeProviderBridgeApi26(this);
        } else {
            this.provider = new NodeProviderBridge(this);
        }
    }

    public NodeProviderCompat(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }

    public void addExtraData(int virtualViewId, NodeInfoCompat info, String extraDataKey, Bundle arguments) {
    }

    public NodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public NodeInfoCompat findFocus(int focusType) {
        return null;
    }

    public final Object getProvider() {
        return this.provider;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
