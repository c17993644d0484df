/*
 * Runs one of two suspend blocks for a HistoryOwner, chosen by variant. Variant 0 waits through
 * CoroutineLauncher.delay, then fills PlaybackHistory.store from the JSON kept under
 * "pref_pdf_history" when the store is empty, and finally calls owner.refresh. Variant 1 waits and
 * then runs a HistoryLoadTask on CoroutineContextType.dispatcher. invoke always builds a fresh job
 * through create, so each run starts from state 0.
 */
package unnamed

import android.util.Log
import dev.seltadex.apps.anexplorer.docs.`DocsHelper$loadDocHistory$type$1`
import java.lang.reflect.Type
import kotlin.coroutines.Continuation

// One class backs two suspend blocks chosen by variant; state is the resume label.
class HistoryLoadJob(
    @JvmField val owner: HistoryOwner,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Int
) : CoroutineLambda(2, continuation), TwoArgFunction {

    /**
     * Resume label: 1 after the delay, and 2 in variant 1 after the load task. Other values fail.
     */
    @JvmField
    var state: Int = 0

    /**
     * The receiver value is ignored; the copy keeps owner and variant and takes the new
     * completion.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return when (variant) {
            0 -> HistoryLoadJob(owner, completion, 0)
            else -> HistoryLoadJob(owner, completion, 1)
        }
    }

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val unit = UnitValue.instance
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            0 -> (create(receiver, continuation) as HistoryLoadJob).invokeSuspend(unit)
            else -> (create(receiver, continuation) as HistoryLoadJob).invokeSuspend(unit)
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
                        // state is set to 1 before the delay so a resume resumes at the check and
                        // then loads.
                        if (CoroutineLauncher.delay(1000L, this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                try {
                    val history = PlaybackHistory.store
                    // Loading happens only when a snapshot of items is empty, so stored entries
                    // are never merged into an existing history.
                    if ((CollectionHelpers.snapshot(history.items) as Collection<*>).isEmpty()) {
                        val json = PrefsUtils.getString("pref_pdf_history", "")
                        // A missing or empty preference skips parsing, but refresh still runs.
                        if (!json.isNullOrEmpty()) {
                            // The anonymous type token supplies the generic list type that
                            // fromJson needs to build the list.
                            val type: Type = `DocsHelper$loadDocHistory$type$1`().getType()
                            val list = JsonSerializer().fromJson(json, type) as List<*>
                            val isNotEmpty = list.isNotEmpty()
                            // An empty parsed list adds nothing to the store.
                            if (isNotEmpty) {
                                history.addAll(list)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from reading, parsing or adding is logged and swallowed, so
                    // refresh below always runs.
                    Log.e("DocsHelper", "Error loading playback history", e)
                }
                this.owner.refresh()
                unit
            }
            else -> {
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        state = 1
                        if (CoroutineLauncher.delay(5_000L, this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    2 -> { ResultUtils.throwOnFailure(result); return unit }
                    else -> { ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                // Set to 2 before the call so a resume after the task returns unit instead of
                // starting it again.
                state = 2
                if (CoroutineLauncher.withContext(
                        CoroutineContextType.dispatcher,
                        HistoryLoadTask(this.owner, null, 2),
                        this) === suspended) return suspended
                unit
            }
        }
    }
}
