/*
 * Collects items from four ScopedFuture tasks built against the same source, query and
 * cancellation signal, merges them into one list, sorts it with MediaComparator(1) and returns one
 * page of it. It is a coroutine state machine: label records which of the four results is awaited
 * next, and results, cancelSignal and targetList are kept in fields so that a call resumed at
 * labels 1 to 4 continues where it suspended. create makes a fresh copy bound to a scope value,
 * and invoke runs that copy from the start. The cancellation signal is cancelled once the page is
 * returned or an error escapes.
 */
package unnamed

import android.os.CancellationSignal

import kotlin.coroutines.Continuation

class CacheFetchCoroutine(
    @JvmField val pageIndex: Int,
    @JvmField val pageSize: Int,
    @JvmField val source: MediaStoreHelper?,
    @JvmField val query: String,
    continuation: Continuation<Any?>?
) : z88(2, continuation), s73 {

    /**
     * 0 means not started, 1 to 4 mean suspended while waiting on the first to fourth result, and
     * any other value is rejected as a resume before invoke.
     */
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null
    @JvmField var results: MutableList<Any?>? = null
    @JvmField var cancelSignal: CancellationSignal? = null
    @JvmField var deferredD: hy1? = null
    @JvmField var deferredW: gy1? = null
    @JvmField var deferredX: gy1? = null
    @JvmField var targetList: MutableList<Any?>? = null
    @JvmField var resultsBuffer: MutableList<Any?>? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = CacheFetchCoroutine(pageIndex, pageSize, source, query, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CacheFetchCoroutine).invokeSuspend(qt8.a)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = eh1.COROUTINE_SUSPENDED
        var outcome = result
        val results: MutableList<Any?>
        val cancelSignal: CancellationSignal
        var deferredG: a44? = null
        when (label) {
            0 -> {
                ypa.u0(outcome)
                val activeScope = scope as dh1
                results = ArrayList()
                cancelSignal = CancellationSignal()
                try {
                    // All four tasks share cancelSignal and differ only in their last argument, 0,
                    // 3, 2 and 1; if building any of them throws, the signal is cancelled before
                    // the error is rethrown.
                    deferredG = ly6.b(activeScope, null, ScopedFuture(source, query, cancelSignal, null, 0), 3)
                    deferredD = ly6.b(activeScope, null, ScopedFuture(source, query, cancelSignal, null, 3), 3)
                    deferredW = ly6.b(activeScope, null, ScopedFuture(source, query, cancelSignal, null, 2), 3)
                    deferredX = ly6.b(activeScope, null, ScopedFuture(source, query, cancelSignal, null, 1), 3)
                    targetList = ArrayList()
                } catch (ex: Throwable) {
                    cancelSignal.cancel()
                    throw ex
                }
            }
            1, 2, 3, 4 -> {
                // On resumption the locals are restored from the fields saved before the first
                // suspension; targetList is read from its own field below.
                results = this.results!!
                cancelSignal = this.cancelSignal!!
            }
            else -> {
                ss.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        // The signal is cancelled only once the coroutine completes, not while it is suspended
        try {
            val targetList = this.targetList!!
            try {
                if (label == 0) {
                    // Before the first suspension, scope is dropped and the list and signal are
                    // saved into fields, because locals do not survive a return of
                    // COROUTINE_SUSPENDED.
                    scope = null
                    this.results = results
                    this.cancelSignal = cancelSignal
                    resultsBuffer = targetList
                    label = 1
                    outcome = deferredG!!.n(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    ypa.u0(outcome)
                }
                if (label == 1) {
                    // Each step appends the previous result, clears the field it is about to wait
                    // on and advances label before waiting, so a resume lands in the next block;
                    // the merge order is therefore 0, 3, 2, 1 by the ScopedFuture argument.
                    targetList.addAll(outcome as Collection<Any?>)
                    val pending = deferredD!!
                    deferredD = null
                    label = 2
                    outcome = pending.i(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                if (label == 2) {
                    targetList.addAll(outcome as Collection<Any?>)
                    val pending = deferredW!!
                    deferredW = null
                    label = 3
                    outcome = pending.i(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                if (label == 3) {
                    targetList.addAll(outcome as Collection<Any?>)
                    val pending = deferredX!!
                    deferredX = null
                    label = 4
                    outcome = pending.i(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                targetList.addAll(outcome as Collection<Any?>)
            } catch (ex: Exception) {
                // An Exception while waiting or merging is logged and not rethrown, so the page is
                // built from whatever was merged before it; other Throwables reach the outer
                // handler.
                Assertions.logError(ex, false)
            }

            val sorted = m41.m1(targetList, MediaComparator(1))
            val startIndex = pageIndex * pageSize
            // Example: pageIndex 2, pageSize 10 and 25 sorted items give startIndex 20 and
            // endIndex 25, so five items; a pageSize of 0 gives startIndex 0 and the whole list; a
            // startIndex at or past the size leaves results empty.
            val endIndex = if (pageSize <= 0) sorted.size else Math.min(pageSize + startIndex, sorted.size)
            if (startIndex < sorted.size) {
                results.addAll(sorted.subList(startIndex, endIndex))
            }
        } catch (ex: Throwable) {
            cancelSignal.cancel()
            throw ex
        }
        cancelSignal.cancel()
        return results
    }
}
