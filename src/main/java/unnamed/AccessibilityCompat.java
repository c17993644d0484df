/*
 * Static one-line wrappers that each switch on one platform flag: marking an accessibility node as
 * a text entry key, or enabling session tickets on an SSL socket.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.view.accessibility.AccessibilityNodeInfo;

import javax.net.ssl.SSLSocket;

public abstract class AccessibilityCompat {
  public static void setTextEntryKey(AccessibilityNodeInfo node) {
    node.setTextEntryKey(true);
  }

  public static void enableSessionTickets(SSLSocket socket) {
    SSLSockets.setUseSessionTickets(socket, true);
  }
}
