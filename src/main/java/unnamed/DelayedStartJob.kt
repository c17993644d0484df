/*
 * Runs one of two suspend blocks against a CleanMemoryFragment, chosen by variant. Variant 0 waits
 * through CoroutineLauncher.delay and then calls owner.refresh. Variant 1 runs a PdfStartTask on
 * IoDispatcher.instance and then a PdfFinishTask on CoroutineContextType.dispatcher. invoke builds
 * a fresh job through create and drives it with invokeSuspend, so each call starts at state 0.
 */
package unnamed

import kotlin.coroutines.Continuation

// One class backs two suspend blocks chosen by variant; state is the resume label.
class DelayedStartJob(
    @JvmField val owner: CleanMemoryFragment,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Int
) : CoroutineLambda(2, continuation), TwoArgFunction {

    /**
     * Resume label: 0 before the first step and 1 after the first suspension. In variant 1 it is 2
     * after the finish task. Any other value is rejected.
     */
    @JvmField
    var state: Int = 0

    /**
     * The receiver value is ignored; the copy keeps owner and variant and takes the new
     * completion.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return when (variant) {
            0 -> DelayedStartJob(owner, completion, 0)
            else -> DelayedStartJob(owner, completion, 1)
        }
    }

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val unit = UnitValue.instance
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            0 -> (create(receiver, continuation) as DelayedStartJob).invokeSuspend(unit)
            else -> (create(receiver, continuation) as DelayedStartJob).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any = UnitValue.instance
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        return when (variant) {
            0 -> {
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        state = 1
                        // state is set to 1 before the delay so that, if it suspends, the resume
                        // reaches the state 1 check and then refresh.
                        if (CoroutineLauncher.delay(2_000L, this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                this.owner.refresh()
                unit
            }
            else -> {
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                        state = 1
                        // If the start task completes without suspending, control falls straight
                        // through to the finish task.
                        if (CoroutineLauncher.withContext(IoDispatcher.instance,
                                PdfStartTask(this.owner, null, 1), this) === suspended)
                            return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    2 -> { ResultUtils.throwOnFailure(result); return unit }
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                // Setting 2 before the call means a resume after the finish task returns unit at
                // once instead of running the task again.
                state = 2
                if (CoroutineLauncher.withContext(CoroutineContextType.dispatcher,
                        PdfFinishTask(this.owner, null), this) === suspended)
                    return suspended
                unit
            }
        }
    }
}
