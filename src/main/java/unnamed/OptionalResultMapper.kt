/*
 * Passes transform's non-null result for a step's value and an input to state.retry; mapChecked
 * first drops inputs that are not ResponseValue.
 */
package unnamed

class OptionalResultMapper(private val transform: suspend (Any?, Any?) -> ResponseValue?) {
    suspend fun mapUnchecked(state: RetryableStep, input: Any?) {
        val result = transform(state.value, input) ?: return
        state.retry(result)
    }

    suspend fun mapChecked(state: RetryableStep, input: Any?) {
        input as? ResponseValue ?: return
        val result = transform(state.value, input) ?: return
        state.retry(result)
    }
}
