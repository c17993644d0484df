/*
 * Logs an HTTP response around the rest of a pipeline: it writes the response into a
 * StringBuilder, lets the pipeline proceed, then flushes the text to a Processor taken from the
 * call's attributes and, when the level includes bodies and BodyChecks allows it, logs the body
 * before calling finish. Failures from proceed are added to the log through
 * ChangeCollector.logFailure and rethrown after the output is flushed. invoke builds a fresh
 * instance per call and starts it; invokeSuspend is a state machine whose label records which
 * suspending call it waits on, while fields carry the builder, sink, error and failed flag across
 * suspensions.
 */
package unnamed

import java.util.ArrayList

import kotlin.coroutines.Continuation

class FailureLogger(
    @JvmField val force: Boolean,
    @JvmField val logLevel: Listener2,
    @JvmField val details: ArrayList<*>,
    continuation: Continuation<Any?>?
) : z88(3, continuation), u73 {

    @JvmField var sink: Processor? = null
    @JvmField var logBuilder: StringBuilder? = null
    @JvmField var pendingError: Throwable? = null
    /**
     * Carries the local failed flag across suspensions: 1 once logFailure has returned normally,
     * otherwise 0.
     */
    @JvmField var attempt: Int = 0
    /**
     * 0 is the start, 1 follows proceed, 2 and 4 follow the final finish on success, 3 follows
     * logBody on success, 5 and 7 follow finish on failure and rethrow pendingError, and 6 follows
     * logBody on failure.
     */
    @JvmField var label: Int = 0
    @JvmField var source: ResponseContext? = null
    @JvmField var callContext: HttpResponseWrapper? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(context: Any?, call: Any?, continuation: Any?): Any? {
        val logger = FailureLogger(force, logLevel, details, continuation as Continuation<Any?>)
        logger.source = context as ResponseContext
        // These casts throw ClassCastException unless the caller passes a ResponseContext and an
        // HttpResponseWrapper.
        logger.callContext = call as HttpResponseWrapper
        return logger.invokeSuspend(qt8.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val level = logLevel
        val logBody = level.includesBody
        val step = source
        val call = callContext
        val done = qt8.a
        val suspended = eh1.COROUTINE_SUSPENDED
        var failed = 0
        val output: Processor
        val builder: StringBuilder
        var caught: Throwable? = null
        when (label) {
            0 -> {
                ypa.u0(result)
                // When force is set, the level is NONE or the call carries disabledKey, nothing is
                // logged, proceed is not called and the coroutine completes at once.
                if (force || level == Listener2.NONE || call!!.call.attributes.contains(ChangeCollector.disabledKey)) {
                    return done
                }
                output = call!!.call.attributes.get(ChangeCollector.loggerKey) as Processor
                builder = StringBuilder()
                try {
                    ResponseLogging.logResponse(builder, call.call.response, level, details)
                    source = null
                    // callContext stays set because the code after proceed reads call from it when
                    // resumed at label 1, together with the saved builder and sink.
                    callContext = call
                    sink = output
                    logBuilder = builder
                    attempt = 0
                    label = 1
                    if (step!!.pipeline.proceed(this) === suspended) {
                        return suspended
                    }
                } catch (ex: Throwable) {
                    // An error thrown by proceed, or surfaced when resuming it at label 1, is kept
                    // in caught and handled below rather than rethrown at once.
                    caught = ex
                }
            }
            1 -> {
                failed = attempt
                builder = logBuilder!!
                output = sink!!
                try {
                    ypa.u0(result)
                } catch (ex: Throwable) {
                    caught = ex
                }
            }
            2, 4 -> {
                ypa.u0(result)
                return done
            }
            3 -> {
                failed = attempt
                output = sink!!
                ypa.u0(result)
                source = null
                callContext = null
                sink = null
                logBuilder = null
                attempt = failed
                label = 4
                if (output.finish(this) === suspended) {
                    return suspended
                }
                return done
            }
            5, 7 -> {
                val pending = pendingError!!
                ypa.u0(result)
                throw pending
            }
            6 -> {
                failed = attempt
                val pending = pendingError!!
                output = sink!!
                ypa.u0(result)
                source = null
                callContext = null
                sink = null
                logBuilder = null
                pendingError = pending
                attempt = failed
                label = 7
                if (output.finish(this) === suspended) {
                    return suspended
                }
                throw pending
            }
            else -> {
                ss.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        val error = caught
        if (error != null) {
            var thrown: Throwable = error
            try {
                // failed becomes 1 only when logFailure returns normally; if logFailure itself
                // throws, that new throwable replaces the original as the one finally rethrown.
                ChangeCollector.logFailure(level, builder, call!!.call.request, error)
                failed = 1
            } catch (ex: Throwable) {
                thrown = ex
            }
            val logResult = builder.toString()
            // The collected text is appended to the sink's content with a trailing newline before
            // any finish, on both the success and the failure paths.
            output.content.append(x58.H1(logResult).toString()).append('\n')
            output.headerSignal.Z()
            // Trace: when logFailure succeeds, failed is 1, so finish runs with label 5 and the
            // error is rethrown; the body branch below is reached only when logFailure threw and
            // bodies are enabled.
            if (failed != 0 || !logBody) {
                source = null
                callContext = null
                sink = null
                logBuilder = null
                pendingError = thrown
                attempt = failed
                label = 5
                if (output.finish(this) === suspended) {
                    return suspended
                }
                throw thrown
            }
            if (!logBody || !BodyChecks.canLog(call)) {
                throw thrown
            }
            source = null
            callContext = null
            // sink is kept because the resume at label 6 reads it to call finish, and pendingError
            // holds the throwable to rethrow after that.
            sink = output
            logBuilder = null
            pendingError = thrown
            attempt = failed
            label = 6
            if (ResponseLogging.logBody(output, call, this) === suspended) {
                return suspended
            }
            source = null
            callContext = null
            sink = null
            logBuilder = null
            pendingError = thrown
            attempt = failed
            label = 7
            if (output.finish(this) === suspended) {
                return suspended
            }
            throw thrown
        }

        val logResult = builder.toString()
        output.content.append(x58.H1(logResult).toString()).append('\n')
        output.headerSignal.Z()
        // On success failed is still 0, so only logBody and BodyChecks decide whether the body is
        // written.
        if (failed == 0 && logBody) {
            // The body is logged only when the call allows it
            if (logBody && BodyChecks.canLog(call)) {
                source = null
                callContext = null
                sink = output
                logBuilder = null
                attempt = failed
                label = 3
                // A suspended logBody resumes at label 3, which still calls finish once with label
                // 4 before returning.
                if (ResponseLogging.logBody(output, call, this) === suspended) {
                    return suspended
                }
                source = null
                callContext = null
                sink = null
                logBuilder = null
                attempt = failed
                label = 4
                if (output.finish(this) === suspended) {
                    return suspended
                }
                return done
            }
            // When BodyChecks refuses the call, finish runs with label 2, whose resume simply
            // returns.
            source = null
            callContext = null
            sink = null
            logBuilder = null
            attempt = failed
            label = 2
            if (output.finish(this) === suspended) {
                return suspended
            }
            return done
        }
        source = null
        callContext = null
        sink = null
        logBuilder = null
        attempt = failed
        label = 2
        if (output.finish(this) === suspended) {
            return suspended
        }
        return done
    }
}
