/*
 * A suspend function object that ignores its scope and reloads the repository.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class WaitAndResume(
        @JvmField val repository: FileRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.reload()
    }
}
