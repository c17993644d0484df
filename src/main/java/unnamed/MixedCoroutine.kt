/*
 * Runs one of four tasks when invoked, chosen by kind. Kinds 0 and 1 use a RetryPolicy with a
 * Boolean argument, kind 2 checks an HTTP response, and kind 3 sets up a cloud helper on an
 * activity. The owner and data fields change type by kind and invoke casts them, so a mismatched
 * kind throws ClassCastException. argInt is the fallback count for kinds 0 and 1, and a value
 * passed to CloudFactory for kind 3.
 */
package unnamed

import dev.seltadex.apps.anexplorer.DocumentsActivity

class MixedCoroutine private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val argInt: Int,
    private val data: Any?
) : suspend (Any?) -> Any? {

    constructor() : this(2, null, 0, null)

    constructor(cloudType: String, activity: DocumentsActivity, argInt: Int) : this(3, activity, argInt, cloudType)

    constructor(policy: RetryPolicy, argInt: Int, kind: Int) : this(kind, policy, argInt, null)

    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        0 -> retryWithFlag(owner as RetryPolicy, p1 as Boolean)
        1 -> retryWithResult(owner as RetryPolicy, p1 as Boolean)
        2 -> validateResponse(p1 as HttpResponseWrapper)
        else -> addCloud(data as String, owner as DocumentsActivity)
    }

    private suspend fun retryWithFlag(policy: RetryPolicy, flag: Boolean): Any? {
        // A failed fetch is turned into a failure result carrying the attempt count.
        val result = try {
            policy.fetch(flag)
        } catch (e: Throwable) {
            // The attempt counter is read only when flag is true; when flag is false, argInt is
            // used instead.
            Failure(e, if (!flag) argInt else (policy.attempts().current() as Number).toInt())
        }
        return HtmlAttribute(result, flag)
    }

    private suspend fun retryWithResult(policy: RetryPolicy, flag: Boolean): RetryResult {
        val value = (policy.store.value as ChannelLike).update(StoreTransform(3, null))
        val intValue = if (!flag) argInt else (policy.attempts().current() as Number).toInt()
        // A null value gives hash 0; otherwise the value's own hashCode is stored next to it.
        return RetryResult(value?.hashCode() ?: 0, intValue, value)
    }

    private suspend fun validateResponse(response: HttpResponseWrapper): Any? {
        val enabled = response.call().attributes.get(FlowErrorUtils.validationEnabledKey) as Boolean
        if (!enabled) {
            DefaultValidation.logger.trace("Skipping default response validation for " + response.call().request().url)
            return Unit
        }
        val status = response.status().value
        val call = response.call()
        // Statuses below 300 pass, so 204 returns Unit. A call that already carries the validated
        // marker is skipped too. The marker is set on the saved call below, so if that call is
        // checked again it returns here.
        if (status < 300 || call.attributes.contains(DefaultValidation.validatedKey)) {
            return Unit
        }
        val savedCall = HttpCalls.save(call)
        savedCall.attributes.put(DefaultValidation.validatedKey, Unit)
        val savedResponse = savedCall.response()
        val body: String = try {
            // If decoding fails, a fixed text is used as the body so the failure can still be
            // built and thrown.
            ResponseBodies.readText(savedResponse, TextCharsets.DEFAULT) as String
        } catch (e: BodyDecodingException) {
            "<body failed decoding>"
        }
        // For example, 302 gives a status failure with code 1, 404 gives code 0, 503 gives code 2,
        // and 600 or above gives a plain ResponseFailure.
        val failure = when (status) {
            in 300 until 400 -> StatusResponseFailure(savedResponse, body, 1)
            in 400 until 500 -> StatusResponseFailure(savedResponse, body, 0)
            in 500 until 600 -> StatusResponseFailure(savedResponse, body, 2)
            else -> ResponseFailure(savedResponse, body)
        }
        DefaultValidation.logger.trace("Default response validation for " + response.call().request().url + " failed with " + failure)
        throw failure
    }

    private suspend fun addCloud(cloudType: String, activity: DocumentsActivity): Any? {
        PathUtils.lastCloudKey = cloudType
        activity.cloudHelper = CloudFactory.create(argInt, activity, cloudType)
        activity.cloudHelper?.connect()
        // Without full access, any cloud type other than cloud_mega and cloud_gdrive waits one
        // second and then runs the prompt action on the main dispatcher. With full access, it goes
        // straight to the analytics event.
        if (!FeatureFlags.instance.hasFullAccess() && !cloudType.equals("cloud_mega") && !cloudType.equals("cloud_gdrive")) {
            CoroutineLauncher.delay(1000L)
            CoroutineLauncher.withContext(UiDispatchers.main, UpdatePromptAction(3, activity, null))
        }
        AnalyticsEvents.log("add_cloud")
        return Unit
    }
}
