/*
 * Runs one of thirty small coroutine bodies through a single state-machine class, with `kind`
 * choosing the body and `target` supplying the object it works on. A caller starts a body through
 * `invoke`, which builds a fresh block for the same kind and target and drives `invokeSuspend`
 * with Unit. Most bodies make one suspending call: they set `label` to 1 first, so that a resume
 * re-enters the step-1 branch, rethrows any failure carried in the result and then finishes. A
 * label the body does not expect reports an illegal state. Kind 24 has two suspension points, and
 * kinds 11 and 13 never suspend and read `label` as a captured number.
 */
package unnamed

import ads_mobile_sdk.av0
import ads_mobile_sdk.bh0
import ads_mobile_sdk.dd1
import ads_mobile_sdk.eo2
import ads_mobile_sdk.ev0
import ads_mobile_sdk.f2
import ads_mobile_sdk.fh2
import ads_mobile_sdk.fo
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hg0
import ads_mobile_sdk.hv0
import ads_mobile_sdk.i03
import ads_mobile_sdk.if2
import ads_mobile_sdk.k61
import ads_mobile_sdk.l61
import ads_mobile_sdk.n13
import ads_mobile_sdk.o03
import ads_mobile_sdk.o32
import ads_mobile_sdk.ph0
import ads_mobile_sdk.q63
import ads_mobile_sdk.q70
import ads_mobile_sdk.r62
import ads_mobile_sdk.rf1
import ads_mobile_sdk.rh3
import ads_mobile_sdk.uo2
import dev.seltadex.apps.anexplorer.docs.TextViewerActivity
import java.io.EOFException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

/**
 * Shared suspend block: [kind] selects which body runs and [target] is the captured receiver.
 * [label] is the resume point; kinds 11 and 13 use it to carry a captured number instead.
 */
