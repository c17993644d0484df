/*
 * Exposes an enabled flag, a TimeoutConfig source, a score and a suspending fetch.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ConfigProvider {
   Boolean isEnabled();

   TimeoutConfig getSource();

   Double getScore();

   Object fetch(Continuation continuation);
}
