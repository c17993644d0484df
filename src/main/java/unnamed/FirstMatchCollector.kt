/*
 * Collects a flow until the suspending predicate upstream first returns true for a value, then
 * stores that value in resultHolder and stops the collection by throwing MatchFound, which is
 * given this collector. kind only chooses which continuation class holds the state across a
 * suspension, and both branches run the same steps. Each emit saves its value in the frame before
 * calling the predicate, so a resumed call can still store the value that matched.
 */
package unnamed

import kotlin.coroutines.Continuation

public class FirstMatchCollector(val upstream: Function2, val resultHolder: ResultRef, val kind: Int) : FlowCollector {
    override fun emit(value: Any?, continuation: Continuation<*>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (kind) {
            0 -> {
                // a frame with the sign bit set is being resumed and is reused
                val frame: PrimaryEmitContinuation = if (continuation is PrimaryEmitContinuation && (continuation.label and Integer.MIN_VALUE) != 0) {
                    // Clearing the bit leaves the real state. For example, a label of MIN_VALUE +
                    // 1 becomes 1 and takes the resume branch.
                    continuation.label = continuation.label - Integer.MIN_VALUE
                    continuation
                } else {
                    PrimaryEmitContinuation(this, continuation)
                }
                var result = frame.result
                var item = value
                when (frame.label) {
                    0 -> {
                        throwOnFailure(result)
                        // Saved before the call because a resumed call takes the item from the
                        // frame in branch 1, not from value.
                        frame.value = item
                        frame.label = 1
                        result = upstream.invoke(item, frame)
                        if (result === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        item = frame.value
                        throwOnFailure(result)
                    }
                    else -> {
                        // Any label other than 0 or 1 is a state this frame never sets.
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The predicate's result must be a Boolean, or the cast throws. A false result
                // returns Unit, so the flow goes on emitting.
                if (result as Boolean) {
                    resultHolder.value = item
                    throw MatchFound(this)
                }
                Unit
            }
            else -> {
                // Same steps as kind 0, with SecondaryEmitContinuation as the frame.
                val frame: SecondaryEmitContinuation = if (continuation is SecondaryEmitContinuation && (continuation.label and Integer.MIN_VALUE) != 0) {
                    continuation.label = continuation.label - Integer.MIN_VALUE
                    continuation
                } else {
                    SecondaryEmitContinuation(this, continuation)
                }
                var result = frame.result
                var item = value
                when (frame.label) {
                    0 -> {
                        throwOnFailure(result)
                        frame.value = item
                        frame.label = 1
                        result = upstream.invoke(item, frame)
                        if (result === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        item = frame.value
                        throwOnFailure(result)
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (result as Boolean) {
                    resultHolder.value = item
                    throw MatchFound(this)
                }
                Unit
            }
        }
    }
}
