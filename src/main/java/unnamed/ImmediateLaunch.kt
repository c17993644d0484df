/*
 * Runs the work inside an IMMEDIATE-mode transaction on owner and returns the transaction's
 * result.
 */
package unnamed

private class ImmediateLaunch(
    private val owner: MainShell,
    private val work: CoroutineScope2
) {
    suspend fun run(): Any? = owner.withTransaction(TransactionMode.IMMEDIATE, work)
}
