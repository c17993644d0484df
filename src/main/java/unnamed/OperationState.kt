package unnamed

/** Where an operation is. */
enum class OperationState {
    /**
     * runOperation reports this state after each item.
     */
    RUNNING,
    SUCCESS,
    FAILED
}
