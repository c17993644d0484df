/*
 * Single-method interface for a suspending call that takes the caller's continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendAction {

    Object invoke(Continuation continuation);
}
