/*
 * Adapts a three-argument block to eight pipeline hook shapes over a RetryableStep, chosen by
 * variant. invoke builds a fresh instance with the same block and variant, stores the step in
 * subject, and starts invokeSuspend. Variants 0, 2, 4, 5 and 6 wrap the step in a scope and pass
 * that scope to the block with the step's payload or context. Variant 7 passes the context and a
 * bound reference to proceed. Variants 1 and 3 call proceed and hand any throwable it raises to
 * the block.
 */
package unnamed

import kotlin.coroutines.Continuation
import org.slf4j.Logger

// One class backs eight interceptor blocks chosen by variant; state is the resume label.
class ErrorRecoveryBlock(
    @JvmField val block: ThreeArgFunction,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Int
) : CoroutineLambda(3, continuation), ThreeArgFunction {

    /**
     * Resume label: 0 on entry and 1 after the block or proceed suspends. In variants 1 and 3 it
     * is 2 after the error block suspends. Other values fail.
     */
    @JvmField
    var state: Int = 0

    /**
     * Set by invoke before invokeSuspend. It is read at state 0 or on the error path and is nulled
     * before the block is called.
     */
    @JvmField
    var subject: RetryableStep? = null

    /**
     * argument is unused, so every variant takes its data from step. The step must be a
     * RetryableStep or the cast throws.
     */
    override fun invoke(step: Any?, argument: Any?, completion: Any?): Any? {
        val unit = UnitValue.instance
        val subject = step as RetryableStep
        val continuation = completion as Continuation<Any?>
        val job = when (variant) {
            0 -> ErrorRecoveryBlock(block, continuation, 0)
            1 -> ErrorRecoveryBlock(block, continuation, 1)
            2 -> ErrorRecoveryBlock(block, continuation, 2)
            3 -> ErrorRecoveryBlock(block, continuation, 3)
            4 -> ErrorRecoveryBlock(block, continuation, 4)
            5 -> ErrorRecoveryBlock(block, continuation, 5)
            6 -> ErrorRecoveryBlock(block, continuation, 6)
            else -> ErrorRecoveryBlock(block, continuation, 7)
        }
        // Must be set before invokeSuspend, since state 0 dereferences subject with !!.
        job.subject = subject
        return job.invokeSuspend(unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any = UnitValue.instance
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        return when (variant) {
            0 -> {
                val subject = this.subject
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // The payload is read before subject is nulled, and the local copy keeps
                        // the step usable for this call.
                        val scope = InterceptScope(subject!!)
                        val instance = subject.payload()
                        this.subject = null
                        state = 1
                        // The block's return value is discarded; on resume, state 1 only rethrows
                        // a failure.
                        if (block.invoke(scope, instance, this) === suspended)
                            return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                unit
            }
            1 -> {
                val subject = this.subject
                var throwable: Throwable? = null
                var outcome: Any? = null
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        try {
                            // subject is written back so that the error path still has the step if
                            // proceed suspends and later resumes with a failure.
                            this.subject = subject
                            state = 1
                            // A normal return from proceed finishes with unit, whether or not it
                            // suspended. Only a thrown error reaches the block below.
                            if (subject!!.proceed(this) === suspended) return suspended
                            return unit
                        } catch (e: Throwable) {
                            throwable = e
                        }
                    }
                    1 -> {
                        try {
                            // A failed resumed result is rethrown here and caught, so an
                            // asynchronous failure takes the same error path as a synchronous
                            // throw.
                            ResultUtils.throwOnFailure(result)
                            return unit
                        } catch (e: Throwable) {
                            throwable = e
                        }
                    }
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        // At state 2 the result is whatever the error block produced after
                        // resuming.
                        outcome = result
                    }
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                if (throwable != null) {
                    // The error path requires the step's context to be a ClientCall; the block
                    // receives its scope and the throwable.
                    val scope = (subject!!.context as ClientCall).scope()
                    this.subject = null
                    state = 2
                    outcome = this.block.invoke(scope, throwable, this)
                    if (outcome === suspended) return suspended
                }
                // A Throwable returned by the block is thrown, while null ends normally with unit.
                val err = outcome as Throwable?
                if (err != null) throw err
                unit
            }
            2 -> {
                val subject = this.subject
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Unlike variant 0, this block receives the step's context rather than its
                        // payload.
                        val scope = ContextScope(subject!!)
                        val instance = subject.context
                        this.subject = null
                        state = 1
                        if (block.invoke(scope, instance, this) === suspended)
                            return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                unit
            }
            3 -> {
                val subject = this.subject
                var throwable: Throwable? = null
                var outcome: Any? = null
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        try {
                            this.subject = subject
                            state = 1
                            if (subject!!.proceed(this) === suspended) return suspended
                            return unit
                        } catch (e: Throwable) {
                            throwable = e
                        }
                    }
                    1 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                            return unit
                        } catch (e: Throwable) {
                            throwable = e
                        }
                    }
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        outcome = result
                    }
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                if (throwable != null) {
                    // Same error path as variant 1, except the context must be a CallRequest and
                    // the block receives an ErrorScope over it.
                    val request = subject!!.context as CallRequest
                    val logger: Logger = FlowErrorUtils.logger
                    val scope = ErrorScope(request)
                    this.subject = null
                    state = 2
                    outcome = this.block.invoke(scope, throwable, this)
                    if (outcome === suspended) return suspended
                }
                val err = outcome as Throwable?
                if (err != null) throw err
                unit
            }
            4 -> {
                val subject = this.subject
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Request hook: a RequestScope over the step, passed with the step's
                        // payload.
                        val scope = RequestScope(subject!!)
                        val instance = subject.payload()
                        this.subject = null
                        state = 1
                        if (block.invoke(scope, instance, this) === suspended)
                            return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                unit
            }
            5 -> {
                val subject = this.subject
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Response hook: a ResponseScope over the step, passed with the step's
                        // payload.
                        val scope = ResponseScope(subject!!)
                        val instance = subject.payload()
                        this.subject = null
                        state = 1
                        if (block.invoke(scope, instance, this) === suspended)
                            return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                unit
            }
            6 -> {
                val subject = this.subject
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // A TransformScope over the step is passed to the block with the step's
                        // context.
                        val scope = TransformScope(subject!!)
                        val instance = subject.context
                        this.subject = null
                        state = 1
                        if (block.invoke(scope, instance, this) === suspended)
                            return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                unit
            }
            else -> {
                val subject = this.subject
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // No scope is built here. The block gets the raw context plus a callable
                        // that continues the pipeline through proceed on the captured step.
                        val instance = subject!!.context
                        // Bound reference to subject::proceed handed to the block
                        val proceedReference = BoundFunctionReference(1, subject,
                            RetryableStep::class.java, "proceed",
                            "proceed(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 8)
                        // The bound reference holds the step itself, so clearing subject does not
                        // stop the block from calling proceed.
                        this.subject = null
                        state = 1
                        if (block.invoke(instance, proceedReference, this) === suspended)
                            return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                unit
            }
        }
    }
}
