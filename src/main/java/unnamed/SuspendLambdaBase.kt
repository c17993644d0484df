package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A suspend block written out as a state machine: [invokeSuspend] runs it up to its next
 * suspension, and each resume runs it on from there until it gives its result to the completion.
 */
abstract class SuspendLambda(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun create(any: Any?, completion: Continuation<*>): Continuation<*>

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // The Result is passed whole; invokeSuspend has to call throwOnFailure to surface a
            // failure.
            val value = invokeSuspend(result)
            // On suspension the completion isn't resumed yet; a later resumeWith on this object
            // carries on from there.
            if (value === CoroutineSingletons.COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure<Any?>(e)
        }
        completion?.resumeWith(outcome)
    }
}

/** The value a suspended call resumed with; a failure is thrown. */
fun throwOnFailure(result: Any?) {
    // A plain value passes unchecked; a failed Result rethrows its exception.
    if (result is Result<*>) result.getOrThrow()
}

/** The marker a suspend call gives back when it has suspended. */
object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
