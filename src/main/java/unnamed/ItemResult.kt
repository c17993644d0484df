/*
 * One suspending lambda type runs one of five tasks on input, chosen by kind: 0 removes keys from
 * SharedPreferences, 1 runs a suspend block, 2 awaits a task, 3 awaits a value through source.w,
 * and 4 yields, runs a HistoryLoadTask under withContext and then calls owner.i.Z(). create makes
 * a fresh copy with the same input and kind, and invoke runs that copy from label 0. label records
 * how far invokeSuspend has got, so a resumed call skips the steps already done.
 */
package unnamed

import android.content.SharedPreferences
import ads_mobile_sdk.e3
import ads_mobile_sdk.s52
import kotlin.coroutines.Continuation

public class ItemResult(val input: Any?, completion: Continuation<Any?>?, val kind: Int) : SuspendLambda(1, completion), Function1 {
    var label: Int = 0

    override fun create(completion: Continuation<*>): Continuation<*> {
        return when (kind) {
            0 -> ItemResult(input, completion as Continuation<Any?>, 0)
            1 -> ItemResult(input, completion as Continuation<Any?>, 1)
            // these kinds are created on the given continuation
            2 -> ItemResult(input, completion as Continuation<Any?>, 2)
            3 -> ItemResult(input, completion as Continuation<Any?>, 3)
            else -> ItemResult(input, completion as Continuation<Any?>, 4)
        }
    }

    override fun invoke(completion: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 go through create and the others build the copy directly, with the
            // same result: each call runs a new instance starting at label 0.
            0, 1 -> (create(completion as Continuation<*>) as ItemResult).invokeSuspend(Unit)
            2 -> ItemResult(input, completion as Continuation<Any?>, 2).invokeSuspend(Unit)
            3 -> ItemResult(input, completion as Continuation<Any?>, 3).invokeSuspend(Unit)
            else -> ItemResult(input, completion as Continuation<Any?>, 4).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        val prefs = input as PreferenceChecker
                        // label is set to 1 before the work, although nothing in this branch
                        // suspends. A later resume of this instance only returns Unit.
                        label = 1
                        val edit: SharedPreferences.Editor = (prefs.prefs.value as SharedPreferences).edit()
                        val keys = prefs.keys
                        // A null key set clears the whole file. Otherwise only the listed keys are
                        // removed.
                        if (keys == null) {
                            edit.clear()
                        } else {
                            for (key in keys) {
                                edit.remove(key)
                            }
                        }
                        // commit writes synchronously and reports whether it succeeded. Only after
                        // a successful write is a file with no entries left deleted and the key
                        // set emptied.
                        if (edit.commit()) {
                            if ((prefs.prefs.value as SharedPreferences).getAll().isEmpty()) {
                                PreferenceFiles.deleteSharedPreferences(prefs.context, prefs.prefsName)
                            }
                            keys?.clear()
                            Unit
                        } else {
                            // A failed commit reaches abort, and the branch gives null if abort
                            // returns.
                            Assertions.abort("Unable to delete migrated keys from SharedPreferences.")
                            null
                        }
                    }
                    1 -> {
                        throwOnFailure(obj)
                        Unit
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            1 -> {
                when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        val block = input as SuspendBlock
                        label = 1
                        val invoke = block.invoke(this)
                        // The suspended marker is passed up unchanged. On resume, branch 1 returns
                        // the block's result, which arrives in obj.
                        if (invoke === suspended) suspended else invoke
                    }
                    1 -> {
                        throwOnFailure(obj)
                        obj
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            2 -> {
                when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        val task: Awaitable = input as AwaitableTask
                        label = 1
                        val awaited = task.await(this)
                        // As in kind 1, the awaited value is returned directly, or after a resume
                        // through obj in branch 1.
                        if (awaited === suspended) suspended else awaited
                    }
                    1 -> {
                        throwOnFailure(obj)
                        obj
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            3 -> {
                when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        val source = (input as e3).l
                        label = 1
                        val value = source.w(this)
                        // Same pattern as kinds 1 and 2, awaiting through source.w.
                        if (value === suspended) suspended else value
                    }
                    1 -> {
                        throwOnFailure(obj)
                        obj
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            else -> {
                val owner = input as s52
                when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        label = 1
                        // The yield comes before the history work. Label 1 continues with the
                        // steps after it.
                        if (YieldSupport.yieldNow(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        throwOnFailure(obj)
                    }
                    // Label 2 is set only just before withContext, so resuming here only finishes
                    // with the call on owner.i.
                    2 -> {
                        throwOnFailure(obj)
                        owner.i.Z()
                        return Unit
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val context = owner.d
                val task = HistoryLoadTask(owner, null, 23)
                // label is set before withContext so that a suspended call resumes in branch 2 and
                // skips the yield and the task.
                label = 2
                if (CoroutineBuilders.withContext(context, task, this) === suspended) {
                    return suspended
                }
                // Reached when withContext completes without suspending. The result is the same as
                // branch 2.
                owner.i.Z()
                Unit
            }
        }
    }
}
