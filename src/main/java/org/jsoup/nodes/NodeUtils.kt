/*
 * Collects unrelated static helpers. They cover jsoup parser lookup, Parcel and array-slice
 * utilities, app-shortcut listener discovery, Cast queueing and media description, thumbnails,
 * biometric error text, reflective ViewModel creation, SQLite schema reads, 16-byte block
 * doubling, view and animator helpers, and SSH thread naming. Shortcut usage reporting depends on
 * getShortcutInfoListeners, which fills the shared sShortcutInfoChangeListeners cache on its first
 * call. buildMediaInfo builds its media and thumbnail URLs from getIpAddress. getThumbnail falls
 * back to getAlbumArt.
 */
package org.jsoup.nodes

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.View

import androidx.core.content.pm.ShortcutInfoCompatSaver.NoopImpl
import androidx.core.google.shortcuts.ShortcutInfoChangeListenerImpl
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.PoolingContainerListenerHolder
import androidx.lifecycle.ViewModel
import androidx.room.util.TableInfo
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.work.WorkManager
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import com.hierynomus.sshj.common.RemoteAddressProvider

import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.cast.Casty
import dev.seltadex.apps.anexplorer.misc.Utils
import dev.seltadex.apps.anexplorer.model.DocumentInfo
import unnamed.RootInfo
import dev.seltadex.apps.anexplorer.server.WebTransferServer

import java.io.File
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor

import kotlin.experimental.or
import kotlin.experimental.xor

import org.jsoup.parser.HtmlTreeBuilder
import org.jsoup.parser.Parser

