package unnamed

/** An operation's progress: how many of its items are done, and why it failed. */
data class OperationStatus(
    val id: Int,
    val state: OperationState,
    val processed: Int = 0,
    val total: Int = 0,
    val message: String? = null
)
