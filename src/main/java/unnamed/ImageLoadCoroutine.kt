/*
 * Runs one of five suspending bodies chosen by kind. Kind 0 forwards a stored value and the
 * timestamp to a LongPairCallback, and kind 1 polls an ImageViewerActivity's playback state on the
 * main dispatcher. Kinds 2 and 3 write or read a buffer on an AsyncChannel with the timestamp as a
 * millisecond timeout, and any other kind calls a on a p22 with the timestamp and a Network.
 * invoke asks create for a fresh copy bound to the completion and starts it with Unit. Each body
 * sets its label before any call that may suspend, and the resumed invokeSuspend continues at that
 * label.
 */
package unnamed

import ads_mobile_sdk.p22
import android.net.Network
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

class ImageLoadCoroutine : SuspendLambdaBase, BinaryFunction {
    /**
     * Selects the body in create and invokeSuspend. Kinds 0 to 3 have their own branches, and any
     * other value, such as the 4 set by the p22 constructor, takes the last one.
     */
    @JvmField val kind: Int
    /**
     * An argument for kinds 0 and 4 and a millisecond timeout for kinds 2 and 3; kind 1 reuses it
     * to keep its last tick across suspensions.
     */
    @JvmField var timestamp: Long = 0L
    /**
     * The resume point is 0 before the first run. Kind 1 uses 1 after a state query and 2 after a
     * delay, while the other kinds use only 1.
     */
    @JvmField var label: Int = 0
    /**
     * The target of the call (callback, channel or p22); for kind 1, the scope handed to create.
     */
    @JvmField var owner: Any? = null
    @JvmField val payload: Any?

    constructor(
        task: p22,
        timestamp: Long,
        network: Network,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        kind = 4
        owner = task
        this.timestamp = timestamp
        payload = network
    }

    constructor(
        activity: ImageViewerActivity,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        kind = 1
        payload = activity
    }

    constructor(
        owner: Any?,
        payload: Any?,
        timestamp: Long,
        continuation: Continuation<Any?>?,
        kind: Int,
    ) : super(2, continuation) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.timestamp = timestamp
    }

    /**
     * Copies the inputs into a new instance bound to completion, so each run gets its own label
     * and saved state. The last branch covers kind 4 and any unknown kind and rebuilds it as kind
     * 4. A kind 1 copy starts with timestamp 0.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val payload = this.payload
        return when (kind) {
            0 -> ImageLoadCoroutine(owner as LongPairCallback, payload as LongBox, timestamp, completion, 0)
            1 -> {
                val copy = ImageLoadCoroutine(payload as ImageViewerActivity, completion)
                // The polling block receives its scope as the first argument
                copy.owner = value
                copy
            }
            2 -> ImageLoadCoroutine(owner as AsyncChannel, payload as WriteRequest, timestamp, completion, 2)
            3 -> ImageLoadCoroutine(owner as AsyncChannel, payload as ReadRequest, timestamp, completion, 3)
            else -> ImageLoadCoroutine(owner as p22, timestamp, payload as Network, completion)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a ScopeHandle for every kind, although only kind 1 keeps it.
        return (create(p1 as ScopeHandle, p2 as Continuation<Any?>) as ImageLoadCoroutine)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var unit: Any? = UnitValue.INSTANCE
        val payload = this.payload
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val callback = owner as LongPairCallback
                    val start = (payload as LongBox).value
                    // The label becomes 1 before the call, so a resumed run only checks for
                    // failure; Unit or COROUTINE_SUSPENDED is returned, not the callback's own
                    // result.
                    this.label = 1
                    if (callback.invoke(start, timestamp, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            1 -> {
                val scope = owner as ScopeHandle
                val label = this.label
                var lastTick: Long
                var snapshotResult: Any?
                if (label == 1) {
                    lastTick = timestamp
                    ResultChecks.throwOnFailure(result)
                    snapshotResult = result
                } else {
                    if (label == 0) {
                        ResultChecks.throwOnFailure(result)
                        lastTick = 0L
                    } else {
                        if (label != 2) {
                            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lastTick = timestamp
                        ResultChecks.throwOnFailure(result)
                    }
                    // An inactive scope ends the polling before each state query.
                    if (!ScopeChecks.isScopeActive(scope)) {
                        return unit
                    }
                    val query = PlaybackStateQuery(payload as ImageViewerActivity, null, 2)
                    // owner and timestamp are written back before each suspension, because the
                    // local copies do not survive it.
                    owner = scope
                    timestamp = lastTick
                    this.label = 1
                    snapshotResult = CoroutineHelpers.withContext(UiDispatchers.main, query, this)
                    if (snapshotResult === suspended) {
                        return suspended
                    }
                }
                // Poll the playback state while it is playing or buffering
                do {
                    // A null snapshot skips the delay and goes straight to the next query.
                    val snapshot = snapshotResult as PlaybackSnapshot?
                    if (snapshot != null) {
                        val playbackState = snapshot.playbackState
                        if (playbackState != 3 && playbackState != 2) {
                            return unit
                        }
                        val currentTime = System.currentTimeMillis()
                        // State 2 waits 500 ms. State 3 waits 250 ms when the duration is under
                        // 300000 and 1000 ms otherwise, so a duration of 120000 polls every 250
                        // ms.
                        var delayMs = 500L
                        // lastTick moves to now only when more than 500 ms have passed since it
                        // was last set. It starts at 0, so the first snapshot sets it.
                        if (currentTime - lastTick > 500L) {
                            lastTick = currentTime
                        }
                        if (playbackState != 2) {
                            delayMs = if (snapshot.duration < 300000L) 250L else 1000L
                        }
                        owner = scope
                        timestamp = lastTick
                        this.label = 2
                        // A suspended delay leaves through break, and a suspended query leaves
                        // through the loop condition. Either way COROUTINE_SUSPENDED is returned,
                        // and the next resume re-enters by label.
                        if (CoroutineHelpers.delay(delayMs, this) === suspended) {
                            break
                        }
                    }
                    if (!ScopeChecks.isScopeActive(scope)) {
                        return unit
                    }
                    val query = PlaybackStateQuery(payload as ImageViewerActivity, null, 2)
                    owner = scope
                    timestamp = lastTick
                    this.label = 1
                    snapshotResult = CoroutineHelpers.withContext(UiDispatchers.main, query, this)
                } while (snapshotResult !== suspended)
                return suspended
            }
            2 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val channel = owner as AsyncChannel
                    val buffer: ByteBuffer = (payload as WriteRequest).buffer
                    // Sends the request buffer with timestamp as a millisecond timeout; Unit is
                    // returned, not the write's result.
                    this.label = 1
                    if (channel.write(buffer, timestamp, TimeUnit.MILLISECONDS, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            3 -> {
                val label = this.label
                var readResult: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        readResult = result
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        readResult = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val channel = owner as AsyncChannel
                    val buffer: ByteBuffer = (payload as ReadRequest).buffer
                    this.label = 1
                    // Unlike kind 2, the read's result goes back to the caller, either directly or
                    // after resumption through label 1.
                    readResult = channel.read(buffer, timestamp, TimeUnit.MILLISECONDS, this)
                    if (readResult === suspended) {
                        readResult = suspended
                    }
                }
                return readResult
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val task = owner as p22
                    val network = payload as Network
                    // Passes timestamp and network to p22's a together with null and false; on
                    // resumption, only failure of its result is checked.
                    this.label = 1
                    if (task.a(timestamp, network, null, false, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}
