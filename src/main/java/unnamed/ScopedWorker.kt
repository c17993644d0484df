/*
 * A coroutine scope that can be closed: its context is built lazily from
 * ScopedWorkerDispatcher(this, 1), and a second lazy value comes from ScopedWorkerDispatcher(this,
 * 0). close uses a compare-and-swap on closed at closedOffset and then acts on the de2.h element
 * of that context. runSuspend is a suspend state machine that builds a per-request context with a
 * new v34 job parented on the request's executionContext, links it to any job in the caller's
 * context, then starts an ExecuteBlock for the request in that context and returns the result of n
 * on it.
 */
package unnamed

import java.io.Closeable

abstract class ScopedWorker : dh1, Closeable {

    @JvmField
    val dispatcherLazy = o98(ScopedWorkerDispatcher(this, 0))
    @JvmField
    val contextLazy = o98(ScopedWorkerDispatcher(this, 1))

    @Volatile
    private var closed: Int = 0

    override fun close() {
        // Only the first call flips closed from 0 to 1, so the de2.h element is fetched and Z
        // called on it at most once; later calls do nothing.
        if (ov.a.compareAndSwapInt(this, closedOffset, 0, 1)) {
            val job = f().get(de2.h) as? v34
            job?.Z()
        }
    }

    abstract fun execute(request: RequestData, continuation: xf1): Any?

    override fun f(): sg1 = contextLazy.value as sg1

    fun runSuspend(request: RequestData, continuation: xf1): Any? {
        val frame: CallContinuation
        // A CallContinuation whose label has the top bit set is this frame being resumed, so the
        // bit is cleared and the frame reused; any other continuation is wrapped in a new frame.
        if (continuation is CallContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = CallContinuation(this, continuation)
        }
        var outcome = frame.result
        val suspended = eh1.COROUTINE_SUSPENDED
        var current: RequestData? = request
        when (frame.label) {
            0 -> {
                ypa.u0(outcome)
                val parentJob = request.executionContext as a88
                frame.request = request
                frame.label = 1
                // The call gets its own job, completed together with the caller's job
                val callJob: a44 = v34(parentJob)
                outcome = f().plus(callJob).plus(ContextElements.callMarker)
                val outerJob = frame.context.get(de2.h) as t34?
                if (outerJob != null) {
                    // With no de2.h element in the caller's context the new job stands alone;
                    // otherwise a handler holding callJob is registered on the outer job, and the
                    // handle it returns is passed to callJob inside another handler.
                    val handle = outerJob.v(true, true, CompletionHandler(4, callJob))
                    callJob.r0(CompletionHandler(3, handle))
                }
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> {
                current = frame.request
                ypa.u0(outcome)
            }
            2 -> {
                ypa.u0(outcome)
                return outcome
            }
            else -> {
                ss.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val callContext = outcome as sg1
        val deferred = ly6.b(this, callContext.plus(CallContextElement(callContext)), ExecuteBlock(this, current, null, 17), 2)
        // The request is dropped from the frame before waiting, so a resume at label 2 returns the
        // awaited result directly.
        frame.request = null
        frame.label = 2
        return deferred.n(frame)
    }

    abstract fun createQueue(): Holder?

    companion object {
        // Field offset used for CAS
        @JvmField
        val closedOffset: Long = ov.a.objectFieldOffset(ScopedWorker::class.java.getDeclaredField("closed"))
    }
}
