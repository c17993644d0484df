/*
 * Builds the item list for a media root by mapping the root name to RootSpec entries and filling
 * each spec's buckets concurrently through LoadRootItemsAction. The filled buckets are then turned
 * into sorted MediaItems, with fixed fallbacks when nothing is found.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import dev.seltadex.apps.anexplorer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class RootMediaLoader(
    private val rootName: String,
    private val repository: MediaStoreHelper,
    private val maxItems: Int
) {

    suspend fun load(coroutineScope: CoroutineScope): List<MediaItem> {
        val rootSpecs = mutableListOf<RootSpec>()
        // An unrecognised root name leaves rootSpecs empty, so the result stays empty and ends in
        // the fallback below.
        when (rootName) {
            "video_root" -> rootSpecs.add(RootSpec(MediaStoreHelper.videosUri, "video_", "video", 35))
            "image_root" -> rootSpecs.add(RootSpec(MediaStoreHelper.imagesUri, "image_", "image", 20))
            "audio_root" -> rootSpecs.add(RootSpec(MediaStoreHelper.audioUri, "audio_", "audio", 21))
            "media_root" -> {
                rootSpecs.add(RootSpec(MediaStoreHelper.audioUri, "audio_", "audio", 21))
                rootSpecs.add(RootSpec(MediaStoreHelper.videosUri, "video_", "video", 35))
                rootSpecs.add(RootSpec(MediaStoreHelper.imagesUri, "image_", "image", 20))
            }
        }

        // Load all roots concurrently, then wait for each one in order.
        rootSpecs.map { rootSpec ->
            coroutineScope.async { LoadRootItemsAction(repository, rootSpec, 22) }
        }.forEach { it.await() }

        val result = mutableListOf<MediaItem>()
        for (rootSpec in rootSpecs) {
            // Buckets are read only after every load has been awaited; a negative maxItems means
            // no limit, while maxItems 5 keeps the first five sorted buckets.
            val items = rootSpec.buckets.values.sortedWith(MediaComparator(0)).drop(0)
            val selected = if (maxItems >= 0) items.take(maxItems) else items
            // A bucket without a URI gets a folder URI named after the spec, such as video_folder.
            result.addAll(selected.map { MediaItems.create("media_${rootSpec.prefix}${it.name}", it.title, ResourceFormatter.format(repository.context, R.plurals.queue_count, R.string.empty, it.count), rootSpec.id, it.id, if (it.uri == Uri.EMPTY) MediaHelper.getMediaUri(0L, "${rootSpec.name}_folder") else it.uri, null) })
        }

        // For example, image_root gives the event name browse_media_image.
        val analyticsName = rootName.removeSuffix("_root")
        if (AnalyticsHolder.context != null && AnalyticsHolder.analytics != null) {
            val eventName = "browse_media_$analyticsName"
            val analytics: FirebaseAnalytics = AnalyticsHolder.analytics!!
            analytics.a(Bundle(), eventName)
        }

        // Audio falls back to emptyItems, while every other name, including unrecognised ones,
        // falls back to section headers.
        if (result.isEmpty()) {
            return if (rootName == "audio_root") MediaItems.emptyItems() else repository.getSectionHeaders()
        }
        return result.sortedWith(MediaComparator(2))
    }
}
