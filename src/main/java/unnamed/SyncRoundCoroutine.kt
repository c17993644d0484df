/*
 * When enabled, collects changes from the items into a new sync state and logs any collected
 * errors as one newline-joined text. It sends the new state on the session channel only when it
 * differs.
 */
package unnamed

import java.util.ArrayList

class SyncRoundCoroutine(
    private val enabled: Boolean,
    private val logger: ChangeCollector,
    private val items: ArrayList<Any?>,
    private val listener: Listener2,
    private val config: ParcelableSettings
) {
    suspend fun run(session: SyncSession, syncState: Any?): Any? {
        if (enabled) {
            val collectedErrors = ArrayList<String?>()
            val updatedState: Any? = collectChanges(
                items,
                listener,
                config,
                syncState,
                collectedErrors
            )
            if (collectedErrors.size > 0) {
                val errorText: String = collectedErrors.joinToString("\n")
                logger.log(errorText)
            }
            // != compares with equals, so an equal new object is not sent; a disabled run sends
            // nothing and still returns Unit.
            if (updatedState != syncState) {
                session.channel.send(updatedState)
            }
        }
        return Unit
    }
}
