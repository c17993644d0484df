/*
 * Wraps the platform's callback-based topics call in a suspending function. getTopics builds a
 * request with buildRequest, suspends until the callback delivers a response, and converts it with
 * toTopicsResult. Both steps are open, so subclasses can replace them.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse as PlatformGetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads ad topics through the platform [TopicsManager] and converts them to [TopicsResult].
 */
abstract class TopicsSource(val topicsManager: TopicsManager) {

    open fun buildRequest(repo: TopicsParams): GetTopicsRequest {
        return TopicsRequestFactory.build(repo)
    }

    open fun toTopicsResult(resp: PlatformGetTopicsResponse): TopicsResult {
        val topicInfos = mutableListOf<TopicInfo>()
        // Each platform topic becomes one TopicInfo in the same order. Note that the constructor
        // takes taxonomy version, topic id, then model version.
        for (t in resp.topics) {
            val taxonomyVersion = t.taxonomyVersion
            val modelVersion = t.modelVersion
            val topicId = t.topicId
            topicInfos.add(TopicInfo(taxonomyVersion, topicId, modelVersion))
        }
        // The second list is always empty here.
        return TopicsResult(topicInfos, emptyList())
    }

    open suspend fun getTopics(topicsConverter: TopicsParams): TopicsResult {
        val request = buildRequest(topicsConverter)
        // Suspends until ContinuationResultReceiver resumes the continuation with the response or
        // an error.
        val platformResponse = suspendCancellableCoroutine<PlatformGetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                request,
                CallbackExecutor(1),
                ContinuationResultReceiver(continuation)
            )
        }
        return toTopicsResult(platformResponse)
    }
}
