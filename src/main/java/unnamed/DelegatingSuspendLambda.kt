/*
 * Wraps a backend fetch of one index in a coroutine-scoped suspend block.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal fun delegateIndex(owner: RequestOwner, index: Int): suspend CoroutineScope.() -> Any? = { owner.store.backend.fetch(index) }