abstract class NodeUtils {
    companion object {
        /**
         * Returns the [Parser] of the element, or a new [HTML Parser][Parser.htmlParser] if none.
         */
        @JvmStatic
        fun parser(leafNode: Node): Parser {
            // Only a Document root supplies a parser; a node detached from any document gets a
            // fresh HTML-tree parser on each call, not a shared one.
            return leafNode.root().let { if (it is Document) it else null }
                ?.parser() ?: Parser(HtmlTreeBuilder()) // default when not in a document
        }

        /**
         * Cache filled lazily by getShortcutInfoListeners; once set, it is returned as is and the
         * package is never scanned again, even when the list is empty.
         */
        @JvmField
        @Volatile
        var sShortcutInfoChangeListeners: MutableList<ShortcutInfoChangeListenerImpl>? = null

        @JvmField
        @Volatile var sShortcutInfoCompatSaver: NoopImpl? = null
        @JvmField
        var threadPool: ThreadPoolExecutor? = null

        /**
         * Expects a leading int presence marker: any nonzero value means the creator reads the
         * object that follows, and zero yields null with nothing more consumed.
         */
        @JvmStatic
        fun readTypedObject(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        /**
         * Compares array[offset until offset+length] element by element with equals against other,
         * e.g. offset 1, length 2 over [a,b,c,d] matches [b,c]; a size mismatch returns false
         * before any element is read.
         */
        @JvmStatic
        fun subarrayContentEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
            if (length != other.size) return false
            for (i in 0 until length) {
                if (array[offset + i] != other[i]) return false
            }
            return true
        }

        /**
         * Prints the slice like a list, e.g. "[x, y]". An element that is the collection itself
         * prints as "(this Collection)", so a list holding itself does not recurse through its own
         * toString. The capacity of length*3+2 is only a starting size.
         */
        @JvmStatic
        fun subarrayContentToString(
            array: Array<Any?>,
            offset: Int,
            length: Int,
            thisCollection: AbstractMutableList<*>
        ): String {
            val sb = StringBuilder(length * 3 + 2)
            sb.append("[")
            for (i in 0 until length) {
                if (i > 0) sb.append(", ")
                val element = array[offset + i]
                if (element === thisCollection) sb.append("(this Collection)")
                else sb.append(element)
            }
            sb.append("]")
            return sb.toString()
        }

        @JvmStatic
        fun getShortcutInfoListeners(
            context: Context?
        ): List<ShortcutInfoChangeListenerImpl>? {
            // The context is dereferenced only on this first, uncached call; later calls ignore
            // it.
            if (sShortcutInfoChangeListeners == null) {
                val listeners: MutableList<ShortcutInfoChangeListenerImpl> = java.util.ArrayList()
                val packageManager = context!!.packageManager
                // Looks for activities in this app's own package that answer this action and carry
                // meta-data naming a listener implementation class.
                val shortcutListener = Intent("androidx.core.content.pm.SHORTCUT_LISTENER")
                shortcutListener.setPackage(context.packageName)
                for (resolvedInfo in
                packageManager.queryIntentActivities(
                    shortcutListener,
                    PackageManager.GET_META_DATA
                )) {
                    val ai: ActivityInfo =
                        resolvedInfo.activityInfo ?: continue
                    val metaData = ai.metaData ?: continue
                    val implClassName =
                        metaData.getString("androidx.core.content.pm.shortcut_listener_impl")
                            ?: continue

                    try {
                        // The named class must expose a static getInstance(Context) returning the
                        // listener type; any reflective or cast failure skips that entry silently.
                        val ownerClass = Class.forName(implClassName, false, NodeUtils::class.java.classLoader)
                        val factoryMethod =
                            ownerClass.getMethod("getInstance", Context::class.java)
                        val impl = factoryMethod.invoke(null, context) as ShortcutInfoChangeListenerImpl
                        listeners.add(impl)
                    } catch (ignored: java.lang.Exception) {
                    }
                }
                // Checked again before publishing, so a list already stored by a concurrent caller
                // is kept rather than replaced.
                if (sShortcutInfoChangeListeners == null) {
                    sShortcutInfoChangeListeners = listeners
                }
            }
            return sShortcutInfoChangeListeners
        }

        @JvmStatic
        fun reportShortcutUsed(context: Context, shortcutId: String) {
            // The platform ShortcutManager is told only on API 25 and above, but every discovered
            // listener is notified on all API levels, each with a one-element list.
            if (Build.VERSION.SDK_INT >= 25) {
                context.getSystemService(ShortcutManager::class.java).reportShortcutUsed(shortcutId)
            }
            for (impl in getShortcutInfoListeners(context)!!) {
                impl.onShortcutUsageReported(Collections.singletonList(shortcutId))
            }
        }

        @JvmStatic
        fun isCastAvailable(): Boolean {
            // Needs the application's Casty instance to exist and report availability, and the
            // device must not be flagged as special.
            val mCasty = DocumentsApplication.getInstance().mCasty
            return !DocumentsApplication.isSpecialDevice() && mCasty != null && mCasty.isAvailable
        }

        @JvmStatic
        fun isCastReadyAvailable(): Boolean {
            // Stricter than isCastAvailable in readiness (ready and connected too), but it does
            // not consult the special-device flag.
            val mCasty = DocumentsApplication.getInstance().mCasty
            return mCasty != null && mCasty.isAvailable && mCasty.isReady && mCasty.isConnected
        }

        @JvmStatic
        fun addToQueue(casty: Casty, mediaInfo: MediaInfo) {
            val mediaQueue = casty.mediaQueue
            val numberOfItems = mediaQueue.itemCount

            // With an empty queue the media is loaded and played directly instead of being queued.
            if (numberOfItems == 0) {
                casty.player.loadMediaAndPlay(mediaInfo)
                return
            }

            //Preload Time
            val builder = MediaQueueItem.Builder(mediaInfo)
                .setAutoplay(true)
                .setPreloadTime(20.0)
            val mediaQueueItem = builder.build()

            val player = casty.player
            // Without a remote media client the item is silently dropped.
            val remoteMediaClient = player.remoteMediaClient ?: return

            remoteMediaClient.queueAppendItem(mediaQueueItem, null)
        }

        /**
         * The cast type comes from the MIME prefix before the slash, e.g. "video/mp4" gives
         * MEDIA_TYPE_MOVIE and "text/plain" gives MEDIA_TYPE_GENERIC.
         */
        @JvmStatic
        fun buildMediaInfo(documentInfo: DocumentInfo, rootInfo: RootInfo): MediaInfo {
            val mType = documentInfo.mimeType
            val mediaType = mType.split("/").toTypedArray()

            val media = mediaType[0]
            var contentType: Int
            when (media) {
                "audio" -> contentType = MediaMetadata.MEDIA_TYPE_MUSIC_TRACK
                "image" -> contentType = MediaMetadata.MEDIA_TYPE_PHOTO
                "video" -> contentType = MediaMetadata.MEDIA_TYPE_MOVIE
                else -> contentType = MediaMetadata.MEDIA_TYPE_GENERIC
            }

            val serverUrl: String? = getIpAddress(rootInfo)
            var imgUri: String? = ""
            // A thumbnail URL pointing at the local server's mediathumbnails endpoint is attached
            // only when a server address is available.
            if (!TextUtils.isEmpty(serverUrl)) {
                imgUri = "$serverUrl/mediathumbnails?docid=" + documentInfo.documentId +
                        "&authority=" + documentInfo.authority
            }
            val metaData: MediaMetadata = MediaMetadata(contentType)
            val parent: File = File(documentInfo.path).getParentFile()
            // The parent folder name is used as the album title.
            val author = parent.getName()
            val filePath = documentInfo.path
            // The stream URL is the server address plus the document path with the root path
            // removed, e.g. root "/sdcard" and path "/sdcard/Music/a.mp3" give
            // "<address>/Music/a.mp3".
            val mediaUrl = getIpAddress(rootInfo) + filePath.replace(rootInfo.path, "")
            val title: String = documentInfo.displayName
            val subtitle: String = documentInfo.path
            metaData.putString(MediaMetadata.KEY_TITLE, title)
            metaData.putString(MediaMetadata.KEY_SUBTITLE, subtitle)
            metaData.putString(MediaMetadata.KEY_ALBUM_TITLE, author)
            if (!TextUtils.isEmpty(imgUri)) {
                val image: WebImage = WebImage(Uri.parse(imgUri))
                metaData.addImage(image)
            }

            val mimeType = documentInfo.mimeType

            return MediaInfo(mediaUrl, 1, mimeType, metaData, -1L, null, null, null, null, null, null, null, -1L, null, null, null, null)
        }

        @JvmStatic
        fun getIpAddress(rootInfo: RootInfo?): String {
            // Primary storage uses port 1212. Secondary storage uses the port registered for its
            // rootId in WebTransferServer, or 1216 when none is registered.
            var port = 1212
            if (rootInfo != null && rootInfo.isSecondaryStorage) {
                val ports = WebTransferServer.secondaryServerPorts
                if (ports.containsKey(rootInfo.rootId)) {
                    port = ports[rootInfo.rootId] as Int
                } else port = 1216
            }
            return Utils.getIpAccess(
                DocumentsApplication.getInstance().applicationContext,
                port
            )
        }

        @JvmStatic
        fun getAlbumArt(mediaMetadataRetriever: MediaMetadataRetriever?): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                // The retriever must be non-null. A missing embedded picture or a failed decode
                // yields null, and the exception is only printed.
                val rawArt: ByteArray? = mediaMetadataRetriever!!.getEmbeddedPicture()
                bitmap =
                    if (null != rawArt) BitmapFactory.decodeByteArray(
                        rawArt,
                        0,
                        rawArt.size
                    ) else null
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            } finally {
                // Runs on every path, so callers must not use the retriever after this call.
                WorkManager.releaseQuietly(mediaMetadataRetriever)
            }
            return bitmap
        }

        @JvmStatic
        fun getThumbnail(data: String, size: Point): Bitmap? {
            var thumbnail: Bitmap? = null
            val file = File(data)

            // The platform thumbnail is tried only on API 29 and above; older devices go straight
            // to the album-art fallback.
            if (Utils.hasQ()) {
                thumbnail = try {
                    ThumbnailUtils.createImageThumbnail(file, Size(size.x, size.y), null)
                } catch (ignored: Exception) {
                    null
                }
            }

            // Fall back to the embedded album art
            if (thumbnail == null) {
                try {
                    val metaRetriver = MediaMetadataRetriever()
                    metaRetriver.setDataSource(data)
                    // Failures in setDataSource are swallowed, so the method returns null rather
                    // than throwing.
                    thumbnail = getAlbumArt(metaRetriver)
                } catch (ignored: java.lang.Exception) {
                }
            }
            return thumbnail
        }

        // Error codes as reported by the biometric prompt
        @JvmStatic
        fun getFingerprintErrorString(context: Context?, error: Int): String {
            // Without a context no message can be resolved, so an empty string is returned.
            if (context == null) return ""
            return when (error) {
                1 -> context.getString(R.string.fingerprint_error_hw_not_available)
                // Codes 7 and 9 both map to the same lockout message; unlisted codes are logged
                // and get the generic error string.
                7 -> context.getString(R.string.fingerprint_error_lockout)
                9 -> context.getString(R.string.fingerprint_error_lockout)
                10 -> context.getString(R.string.fingerprint_error_user_canceled)
                11 -> context.getString(R.string.fingerprint_error_no_fingerprints)
                12 -> context.getString(R.string.fingerprint_error_hw_not_present)
                else -> {
                    Log.e("BiometricUtils", "Unknown error code: $error")
                    context.getString(R.string.default_error_msg)
                }
            }
        }

        @JvmStatic
        fun createViewModel(cl: Class<*>): ViewModel {
            return try {
                // Requires a no-argument constructor that newInstance can reach. The three
                // reflective failures are wrapped in RuntimeException, while an exception thrown
                // by the constructor itself propagates without this wrapping.
                cl.getDeclaredConstructor().newInstance() as ViewModel
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $cl", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $cl", e)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $cl", e)
            }
        }

        @JvmStatic
        fun readForeignKeyFieldMappings(cursor: Cursor): List<TableInfo.ForeignKeyWithSequence> {
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")
            return buildList {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idColumnIndex)
                    val seq = cursor.getInt(seqColumnIndex)
                    val from = cursor.getString(fromColumnIndex)
                    val to = cursor.getString(toColumnIndex)
                    add(TableInfo.ForeignKeyWithSequence(id, seq, from, to))
                }
            }.sorted()
        }

        @JvmStatic
        fun readIndex(
            database: FrameworkSQLiteDatabase,
            name: String,
            unique: Boolean
        ): TableInfo.Index? {
            database.query("PRAGMA index_xinfo(`$name`)").use { cursor ->
                val seqnoColumnIndex = cursor.getColumnIndex("seqno")
                val cidColumnIndex = cursor.getColumnIndex("cid")
                val nameColumnIndex = cursor.getColumnIndex("name")
                val descColumnIndex = cursor.getColumnIndex("desc")
                if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                    return null
                }
                // TreeMaps keyed by seqno make the columns and orders lists come out in index
                // order, with matching positions, whatever order the rows arrive in.
                val columnsMap: MutableMap<Int, String> = java.util.TreeMap()
                val ordersMap: MutableMap<Int, String> = java.util.TreeMap()
                while (cursor.moveToNext()) {
                    val cid = cursor.getInt(cidColumnIndex)
                    if (cid < 0) {
                        // Ignore SQLite constructs like (expression).
                        continue
                    }
                    val seq = cursor.getInt(seqnoColumnIndex)
                    val columnName = cursor.getString(nameColumnIndex)
                    // A positive desc value marks a descending column; zero means ascending.
                    val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                    columnsMap[seq] = columnName
                    ordersMap[seq] = order
                }
                val columns = ArrayList(columnsMap.values)
                val orders = ArrayList(
                    ordersMap.values
                )
                return TableInfo.Index(name, unique, columns, orders)
            }
        }

        @JvmStatic
        fun appendElement(
            sb: StringBuilder,
            element: Any?,
            transform: ((Any?)->CharSequence?)?
        ) {
            // A given transform wins for every element. Otherwise null appends "null", and a Char
            // is appended as the character itself rather than through toString.
            if (transform != null) sb.append(transform(element))
            else when (element) {
                null -> sb.append(null as String?)
                is CharSequence -> sb.append(element)
                is Char -> sb.append(element)
                else -> sb.append(element.toString())
            }
        }

        @JvmStatic
        fun dbl(value: ByteArray): ByteArray {
            // Shifts the 16-byte block left by one bit. Each byte takes the top bit of the next
            // byte as its low bit.
            require(value.size == 16) { "value must be a block." }
            val result = ByteArray(16)
            for (i in 0..15) {
                result[i] = (value[i].toInt() shl 1 and 0xfe).toByte()
                if (i < 15) {
                    result[i] = result[i] or (value[i + 1].toInt() shr 7 and 0x1).toByte()
                }
            }
            // The top bit of value[0] is sign-extended by shr 7, so the mask is 0x87 when that bit
            // is set and 0 otherwise; e.g. 0x80 followed by zeros doubles to fifteen zero bytes
            // and 0x87.
            result[15] = result[15] xor (value[0].toInt() shr 7 and 0x87).toByte()
            return result
        }

        /**
         * Pairs the spec's id with its generation.
         */
        @JvmStatic
        fun WorkSpec.generationalId(): WorkGenerationalId = WorkGenerationalId(id, generation)

        @JvmStatic
        fun View.callPoolingContainerOnRelease() {
            // Visits this view and all its descendants. A child without a holder gets an empty one
            // attached as a side effect, and listeners are released from last added to first.
            for (child in allViews) {
                var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
                if (holder == null) {
                    holder = PoolingContainerListenerHolder()
                    child.setTag(R.id.pooling_container_listener_holder_tag, holder)
                }
                val listeners = holder.listeners
                for (i in listeners.lastIndex downTo 0) {
                    listeners[i].onRelease()
                }
            }
        }

        @JvmStatic
        fun checkArgument(exceptionMessage: String?, b: Boolean) {
            if (!b) {
                throw IllegalArgumentException(exceptionMessage)
            }
        }

        @JvmStatic
        fun checkArgumentNonnegative(arg: Int) {
            // Throws without a message for any negative value; zero passes.
            if (arg < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(obj: Any?, exceptionMessage: String?) {
            // Throws with the given message when obj is null.
            if (obj == null) {
                throw NullPointerException(exceptionMessage)
            }
        }

        @JvmStatic
        fun resetRange(
            array: Array<Any?>,
            from: Int,
            to: Int // exclusive
        ) {
            // Nulls indices from through to-1, e.g. from 2 to 5 clears 2, 3 and 4; from equal to
            // to changes nothing.
            array.fill(value = null, fromIndex = from, toIndex = to)
        }

        @JvmStatic
        fun playTogether(
            animatorSet: AnimatorSet,
            arrayList: ArrayList<Animator?>
        ) {
            // Each child's span is its startDelay plus duration, e.g. 100+300 and 0+250 give 400.
            var maxDuration: Long = 0
            for (animator in arrayList) {
                val duration =
                    animator!!.startDelay + animator.duration
                maxDuration = duration.coerceAtLeast(maxDuration)
            }
            // Insert a placeholder animator spanning the longest child animation
            // so the set lasts at least that long.
            val mDuration = ValueAnimator.ofInt(0, 0)
            mDuration.duration = maxDuration
            // The caller's list is modified: the placeholder becomes its first element before the
            // set is built from it.
            arrayList.add(0, mDuration)
            animatorSet.playTogether(arrayList)
        }

        /**
         * Set the thread name to one that indicates an SSH connection is in use.
         */
        @JvmStatic
        fun setThreadName(thread: Thread, adapter: RemoteAddressProvider) {
            val remoteAdress =
                adapter.remoteSocketAddress
            // The name reads "sshj-<Thread subclass simple name>-<remote address or
            // DISCONNECTED>-<current millis>".
            val name = if (remoteAdress == null) "DISCONNECTED" else remoteAdress.toString()
            val time = System.currentTimeMillis()
            thread.name = String.format(
                "sshj-%s-%s-%d",
                thread.javaClass.simpleName,
                name,
                time
            )
        }
    }
}
