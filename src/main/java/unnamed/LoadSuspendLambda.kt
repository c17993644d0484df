/*
 * Builds suspend blocks that do nothing until invoked: an ad-load result that may dispatch an
 * item-count task, a traced web view client load, a possibly delayed SDK core update, and a traced
 * message handler. The two traced blocks share one error path. The span always records the error
 * with b. A PropagatedException is rethrown as is; otherwise the span also records it with a,
 * TimeoutFailure becomes uw0, CancellationException becomes ou0, mv0 passes through, and anything
 * else becomes tu0.
 */
package unnamed

import ads_mobile_sdk.av0
import ads_mobile_sdk.bk1
import ads_mobile_sdk.bl1
import ads_mobile_sdk.cr3
import ads_mobile_sdk.cy0
import ads_mobile_sdk.dt2
import ads_mobile_sdk.eq2
import ads_mobile_sdk.fo
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hv0
import ads_mobile_sdk.ih1
import ads_mobile_sdk.jx1
import ads_mobile_sdk.kh3
import ads_mobile_sdk.kv2
import ads_mobile_sdk.mv0
import ads_mobile_sdk.ou0
import ads_mobile_sdk.rg3
import ads_mobile_sdk.s8
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.xh3
import android.os.SystemClock
import android.text.TextUtils
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * Requires a non-empty placement and a non-negative item count. The LoadResult is always built
 * from 0, the current elapsed-realtime clock, the request, two nulls and 1.
 */
internal fun MediaLoaderHost.loadAdResult(adRequest: AdRequestInfo, mediaSource: MediaSource, loadContext: LoadContext, placement: String): suspend () -> LoadResult = {
    val list = repository.loadItems(placement, 500)
    val size = list.size
    Checks.checkArgument(!TextUtils.isEmpty(placement))
    Checks.checkArgument(size >= 0)
    val delegate = loadContext.delegate
    var target: MediaSource? = mediaSource
    // A redirected source is replaced by the redirect target; nothing is dispatched when there is none
    if (!delegate.redirectActive || !delegate.isRedirected(mediaSource) || delegate.redirectTarget().also { target = it } != null) {
        // Because of short-circuiting, redirectTarget() is called and assigned only when the
        // redirect is active and the source is redirected. Otherwise the original source receives
        // the task.
        delegate.dispatch(target, ItemCountTask(size, adRequest, placement))
    }
    LoadResult(0, SystemClock.elapsedRealtime(), adRequest, null, null, 1)
}

internal fun jx1.loadOmidNativeWebView(source: String): suspend () -> cy0? = {
    val tracing = g
    val cuiName = fw0.CUI_NAME_LOAD_OMID_NATIVE_WEBVIEW
    val attributes = EmptyAttributes
    val reporter = kh3(eq2(), ih1(), dt2(), s8())
    val span: rg3 = if (hh3.b().a != null) {
        hh3.a(cuiName, attributes, true)
    } else {
        ux2.a(tracing, cuiName, attributes, reporter)
    }
    span.use {
        try {
            val client = e.a(cr3(1, 0, 0, 14), null)
            // The client is handed out only when loading succeeded
            when (val result = client.a(source)) {
                is hv0 -> client
                is av0 -> {
                    // An av0 result is passed to xh3.a with false, and the caller receives null.
                    xh3.a(result, false)
                    null
                }
                else -> throw UnexpectedResultException(false)
            }
        } catch (error: Throwable) {
            span.b(error)
            // A PropagatedException leaves after only span.b, without span.a or any wrapping.
            if (error is PropagatedException) {
                throw error
            }
            span.a(error)
            if (error is TimeoutFailure) {
                throw uw0(error)
            }
            if (error is CancellationException) {
                throw ou0(error)
            }
            if (error is mv0) {
                throw error
            }
            throw tu0(error)
        }
    }
}

internal fun bk1.updateSdkCore(immediate: BooleanHolder, key: String, storedValue: ValueHolder): suspend () -> String? = {
    if (!immediate.value) {
        val updateDelay: Duration = f.s.a("gads:sdk_core_update_delay_sec", 120.seconds, fo.`a$21`)
        delay(updateDelay)
    }
    val result: String? = b(key)
    if (!immediate.value) {
        val previous = storedValue.value as CharSequence?
        // Only a non-blank result replacing a non-blank stored value is passed on
        if (previous != null && !previous.isBlank() && result != null && !result.isBlank()) {
            a(result)
        }
    }
    result
}

internal fun bl1.handleGmsg(handler: kv2, message: GmsgMessage): suspend () -> Unit = {
    val tracing = a
    val cuiName = fw0.CUI_NAME_GMSG
    val attributes = EmptyAttributes
    val reporter = b
    val span: rg3 = if (hh3.b().a == null) {
        ux2.a(tracing, cuiName, attributes, reporter)
    } else {
        hh3.a(cuiName, attributes, true)
    }
    span.use {
        try {
            // The field is set to 3 before the handler runs, so it is already in place during
            // handling.
            hh3.a().e().l = 3
            handler.a(message)
        } catch (error: Throwable) {
            span.b(error)
            if (error is PropagatedException) {
                throw error
            }
            span.a(error)
            if (error is TimeoutFailure) {
                throw uw0(error)
            }
            if (error is CancellationException) {
                throw ou0(error)
            }
            if (error is mv0) {
                throw error
            }
            throw tu0(error)
        }
    }
}
