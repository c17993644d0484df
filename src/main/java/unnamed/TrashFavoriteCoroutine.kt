/*
 * Runs one of two tasks when invoked, chosen by kind. Kind 0 splits a list of media uris into
 * batches and launches one MediaStore trash or favorite request per batch through a fragment's
 * sender launcher. Kind 1 passes its stored objects and both flags to p.a and returns that result.
 * The items, resolver and engine fields change meaning by kind, and invoke casts them back. For
 * kind 0, engine holds the TrashFragment.
 */
package unnamed

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.provider.MediaStore
import dev.seltadex.apps.anexplorer.R
import java.util.ArrayList
import org.chromium.net.CronetEngine

class TrashFavoriteCoroutine private constructor(
    private val kind: Int,
    private val batchSize: Int,
    private val trash: Boolean,
    private val favorite: Boolean,
    private val items: Any?,
    private val resolver: Any?,
    private val engine: Any?
) : suspend (Any?) -> Any? {

    constructor(p: ads_mobile_sdk.p30, h: ads_mobile_sdk.h21, engine: CronetEngine, trash: Boolean, favorite: Boolean) :
        this(1, 0, trash, favorite, p, h, engine)

    constructor(list: ArrayList<*>, batchSize: Int, trash: Boolean, resolver: ContentResolver, favorite: Boolean, fragment: TrashFragment) :
        this(0, batchSize, trash, favorite, list, resolver, fragment)

    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            trashItems(items as ArrayList<*>, resolver as ContentResolver, engine as TrashFragment)
            Unit
        }
        else -> runEngine(items as ads_mobile_sdk.p30, resolver as ads_mobile_sdk.h21, engine as CronetEngine)
    }

    // Sends one trash or favorite request per batch of uris.
    @Suppress("UNCHECKED_CAST")
    private fun trashItems(list: ArrayList<*>, resolver: ContentResolver, fragment: TrashFragment): Any? {
        // batchSize must be positive for start to advance. For example, 5 uris with batchSize 2
        // give the batches [0,2), [2,4) and [4,5), because minOf clips the last end to the list
        // size.
        var start = 0
        while (start < list.size) {
            val next = start + batchSize
            val end = kotlin.comparisons.minOf(next, list.size)
            // subList is only a view of the caller's list, so it is copied into a new ArrayList
            // for the request.
            val batch = ArrayList<Uri>(list.subList(start, end) as Collection<Uri>)
            start = next
            try {
                val intent: PendingIntent = if (trash) {
                    MediaStore.createTrashRequest(resolver, batch, favorite)
                } else {
                    MediaStore.createFavoriteRequest(resolver, batch, favorite)
                }
                val fillIn = Intent()
                // The extra is true exactly when this is a favorite request, that is, when trash
                // is false.
                fillIn.putExtra("isFavorite", !trash)
                val intentSender: IntentSender = intent.intentSender
                val request = PendingSenderRequest(intentSender, fillIn, 0, 0)
                fragment.senderLauncher.launch(request)
            } catch (e: Exception) {
                ActivityStates.showError(fragment.activity, R.string.operation_failed)
            }
        }
        return Unit
    }

    private suspend fun runEngine(p: ads_mobile_sdk.p30, h: ads_mobile_sdk.h21, engine: CronetEngine): Any? = p.a(h, engine, trash, favorite)
}
