/*
 * Runs one of four suspend blocks chosen by variant. Variant 0 checks the shell session on
 * IoDispatcher.instance and, if the shell echoes back the expected text, notifies observers of the
 * shell storage root. Variant 1 waits, then cancels and clears the pending job and handle held in
 * AdbHelper. Variant 2 is an int predicate, and variant 3 waits a flag-dependent time before
 * posting a ShellRefreshTask to the main looper.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.provider.ProviderUtils
import dev.seltadex.apps.anexplorer.provider.ShellDocumentsProvider
import kotlin.coroutines.Continuation

// One class backs four suspend blocks chosen by variant; state is the resume label,
// except in variant 2 where it carries the block's int argument.
class ShellRefreshJob(
    arity: Int,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Int
) : CoroutineLambda(arity, continuation), TwoArgFunction {

    /**
     * For variants 0, 1 and 3 this is the resume label; for variant 2 it holds the int passed to
     * invoke.
     */
    @JvmField
    var state: Int = 0

    /**
     * The arity given to the constructor is not carried over, and every copy is built with 2.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return when (variant) {
            0 -> ShellRefreshJob(2, completion, 0)
            1 -> ShellRefreshJob(2, completion, 1)
            2 -> {
                val job = ShellRefreshJob(2, completion, 2)
                // The value must be a Number; anything else makes the cast throw.
                job.state = (value as Number).toInt()
                job
            }
            else -> ShellRefreshJob(2, completion, 3)
        }
    }

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val unit = UnitValue.instance
        return when (variant) {
            0 -> (create(receiver, completion as Continuation<Any?>) as ShellRefreshJob).invokeSuspend(unit)
            1 -> (create(receiver, completion as Continuation<Any?>) as ShellRefreshJob).invokeSuspend(unit)
            2 -> {
                val intValue = (receiver as Number).toInt()
                val continuation = completion as Continuation<Any?>
                (create(intValue, continuation) as ShellRefreshJob).invokeSuspend(unit)
            }
            else -> (create(receiver, completion as Continuation<Any?>) as ShellRefreshJob).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (variant) {
            0 -> {
                val session = ShellSession.lazyInstance
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                // outcome carries either the IO task's direct result or the resumed result, so
                // both paths reach the Boolean check below.
                var outcome = result
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(outcome)
                        val current = session.getValue()
                        // state is set to 1 before the call so that a resume lands on the state 1
                        // check.
                        state = 1
                        val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                        outcome = CoroutineLauncher.withContext(IoDispatcher.instance,
                                CoroutineTaskLambda(current, null), this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(outcome)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                // The task's result must be a Boolean, and false skips the shell check entirely.
                if (outcome as Boolean) {
                    // The shell counts as working only when the echo output equals "success\n";
                    // with no shell, null is compared and the check fails.
                    val shell = session.getValue().shell as ShellConnection?
                    if (Objects2.equal(if (shell != null) shell.execute("echo success").output() else null,
                            "success\n")) {
                        // The document id for "/" under "shell" is turned into a document URI for
                        // the shell storage authority, and that URI is notified.
                        val path = ProviderUtils.getDocumentId("shell", "/")
                        val flags = ShellDocumentsProvider.flags
                        val context = DocumentsApplication.instance.getAppContext()
                        val notifyUri = DocumentUriBuilder.buildDocumentUri(
                            "dev.seltadex.apps.anexplorer.shellstorage.documents", path)
                        // With a null contentResolver, no change notification is sent.
                        context.contentResolver?.notifyChange(notifyUri, null, false)
                    }
                }
                UnitValue.instance
            }
            1 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        state = 1
                        // state is set to 1 first so the resume after the delay goes on to the
                        // cleanup.
                        if (CoroutineLauncher.delay(120_000L, this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                // Each AdbHelper field is used and then nulled, so a later run finds nothing left
                // to cancel or release.
                AdbHelper.pendingJob?.cancel(null)
                AdbHelper.pendingJob = null
                AdbHelper.handleRef?.get()?.release()
                AdbHelper.handleRef = null
                UnitValue.instance
            }
            2 -> {
                // This block never suspends and returns true only for a positive argument: for
                // example 3 gives true, while 0 and -1 give false.
                val previousState = state
                ResultUtils.throwOnFailure(result)
                previousState > 0
            }
            else -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // The wait is 10_000L when the feature flag is enabled and 5_000L
                        // otherwise.
                        val delay = if (FeatureFlags.instance.isEnabled()) 10_000L else 5_000L
                        state = 1
                        if (CoroutineLauncher.delay(delay, this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                val handler = Handler(Looper.getMainLooper())
                // A zero delay still queues the task on the main thread instead of running it on
                // this coroutine's thread.
                handler.postDelayed(ShellRefreshTask(0), 0L)
                UnitValue.instance
            }
        }
    }
}
