/*
 * Picks the charset for a response body from the request's Accept-Charset header, then hands the
 * body to ResponseConverter as a suspendable step. invoke copies its four call arguments into a
 * new instance, and that instance's invokeSuspend does the work. label records whether this is the
 * first run (0) or a resume after convert suspended (1). The request, body and type fields are
 * read into locals and cleared before the call. convert's result, or the suspension marker, is
 * passed back unchanged.
 */
package unnamed

import java.nio.charset.Charset
import kotlin.coroutines.Continuation

class AcceptCharsetLoader(
    val source: SourceConfig,
    val items: ArrayList<Any?>,
    val filters: Set<Any?>,
    continuation: Continuation<*>?
) : SuspendLambda2(5, continuation), FiveArgInvokable {
    /**
     * Starts at 0 and is set to 1 just before convert runs; any other value on entry is reported
     * as a resume without invoke.
     */
    var label = 0
    var request: ClientResponse? = null
    var response: BodyChannel? = null
    var cache: TypeDescriptor? = null

    /**
     * Each call builds a new loader that shares source, items and filters, so the per-call
     * request, body and type never leak between invocations.
     */
    override fun invoke(context: Any?, responseArg: Any?, bodyArg: Any?, typeArg: Any?, completionArg: Any?): Any? {
        val transformContext = context as TransformContext?
        val newRequest = responseArg as ClientResponse?
        val newResponse = bodyArg as BodyChannel?
        val newCache = typeArg as TypeDescriptor?
        val completion = completionArg as Continuation<*>?
        val loader = AcceptCharsetLoader(source, items, filters, completion)
        loader.request = newRequest
        loader.response = newResponse
        loader.cache = newCache
        return loader.invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val currentRequest = request
        val body = response
        val typeInfo = cache

        // On resume, result already holds convert's outcome: a failure is rethrown, otherwise it
        // is returned as the final value.
        if (label != 0) {
            if (label == 1) {
                CommonUtils.throwOnFailure(result)
                return result
            }
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        CommonUtils.throwOnFailure(result)

        // Without a content type nothing is converted and the coroutine finishes with null.
        val contentType = MessageUtils.contentTypeOf(currentRequest) ?: return null
        val headers = currentRequest!!.call().request().headers()
        val defaultCharset = DefaultCharsets.DEFAULT
        val headerNames = HeaderNameList.ALL
        val values = HeaderParser.parse(headers.get("Accept-Charset")) as Iterable<*>
        // The order set by the comparator decides which entry wins the loop below.
        val availableCharsets = CollectionUtils.sortedWith(values, SwitchComparator(22))

        // First entry that is "*" or a supported charset wins; otherwise the default is used.
        var matchedCharset: Charset? = null
        for (name in availableCharsets) {
            val charsetName = (name as HeaderItem).value
            if (Checks.areEqual(charsetName, "*")) {
                matchedCharset = defaultCharset
                break
            }
            // Example: if the sorted entries are an unsupported name followed by "utf-8", the
            // first is skipped and UTF-8 is chosen.
            if (Charset.isSupported(charsetName)) {
                matchedCharset = Charset.forName(charsetName)
                break
            }
        }

        val finalCharset = matchedCharset ?: defaultCharset
        val url = currentRequest.call().request().getUrl()

        // Cleared before the possible suspension so the suspended coroutine does not keep these
        // objects alive.
        request = null
        response = null
        cache = null
        // Set before the call so that a resume caused by convert lands in the label == 1 branch.
        label = 1

        val converted = ResponseConverter.convert(filters, items, url, typeInfo, body, contentType, finalCharset, this)
        val suspendedMarker = CoroutineState.COROUTINE_SUSPENDED
        if (converted === suspendedMarker) return suspendedMarker
        return converted
    }
}
