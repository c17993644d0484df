/*
 * Runs a list of suspend steps in order over a shared value, keeping its position in index so it
 * can resume, take a new value or restart. An index of -1 marks a finished run.
 */
package unnamed

internal class StepSequenceIterator(
    initial: Any,
    private val steps: List<suspend StepSequenceIterator.(Any) -> Any?>,
    private var value: Any,
    override val scope: StepScope
) : RetryableStep(initial) {

    private var index: Int = 0

    override val currentValue: Any?
        get() = value

    override suspend fun resumeFrom(): Any? {
        if (index < 0) return value
        if (index >= steps.size) {
            index = -1
            return value
        }
        return runRemainingSteps()
    }

    override suspend fun emitValue(value: Any): Any? {
        this.value = value
        return resumeFrom()
    }

    override suspend fun restart(value: Any): Any? {
        index = 0
        this.value = value
        return resumeFrom()
    }

    // Runs the remaining steps in order until all are done or the sequence is stopped (index -1).
    suspend fun runRemainingSteps(): Any? {
        while (true) {
            val current = index
            if (current == -1) break
            if (current >= steps.size) {
                index = -1
                break
            }
            val step = steps[current]
            // The index moves on before the step runs, so a step that re-enters through emitValue
            // or resumeFrom continues with the next step instead of repeating itself.
            index = current + 1
            step(value)
        }
        return value
    }
}
