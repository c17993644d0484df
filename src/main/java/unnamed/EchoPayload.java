/*
 * Shared constant holding the UTF-8 bytes of "echo" plus a newline.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class EchoPayload {

  public static final byte[] echoBytes = "echo\n".getBytes(StandardCharsets.UTF_8);
}