class SuspendBlock(
    @JvmField val target: Any?,
    @JvmField var label: Int,
    continuation: Continuation<*>?,
    @JvmField val kind: Int,
) : SuspendingLambda(2, continuation), BinaryFunction {

    /**
     * Starts a block at resume point 0, so the first `invokeSuspend` call takes each body's
     * initial branch.
     */
    constructor(target: Any?, continuation: Continuation<*>?, kind: Int) : this(target, 0, continuation, kind)

    /**
     * Builds a new block for every start, so a reused lambda never sees a `label` left over from
     * an earlier run. The `value` argument is ignored, and `target` is cast to the type its kind
     * expects, so a mismatched target fails here with a ClassCastException. Only kinds 11 and 13
     * copy `label` forward, because for them it holds a captured number rather than a resume
     * point.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (kind) {
            0 -> SuspendBlock(target as AppController, completion, 0)
            1 -> SuspendBlock(target as BatchLoader, completion, 1)
            2 -> SuspendBlock(target as ChannelHolder, completion, 2)
            3 -> SuspendBlock(target as String, completion, 3)
            4 -> SuspendBlock(target as PreferencesRepository, completion, 4)
            5 -> SuspendBlock(target as RecordSourceHolder, completion, 5)
            6 -> SuspendBlock(target as WorkItem, completion, 6)
            7 -> SuspendBlock(target as SessionManager, completion, 7)
            8 -> SuspendBlock(target as ServerController, completion, 8)
            9 -> SuspendBlock(target as PendingEvent, completion, 9)
            10 -> SuspendBlock(target as ServerState, completion, 10)
            11 -> SuspendBlock(target as ThreeArgFunction, label, completion, 11)
            12 -> SuspendBlock(target as RefreshController, completion, 12)
            13 -> SuspendBlock(target as SourceDrainer, label, completion, 13)
            14 -> SuspendBlock(target as TextViewerActivity, completion, 14)
            15 -> SuspendBlock(target as SocketWriter, completion, 15)
            16 -> SuspendBlock(target as FailureCallback, completion, 16)
            17 -> SuspendBlock(target as q63, completion, 17)
            18 -> SuspendBlock(target as dd1, completion, 18)
            19 -> SuspendBlock(target as fh2, completion, 19)
            20 -> SuspendBlock(target as f2, completion, 20)
            21 -> SuspendBlock(target as SdkInitTask, completion, 21)
            22 -> SuspendBlock(target as hg0, completion, 22)
            23 -> SuspendBlock(target as uo2, completion, 23)
            24 -> SuspendBlock(target as if2, completion, 24)
            25 -> SuspendBlock(target as r62, completion, 25)
            26 -> SuspendBlock(target as rf1, completion, 26)
            27 -> SuspendBlock(target as o03, completion, 27)
            28 -> SuspendBlock(target as q70, completion, 28)
            else -> SuspendBlock(target as ph0, completion, 29)
        }
    }

    /**
     * Kinds 0 to 15 go through `create`. Kinds 16 and above build the block directly with label 0,
     * which for those kinds gives the same result. For most kinds the return value is whatever
     * `invokeSuspend` returns, which is either the final value or the suspension marker.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        return when (kind) {
            0 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            1 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            2 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            3 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            4 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            5 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            6 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            7 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            // The body of kind 8 collects a flow that does not finish normally, so the suspension
            // marker is returned whatever `invokeSuspend` produced.
            8 -> {
                (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
                suspended
            }
            9 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            // Kind 10 also hands back the suspension marker instead of the body's return value.
            10 -> {
                (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
                suspended
            }
            // Kind 11 never suspends, so Unit is returned once the callback has run.
            11 -> {
                (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
                unit
            }
            12 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            // Kind 13 reads synchronously and returns Unit once draining stops.
            13 -> {
                (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
                unit
            }
            14 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            15 -> (create(scope, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
            // From here on, each kind is built from `target` with the default label 0, which is
            // the same as going through `create`.
            16 -> SuspendBlock(target as FailureCallback, continuation as Continuation<*>, 16).invokeSuspend(unit)
            17 -> SuspendBlock(target as q63, continuation as Continuation<*>, 17).invokeSuspend(unit)
            18 -> SuspendBlock(target as dd1, continuation as Continuation<*>, 18).invokeSuspend(unit)
            19 -> SuspendBlock(target as fh2, continuation as Continuation<*>, 19).invokeSuspend(unit)
            20 -> SuspendBlock(target as f2, continuation as Continuation<*>, 20).invokeSuspend(unit)
            21 -> SuspendBlock(target as SdkInitTask, continuation as Continuation<*>, 21).invokeSuspend(unit)
            22 -> SuspendBlock(target as hg0, continuation as Continuation<*>, 22).invokeSuspend(unit)
            23 -> SuspendBlock(target as uo2, continuation as Continuation<*>, 23).invokeSuspend(unit)
            24 -> SuspendBlock(target as if2, continuation as Continuation<*>, 24).invokeSuspend(unit)
            25 -> SuspendBlock(target as r62, continuation as Continuation<*>, 25).invokeSuspend(unit)
            26 -> SuspendBlock(target as rf1, continuation as Continuation<*>, 26).invokeSuspend(unit)
            27 -> SuspendBlock(target as o03, continuation as Continuation<*>, 27).invokeSuspend(unit)
            28 -> SuspendBlock(target as q70, continuation as Continuation<*>, 28).invokeSuspend(unit)
            else -> SuspendBlock(target as ph0, continuation as Continuation<*>, 29).invokeSuspend(unit)
        }
    }

    /**
     * The resume protocol is shared by most kinds. Label 0 rejects an incoming failure, sets the
     * label and makes the suspending call. Returning the suspension marker tells the caller to
     * wait, and the later resume enters again with label 1 and the delivered result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val step = this.label
                val error: Throwable
                // A resumed run with label 1 only has to unwrap the result of the main-thread
                // block.
                if (step != 0) {
                    if (step != 1) {
                        // Any other label means the block was resumed without being started, and
                        // null is returned after the failure is reported.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure delivered on resume is caught here, so it is reported and turned
                    // into `false` rather than thrown.
                    try {
                        ResultUtils.throwOnFailure(result)
                        return result
                    } catch (e: Throwable) {
                        error = e
                    }
                } else {
                    // This check sits outside the try, so a failure passed into the first entry is
                    // thrown directly and not reported.
                    ResultUtils.throwOnFailure(result)
                    // If no activity is being tracked, the body returns `false` without switching
                    // threads.
                    val activity = ActivityTracker.currentActivity() ?: return false
                    try {
                        val dispatcher = MainDispatchers.main
                        // The kind-3 bound block pairs the current activity with the controller
                        // and runs on the main dispatcher. Its result becomes this block's result.
                        val block = BoundSuspendBlock(activity, target as AppController, null, 3)
                        this.label = 1
                        return CoroutineHelpers.withContextOn(dispatcher, block, this)
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                // Failures from starting the main-thread block and failures delivered on resume
                // both end here. They are logged with the flag `false`, and the body returns
                // `false`.
                ErrorReporter.report(error, false)
                return false
            }
            // Kind 1 passes through whatever `load(1, …)` returns, the suspension marker included,
            // without comparing it, since the caller handles both cases the same way.
            1 -> {
                val step = this.label
                var outcome = result
                if (step != 0) {
                    if (step == 1) {
                        ResultUtils.throwOnFailure(outcome)
                    } else {
                        // A label other than 0 or 1 reports an illegal state, and null is
                        // returned.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val loader = target as BatchLoader
                    this.label = 1
                    outcome = loader.load(1, this)
                }
                return outcome
            }
            // Kind 2 receives one element from the holder's channel and returns it, or null when
            // the receive yields a failure value.
            2 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                val received: Any?
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                    // A resumed call delivers the result still boxed.
                    received = (result as ResultBox).value
                } else {
                    ResultUtils.throwOnFailure(result)
                    val channel = (target as ChannelHolder).channel as BufferedQueue
                    this.label = 1
                    // The result arrives wrapped, and it is unwrapped either here on the direct
                    // path or from the resume value.
                    val next = channel.receiveResult(this)
                    if (next === suspended) {
                        return suspended
                    }
                    received = next
                }
                // A closed or failed receive arrives as a FailureValue, and the caller sees that
                // as null instead of an exception.
                if (received is FailureValue) {
                    return null
                }
                return received
            }
            // Kind 3 runs a bound block that pairs the application controller with the captured
            // text on the IO dispatcher, then returns Unit. The result of that block is dropped.
            3 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The controller is fetched from its holder on the calling thread, before the
                    // switch to the IO dispatcher.
                    val controller = AppController.holder.getInstance()
                    val text = target as String
                    this.label = 1
                    if (CoroutineHelpers.withContextOn(DispatcherPool.io, BoundSuspendBlock(controller, text, null, 1), this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Kind 4 reads the first value of the preferences flow and turns it into a values
            // object.
            4 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                var outcome = result
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(outcome)
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val data = (target as PreferencesRepository).dataStore.data
                    this.label = 1
                    // `firstOrNull` gives null when the flow completes without emitting, so that
                    // case has to be handled below.
                    outcome = FlowUtils.firstOrNull(data, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // A null snapshot becomes the shared empty instance, so callers never receive null
                // from this kind.
                val snapshot = outcome as PreferencesSnapshot?
                return if (snapshot != null) snapshot.toValues() else EmptyValues.INSTANCE
            }
            // Kind 5 returns the source's fetch result directly, and a suspension marker passes
            // straight through to the caller.
            5 -> {
                val step = this.label
                var outcome = result
                if (step != 0) {
                    if (step == 1) {
                        ResultUtils.throwOnFailure(outcome)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val source = (target as RecordSourceHolder).source
                    this.label = 1
                    outcome = source.fetch(this)
                }
                return outcome
            }
            // Kind 6 runs a kind-8 target block for the work item on the IO dispatcher and returns
            // its result unchanged.
            6 -> {
                val step = this.label
                var outcome = result
                if (step != 0) {
                    if (step == 1) {
                        ResultUtils.throwOnFailure(outcome)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val item = target as WorkItem
                    this.label = 1
                    outcome = CoroutineHelpers.withContextOn(DispatcherPool.io, TargetSuspendBlock(item, null, 8), this)
                }
                return outcome
            }
            // Kind 7 waits for the manager's job to finish and then tears down every session. The
            // same cleanup runs whether the wait ends normally or throws.
            7 -> {
                val manager = target as SessionManager
                val sessions = manager.sessions
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                // The labeled run block lets a normal finish skip the error path and reach the
                // cleanup below, while a caught error runs the same cleanup and is then rethrown.
                run completed@{
                    val error: Throwable
                    if (step != 0) {
                        if (step != 1) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        try {
                            // Here the check is inside the try, so a failure delivered on resume
                            // still closes the sessions before it propagates.
                            ResultUtils.throwOnFailure(result)
                            return@completed
                        } catch (e: Throwable) {
                            error = e
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        try {
                            // The job is taken from the manager's coroutine context. Joining it
                            // suspends until that job completes or is cancelled.
                            val job = ResultUtils.jobOf(manager.context)
                            this.label = 1
                            if (job.join(this) === suspended) {
                                return suspended
                            }
                            return@completed
                        } catch (e: Throwable) {
                            error = e
                        }
                    }
                    // On failure each session's connection is closed and its server executor is
                    // shut down, so nothing is left running once the error escapes.
                    for (entry in sessions.entries) {
                        val session = entry.value as Session
                        session.connection.close()
                        session.server.executor().shutdown()
                    }
                    throw error
                }
                // After a normal finish the same teardown is applied to every entry in the map.
                for (entry in sessions.entries) {
                    val session = entry.value as Session
                    session.connection.close()
                    session.server.executor().shutdown()
                }
                return UnitValue.INSTANCE
            }
            // Kind 8 collects the server state's event flow for as long as the coroutine lives.
            8 -> {
                val controller = target as ServerController
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The events come from the state holder's value at the time collection starts.
                    // A later replacement of that value is not seen by this collection.
                    val events = (controller.stateHolder.value as ServerState).events
                    // Collector variant 2 is bound to the controller and handles each emitted
                    // event.
                    val collector = IndexedCollector(2, controller)
                    this.label = 1
                    if (events.flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                // Reaching this line means collection ended normally, which the body treats as
                // impossible, so it throws.
                throw UnreachableError(7, 0.toByte())
            }
            // Kind 9 waits 500 ms and then publishes the pending event's payload. If the wait is
            // cancelled, the payload is never published.
            9 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    this.label = 1
                    if (CoroutineHelpers.delayMillis(500L, this) === suspended) {
                        return suspended
                    }
                }
                // Publishing happens only after the delay, on either the direct path or the
                // resumed path.
                ServerEvents.publish((target as PendingEvent).payload)
                return UnitValue.INSTANCE
            }
            // Kind 10 subscribes the server state to the global server event stream.
            10 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                var outcome: Any? = null
                if (step != 0) {
                    // A resume at label 1 means the collection returned, which is treated as
                    // unreachable.
                    if (step == 1) {
                        ResultUtils.throwOnFailure(result)
                        throw UnreachableError(7, 0.toByte())
                    }
                    // Any other label reports an illegal state, and the body returns null.
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultUtils.throwOnFailure(result)
                    val events = ServerEvents.events
                    val collector = IndexedCollector(3, target as ServerState)
                    this.label = 1
                    // The result of `collect` is not inspected. The body always reports suspension
                    // once collection has been started.
                    events.collect(collector, this)
                    outcome = suspended
                }
                return outcome
            }
            // Kind 11 does no suspending work. It calls the three-argument callback once with
            // `false`, the captured number and null.
            11 -> {
                ResultUtils.throwOnFailure(result)
                val callback = target as ThreeArgFunction
                val flag = false
                // Here `label` holds the number copied in by `create`, not a resume point.
                val number = this.label
                callback.invoke(flag, number, null)
                return UnitValue.INSTANCE
            }
            // Kind 12 waits one second and then starts a refresh task, but only if none is active.
            12 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    this.label = 1
                    if (CoroutineHelpers.delayMillis(1000L, this) === suspended) {
                        return suspended
                    }
                }
                val controller = target as RefreshController
                // Checking `activeJob` after the delay avoids starting a second task when one
                // began during the wait.
                if (controller.activeJob == null) {
                    // The delayed task waits 100 ms with the controller as its receiver and is
                    // launched in the controller's own scope, so it follows that scope's lifetime.
                    CoroutineHelpers.launchIn(controller.scope, null, null, DelayedTask(100L, false, controller, null, 1), 3)
                }
                return UnitValue.INSTANCE
            }
            // Kind 13 fills the drainer's buffer synchronously up to the count held in `label`,
            // and closes the drainer when the source ends.
            13 -> {
                val drainer = target as SourceDrainer
                val source = drainer.source
                val buffer = drainer.buffer
                ResultUtils.throwOnFailure(result)
                var read = 0L
                // Reads until the buffer holds the requested byte count or the source is exhausted.
                while (buffer.byteCount < this.label && read >= 0L) {
                    // Setting -1 before each read means an EOFException is treated the same as an
                    // end-of-stream return value.
                    read = -1L
                    try {
                        // Each read can add any number of bytes. For example, with label 8192, two
                        // reads of 4096 bytes bring `byteCount` to 8192 and stop the loop while
                        // `read` is still positive, so the source stays open.
                        read = source.read(buffer, Long.MAX_VALUE)
                    } catch (e: EOFException) {
                        // End of stream: read stays -1.
                    }
                }
                // Only an exhausted source closes. If the buffer already held the requested count
                // on entry, `read` stays 0 and nothing is closed.
                if (read == -1L) {
                    source.close()
                    // The signal is completed before the state becomes closed, in that order, so
                    // waiters are released and the drainer records that no more data will come.
                    drainer.signal.complete()
                    drainer.state = ClosedState(null)
                }
                return UnitValue.INSTANCE
            }
            // Kind 14 waits 250 ms and then refreshes the text viewer's options menu.
            14 -> {
                val viewer = target as TextViewerActivity
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    this.label = 1
                    if (CoroutineHelpers.delayMillis(250L, this) === suspended) {
                        return suspended
                    }
                }
                // The flag is recomputed before invalidating, so the rebuilt menu reads the new
                // value.
                viewer.menuFlag = viewer.computeMenuFlag()
                viewer.supportInvalidateOptionsMenu()
                return UnitValue.INSTANCE
            }
            // Kind 15 writes the writer's buffer to its channel with a 1000 ms timeout and returns
            // Unit when the write completes.
            15 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val writer = target as SocketWriter
                    val channel = writer.channel
                    val buffer = writer.buffer
                    val unit = TimeUnit.MILLISECONDS
                    this.label = 1
                    // A timeout or channel error arrives as a failure and is rethrown by the
                    // resume check, or thrown here directly.
                    if (channel.write(buffer, 1000L, unit, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Kind 16 reports a startup failure to the callback and returns Unit once the
            // callback's suspending handling finishes.
            16 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val callback = target as FailureCallback
                    // The error carries code 3 and a message saying the activity window had no
                    // decor view.
                    val error = StartupError(3, "Activity failed to start, platform generated window has no DecorView.")
                    this.label = 1
                    if (callback.onFailure(error, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Kind 17 fetches a service from the q63 target and returns its load result, or the
            // suspension marker, without changes.
            17 -> {
                val step = this.label
                var outcome = result
                if (step != 0) {
                    if (step == 1) {
                        ResultUtils.throwOnFailure(outcome)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val service = (target as q63).b()
                    this.label = 1
                    outcome = service.load(this)
                }
                return outcome
            }
            // Kind 18 loads a cached outcome and checks that it still has its raw data before
            // returning it.
            18 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                var outcome = result
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(outcome)
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val store = (target as dd1).f
                    this.label = 1
                    outcome = o32.b(store, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val loaded = outcome as AdOutcome
                // An av0 outcome is returned unchanged. Any other outcome is cast to hv0 carrying
                // an n13, so an unexpected type fails with a ClassCastException.
                return if (loaded is av0) {
                    loaded
                } else {
                    val response = ((loaded as hv0).b as n13).b
                    // A response whose `d` is null becomes an ev0 error with code 1. Otherwise the
                    // inner response is wrapped in a fresh hv0.
                    if (response.d == null) {
                        ev0("Raw JSON for cache is missing", 1)
                    } else {
                        hv0(response)
                    }
                }
            }
            // Kind 19 records a named event on the fh2 target's tracker and returns Unit.
            19 -> {
                val unit = UnitValue.INSTANCE
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val tracker = (target as fh2).a
                    this.label = 1
                    val recorded = tracker.a(fw0.CUI_NAME_CENTRALIZED_MANAGER_RESUME_FOR_AD_CLOSE, this)
                    // Any non-suspended return from the tracker is replaced by Unit, so only the
                    // suspension marker changes the flow.
                    if ((if (recorded !== suspended) unit else recorded) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Kind 20 calls `a(false, …)` on the f2 target and returns its result or the
            // suspension marker unchanged.
            20 -> {
                val step = this.label
                var outcome = result
                if (step != 0) {
                    if (step == 1) {
                        ResultUtils.throwOnFailure(outcome)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val source = target as f2
                    this.label = 1
                    outcome = source.a(false, this)
                }
                return outcome
            }
            // Kind 21 resolves the k61 instance from the init task's provider at run time and
            // awaits its `f` call.
            21 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val task: l61 = target as SdkInitTask
                    this.label = 1
                    // The provider is read on every run, so the block sees whatever instance the
                    // provider returns at that moment.
                    if ((task.a.get() as k61).f(this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Kind 22 awaits the static `a` routine on the hg0 target and returns Unit.
            22 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val sync = target as hg0
                    this.label = 1
                    if (hg0.a(sync, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Kind 23 runs an eo2 task for the uo2 target on the target's own context `n` and
            // waits for it.
            23 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val renderer = target as uo2
                    val workContext = renderer.n
                    val task = eo2(renderer, null, 0)
                    this.label = 1
                    if (CoroutineHelpers.withContextOn(workContext, task, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Kind 24 has two suspension points: a configurable delay at label 1, then the
            // manager's `a` routine at label 2.
            24 -> {
                val manager = target as if2
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        // A resume at label 2 means the second call finished, so only the failure
                        // check is left.
                        if (step == 2) {
                            ResultUtils.throwOnFailure(result)
                            return UnitValue.INSTANCE
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flags = manager.c
                    // The fallback is 180 seconds. If the flag store returns the default, the body
                    // waits three minutes before continuing.
                    val fallback = TimeUtils.toDuration(180, DurationUnitKind.SECONDS)
                    // The lookup yields a DurationValue, whose raw value is passed to `delayFor`.
                    val duration = (flags.a("gads:play_prewarm_manager_connection_duration", DurationValue(fallback),
                            fo.`a$21`) as DurationValue).rawValue
                    this.label = 1
                    if (CoroutineHelpers.delayFor(duration, this) === suspended) {
                        return suspended
                    }
                }
                // The label is advanced to 2 before the second call, so a resume after it skips
                // the delay branch.
                this.label = 2
                if (if2.a(manager, this) === suspended) {
                    return suspended
                }
                return UnitValue.INSTANCE
            }
            // Kind 25 awaits the `a` call on the cache reached through the r62 target's `f` field.
            25 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val cache = (target as r62).f.a
                    this.label = 1
                    if (cache.a(this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Kind 26 passes the rf1 target's `r` store to the static o03 routine and returns Unit
            // when it finishes.
            26 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val store = (target as rf1).r
                    this.label = 1
                    if (o03.a(store, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Kind 27 reads the first config value from the data store supplied by the o03
            // target's provider.
            27 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                var outcome = result
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(outcome)
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val data = ((target as o03).b.get() as ConfigDataStore).data
                    this.label = 1
                    outcome = FlowUtils.firstOrNull(data, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // When the flow gives null, the default built by `i03.p()` is returned instead, so
                // the result is never null.
                return (outcome as i03?) ?: i03.p()
            }
            // Kind 28 awaits the q70 target's `a` call and returns Unit.
            28 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val collector = target as q70
                    this.label = 1
                    if (collector.a(this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            else -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = this.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val dispatcher = target as ph0
                    this.label = 1
                    // Takes the queued pairs and clears the scheduled flag under the dispatcher's lock.
                    val batch = synchronized(dispatcher) {
                        val copy = CollectionUtils.toList(dispatcher.q)
                        dispatcher.q.clear()
                        // The flag is cleared while the lock is held, so a pair queued after the
                        // copy sets it again and is handled by a later run instead of being lost.
                        dispatcher.r.set(false)
                        copy
                    }
                    // Each pair is launched as a separate coroutine, and this loop does not wait
                    // for any of them to finish.
                    for (item in batch) {
                        val pair = item as ValuePair
                        val first = pair.first as String
                        val second = pair.second as String
                        val base = BaseContext.INSTANCE
                        val callerContext = context
                        // Each task's scope combines the base context with this coroutine's
                        // context, minus three keyed elements, so those elements are not passed on
                        // to the launched task.
                        CoroutineHelpers.launchIn(ScopeFactory.create(ContextUtils.combine(base, callerContext).minusKey(rh3.b)
                                .minusKey(LoggingElement.KEY).minusKey(ActivityTracker.CONTEXT_KEY)), null, null,
                                bh0(null, dispatcher, first, second, 0), 3)
                    }
                    if (UnitValue.INSTANCE === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
